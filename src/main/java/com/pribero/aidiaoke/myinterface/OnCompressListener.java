package com.pribero.aidiaoke.myinterface;

import java.io.File;

/**
 * Callbacks around a file compression; onSuccess receives the resulting file.
 */
public interface OnCompressListener {
    /**
     * Fired when the compression is started, override to handle in your own code
     */
    void onStart();

    /**
     * Fired when the compression is finished, override to handle in your own code
     */
    void onSuccess(File file);
}
