/*
 * Groups two lists of AdListEntity with an int type code and two count values held as strings,
 * each exposed through a plain getter and setter.
 */
package com.pribero.aidiaoke.model.me;

import java.io.Serializable;
import java.util.List;

public class MeInfoEntity implements Serializable {

    /**
     * The setters keep the list reference they are given, so later changes a caller makes to that
     * list show here too.
     */
    private List<AdListEntity> union;

    private List<AdListEntity> down;

    private int type;

    /**
     * Counts are strings, not ints, so callers must parse them before doing arithmetic.
     */
    private String replyNum;

    private String systemMessageNum;

    public List<AdListEntity> getUnion() {
        return union;
    }

    public void setUnion(List<AdListEntity> union) {
        this.union = union;
    }

    public List<AdListEntity> getDown() {
        return down;
    }

    public void setDown(List<AdListEntity> down) {
        this.down = down;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getReplyNum() {
        return replyNum;
    }

    public void setReplyNum(String replyNum) {
        this.replyNum = replyNum;
    }

    public String getSystemMessageNum() {
        return systemMessageNum;
    }

    public void setSystemMessageNum(String systemMessageNum) {
        this.systemMessageNum = systemMessageNum;
    }
}
