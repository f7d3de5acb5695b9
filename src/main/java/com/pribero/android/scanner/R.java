package com.pribero.android.scanner;

public final class R {
    public static final class attr {
        public static final int textColor = 2130772380;
    }
    public static final class color {
        public static final int possible_result_points = 2131558544;
        public static final int result_view = 2131558553;
        public static final int viewfinder_mask = 2131558588;
    }
    public static final class id {
        public static final int about_version_code = 2131623936;
        public static final int auto_focus = 2131623941;
        public static final int capture_frame = 2131624112;
        public static final int capture_preview_view = 2131624113;
        public static final int capture_viewfinder_view = 2131624114;
        public static final int decode = 2131623942;
        public static final int decode_failed = 2131623943;
        public static final int decode_succeeded = 2131623944;
        public static final int encode_failed = 2131623945;
        public static final int encode_succeeded = 2131623946;
        public static final int fl_title = 2131624115;
        public static final int gridview = 2131623947;
        public static final int launch_product_query = 2131623950;
        public static final int quit = 2131623953;
        public static final int restart_preview = 2131623954;
        public static final int return_scan_result = 2131623955;
        public static final int search_book_contents_failed = 2131623956;
        public static final int search_book_contents_succeeded = 2131623957;
        public static final int split = 2131623958;
        public static final int webview = 2131623962;
    }
    public static final class layout {
        public static final int activity_capture = 2130968611;
    }
    public static final class raw {
        public static final int beep = 2131165185;
        public static final int realm_properties = 2131165187;
    }
    public static final class string {
        public static final int app_name = 2131230850;
        public static final int button_ok = 2131230852;
        public static final int msg_camera_framework_bug = 2131230915;
        public static final int scan_text = 2131230968;
    }
    public static final class styleable {
        public static final int[] ViewfinderView = { 2130772380 };
        public static final int ViewfinderView_textColor = 0;
    }
}
