package com.cc.common;

public final class R {

    public static final class attr {
        public static int angle = 2130968643;
        public static int auto_start = 2130968661;
        public static int base_alpha = 2130968680;
        public static int dropoff = 2130968916;
        public static int duration = 2130968917;
        public static int fixed_height = 2130968967;
        public static int fixed_width = 2130968968;
        public static int intensity = 2130969058;
        public static int relative_height = 2130969812; //0x7f0404d4
        public static int relative_width = 2130969813; //0x7f0404d5
        public static int repeat_count = 2130969814; //0x7f0404d6
        public static int repeat_delay = 2130969815; //0x7f0404d7
        public static int repeat_mode = 2130969816; //0x7f0404d8
        public static int rlRoundAsCircle = 2130969819; //0x7f0404db
        public static int rlRoundBottomLeft = 2130969820; //0x7f0404dc
        public static int rlRoundBottomRight = 2130969821; //0x7f0404dd
        public static int rlRoundTopLeft = 2130969822; //0x7f0404de
        public static int rlRoundTopRight = 2130969823; //0x7f0404df
        public static int rlRoundedCornerRadius = 2130969824; //0x7f0404e0
        public static int rlRoundingBorderColor = 2130969825; //0x7f0404e1
        public static int rlRoundingBorderWidth = 2130969826; //0x7f0404e2
        public static int rlRoundingElevation = 2130969827; //0x7f0404e3
        public static int shape = 2130969863; //0x7f040507
        public static int tilt = 2130970054; //0x7f0405c6

        private attr() {
        }
    }

    public static final class color {
        public static int black = 2131099681;
        public static int colorAccent = 2131099704;
        public static int colorPrimary = 2131099710;
        public static int colorPrimaryDark = 2131099711;
        public static int loading_tv_color = 2131099782;
        public static int purple_200 = 2131099892;
        public static int purple_500 = 2131099893;
        public static int purple_700 = 2131099894;
        public static int seek_bar_color_1 = 2131099945;
        public static int seek_bar_color_2 = 2131099946;
        public static int seek_bar_color_3 = 2131099947;
        public static int teal_200 = 2131099962;
        public static int teal_700 = 2131099963;
        public static int text_color_1 = 2131099966;
        public static int title_color = 2131099967;
        public static int transparent = 2131099970;
        public static int white = 2131099975;

        private color() {
        }
    }

    public static final class dimen {
        public static int card_margin = 2131165270;
        public static int dialog_padding = 2131165330;
        public static int dp_16 = 2131165333;
        public static int dp_2 = 2131165334;
        public static int dp_200 = 2131165335;
        public static int dp_24 = 2131165336;
        public static int dp_32 = 2131165337;
        public static int dp_4 = 2131165338;
        public static int dp_48 = 2131165339;
        public static int dp_56 = 2131165340;
        public static int dp_64 = 2131165341;
        public static int dp_8 = 2131165342;
        public static int fbutton_default_conner_radius = 2131165348;
        public static int fbutton_default_padding_bottom = 2131165349;
        public static int fbutton_default_padding_left = 2131165350;
        public static int fbutton_default_padding_right = 2131165351;
        public static int fbutton_default_padding_top = 2131165352;
        public static int fbutton_default_shadow_height = 2131165353;
        public static int px_1 = 2131165621;
        public static int sp_12 = 2131165643;
        public static int sp_14 = 2131165644;
        public static int sp_16 = 2131165645;
        public static int sp_18 = 2131165646;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int background_circle_splash = 2131230815; //0x7f08005f
        public static int bg_gradient = 2131230818; //0x7f080062
        public static int float_bottom = 2131230853; //0x7f080085
        public static int float_btn = 2131230854; //0x7f080086
        public static int float_btn_bg = 2131230855; //0x7f080087
        public static int float_close = 2131230856; //0x7f080088
        public static int float_top = 2131230858; //0x7f08008a
        public static int ic_cadpa_12 = 2131230871; //0x7f080097
        public static int ic_cadpa_16 = 2131230872; //0x7f080098
        public static int ic_cadpa_8 = 2131230873; //0x7f080099
        public static int ic_launcher_background = 2131230898; //0x7f0800b2
        public static int ic_launcher_foreground = 2131230899; //0x7f0800b3
        public static int ic_menu_beian = 2131230903; //0x7f0800b7
        public static int ic_menu_beian_black = 2131230904; //0x7f0800b8
        public static int list_item_ad_bg = 2131231028; //0x7f080134
        public static int splash_bg_color = 2131231131; //0x7f08019b

        private drawable() {
        }
    }

