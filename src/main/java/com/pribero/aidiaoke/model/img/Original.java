/*
 * Keeps two strings for one uploaded file, file and fileurl. The me package has a class with the
 * same simple name, so code that uses both must qualify one of them.
 */
package com.pribero.aidiaoke.model.img;

/**
 * 已上传的文件。
 */
public class Original {
    private String file;
    private String fileurl;

    public Original() {
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public String getFileurl() {
        return fileurl;
    }

    public void setFileurl(String fileurl) {
        this.fileurl = fileurl;
    }
}
