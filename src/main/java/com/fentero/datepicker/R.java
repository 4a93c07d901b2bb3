package com.fentero.datepicker;

public final class R {

    public static final class color {
        public static final int province_line_border = 2131034112;
        public static final int text_hei = 2131034113;
        public static final int text_b = 2131034114;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131099648;
        public static final int activity_vertical_margin = 2131099649;
    }

    public static final class drawable {
        public static final int ic_launcher = 2130837517;
        public static final int wheel_bg = 2130837567;
        public static final int wheel_val = 2130837568;
    }

    public static final class id {
        public static final int action_settings = 2131361945;
        public static final int time = 2131361912;
        public static final int year = 2131361795;
        public static final int month = 2131361796;
        public static final int day = 2131361797;
        public static final int sec = 2131361798;
        public static final int min = 2131361799;
    }

    public static final class layout {
        public static final int activity_main = 2130903040;
        public static final int wheel_date_picker = 2130903065;
    }

    public static final class menu {
        public static final int main = 2131296256;
    }

    public static final class string {
        public static final int app_name = 2131165184;
        public static final int action_settings = 2131165185;
        public static final int hello_world = 2131165186;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131230720;
        public static final int AppTheme = 2131230721;
    }
}
