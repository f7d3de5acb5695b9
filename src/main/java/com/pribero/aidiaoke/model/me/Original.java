/*
 * Describes one referenced post by its title, image, labelContent, labelBackground and url strings
 * in a Serializable bean. The img package has a class with the same simple name but different
 * fields, so check which one an import pulls in.
 */
package com.pribero.aidiaoke.model.me;

import java.io.Serializable;

/**
 * 回复所属的原帖。
 */
public class Original implements Serializable {
    private String title;
    private String image;
    private String labelContent;
    /**
     * labelBackground is plain text and nothing here parses or checks it.
     */
    private String labelBackground;
    private String url;

    public Original() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getLabelContent() {
        return labelContent;
    }

    public void setLabelContent(String labelContent) {
        this.labelContent = labelContent;
    }

    public String getLabelBackground() {
        return labelBackground;
    }

    public void setLabelBackground(String labelBackground) {
        this.labelBackground = labelBackground;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
