package com.zallerio.recyclerlibrary;

public final class R {

    public static final class attr {
        public static final int layoutManager = 2130772193;
        public static final int pv_divideHorizontalPadding = 2130772181;
        public static final int pv_divideVerticalPadding = 2130772182;
        public static final int pv_listDivide = 2130772179;
        public static final int pv_listDivideHeight = 2130772180;
        public static final int pv_refreshMode = 2130772178;
        public static final int reverseLayout = 2130772195;
        public static final int spanCount = 2130772194;
        public static final int stackFromEnd = 2130772196;
        public static final int wev_contourMode = 2130772266;
        public static final int wev_innerContourColor = 2130772270;
        public static final int wev_innerContourSize = 2130772273;
        public static final int wev_innerPaddingMode = 2130772268;
        public static final int wev_outContourColor = 2130772269;
        public static final int wev_outContourWidth = 2130772272;
        public static final int wev_outerBoundsColor = 2130772271;
        public static final int wev_text = 2130772274;
        public static final int wev_textColor = 2130772276;
        public static final int wev_textMode = 2130772267;
        public static final int wev_textSize = 2130772275;
        public static final int wev_wheelMode = 2130772265;
    }

    public static final class color {
        public static final int app_bg = 2131492875;
        public static final int black = 2131492876;
        public static final int blue = 2131492878;
        public static final int brown = 2131492879;
        public static final int dark_gray = 2131492911;
        public static final int dark_red = 2131492912;
        public static final int divide = 2131492915;
        public static final int gray = 2131492939;
        public static final int green = 2131492941;
        public static final int light_black = 2131492953;
        public static final int light_green = 2131492957;
        public static final int light_text_color = 2131492958;
        public static final int light_yellow = 2131492960;
        public static final int lt_gray = 2131492963;
        public static final int orange = 2131492967;
        public static final int red = 2131492969;
        public static final int transparent = 2131492982;
        public static final int white = 2131492983;
        public static final int yellow = 2131492984;
    }

    public static final class dimen {
        public static final int item_touch_helper_max_drag_scroll_per_frame = 2131296285;
        public static final int item_touch_helper_swipe_escape_max_velocity = 2131296286;
        public static final int item_touch_helper_swipe_escape_velocity = 2131296287;
    }

    public static final class drawable {
        public static final int btn_try_selector = 2130837525;
    }

    public static final class id {
        public static final int all_contour = 2131558482;
        public static final int auto_progress = 2131558479;
        public static final int both = 2131558461;
        public static final int bottom = 2131558423;
        public static final int contour_padding = 2131558489;
        public static final int contour_width = 2131558490;
        public static final int custom_text = 2131558486;
        public static final int empty_text = 2131558487;
        public static final int footer_error_layout = 2131558854;
        public static final int footer_error_text = 2131558855;
        public static final int footer_hint_textview = 2131558853;
        public static final int footer_load_layout = 2131558851;
        public static final int footer_progressbar = 2131558852;
        public static final int header = 2131558470;
        public static final int inner_contour = 2131558483;
        public static final int item_touch_helper_previous_elevation = 2131558403;
        public static final int matrix_progress = 2131558480;
        public static final int none = 2131558450;
        public static final int out_contour = 2131558484;
        public static final int progress_text = 2131558488;
        public static final int pull_to_refresh_progress = 2131558859;
        public static final int refresh_status_textview = 2131558860;
        public static final int rl_list_footer = 2131558857;
        public static final int rvs_contour = 2131558485;
        public static final int set_progress = 2131558481;
        public static final int tv_error_try = 2131558856;
        public static final int tv_load_complete = 2131558858;
    }

    public static final class layout {
        public static final int listview_horizontal_footer = 2130968660;
        public static final int listview_horizontal_header = 2130968661;
        public static final int listview_vertical_footer = 2130968662;
        public static final int listview_vertical_header = 2130968663;
    }

    public static final class string {
        public static final int app_name = 2131230775;
        public static final int check_net_info = 2131230744;
        public static final int listview_header_hint_normal = 2131230754;
        public static final int listview_header_hint_release = 2131230755;
        public static final int listview_header_last_time = 2131230756;
        public static final int listview_loading = 2131230757;
        public static final int load_complete = 2131230758;
        public static final int loading = 2131230759;
        public static final int look = 2131230760;
        public static final int nomore_loading = 2131230761;
        public static final int re_try = 2131230762;
        public static final int refresh_done = 2131230763;
        public static final int refreshing = 2131230764;
    }

    public static final class styleable {
        public static final int[] PullToRefreshRecyclerView = {R.attr.pv_refreshMode, R.attr.pv_listDivide, R.attr.pv_listDivideHeight, R.attr.pv_divideHorizontalPadding, R.attr.pv_divideVerticalPadding};
        public static final int PullToRefreshRecyclerView_pv_divideHorizontalPadding = 3;
        public static final int PullToRefreshRecyclerView_pv_divideVerticalPadding = 4;
        public static final int PullToRefreshRecyclerView_pv_listDivide = 1;
        public static final int PullToRefreshRecyclerView_pv_listDivideHeight = 2;
        public static final int PullToRefreshRecyclerView_pv_refreshMode = 0;
        public static final int[] RecyclerView = {16842948, 16842993, R.attr.layoutManager, R.attr.spanCount, R.attr.reverseLayout, R.attr.stackFromEnd};
        public static final int RecyclerView_android_descendantFocusability = 1;
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_layoutManager = 2;
        public static final int RecyclerView_reverseLayout = 4;
        public static final int RecyclerView_spanCount = 3;
        public static final int RecyclerView_stackFromEnd = 5;
        public static final int[] WheelView = {R.attr.wev_wheelMode, R.attr.wev_contourMode, R.attr.wev_textMode, R.attr.wev_innerPaddingMode, R.attr.wev_outContourColor, R.attr.wev_innerContourColor, R.attr.wev_outerBoundsColor, R.attr.wev_outContourWidth, R.attr.wev_innerContourSize, R.attr.wev_text, R.attr.wev_textSize, R.attr.wev_textColor,
                2130772277, 2130772278, 2130772279, 2130772280, 2130772281, 2130772282, 2130772283, 2130772284, 2130772285, 2130772286, 2130772287, 2130772288};
        public static final int WheelView_wev_contourMode = 1;
        public static final int WheelView_wev_innerContourColor = 5;
        public static final int WheelView_wev_innerContourSize = 8;
        public static final int WheelView_wev_innerPaddingMode = 3;
        public static final int WheelView_wev_outContourColor = 4;
        public static final int WheelView_wev_outContourWidth = 7;
        public static final int WheelView_wev_outerBoundsColor = 6;
        public static final int WheelView_wev_text = 9;
        public static final int WheelView_wev_textColor = 11;
        public static final int WheelView_wev_textMode = 2;
        public static final int WheelView_wev_textSize = 10;
        public static final int WheelView_wev_wheelMode = 0;
    }
}
