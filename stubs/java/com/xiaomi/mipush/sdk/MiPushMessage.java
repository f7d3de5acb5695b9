// Stand-in for the Xiaomi push SDK's message: what a pushed notification carries.
package com.xiaomi.mipush.sdk;

import java.io.Serializable;

public class MiPushMessage implements Serializable {

    private String content;

    /** The payload (the app sends JSON with notify_effect and data). */
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
