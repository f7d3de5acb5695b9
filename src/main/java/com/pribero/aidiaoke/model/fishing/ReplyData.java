/*
 * A serializable pair of a comment list and a total count, nested in FishListEntity as replyList.
 */
package com.pribero.aidiaoke.model.fishing;

import java.io.Serializable;
import java.util.List;

/**
 * 鱼获帖的评论及总数。
 */
public class ReplyData implements Serializable {
    private List<CommentEntity> comment;
    /**
     * count is stored apart from the list and is not derived from comment.size(), so the two can
     * differ.
     */
    private int count;

    public ReplyData() {
    }

    public List<CommentEntity> getComment() {
        return comment;
    }

    public void setComment(List<CommentEntity> comment) {
        this.comment = comment;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
