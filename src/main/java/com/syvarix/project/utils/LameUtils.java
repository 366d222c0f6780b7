/*
 * Converts a WAV file to MP3 by running jump3r's command-line entry point with --silent and the
 * two paths. An IOException is printed and the method returns normally, so callers see no error.
 */
package com.syvarix.project.utils;

import java.io.IOException;

/**
 * WAV to MP3 through LAME's pure-Java port (jump3r), as its command line would: wav in, mp3 out.
 */
public class LameUtils {

    public void convertmp3(String wavPath, String mp3Path) {
        try {
            new de.sciss.jump3r.Main().run(new String[]{"--silent", wavPath, mp3Path});
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
