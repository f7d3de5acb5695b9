/*
 * Fragment list for one user, whose id arrives through the constructor; it reports item layout 0
 * and its onBindData leaves each row untouched.
 */
package com.pribero.aidiaoke.ui.usercenter;

import android.annotation.SuppressLint;

import com.pribero.aidiaoke.base.BaseListFragment;
import com.pribero.frefreshrecyclerview.BaseRvAdapter;

@SuppressLint("ValidFragment")
public class UserCenterCommentFragment extends BaseListFragment {
    private String uid;

    public UserCenterCommentFragment(String uid) {
        this.uid = uid;
    }

    @Override
    public int setItemLayout(int viewType) {
        return 0;
    }

    @Override
    public void onBindData(BaseRvAdapter.RvCommonViewHolder holder, Object bean, int position) {

    }
}