    public static final class id {
        public static int ad_layout = 2131296355;
        public static int ads_widget_container = 2131296357;
        public static int close = 2131296438;
        public static int cw_0 = 2131296464;
        public static int cw_180 = 2131296465;
        public static int cw_270 = 2131296466;
        public static int cw_90 = 2131296467;
        public static int express_ad_container = 2131296524;
        public static int float_bottom = 2131296540;
        public static int float_close = 2131296541;
        public static int float_more = 2131296543;
        public static int float_top = 2131296544;
        public static int icon = 2131296592;
        public static int linear = 2131296649;
        public static int menu = 2131296698;
        public static int menu_mask = 2131296701;
        public static int ppp = 2131296812;
        public static int radial = 2131296841;
        public static int remember = 2131296853;
        public static int restart = 2131296857;
        public static int reverse = 2131296860;
        public static int slts_icon = 2131296926;
        public static int splash_bg = 2131296938;
        public static int splash_container = 2131296939;
        public static int splash_layout = 2131296940;
        public static int splash_title = 2131296941;
        public static int textView = 2131297005;
        public static int tips = 2131297034;
        public static int tips2 = 2131297035;
        public static int title = 2131297036;
        public static int tv_img = 2131297060;
        public static int tv_tips = 2131297064;
        public static int web = 2131297095;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_pp = 2131492910; //0x7f0c002e
        public static int activity_splash_base = 2131492920; //0x7f0c0038
        public static int copy_dialog = 2131492929; //0x7f0c0041
        public static int exit_dialog = 2131492948; //0x7f0c0054
        public static int feedback_tips_dialog = 2131492949; //0x7f0c0055
        public static int float_v = 2131492950; //0x7f0c0056
        public static int fragment_ad_layout = 2131492952; //0x7f0c0058
        public static int native_ad_layout = 2131493008; //0x7f0c0090
        public static int permissions_camera_dialog = 2131493015; //0x7f0c0097
        public static int permissions_dialog = 2131493016; //0x7f0c0098
        public static int permissions_read_dialog = 2131493017; //0x7f0c0099
        public static int private_dialog = 2131493018; //0x7f0c009a
        public static int private_dialog22 = 2131493019; //0x7f0c009b
        public static int private_dialog_tips = 2131493020; //0x7f0c009c
        public static int private_dialog_tips_remember = 2131493021; //0x7f0c009d
        public static int rate_dialog = 2131493026; //0x7f0c00a2
        public static int reward_dialog = 2131493027; //0x7f0c00a3

        private layout() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131623936;
        public static int ic_launcher_round = 2131623938;

        private mipmap() {
        }
    }

    public static final class string {
        public static int app_desc = 2131820576; //0x7f110020
        public static int click_to_skip = 2131820598; //0x7f110036
        public static int mail_address = 2131820634; //0x7f11005a

        private string() {
        }
    }

    public static final class style {
        public static int AppTheme = 2131886091; //0x7f12000b
        public static int MyDialog = 2131886348; //0x7f12010c
        public static int MyDialogTheme = 2131886349; //0x7f12010d
        public static int Theme_AppCompat_Light_NoActionBar_FullScreen = 2131886634; //0x7f12022a
        public static int buttonBarNegative = 2131886952; //0x7f120368
        public static int buttonBarNeutral = 2131886953; //0x7f120369
        public static int buttonBarPositive = 2131886954; //0x7f12036a

        private style() {
        }
    }

    public static final class styleable {
        public static int RoundedLayout_rlRoundAsCircle = 0;
        public static int RoundedLayout_rlRoundBottomLeft = 1;
        public static int RoundedLayout_rlRoundBottomRight = 2;
        public static int RoundedLayout_rlRoundTopLeft = 3;
        public static int RoundedLayout_rlRoundTopRight = 4;
        public static int RoundedLayout_rlRoundedCornerRadius = 5;
        public static int RoundedLayout_rlRoundingBorderColor = 6;
        public static int RoundedLayout_rlRoundingBorderWidth = 7;
        public static int RoundedLayout_rlRoundingElevation = 8;
        public static int ShimmerFrameLayout_angle = 0;
        public static int ShimmerFrameLayout_auto_start = 1;
        public static int ShimmerFrameLayout_base_alpha = 2;
        public static int ShimmerFrameLayout_dropoff = 3;
        public static int ShimmerFrameLayout_duration = 4;
        public static int ShimmerFrameLayout_fixed_height = 5;
        public static int ShimmerFrameLayout_fixed_width = 6;
        public static int ShimmerFrameLayout_intensity = 7;
        public static int ShimmerFrameLayout_relative_height = 8;
        public static int ShimmerFrameLayout_relative_width = 9;
        public static int ShimmerFrameLayout_repeat_count = 10;
        public static int ShimmerFrameLayout_repeat_delay = 11;
        public static int ShimmerFrameLayout_repeat_mode = 12;
        public static int ShimmerFrameLayout_shape = 13;
        public static int ShimmerFrameLayout_tilt = 14;
        public static int[] RoundedLayout = {2130969819, 2130969820, 2130969821, 2130969822, 2130969823, 2130969824, 2130969825, 2130969826, 2130969827};
        public static int[] ShimmerFrameLayout = {2130968643, 2130968661, 2130968680, 2130968916, 2130968917, 2130968967, 2130968968, 2130969058, 2130969812, 2130969813, 2130969814, 2130969815, 2130969816, 2130969863, 2130970054};

        private styleable() {
        }
    }

    public static final class xml {
        public static int common_file_path = 2132017153; //0x7f140001
        public static int file_paths = 2132017154; //0x7f140002
        public static int gdt_file_path = 2132017155; //0x7f140003
        public static int pangle_file_paths = 2132017157; //0x7f140005

        private xml() {
        }
    }

    private R() {
    }
}
