package com.xw.repo;

public final class R {
    public static final class attr {
        public static final int x_clearDrawable = 2130969491;
        public static final int x_disableClear = 2130969492;
        public static final int x_disableEmoji = 2130969493;
        public static final int x_hidePwdDrawable = 2130969494;
        public static final int x_separator = 2130969495;
        public static final int x_showPwdDrawable = 2130969496;
    }

    public static final class drawable {
        public static final int x_et_svg_ic_clear_24dp = 2131233204;
        public static final int x_et_svg_ic_hide_password_24dp = 2131233205;
        public static final int x_et_svg_ic_show_password_24dp = 2131233206;
    }

    public static final class string {
        public static final int app_name = 2131689643;
    }

    public static final class styleable {
        public static final int[] XEditText = {2130969491, 2130969492, 2130969493, 2130969494, 2130969495, 2130969496};
        public static final int XEditText_x_clearDrawable = 0;
        public static final int XEditText_x_disableClear = 1;
        public static final int XEditText_x_disableEmoji = 2;
        public static final int XEditText_x_hidePwdDrawable = 3;
        public static final int XEditText_x_separator = 4;
        public static final int XEditText_x_showPwdDrawable = 5;
    }
}
