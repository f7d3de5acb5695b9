package com.zennovio;

public final class R {

    public static final class anim {
        public static final int slide_in_bottom = 2131034140;
        public static final int slide_out_bottom = 2131034141;
    }

    public static final class attr {
        public static final int dividerColor = 2130772391;
        public static final int gravity = 2130772387;
        public static final int textColorCenter = 2130772390;
        public static final int textColorOut = 2130772389;
        public static final int textSize = 2130772388;
    }

    public static final class bool {
        public static final int pickerview_customTextSize = 2131427333;
    }

    public static final class color {
        public static final int bgColor_overlay = 2131558413;
        public static final int green = 2131558508;
        public static final int pickerview_bg_topbar = 2131558534;
        public static final int pickerview_timebtn_nor = 2131558535;
        public static final int pickerview_timebtn_pre = 2131558536;
        public static final int pickerview_topbar_title = 2131558537;
        public static final int pickerview_wheelview_textcolor_center = 2131558538;
        public static final int pickerview_wheelview_textcolor_divider = 2131558539;
        public static final int pickerview_wheelview_textcolor_out = 2131558540;
        public static final int wheel_timebtn_nor = 2131558589;
        public static final int wheel_timebtn_pre = 2131558590;
    }

    public static final class dimen {
        public static final int pickerview_textsize = 2131296469;
        public static final int pickerview_topbar_btn_textsize = 2131296470;
        public static final int pickerview_topbar_height = 2131296471;
        public static final int pickerview_topbar_paddingleft = 2131296472;
        public static final int pickerview_topbar_paddingright = 2131296473;
        public static final int pickerview_topbar_title_textsize = 2131296474;
    }

    public static final class drawable {
        public static final int bg_above_timepicker = 2130837621;
        public static final int bg_line_timepicker = 2130837625;
        public static final int selector_pickerview_btn = 2130837878;
        public static final int wheel_timebtn = 2130837957;
        public static final int wheel_val = 2130837958;
    }

    public static final class id {
        public static final int btnCancel = 2131624464;
        public static final int btnSubmit = 2131624466;
        public static final int center = 2131623989;
        public static final int content_container = 2131624630;
        public static final int day = 2131624714;
        public static final int hour = 2131624715;
        public static final int left = 2131623994;
        public static final int min = 2131624716;
        public static final int month = 2131624713;
        public static final int options1 = 2131624451;
        public static final int options2 = 2131624452;
        public static final int options3 = 2131624453;
        public static final int optionspicker = 2131624710;
        public static final int outmost_container = 2131624629;
        public static final int right = 2131623995;
        public static final int timepicker = 2131624711;
        public static final int tvTitle = 2131624465;
        public static final int year = 2131624712;
    }

    public static final class integer {
        public static final int animation_default_duration = 2131492867;
    }

    public static final class layout {
        public static final int include_optionspicker = 2130968698;
        public static final int include_pickerview_topbar = 2130968700;
        public static final int layout_basepickerview = 2130968764;
        public static final int pickerview_options = 2130968807;
        public static final int pickerview_time = 2130968808;
    }

    public static final class string {
        public static final int cancel = 2131230853;
        public static final int day = 2131230859;
        public static final int hours = 2131230901;
        public static final int minutes = 2131230910;
        public static final int month = 2131230913;
        public static final int pickerview_cancel = 2131230922;
        public static final int pickerview_day = 2131230923;
        public static final int pickerview_hours = 2131230924;
        public static final int pickerview_minutes = 2131230925;
        public static final int pickerview_month = 2131230926;
        public static final int pickerview_seconds = 2131230927;
        public static final int pickerview_submit = 2131230928;
        public static final int pickerview_year = 2131230929;
        public static final int pwSubmit = 2131230960;
        public static final int seconds = 2131230969;
        public static final int year = 2131230991;
    }

    public static final class style {
        public static final int timepopwindow_anim_style = 2131362316;
    }

    public static final class styleable {
        public static final int[] wheelview = {R.attr.gravity, R.attr.textSize, R.attr.textColorOut, R.attr.textColorCenter, R.attr.dividerColor};
        public static final int wheelview_dividerColor = 4;
        public static final int wheelview_gravity = 0;
        public static final int wheelview_textColorCenter = 3;
        public static final int wheelview_textColorOut = 2;
        public static final int wheelview_textSize = 1;
    }
}
