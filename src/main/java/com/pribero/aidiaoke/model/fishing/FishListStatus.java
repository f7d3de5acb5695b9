/*
 * Holds the like state of one fishing-list item: whether the user has liked it, a like count, the
 * list of likes and a "house" flag.
 */
package com.pribero.aidiaoke.model.fishing;

import java.io.Serializable;
import java.util.List;

public class FishListStatus implements Serializable {
    private boolean praise;//false:未点赞  true 点过赞
    /**
     * Both booleans read false until set, matching the "not liked" default noted on praise.
     */
    private boolean house;
    /**
     * The count is stored on its own and is not derived from praiseList, so this class does not
     * keep the two in step.
     */
    private int PraiseCount;//点赞数
    private List<PraiseEntity> praiseList;//点赞数集合

    public int getPraiseCount() {
        return PraiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        PraiseCount = praiseCount;
    }

    public List<PraiseEntity> getPraiseList() {
        return praiseList;
    }

    public void setPraiseList(List<PraiseEntity> praiseList) {
        this.praiseList = praiseList;
    }

    public boolean isPraise() {
        return praise;
    }

    public void setPraise(boolean praise) {
        this.praise = praise;
    }

    public boolean isHouse() {
        return house;
    }

    public void setHouse(boolean house) {
        this.house = house;
    }
}
