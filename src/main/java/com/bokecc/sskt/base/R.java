package com.bokecc.sskt.base;

public final class R {
    private R() {
    }

    public static final class anim {
        public static final int cs_anim_dialog_enter = 2130772026;
        public static final int cs_anim_dialog_exit = 2130772027;
        public static final int cs_bottom_enter = 2130772028;
        public static final int cs_bottom_exit = 2130772029;

        private anim() {
        }
    }

    public static final class attr {
        public static final int round_radius = 2130969613;
        public static final int shape_mode = 2130969821;
        public static final int stroke_color = 2130969948;
        public static final int stroke_width = 2130969949;

        private attr() {
        }
    }

    public static final class color {
        public static final int black = 2131099754;
        public static final int blank = 2131099759;
        public static final int blue = 2131099760;
        public static final int colorAccent = 2131100007;
        public static final int colorPrimary = 2131100009;
        public static final int colorPrimaryDark = 2131100010;
        public static final int colossus_dark = 2131100019;
        public static final int cs_menu_split_line = 2131100021;
        public static final int cs_menu_split_space = 2131100022;
        public static final int darkgrey = 2131100024;
        public static final int gray = 2131100088;
        public static final int green = 2131100092;
        public static final int grey = 2131100093;
        public static final int lightgrey = 2131100105;
        public static final int orange = 2131100384;
        public static final int white = 2131100634;
        public static final int yellow = 2131100687;

        private color() {
        }
    }

    public static final class drawable {
        public static final int cs_anim_dialog_progress_gray = 2131231410;
        public static final int cs_bg_bottom_menu = 2131231411;
        public static final int cs_selector_btn_bg = 2131231412;
        public static final int cs_selector_btn_close = 2131231413;
        public static final int cs_selector_btn_left_bg = 2131231414;
        public static final int cs_selector_btn_right_bg = 2131231415;
        public static final int cs_shape_btn = 2131231416;
        public static final int cs_shape_btn_h = 2131231417;
        public static final int cs_shape_btn_left = 2131231418;
        public static final int cs_shape_btn_left_h = 2131231419;
        public static final int cs_shape_btn_right = 2131231420;
        public static final int cs_shape_btn_right_h = 2131231421;
        public static final int cs_shape_dialog_progress_bg = 2131231422;
        public static final int cs_shape_dialog_textview_bg = 2131231423;
        public static final int cs_shape_toast_bg = 2131231424;

        private drawable() {
        }
    }

    public static final class id {
        public static final int box_cancel = 2131362175;
        public static final int circle = 2131362347;
        public static final int dialog_progress_layout_ib_close = 2131362566;
        public static final int dialog_progress_layout_pb_message = 2131362567;
        public static final int dialog_progress_layout_tv_message = 2131362568;
        public static final int dialog_tv_content = 2131362577;
        public static final int dialog_tv_layout_btn = 2131362578;
        public static final int dialog_tv_layout_btn_left = 2131362579;
        public static final int dialog_tv_layout_btn_ll = 2131362580;
        public static final int dialog_tv_layout_btn_ll_double = 2131362581;
        public static final int dialog_tv_layout_btn_right = 2131362582;
        public static final int dialog_tv_title = 2131362583;
        public static final int listview = 2131363552;
        public static final int progressBar = 2131364442;
        public static final int round_rect = 2131365539;
        public static final int text = 2131366085;
        public static final int tv_cancel = 2131366282;

        private id() {
        }
    }

    public static final class layout {
        public static final int cs_dialog_bottom_menu_item = 2131558685;
        public static final int cs_dialog_bottom_menu_layout = 2131558686;
        public static final int cs_dialog_progress_layout = 2131558687;
        public static final int cs_dialog_textview_layout = 2131558688;

        private layout() {
        }
    }

    public static final class mipmap {
        public static final int cs_icon_guanbi_shen = 2131689472;
        public static final int cs_icon_guanbi_white = 2131689473;
        public static final int cs_progress_dialog_gray_1 = 2131689474;
        public static final int cs_progress_dialog_gray_10 = 2131689475;
        public static final int cs_progress_dialog_gray_11 = 2131689476;
        public static final int cs_progress_dialog_gray_12 = 2131689477;
        public static final int cs_progress_dialog_gray_2 = 2131689478;
        public static final int cs_progress_dialog_gray_3 = 2131689479;
        public static final int cs_progress_dialog_gray_4 = 2131689480;
        public static final int cs_progress_dialog_gray_5 = 2131689481;
        public static final int cs_progress_dialog_gray_6 = 2131689482;
        public static final int cs_progress_dialog_gray_7 = 2131689483;
        public static final int cs_progress_dialog_gray_8 = 2131689484;
        public static final int cs_progress_dialog_gray_9 = 2131689485;

        private mipmap() {
        }
    }

    public static final class string {
        public static final int app_name = 2131820752;
        public static final int back = 2131820769;
        public static final int cancel = 2131820842;
        public static final int cc_join_error_platform = 2131820843;
        public static final int cc_join_error_role = 2131820844;
        public static final int cc_join_error_socket = 2131820845;
        public static final int certain = 2131820846;
        public static final int connect_message = 2131820857;
        public static final int error_network = 2131820959;
        public static final int error_no_network = 2131820960;
        public static final int error_parser = 2131820961;
        public static final int error_sdcard_full = 2131820962;
        public static final int error_sdcard_other = 2131820963;
        public static final int error_timeout = 2131820964;
        public static final int error_unknowhost = 2131820965;
        public static final int error_unknown = 2131820966;
        public static final int error_unknownetwork = 2131820967;
        public static final int error_write_sdcard = 2131820968;
        public static final int load_tip = 2131821125;
        public static final int request_tip = 2131821815;

        private string() {
        }
    }

    public static final class style {
        public static final int PopuAnimationDown = 2131886471;
        public static final int cs_bottomMenuAnimStyle = 2131886821;
        public static final int dialogProgressGrayStyle = 2131886824;
        public static final int dialog_default_style = 2131886831;

        private style() {
        }
    }

    public static final class styleable {
        public static final int[] ShapedImageView = new int[]{2130969613, 2130969821, 2130969948, 2130969949};
        public static final int ShapedImageView_round_radius = 0;
        public static final int ShapedImageView_shape_mode = 1;
        public static final int ShapedImageView_stroke_color = 2;
        public static final int ShapedImageView_stroke_width = 3;

        private styleable() {
        }
    }
}
