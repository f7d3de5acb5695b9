/*
 * Receives chosen image paths, or a cancel, each carrying the caller's tag string.
 */
package com.pribero.aidiaoke.myinterface;

import java.util.ArrayList;

public interface UploadImagListener {
    /**点击相机和相册获得的照片**/
    public void onChoose(ArrayList<String> paths, String tag);
    public void onCancel(String tag);
}
