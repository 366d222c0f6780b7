// Stand-in for MP3Recorder (com.czt.mp3recorder): the app only declares a field of this type.
package com.czt.mp3recorder;

/**
 * Empty here: the library class also has a constructor taking the output file and start and stop
 * methods.
 */
public class MP3Recorder {
}
