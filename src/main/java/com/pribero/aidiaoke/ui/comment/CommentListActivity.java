/*
 * Comment list screen: it supplies only its layout resource to the base activity, and its view,
 * event and data setup hooks are all empty.
 */
package com.pribero.aidiaoke.ui.comment;

import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.base.BaseActivity;

/**
 * @描述: ${评论列表}
 */

public class CommentListActivity extends BaseActivity {
    @Override
    public int setlayoutResID() {
        return R.layout.activity_comment_list;
    }

    @Override
    public void initView() {

    }

    @Override
    protected void initEvents() {

    }

    @Override
    public void initData() {

    }


}
