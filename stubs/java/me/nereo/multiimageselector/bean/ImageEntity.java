// Stand-in for multi-image-selector's ImageEntity bean: a picture path.
package me.nereo.multiimageselector.bean;

import java.io.Serializable;

public class ImageEntity implements Serializable {
    private String path;

    public ImageEntity() {
    }

    public ImageEntity(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
