/*
 * Callback that receives a progress count, a total, and a flag that marks completion.
 */
package com.syvarix.project.utils.download;

public interface ProgressListener {

    void onProgress(long progress, long total, boolean done);
}
