/*
 * Holds two unread counters, system messages and replies; both read 0 until set.
 */
package com.pribero.aidiaoke.model.home;

import java.io.Serializable;

public class SystemMessageNumEntity implements Serializable{
    private int systemMessageNum;
    private int replyNum;

    public int getSystemMessageNum() {
        return systemMessageNum;
    }

    public void setSystemMessageNum(int systemMessageNum) {
        this.systemMessageNum = systemMessageNum;
    }

    public int getReplyNum() {
        return replyNum;
    }

    public void setReplyNum(int replyNum) {
        this.replyNum = replyNum;
    }
}
