package com.evdelix.evdelix_uc.test;

public final class R {

    public static final class attr {
    }

    public static final class drawable {
        public static final int bg_loading_view = 0x7f020000;
        public static final int evdelix_prevent_addication_bg = 0x7f020001;
        public static final int evdelix_real_name_close = 0x7f020002;
        public static final int darkhorse_real_name_close = 0x7f020003;
        public static final int sdk_init_loading = 0x7f020004;
    }

    public static final class id {
        public static final int evdelix_btn_pay_cancel = 0x7f070000;
        public static final int evdelix_btn_pay_continue = 0x7f070001;
        public static final int evdelix_btn_play_cancel = 0x7f070008;
        public static final int evdelix_btn_play_continue = 0x7f070009;
        public static final int darkhorse_img_close = 0x7f070007;
        public static final int darkhorse_tv_prevent_content = 0x7f070004;
        public static final int darkhorse_tv_prevent_sure = 0x7f070006;
        public static final int darkhorse_tv_prevent_time = 0x7f070005;
        public static final int darkhorse_web_addication = 0x7f07000a;
        public static final int iv_icon = 0x7f07000c;
        public static final int ll_content = 0x7f07000b;
        public static final int ll_prevent_root = 0x7f070003;
        public static final int rl_prevent_root = 0x7f070002;
        public static final int tv_text = 0x7f07000d;
    }

    public static final class layout {
        public static final int biguo_dialog_pay_realname = 0x7f030000;
        public static final int evdelix_activity_prevent = 0x7f030001;
        public static final int evdelix_channel_dialog_play = 0x7f030002;
        public static final int darkhorse_activity_addication = 0x7f030003;
        public static final int darkhorse_activity_prevent = 0x7f030004;
        public static final int uc_loading_view = 0x7f030005;
    }

    public static final class xml {
        public static final int sdk_file_paths = 0x7f040000;
    }

    public static final class style {
        public static final int biguo_dialog_pay_quit_btn = 0x7f060000;
        public static final int biguo_edit_text = 0x7f060001;
        public static final int evdelix_channel_dialog_play_quit_btn = 0x7f060002;
    }

    public static final class string {
        public static final int app_name = 0x7f050000;
        public static final int evdelix_channel_dialog_play_quit_btn_close = 0x7f050001;
        public static final int evdelix_channel_dialog_play_quit_btn_continue = 0x7f050002;
        public static final int evdelix_channel_dialog_play_quit_detail = 0x7f050003;
    }
}
