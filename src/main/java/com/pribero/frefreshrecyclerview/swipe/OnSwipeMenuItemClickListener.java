package com.pribero.frefreshrecyclerview.swipe;

/**
 * 侧滑菜单按钮的点击
 */
public interface OnSwipeMenuItemClickListener {

    /**
     * @param closeable       the row's menu, to close it
     * @param adapterPosition the row's position in the list's data (headers not counted); -1
     *                        when the row is no longer in the list
     * @param menuPosition    the button's index in its menu
     * @param direction       SwipeMenuLayout.RIGHT_DIRECTION or LEFT_DIRECTION
     */
    void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction);
}
