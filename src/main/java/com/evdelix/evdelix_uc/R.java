package com.evdelix.evdelix_uc;

public final class R {

    public static final class drawable {
        public static final int bg_loading_view = 2130837504;
        public static final int evdelix_prevent_addication_bg = 2130837505;
        public static final int evdelix_real_name_close = 2130837506;
        public static final int darkhorse_real_name_close = 2130837507;
        public static final int sdk_init_loading = 2130837508;
    }

    public static final class id {
        public static final int evdelix_btn_pay_cancel = 2131165184;
        public static final int evdelix_btn_pay_continue = 2131165185;
        public static final int evdelix_btn_play_cancel = 2131165192;
        public static final int evdelix_btn_play_continue = 2131165193;
        public static final int darkhorse_img_close = 2131165191;
        public static final int darkhorse_tv_prevent_content = 2131165188;
        public static final int darkhorse_tv_prevent_sure = 2131165190;
        public static final int darkhorse_tv_prevent_time = 2131165189;
        public static final int darkhorse_web_addication = 2131165194;
        public static final int iv_icon = 2131165196;
        public static final int ll_content = 2131165195;
        public static final int ll_prevent_root = 2131165187;
        public static final int rl_prevent_root = 2131165186;
        public static final int tv_text = 2131165197;
    }

    public static final class layout {
        public static final int biguo_dialog_pay_realname = 2130903040;
        public static final int evdelix_activity_prevent = 2130903041;
        public static final int evdelix_channel_dialog_play = 2130903042;
        public static final int darkhorse_activity_addication = 2130903043;
        public static final int darkhorse_activity_prevent = 2130903044;
        public static final int uc_loading_view = 2130903045;
    }

    public static final class xml {
        public static final int sdk_file_paths = 2130968576;
    }

    public static final class style {
        public static final int biguo_dialog_pay_quit_btn = 2131099648;
        public static final int biguo_edit_text = 2131099649;
        public static final int evdelix_channel_dialog_play_quit_btn = 2131099650;
    }

    public static final class string {
        public static final int app_name = 2131034112;
        public static final int evdelix_channel_dialog_play_quit_btn_close = 2131034113;
        public static final int evdelix_channel_dialog_play_quit_btn_continue = 2131034114;
        public static final int evdelix_channel_dialog_play_quit_detail = 2131034115;
    }
}
