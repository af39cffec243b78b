package com.ralsanix.ut_basemodule;

public final class R {
    private R() {
    }

    public static final class attr {
        public static int enable = 2130903469;
        public static int left_icon = 2130903752;
        public static int left_show = 2130903753;
        public static int right_icon = 2130903999;
        public static int right_show = 2130904000;
        public static int title = 2130904247;

        private attr() {
        }
    }

    public static final class color {
        public static int backgroundColor = 2131034141;
        public static int black = 2131034156;
        public static int black0e = 2131034157;
        public static int black121315 = 2131034158;
        public static int black18 = 2131034159;
        public static int black1a = 2131034160;
        public static int black1d1c1f = 2131034161;
        public static int black202020 = 2131034162;
        public static int black25 = 2131034163;
        public static int black2b = 2131034164;
        public static int black3 = 2131034165;
        public static int black30 = 2131034166;
        public static int black313430 = 2131034167;
        public static int black50 = 2131034168;
        public static int black75 = 2131034169;
        public static int black80 = 2131034170;
        public static int black805c = 2131034171;
        public static int blue = 2131034172;
        public static int blue00fff0 = 2131034173;
        public static int colorAccent = 2131034188;
        public static int colorPrimary = 2131034189;
        public static int colorPrimaryDark = 2131034190;
        public static int dark_backgroundColor = 2131034191;
        public static int dark_textColor = 2131034192;
        public static int gray = 2131034239;
        public static int gray00999 = 2131034240;
        public static int gray14 = 2131034241;
        public static int gray18 = 2131034242;
        public static int gray1a = 2131034243;
        public static int gray1d = 2131034244;
        public static int gray1e = 2131034245;
        public static int gray30999 = 2131034246;
        public static int gray50 = 2131034247;
        public static int gray666666 = 2131034248;
        public static int gray72 = 2131034249;
        public static int gray74 = 2131034250;
        public static int gray999999 = 2131034251;
        public static int gray_deep = 2131034252;
        public static int grayeeeeee = 2131034253;
        public static int grayf0f0f0 = 2131034254;
        public static int grayf9f9f9 = 2131034255;
        public static int green = 2131034256;
        public static int half_black = 2131034257;
        public static int light_backgroundColor = 2131034260;
        public static int light_textColor = 2131034261;
        public static int orange = 2131034889;
        public static int red = 2131034901;
        public static int textColorPrimary = 2131034916;
        public static int textColorSecondary = 2131034917;
        public static int transparent = 2131034923;
        public static int transparent00 = 2131034924;
        public static int white = 2131034925;
        public static int white20 = 2131034926;
        public static int white40 = 2131034927;
        public static int white60 = 2131034928;
        public static int yellow = 2131034929;

        private color() {
        }
    }

    public static final class drawable {
        public static int dialog_bg_ = 2131165391;
        public static int dialog_left_bt_bg_ = 2131165392;
        public static int dialog_right_bt_bg_ = 2131165393;
        public static int ic_analyse_circle_ = 2131165404;
        public static int ic_analyse_delete_ = 2131165405;
        public static int ic_analyse_line_ = 2131165406;
        public static int ic_analyse_point_ = 2131165407;
        public static int ic_analyse_rect_ = 2131165408;
        public static int ic_unit_ = 2131165625;

        private drawable() {
        }
    }

    public static final class id {
        public static int av_view = 2131230816;
        public static int bib_analyse_circle_ = 2131230823;
        public static int bib_analyse_delete_ = 2131230824;
        public static int bib_analyse_line_ = 2131230825;
        public static int bib_analyse_point_ = 2131230826;
        public static int bib_analyse_rect_ = 2131230827;
        public static int bll_analyse_tool_ = 2131230828;
        public static int dialogLeftBt = 2131230904;
        public static int dialogRightBt = 2131230905;
        public static int dialogText = 2131230906;
        public static int ir_view = 2131231244;
        public static int iv_left_icon_header_view = 2131231258;
        public static int iv_right_icon_header_view = 2131231265;
        public static int main = 2131231355;
        public static int tv_title_header_view = 2131231714;
        public static int ut_header = 2131231723;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_example = 2131427382;
        public static int analyse_bar_layout_ = 2131427386;
        public static int dialog_text_layout = 2131427406;
        public static int it_view_layout = 2131427410;
        public static int view_header = 2131427533;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int fragment_return = 2131558400;
        public static int return_left_white = 2131558404;

        private mipmap() {
        }
    }

    public static final class style {
        public static int AppTheme = 2131820555;
        public static int BaseButton = 2131820833;
        public static int BaseButton_Night = 2131820834;
        public static int BaseLinearLayout = 2131820835;
        public static int BaseLinearLayout_Night = 2131820836;

        private style() {
        }
    }

    public static final class styleable {
        public static int[] BaseAnimator = {2130903469};
        public static int BaseAnimator_enable = 0;
        public static int[] MyHeader = {2130903752, 2130903753, 2130903999, 2130904000, 2130904247};
        public static int MyHeader_left_icon = 0;
        public static int MyHeader_left_show = 1;
        public static int MyHeader_right_icon = 2;
        public static int MyHeader_right_show = 3;
        public static int MyHeader_title = 4;

        private styleable() {
        }
    }
}
