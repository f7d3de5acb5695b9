package com.pribero.frefreshrecyclerview;

public final class R {
    public static final class attr {
        public static final int contentViewId = 2130772291;
        public static final int frv_divider = 2130772195;
        public static final int frv_dividerHeight = 2130772198;
        public static final int frv_dividerHorizontal = 2130772197;
        public static final int frv_dividerHorizontalHeight = 2130772200;
        public static final int frv_dividerVertical = 2130772196;
        public static final int frv_dividerVerticalHeight = 2130772199;
        public static final int frv_emptyView = 2130772202;
        public static final int frv_footerDividersEnabled = 2130772209;
        public static final int frv_headerDividersEnabled = 2130772208;
        public static final int frv_isEmptyViewKeepShowHeadOrFooter = 2130772203;
        public static final int frv_isNotShowGridEndDivider = 2130772210;
        public static final int frv_isReverseLayout = 2130772207;
        public static final int frv_itemViewBothSidesMargin = 2130772201;
        public static final int frv_layoutManager = 2130772204;
        public static final int frv_layoutManagerOrientation = 2130772205;
        public static final int frv_spanCount = 2130772206;
        public static final int layoutManager = 2130772268;
        public static final int leftViewId = 2130772289;
        public static final int reverseLayout = 2130772270;
        public static final int rightViewId = 2130772290;
        public static final int spanCount = 2130772269;
        public static final int stackFromEnd = 2130772271;
    }

    /**
     * 布局资源文件汇总
     */
    public static final class layout {
        public static final int yanzhenjie_item_default = 2130968829;
    }

    public static final class id {
        public static final int item_touch_helper_previous_elevation = 2131623949;
        public static final int grid = 2131624002;
        public static final int linear = 2131624003;
        public static final int staggeredGrid = 2131624004;
        public static final int horizontal = 2131624005;
        public static final int vertical = 2131624006;
        public static final int swipe_content = 2131624764;
        public static final int swipe_left = 2131624765;
        public static final int swipe_right = 2131624766;
    }

    public static final class dimen {
        public static final int item_touch_helper_max_drag_scroll_per_frame = 2131296440;
    }

    public static final class styleable {
        public static final int[] FamiliarRecyclerView = {2130772195, 2130772196, 2130772197, 2130772198, 2130772199, 2130772200, 2130772201, 2130772202, 2130772203, 2130772204, 2130772205, 2130772206, 2130772207, 2130772208, 2130772209, 2130772210};
        public static final int FamiliarRecyclerView_frv_divider = 0;
        public static final int FamiliarRecyclerView_frv_dividerVertical = 1;
        public static final int FamiliarRecyclerView_frv_dividerHorizontal = 2;
        public static final int FamiliarRecyclerView_frv_dividerHeight = 3;
        public static final int FamiliarRecyclerView_frv_dividerVerticalHeight = 4;
        public static final int FamiliarRecyclerView_frv_dividerHorizontalHeight = 5;
        public static final int FamiliarRecyclerView_frv_itemViewBothSidesMargin = 6;
        public static final int FamiliarRecyclerView_frv_emptyView = 7;
        public static final int FamiliarRecyclerView_frv_isEmptyViewKeepShowHeadOrFooter = 8;
        public static final int FamiliarRecyclerView_frv_layoutManager = 9;
        public static final int FamiliarRecyclerView_frv_layoutManagerOrientation = 10;
        public static final int FamiliarRecyclerView_frv_spanCount = 11;
        public static final int FamiliarRecyclerView_frv_isReverseLayout = 12;
        public static final int FamiliarRecyclerView_frv_headerDividersEnabled = 13;
        public static final int FamiliarRecyclerView_frv_footerDividersEnabled = 14;
        public static final int FamiliarRecyclerView_frv_isNotShowGridEndDivider = 15;
        public static final int[] RecyclerView = {16842948, 2130772268, 2130772269, 2130772270, 2130772271};
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_layoutManager = 1;
        public static final int RecyclerView_spanCount = 2;
        public static final int RecyclerView_reverseLayout = 3;
        public static final int RecyclerView_stackFromEnd = 4;
        public static final int[] SwipeMenuLayout = new int[]{2130772289, 2130772290, 2130772291};
        public static final int SwipeMenuLayout_leftViewId = 0;
        public static final int SwipeMenuLayout_rightViewId = 1;
        public static final int SwipeMenuLayout_contentViewId = 2;

    }



}
