// Stand-in for multi-image-selector's Folder bean: a folder of pictures; equal by path.
package me.nereo.multiimageselector.bean;

import android.text.TextUtils;

import java.util.List;

public class Folder {
    public String name;
    public String path;
    public Image cover;
    public List<Image> images;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Folder)) {
            return false;
        }
        return TextUtils.equals(path, ((Folder) o).path);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }
}
