package com.tf.particlethink;

public final class R {
    private R() {
    }

    public static final class anim {
        public static int anim_live_wallpaper = 2130771980;
        public static int dialog_enter = 2130771999;
        public static int dialog_exit = 2130772000;
        public static int dialog_slide_down = 2130772001;
        public static int dialog_slide_top_in = 2130772002;
        public static int dialog_slide_top_out = 2130772003;
        public static int dialog_slide_up = 2130772004;
        public static int entry_200 = 2130772005;
        public static int entry_300 = 2130772006;
        public static int exit_200 = 2130772007;
        public static int exit_300 = 2130772008;

        public static int live_wallpaper_anim = 2130772016;

        public static int no_anim = 2130772020;
        public static int settings_shake_anim = 2130772025;
        public static int slide_down = 2130772032;
        public static int slide_in_from_left = 2130772033;
        public static int slide_in_from_right = 2130772034;
        public static int slide_out_to_left = 2130772035;
        public static int slide_out_to_right = 2130772036;

        public static int slide_up = 2130772038;

        private anim() {
        }
    }

    public static final class array {
        public static int cameraFilterNames = 2130903040;

        public static int markArray = 2130903041;
        public static int markArray2 = 2130903042;
        public static int markArray3 = 2130903043;
        public static int markArray4 = 2130903044;

        public static int markArray5 = 2130903045;

        public static int markArray6 = 2130903046;

        public static int markArray7 = 2130903047;

        public static int scheduledSwapAheadNames = 2130903048;

        public static int scheduledSwapUpdateNames = 2130903049;

        private array() {
        }
    }

    public static final class attr {
        public static int cv_color = 2130968880;

        public static int cv_radius = 2130968881;

        public static int floatingAutoHide = 2130968970;
        public static int floatingCustomView = 2130968971;
        public static int floatingHandleFabClick = 2130968972;
        public static int floatingItemBackground = 2130968973;
        public static int floatingMenu = 2130968974;
        public static int floatingToastOnLongClick = 2130968975;

        public static int ivr_dragMode = 2130969085;
        public static int ivr_draggable = 2130969086;
        public static int ivr_duration = 2130969087;
        public static int ivr_playEnterAnim = 2130969088;
        public static int ivr_playExitAnim = 2130969089;
        public static int ivr_showIndex = 2130969090;

        public static int largeCircleColor = 2130969119;

        public static int outerCircleColor = 2130969327;

        public static int pwBarColor = 2130969370;
        public static int pwBarLength = 2130969371;
        public static int pwBarWidth = 2130969372;
        public static int pwCircleColor = 2130969373;
        public static int pwContourColor = 2130969374;
        public static int pwContourSize = 2130969375;
        public static int pwDelayMillis = 2130969376;
        public static int pwRadius = 2130969377;
        public static int pwRimColor = 2130969378;
        public static int pwRimWidth = 2130969379;
        public static int pwSpinSpeed = 2130969380;
        public static int pwText = 2130969381;
        public static int pwTextColor = 2130969382;
        public static int pwTextSize = 2130969383;

        public static int smallCircleColor = 2130969883;

        private attr() {
        }
    }

    public static final class color {
        public static int black = 2131099681;

        public static int colorAccent = 2131099704;

        public static int colorCardArea = 2131099705;
        public static int colorHighLightText = 2131099706;
        public static int colorHighLightTextDarkBackground = 2131099707;
        public static int colorIndicator = 2131099708;
        public static int colorMainBottomCard = 2131099709;
        public static int colorPrimary = 2131099710;
        public static int colorPrimaryDark = 2131099711;
        public static int colorSelectedBackground = 2131099712;
        public static int colorSharingDialogBack = 2131099713;

        public static int colorSystemAppTitleColor = 2131099714;
        public static int colorTitle = 2131099715;
        public static int colorTitleDark = 2131099716;
        public static int colorWhiteText = 2131099717;
        public static int color_popup_window = 2131099718;
        public static int color_text_normal = 2131099719;
        public static int colorpress = 2131099720;
        public static int entry_card_color = 2131099763;
        public static int entry_text_color = 2131099764;

        public static int item_check_background = 2131099771;

        public static int largeCircleColor = 2131099780;
        public static int lite_blue = 2131099781;
        public static int md_blue_grey_100 = 2131099817;
        public static int md_blue_grey_200 = 2131099818;
        public static int md_blue_grey_300 = 2131099819;
        public static int md_blue_grey_400 = 2131099820;
        public static int md_blue_grey_50 = 2131099821;
        public static int md_blue_grey_500 = 2131099822;
        public static int md_blue_grey_600 = 2131099823;
        public static int md_blue_grey_700 = 2131099824;
        public static int md_blue_grey_800 = 2131099825;
        public static int md_blue_grey_900 = 2131099826;

        public static int menu_btn_bg_tint = 2131099827;
        public static int menu_btn_stoke_color = 2131099828;
        public static int menu_btn_text_color = 2131099829;
        public static int outerCircleColor = 2131099883;

        public static int purple_200 = 2131099892;
        public static int purple_500 = 2131099893;
        public static int purple_700 = 2131099894;

        public static int setting_penal_bg = 2131099948;
        public static int setting_penal_btn = 2131099949;
        public static int setting_penal_line = 2131099950;
        public static int setting_penal_range_0 = 2131099951;
        public static int setting_penal_range_1 = 2131099952;
        public static int setting_penal_range_2 = 2131099953;
        public static int smallCircleColor = 2131099954;

        public static int tb_icon_color = 2131099961;
        public static int teal_200 = 2131099962;
        public static int teal_700 = 2131099963;

        public static int title_color = 2131099967;

        public static int tv_color = 2131099974;
        public static int white = 2131099975;
        public static int white_color_disable = 2131099976;
        public static int white_color_selector = 2131099977;
        public static int white_line = 2131099978;
        public static int window_background = 2131099979;

        private color() {
        }
    }

    public static final class dimen {
        public static int action_menu_text_size = 2131165266;

        public static int activity_horizontal_margin = 2131165267;
        public static int activity_vertical_margin = 2131165268;
        public static int entry_card_elevation = 2131165343;
        public static int entry_card_radius = 2131165344;

        public static int floatingtoolbar_start_elevation = 2131165354;
        public static int floatingtoolbar_translationz = 2131165355;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int about_btton_bg = 2131230806;
        public static int ambilwarna_arrow_down = 2131230807;
        public static int ambilwarna_arrow_right = 2131230808;
        public static int ambilwarna_cursor = 2131230809;
        public static int ambilwarna_hue = 2131230810;
        public static int ambilwarna_target = 2131230811;

        public static int back_icon = 2131230814;

        public static int background_forest_pooh = 2131230816;

        public static int baloons_pooh = 2131230817;

        public static int bg_main = 2131230819;

        public static int bird_pooh = 2131230820;

        public static int blue_graple_pooh = 2131230821;
        public static int bottom_random = 2131230822;

        public static int bottom_setting = 2131230823;

        public static int btn_setting = 2131230832;
        public static int btn_setting_pressed = 2131230833;
        public static int button = 2131230834;
        public static int button_rate = 2131230835;
        public static int button_shape = 2131230836;
        public static int by_ms = 2131230837;
        public static int centre = 2131230838;
        public static int city = 2131230839;
        public static int curve_bg = 2131230840;

        public static int dialog_button_yes = 2131230846;
        public static int error = 2131230847;
        public static int finger_touch_1 = 2131230848;
        public static int finger_touch_2 = 2131230849;
        public static int finger_touch_3 = 2131230850;
        public static int finger_touch_4 = 2131230851;
        public static int fish_pooh = 2131230852;
        public static int float_bottom = 2131230853;
        public static int float_btn = 2131230854;
        public static int float_close = 2131230856;
        public static int float_feedback = 2131230857;
        public static int float_top = 2131230858;

        public static int flower_pooh = 2131230859;

        public static int gear_icon_empty = 2131230862;
        public static int gradient = 2131230863;

        public static int helmet_pooh = 2131230864;

        public static int ic_3d = 2131230865;
        public static int ic_arrow_back_black_24dp = 2131230866;
        public static int ic_bigbang = 2131230867;
        public static int ic_bold = 2131230868;
        public static int ic_brush = 2131230869;
        public static int ic_butterfly = 2131230870;

        public static int ic_cellular = 2131230874;
        public static int ic_check_box_black_24dp = 2131230875;
        public static int ic_check_box_outline_blank_black_24dp = 2131230876;
        public static int ic_checked = 2131230877;
        public static int ic_checkmark = 2131230878;
        public static int ic_city_fire = 2131230879;

        public static int ic_collapse_arrow = 2131230881;
        public static int ic_contact_us = 2131230882;
        public static int ic_delete_black_24dp = 2131230883;
        public static int ic_design = 2131230884;
        public static int ic_development = 2131230885;
        public static int ic_done_black_24dp = 2131230886;
        public static int ic_dropdown = 2131230887;
        public static int ic_empty = 2131230888;
        public static int ic_feedback = 2131230889;
        public static int ic_finger = 2131230890;
        public static int ic_fire = 2131230891;
        public static int ic_firework_explosion = 2131230892;
        public static int ic_fluid = 2131230893;
        public static int ic_gesture = 2131230894;
        public static int ic_heart = 2131230895;
        public static int ic_infinite = 2131230896;

        public static int ic_launcher_background = 2131230898;
        public static int ic_launcher_foreground = 2131230899;
        public static int ic_left_button = 2131230900;
        public static int ic_lock = 2131230901;
        public static int ic_lock_red = 2131230902;
        public static int ic_menu_beian = 2131230903;

        public static int ic_menu_feedback = 2131230905;
        public static int ic_menu_home = 2131230906;
        public static int ic_menu_music = 2131230907;
        public static int ic_menu_overflow = 2131230908;
        public static int ic_menu_photo = 2131230909;
        public static int ic_menu_settings = 2131230910;
        public static int ic_menu_share = 2131230911;
        public static int ic_menu_skin = 2131230912;
        public static int ic_menu_star = 2131230913;
        public static int ic_menu_video = 2131230914;
        public static int ic_menu_warning = 2131230915;
        public static int ic_micro = 2131230916;
        public static int ic_mind = 2131230917;
        public static int ic_more_down = 2131230918;

        public static int ic_no_lock = 2131230923;
        public static int ic_paint = 2131230924;
        public static int ic_paint_redo = 2131230925;
        public static int ic_paint_save = 2131230926;
        public static int ic_paint_undo = 2131230927;
        public static int ic_particle_blue = 2131230928;
        public static int ic_particle_green = 2131230929;
        public static int ic_particle_red = 2131230930;

        public static int ic_physic = 2131230931;
        public static int ic_pictures = 2131230932;
        public static int ic_pictures_pro = 2131230933;
        public static int ic_plus = 2131230934;
        public static int ic_privacy_policy = 2131230935;
        public static int ic_pull_down = 2131230936;
        public static int ic_pull_up = 2131230937;
        public static int ic_qa = 2131230938;
        public static int ic_radio_button_checked_black_24dp = 2131230939;
        public static int ic_radio_button_unchecked_black_24dp = 2131230940;
        public static int ic_recording = 2131230941;
        public static int ic_redo_whtie = 2131230942;
        public static int ic_restore = 2131230943;
        public static int ic_rmb = 2131230944;
        public static int ic_save_white = 2131230945;
        public static int ic_screenshot = 2131230946;
        public static int ic_screenshot_list = 2131230947;
        public static int ic_screenshot_white = 2131230948;
        public static int ic_select_all_black_24dp = 2131230949;
        public static int ic_settings = 2131230950;
        public static int ic_share_3_normal = 2131230951;
        public static int ic_share_3_pressed = 2131230952;
        public static int ic_strategy = 2131230953;

        public static int ic_theme_item = 2131230954;
        public static int ic_touch = 2131230955;
        public static int ic_undo_white = 2131230956;
        public static int ic_video_playlist = 2131230957;
        public static int ic_wallpaper = 2131230958;
        public static int ic_we_close = 2131230959;
        public static int ic_we_close_white = 2131230960;
        public static int icon_setting = 2131230961;

        public static int indicator_background = 2131230962;
        public static int item_1_0 = 2131230963;
        public static int item_1_1 = 2131230964;
        public static int item_1_2 = 2131230965;
        public static int item_2_0 = 2131230966;
        public static int item_2_1 = 2131230967;
        public static int item_2_2 = 2131230968;
        public static int item_2_3 = 2131230969;
        public static int item_2_4 = 2131230970;
        public static int item_3_0 = 2131230971;
        public static int item_3_1 = 2131230972;
        public static int item_3_2 = 2131230973;
        public static int item_3_3 = 2131230974;

        public static int item_press = 2131230975;
        public static int joke_logo = 2131230976;

        public static int jz_bottom_seek_thumb = 2131230993;

        public static int jz_seek_thumb_normal = 2131231018;
        public static int jz_seek_thumb_pressed = 2131231019;

        public static int lady_pooh = 2131231027;
        public static int list_item_ad_bg = 2131231028;

        public static int main_bg = 2131231029;
        public static int main_fun = 2131231030;
        public static int main_good = 2131231031;
        public static int main_setting = 2131231032;
        public static int main_title = 2131231033;

        public static int menu = 2131231044;
        public static int menu_btn_bg = 2131231045;
        public static int menu_setting_layout_bg = 2131231046;
        public static int menu_toggle = 2131231047;

        public static int opaq_60_red_pixel = 2131231071;
        public static int opaq_90_blue = 2131231072;
        public static int opaq_90_green = 2131231073;
        public static int opaq_90_orange = 2131231074;
        public static int opaq_90_purple = 2131231075;
        public static int opaq_90_yellow_pixel = 2131231076;

        public static int overlay_top = 2131231077;
        public static int particle_menu = 2131231078;
        public static int pizza_pooh = 2131231079;
        public static int play = 2131231080;

        public static int retry_bg = 2131231114;
        public static int ripple_background = 2131231115;
        public static int scene_bg = 2131231116;
        public static int setting_arrow = 2131231117;
        public static int setting_check = 2131231118;
        public static int setting_music = 2131231119;
        public static int setting_rate = 2131231120;
        public static int setting_selector = 2131231121;
        public static int setting_send = 2131231122;
        public static int setting_share = 2131231123;
        public static int settings = 2131231124;
        public static int share_selector = 2131231125;
        public static int shine = 2131231126;
        public static int skull_pooh = 2131231127;
        public static int smoke = 2131231128;
        public static int sparkle = 2131231129;
        public static int splash_bg = 2131231130;

        public static int star = 2131231132;
        public static int star1 = 2131231133;
        public static int switch_btn = 2131231134;
        public static int tb_off = 2131231135;
        public static int tb_on = 2131231136;
        public static int test = 2131231137;
        public static int text_background = 2131231139;
        public static int text_background_highlight = 2131231140;
        public static int thumb_activiated = 2131231141;
        public static int thumb_gray_alpha = 2131231142;
        public static int tomatoe_pooh = 2131231143;

        public static int top_menu_home = 2131231146;
        public static int top_menu_replay = 2131231147;
        public static int tricolor_pooh = 2131231148;
        public static int turn_volume_off = 2131231149;
        public static int turn_volume_on = 2131231150;
        public static int yellow_circular_pooh = 2131231151;

        private drawable() {
        }
    }

    public static final class id {
        public static int RecyclerView01 = 2131296273;

        public static int about_item = 2131296286;

        public static int action_auto = 2131296325;

        public static int action_custom = 2131296335;

        public static int action_particle = 2131296343;
        public static int action_particle_list = 2131296344;
        public static int action_record = 2131296345;
        public static int action_screenshot = 2131296346;
        public static int action_settings = 2131296347;

        public static int action_wallpaper = 2131296349;

        public static int activity_drawer = 2131296352;
        public static int ad = 2131296353;
        public static int adContainer = 2131296354;

        public static int ads_widget_container = 2131296357;
        public static int agile = 2131296358;

        public static int appbar = 2131296368;
        public static int back = 2131296377;
        public static int back_tiny = 2131296378;
        public static int backgroundRubberIndicatorSolid = 2131296379;

        public static int banner_ad_container = 2131296381;
        public static int battery_level = 2131296384;
        public static int battery_time_layout = 2131296385;

        public static int bg = 2131296390;

        public static int bottom_progress = 2131296393;
        public static int bottom_seek_progress = 2131296394;

        public static int buttonRecording = 2131296402;

        public static int cameraFilter_spinner = 2131296404;
        public static int cameraOnTexture_surfaceView = 2131296405;
        public static int cameraOutputFileLabel = 2131296406;
        public static int cameraOutputFile_text = 2131296407;
        public static int cameraParams_text = 2131296408;
        public static int cameraPreview_afl = 2131296409;
        public static int cameraPreview_surfaceView = 2131296410;
        public static int canvasTextureView = 2131296412;
        public static int canvasTextureViewCaption_text = 2131296413;
        public static int capture_button = 2131296414;
        public static int capturedVideoDesc_text = 2131296415;

        public static int circle_button = 2131296431;

        public static int clarity = 2131296433;

        public static int codeOpenGc_button = 2131296440;
        public static int codeOpenHalt_button = 2131296441;
        public static int codecOpenMessage_text = 2131296442;
        public static int codecOpenStart_button = 2131296443;

        public static int colorBarSurfaceView = 2131296445;

        public static int container = 2131296448;
        public static int content = 2131296449;

        public static int continuousCapture_afl = 2131296452;
        public static int continuousCapture_surfaceView = 2131296453;
        public static int control_layout = 2131296455;
        public static int coordinator = 2131296456;

        public static int current = 2131296459;

        public static int demogl = 2131296474;

        public static int double1_texture_view = 2131296491;
        public static int double2_texture_view = 2131296492;

        public static int edit_item = 2131296508;

        public static int empty_view = 2131296511;

        public static int exit_view = 2131296521;

        public static int express_ad_container = 2131296524;

        public static int fLayout = 2131296525;
        public static int fab = 2131296526;

        public static int fboActivity_surfaceView = 2131296528;
        public static int fboRecord_button = 2131296529;

        public static int finger_guide = 2131296534;

        public static int flatShading_checkbox = 2131296537;

        public static int floatLayout = 2131296539;
        public static int float_bottom = 2131296540;
        public static int float_close = 2131296541;
        public static int float_feedback = 2131296542;

        public static int float_top = 2131296544;

        public static int frameRateLabel_text = 2131296549;
        public static int frameRateValue_text = 2131296550;
        public static int fullscreen = 2131296552;
        public static int gfxResultLabel_text = 2131296553;
        public static int gfxResult_text = 2131296554;
        public static int gfxRunTest_button = 2131296555;

        public static int glTextureView = 2131296558;
        public static int glTextureViewCaption_text = 2131296559;
        public static int gl_surface_view = 2131296560;
        public static int gl_surface_view_wrapper = 2131296561;
        public static int glesInfoFile_text = 2131296562;
        public static int glesInfoSave_button = 2131296563;
        public static int glesInfo_text = 2131296564;
        public static int glesVersionLabel_text = 2131296565;
        public static int glesVersionValue_text = 2131296566;
        public static int goHome = 2131296568;
        public static int good = 2131296570;

        public static int hardwareScaler_surfaceView = 2131296584;

        public static int imageViewer = 2131296598;
        public static int imageview = 2131296599;

        public static int import_card_att = 2131296601;
        public static int import_card_multi_select = 2131296602;
        public static int import_delete = 2131296603;
        public static int import_select_all = 2131296604;
        public static int import_share = 2131296605;

        public static int item_app_icon = 2131296612;
        public static int item_app_root = 2131296613;
        public static int item_id = 2131296614;
        public static int item_remove = 2131296615;
        public static int item_screenshot = 2131296616;

        public static int item_video = 2131296618;

        public static int iv_check_mark = 2131296619;
        public static int iv_thumb = 2131296620;

        public static int layout1 = 2131296625;
        public static int layout2 = 2131296626;
        public static int layout3 = 2131296627;
        public static int layout_bottom = 2131296628;
        public static int layout_top = 2131296629;

        public static int line10Tv = 2131296635;
        public static int line11Tv = 2131296636;
        public static int line12Tv = 2131296637;
        public static int line13Tv = 2131296638;
        public static int line1Tv = 2131296639;
        public static int line2Tv = 2131296640;

        public static int line3Tv = 2131296642;
        public static int line4Tv = 2131296643;
        public static int line5Tv = 2131296644;
        public static int line6Tv = 2131296645;
        public static int line7Tv = 2131296646;
        public static int line8Tv = 2131296647;
        public static int line9Tv = 2131296648;

        public static int list_content = 2131296651;

        public static int live_wallpaper_image_view = 2131296653;
        public static int loading = 2131296654;

        public static int loadingView = 2131296655;
        public static int locked60fps_checkbox = 2131296656;
        public static int loopPlayback_checkbox = 2131296657;
        public static int m1080Button = 2131296658;
        public static int m480Button = 2131296659;
        public static int m720Button = 2131296660;

        public static int mAudioCheckBox = 2131296661;
        public static int mButtonStart = 2131296662;
        public static int mDefaultSetting = 2131296663;
        public static int mNumberCurrent = 2131296664;
        public static int mNumberMax = 2131296665;
        public static int mNumberMin = 2131296666;
        public static int mNumberSeekBar = 2131296667;
        public static int mTailCurrent = 2131296668;
        public static int mTailMax = 2131296669;
        public static int mTailMin = 2131296670;
        public static int mTailSeekBar = 2131296671;
        public static int mThickCurrent = 2131296672;
        public static int mThickMax = 2131296673;
        public static int mThickMin = 2131296674;
        public static int mThickSeekBar = 2131296675;
        public static int menu = 2131296698;
        public static int menuSetting = 2131296699;
        public static int menu_button = 2131296700;

        public static int menu_mask = 2131296701;

        public static int mono_color_text_view = 2131296706;

        public static int more_apps_text = 2131296714;

        public static int movie_texture_view = 2131296716;

        public static int multiSurfaceBounce_button = 2131296740;
        public static int multiSurfaceMessage_text = 2131296741;
        public static int multiSurfaceView1 = 2131296742;
        public static int multiSurfaceView2 = 2131296743;
        public static int multiSurfaceView3 = 2131296744;

        public static int music_change_view = 2131296746;
        public static int music_switch_button = 2131296747;

        public static int nowRecording_text = 2131296764;

        public static int options_beian = 2131296767;
        public static int options_disclaimer = 2131296768;
        public static int options_home = 2131296769;
        public static int options_music = 2131296770;
        public static int options_photo = 2131296771;
        public static int options_rate_app = 2131296772;
        public static int options_reload = 2131296773;
        public static int options_search = 2131296774;
        public static int options_settings = 2131296775;
        public static int options_share_app = 2131296776;
        public static int options_skin = 2131296777;
        public static int options_suggestion = 2131296778;

        public static int options_video = 2131296779;

        public static int other_apps_galaxy_particles = 2131296780;

        public static int pager_image = 2131296786;

        public static int particles_color_seek_bar = 2131296792;
        public static int particles_count_seek_bar = 2131296793;
        public static int particles_count_text_view = 2131296794;
        public static int particles_mono_color_mode_switch = 2131296795;
        public static int particles_speed_seek_bar = 2131296796;
        public static int particles_tail_seek_bar = 2131296797;

        public static int playMovieFile_spinner = 2131296804;
        public static int playMovie_afl = 2131296805;
        public static int playMovie_surface = 2131296806;
        public static int play_stop_button = 2131296807;
        public static int player = 2131296808;

        public static int presetListView = 2131296813;

        public static int random = 2131296843;

        public static int recDrawTwice_radio = 2131296845;
        public static int recFbo_radio = 2131296846;
        public static int recFramebuffer_radio = 2131296847;
        public static int rec_main = 2131296848;

        public static int recording_text = 2131296849;

        public static int recycler_view = 2131296851;
        public static int regenerateContent_item = 2131296852;

        public static int remove_item = 2131296854;
        public static int replay = 2131296855;
        public static int replay_text = 2131296856;

        public static int retry_btn = 2131296858;
        public static int retry_layout = 2131296859;

        public static int scenesToolsRoot = 2131296873;
        public static int scheduledSwapAheadLabel_text = 2131296874;
        public static int scheduledSwapAhead_spinner = 2131296875;
        public static int scheduledSwapRefresh_text = 2131296876;
        public static int scheduledSwapStatus_text = 2131296877;
        public static int scheduledSwapUpdateLabel_text = 2131296878;
        public static int scheduledSwapUpdate_spinner = 2131296879;
        public static int scheduledSwap_surfaceView = 2131296880;

        public static int screen_record_button = 2131296882;

        public static int scrollView = 2131296886;
        public static int scroll_view = 2131296887;

        public static int seekBarPrefBarContainer = 2131296899;
        public static int seekBarPrefUnitsLeft = 2131296900;
        public static int seekBarPrefUnitsRight = 2131296901;
        public static int seekBarPrefValue = 2131296902;

        public static int selection_menu = 2131296905;
        public static int selection_play = 2131296906;
        public static int selection_setting = 2131296907;
        public static int set_wallpaper_item = 2131296910;
        public static int setting = 2131296911;
        public static int settings_view = 2131296912;
        public static int share = 2131296913;
        public static int share_item = 2131296914;
        public static int simple = 2131296921;
        public static int smartTab = 2131296928;
        public static int softInputResult_text = 2131296933;
        public static int speed_text_view = 2131296937;
        public static int start = 2131296952;
        public static int start_again_button = 2131296956;
        public static int start_layout = 2131296957;
        public static int sunglab = 2131296964;
        public static int surfaceSizeFull_radio = 2131296966;
        public static int surfaceSizeMedium_radio = 2131296967;
        public static int surfaceSizeSmall_radio = 2131296968;
        public static int surfaceSizeTiny_radio = 2131296969;
        public static int surfaceSize_radiogroup = 2131296970;
        public static int surface_container = 2131296971;

        public static int switch10 = 2131296972;
        public static int switch11 = 2131296973;
        public static int switch12 = 2131296974;
        public static int switch13 = 2131296975;
        public static int switch9 = 2131296976;

        public static int tail_length_text_view = 2131296992;
        public static int text = 2131296997;
        public static int textRecordTime = 2131297000;

        public static int tfcCameraParams_text = 2131297015;
        public static int tfcRectSize_text = 2131297016;
        public static int tfcRotateLabel_text = 2131297017;

        public static int tfcRotate_seekbar = 2131297018;
        public static int tfcSizeLabel_text = 2131297019;

        public static int tfcSize_seekbar = 2131297020;
        public static int tfcZoomArea_text = 2131297021;
        public static int tfcZoomLabel_text = 2131297022;

        public static int tfcZoom_seekbar = 2131297023;
        public static int thumb = 2131297024;
        public static int tickSb1 = 2131297025;
        public static int tickSb2 = 2131297026;
        public static int tickSb3 = 2131297027;
        public static int tickSb4 = 2131297028;
        public static int tickSb5 = 2131297029;
        public static int tickSb6 = 2131297030;
        public static int tickSb7 = 2131297031;
        public static int tickSb8 = 2131297032;

        public static int title = 2131297036;

        public static int tmp_apps_usage_report_top_layout = 2131297039;

        public static int toggleRecording_button = 2131297041;
        public static int toggleRelease_button = 2131297042;
        public static int toolbar = 2131297043;

        public static int total = 2131297046;

        public static int tv_duration = 2131297058;
        public static int tv_exit_edit = 2131297059;

        public static int tv_name = 2131297061;
        public static int tv_record_time = 2131297062;
        public static int tv_select_count = 2131297063;

        public static int typeName = 2131297066;

        public static int video_current_time = 2131297079;
        public static int view = 2131297082;

        public static int viewSizeLabel_text = 2131297083;
        public static int viewSizeValue_text = 2131297084;

        public static int viewpager = 2131297090;

        public static int workJobName_text = 2131297099;
        public static int work_progress = 2131297100;

        private id() {
        }
    }

    public static final class integer {
        public static int app_gravity = 2131361795;
        public static int bottom_sheet_slide_duration = 2131361796;
        public static int cancel_button_image_alpha = 2131361797;
        public static int config_activityDefaultDur = 2131361798;
        public static int config_activityShortDur = 2131361799;

        public static int config_tooltipAnimTime = 2131361800;
        public static int design_snackbar_text_max_lines = 2131361801;
        public static int design_tab_indicator_anim_duration_ms = 2131361802;
        public static int hide_password_duration = 2131361803;
        public static int show_password_duration = 2131361822;

        public static int status_bar_notification_info_maxnum = 2131361823;
        public static int tt_video_progress_max = 2131361824;

        private integer() {
        }
    }

    public static final class layout {
        public static int about_dialog = 2131492892;
        public static int activity_camera_capture = 2131492893;
        public static int activity_chor_test = 2131492894;
        public static int activity_codec_open = 2131492895;
        public static int activity_color_bar = 2131492896;
        public static int activity_continuous_capture = 2131492897;
        public static int activity_double_decode = 2131492898;
        public static int activity_floating = 2131492899;
        public static int activity_gles_info = 2131492900;
        public static int activity_hardware_scaler = 2131492901;
        public static int activity_main = 2131492902;
        public static int activity_main_launch = 2131492903;
        public static int activity_main_pager_child = 2131492904;
        public static int activity_multi_surface_test = 2131492905;
        public static int activity_particles_a = 2131492906;
        public static int activity_particles_b = 2131492907;
        public static int activity_play_movie = 2131492908;
        public static int activity_play_movie_surface = 2131492909;

        public static int activity_read_pixels = 2131492911;
        public static int activity_record_fbo = 2131492912;
        public static int activity_scheduled_swap = 2131492913;
        public static int activity_screen_record = 2131492914;
        public static int activity_settings_a = 2131492915;
        public static int activity_settings_b = 2131492916;
        public static int activity_shot_list = 2131492917;
        public static int activity_small_main = 2131492918;
        public static int activity_soft_input_surface = 2131492919;

        public static int activity_texture_from_camera = 2131492921;
        public static int activity_texture_view_canvas = 2131492922;
        public static int activity_texture_view_gl = 2131492923;
        public static int activity_video_list = 2131492924;
        public static int activity_video_player = 2131492925;
        public static int c_activity_main = 2131492926;
        public static int c_intro = 2131492927;
        public static int content_video_list = 2131492928;

        public static int dialog_particle_setting = 2131492946;
        public static int dialog_record_option = 2131492947;
        public static int exit_dialog = 2131492948;

        public static int float_v = 2131492950;
        public static int fragment_1 = 2131492951;
        public static int item_1 = 2131492953;
        public static int item_express_ad = 2131492954;
        public static int layout_std_with_share_button = 2131492961;
        public static int main_launch_nav_view = 2131492962;
        public static int main_launch_toolbar_layout = 2131492963;

        public static int motion_type_item = 2131492978;

        public static int rate_dialog = 2131493026;
        public static int screenshot_item_grid = 2131493028;
        public static int screenshot_list_item = 2131493029;
        public static int seek_bar_preference = 2131493030;
        public static int selection = 2131493034;
        public static int simple_list_item = 2131493035;
        public static int video_list_item = 2131493052;
        public static int work_dialog = 2131493053;

        private layout() {
        }
    }

    public static final class menu {
        public static int launch_menu = 2131558400;
        public static int main = 2131558401;
        public static int menu_edit_mode = 2131558402;
        public static int menu_main = 2131558403;
        public static int menu_main_tab = 2131558404;
        public static int menu_main_tab_v19 = 2131558405;
        public static int menu_popup = 2131558406;
        public static int menu_screenshot_bottom = 2131558407;

        private menu() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131623936;
        public static int ic_launcher_foreground = 2131623937;
        public static int ic_launcher_round = 2131623938;

        private mipmap() {
        }
    }

    public static final class raw {
        public static int effects = 2131755008;
        public static int firework1 = 2131755009;
        public static int firework2 = 2131755010;
        public static int firework3 = 2131755011;
        public static int fragment_shader = 2131755012;
        public static int fragment_shader_code = 2131755013;
        public static int music_1 = 2131755014;
        public static int screenshot = 2131755015;
        public static int star_frag = 2131755016;
        public static int star_vert = 2131755017;
        public static int tr1 = 2131755018;
        public static int tr2 = 2131755019;
        public static int tr3 = 2131755020;
        public static int tr4 = 2131755021;
        public static int tr5 = 2131755022;
        public static int tr6 = 2131755023;
        public static int tr8 = 2131755024;
        public static int vertex_shader = 2131755025;
        public static int vertex_template_code = 2131755026;
        public static int video_record = 2131755027;

        private raw() {
        }
    }

    public static final class string {
        public static int GC = 2131820544;

        public static int aboutButton_text = 2131820572;
        public static int about_item = 2131820573;
        public static int about_text = 2131820574;
        public static int action_settings = 2131820575;
        public static int app_name = 2131820577;

        public static int bottom_delete = 2131820579;
        public static int bottom_export = 2131820580;
        public static int bottom_import = 2131820581;
        public static int bottom_more = 2131820582;
        public static int bottom_share = 2131820583;
        public static int bounce = 2131820586;
        public static int cameraOutputFileLabel_text = 2131820587;
        public static int cameraOutputFile_text = 2131820588;
        public static int cancel = 2131820589;
        public static int canvasTextureViewCaption = 2131820590;
        public static int capture = 2131820591;

        public static int codecOpenCountMsg = 2131820599;
        public static int codecOpenCountTitle = 2131820600;
        public static int codecOpenMessage = 2131820601;
        public static int common_google_play_services_unknown_issue = 2131820602;

        public static int contentGenerationFailedMsg = 2131820603;
        public static int contentGenerationFailedTitle = 2131820604;
        public static int did_not_complete = 2131820605;

        public static int failed = 2131820610;
        public static int feature = 2131820611;
        public static int flatShaded = 2131820612;
        public static int fragemnt_1 = 2131820613;
        public static int fragemnt_2 = 2131820614;
        public static int fragemnt_3 = 2131820615;
        public static int frameRateFormat = 2131820616;
        public static int frameRateLabel = 2131820617;
        public static int game_view_content_description = 2131820618;
        public static int gfxResultLabel_text = 2131820619;
        public static int gfxRunTest_button = 2131820620;
        public static int glTextureViewCaption = 2131820621;
        public static int glesVersionLabel = 2131820622;
        public static int glesVersionValue = 2131820623;
        public static int halt = 2131820624;
        public static int hello_world = 2131820625;

        public static int live_wallpaper = 2131820629;
        public static int loading_text = 2131820630;
        public static int locked60fps_checkbox = 2131820631;
        public static int long_press_qr = 2131820632;
        public static int loopPlayback_checkbox = 2131820633;

        public static int multiSurfaceMessage = 2131820690;

        public static int never = 2131820691;
        public static int nowRecording = 2131820693;
        public static int nowSaving = 2131820694;
        public static int ok = 2131820695;
        public static int one_color = 2131820696;
        public static int other_applications = 2131820697;
        public static int particles_count = 2131820698;
        public static int play_button_text = 2131820704;
        public static int please_wait_a_moment = 2131820705;
        public static int preparing_content = 2131820706;

        public static int rate_content = 2131820709;
        public static int rebindHack_checkbox = 2131820710;
        public static int recDrawTwice = 2131820711;
        public static int recFramebuffer = 2131820712;
        public static int recOffscreen = 2131820713;
        public static int recordingFailed = 2131820714;
        public static int recordingSucceeded = 2131820715;
        public static int regenerateContent_item = 2131820716;

        public static int running_test = 2131820718;
        public static int save = 2131820719;
        public static int scheduledSwapAheadLabel = 2131820720;
        public static int scheduledSwapRefresh = 2131820721;
        public static int scheduledSwapStatus = 2131820722;
        public static int scheduledSwapUpdateLabel = 2131820723;
        public static int search_menu_title = 2131820724;
        public static int secondsOfVideo = 2131820725;
        public static int selectTest_text = 2131820726;
        public static int select_all_change = 2131820727;
        public static int settings_dialog_text = 2131820728;
        public static int settings_dialog_title = 2131820729;
        public static int share_to = 2131820730;
        public static int speed = 2131820731;
        public static int start_button = 2131820732;
        public static int start_text1_0 = 2131820733;
        public static int start_text1_1 = 2131820734;
        public static int start_text1_2 = 2131820735;
        public static int start_text1_3 = 2131820736;
        public static int start_text2_0 = 2131820737;
        public static int start_text2_1 = 2131820738;
        public static int start_text2_2 = 2131820739;
        public static int start_text3_0 = 2131820740;
        public static int start_text3_1 = 2131820741;
        public static int start_text3_2 = 2131820742;
        public static int state_ready = 2131820743;
        public static int state_running = 2131820744;
        public static int status_bar_notification_info_overflow = 2131820745;
        public static int stop_button_text = 2131820746;
        public static int succeeded = 2131820747;

        public static int surfaceSizeFull = 2131820748;
        public static int surfaceSizeMedium = 2131820749;
        public static int surfaceSizeSmall = 2131820750;
        public static int surfaceSizeTiny = 2131820751;
        public static int tail_length = 2131820752;
        public static int textureResultLabel_text = 2131820753;
        public static int textureRunTest_button = 2131820754;
        public static int tfcCameraParams = 2131820755;
        public static int tfcRectSize = 2131820756;
        public static int tfcRotateLabel = 2131820757;
        public static int tfcSizeLabel = 2131820758;
        public static int tfcZoomArea = 2131820759;

        public static int tfcZoomLabel = 2131820760;

        public static int title_activity_camera_capture = 2131820764;
        public static int title_activity_chor_test = 2131820765;
        public static int title_activity_codec_open = 2131820766;
        public static int title_activity_continuous_capture = 2131820767;
        public static int title_activity_double_decode = 2131820768;
        public static int title_activity_gles_info = 2131820769;
        public static int title_activity_hardware_scaler = 2131820770;
        public static int title_activity_live_camera = 2131820771;
        public static int title_activity_multi_surface_test = 2131820772;
        public static int title_activity_play_movie = 2131820773;
        public static int title_activity_play_movie_surface = 2131820774;
        public static int title_activity_read_pixels = 2131820775;
        public static int title_activity_record_fbo = 2131820776;
        public static int title_activity_soft_input_surface = 2131820777;
        public static int title_activity_texture_upload = 2131820778;
        public static int title_activity_texture_view_canvas = 2131820779;
        public static int title_activity_texture_view_gl = 2131820780;
        public static int title_color_bar = 2131820781;
        public static int title_scheduled_swap = 2131820782;
        public static int title_texture_from_camera = 2131820783;
        public static int toggleRecordingOff = 2131820784;
        public static int toggleRecordingOn = 2131820785;
        public static int toggleReleaseCallbackOff = 2131820786;
        public static int toggleReleaseCallbackOn = 2131820787;

        public static int unit_item = 2131820788;
        public static int unlock = 2131820789;
        public static int useBlitFramebuffer = 2131820790;
        public static int usec_per_iteration = 2131820791;
        public static int videoRunTest_button = 2131820792;
        public static int viewSizeLabel = 2131820794;
        public static int wallpaperSet = 2131820795;
        public static int workJobName_text = 2131820796;

        private string() {
        }
    }

    public static final class style {
        public static int AppTheme = 2131886091;

        public static int AppTheme_AppBarOverlay = 2131886092;

        public static int AppTheme_PopupOverlay = 2131886093;

        public static int DialogAnimation = 2131886321;
        public static int FullActivity_style = 2131886330;
        public static int GButton = 2131886331;
        public static int MyDialogTheme = 2131886349;
        public static int NegativeButtonStyle = 2131886350;

        public static int PositiveButtonStyle = 2131886365;
        public static int SeekBarCaption = 2131886441;
        public static int SeekBarText = 2131886442;

        public static int StyleTitleText = 2131886512;

        public static int SwitchButtonStyle = 2131886514;
        public static int SwitchButtonStyleMD = 2131886515;

        public static int ThemeRadioButton = 2131886741;
        public static int ThemeToolbar = 2131886742;
        public static int ToolBarStyle = 2131886743;

        public static int TopInDialogAnimation = 2131886744;
        public static int TransparentDialog = 2131886745;

        public static int Theme_AppCompat_Light_NoActionBar_FullScreen = 2131886634;
        public static int Theme_Particle2021 = 2131886691;

        public static int cb_test = 2131886955;
        public static int menu_btn_style = 2131886958;
        public static int menu_text_0 = 2131886959;
        public static int menu_text_1 = 2131886960;
        public static int menu_text_2 = 2131886961;
        public static int mu_menu_btn_style = 2131886962;

        private style() {
        }
    }

    public static final class styleable {
        public static int CircleView_cv_color = 0;

        public static int CircleView_cv_radius = 1;

        public static int FloatingToolbar_floatingAutoHide = 0;
        public static int FloatingToolbar_floatingCustomView = 1;
        public static int FloatingToolbar_floatingHandleFabClick = 2;
        public static int FloatingToolbar_floatingItemBackground = 3;
        public static int FloatingToolbar_floatingMenu = 4;
        public static int FloatingToolbar_floatingToastOnLongClick = 5;

        public static int ImageViewer_ivr_dragMode = 0;
        public static int ImageViewer_ivr_draggable = 1;
        public static int ImageViewer_ivr_duration = 2;
        public static int ImageViewer_ivr_playEnterAnim = 3;
        public static int ImageViewer_ivr_playExitAnim = 4;
        public static int ImageViewer_ivr_showIndex = 5;

        public static int RubberIndicator_largeCircleColor = 0;

        public static int RubberIndicator_outerCircleColor = 1;

        public static int RubberIndicator_smallCircleColor = 2;

        public static int ivr_ProgressWheel_pwBarColor = 0;
        public static int ivr_ProgressWheel_pwBarLength = 1;
        public static int ivr_ProgressWheel_pwBarWidth = 2;
        public static int ivr_ProgressWheel_pwCircleColor = 3;
        public static int ivr_ProgressWheel_pwContourColor = 4;
        public static int ivr_ProgressWheel_pwContourSize = 5;
        public static int ivr_ProgressWheel_pwDelayMillis = 6;
        public static int ivr_ProgressWheel_pwRadius = 7;
        public static int ivr_ProgressWheel_pwRimColor = 8;
        public static int ivr_ProgressWheel_pwRimWidth = 9;
        public static int ivr_ProgressWheel_pwSpinSpeed = 10;
        public static int ivr_ProgressWheel_pwText = 11;
        public static int ivr_ProgressWheel_pwTextColor = 12;
        public static int ivr_ProgressWheel_pwTextSize = 13;

        public static int[] CircleView = {R.attr.cv_color, R.attr.cv_radius};

        public static int[] FloatingToolbar =
                {R.attr.floatingAutoHide, R.attr.floatingCustomView, R.attr.floatingHandleFabClick, R.attr.floatingItemBackground, R.attr.floatingMenu, R.attr.floatingToastOnLongClick};

        public static int[] ImageViewer =
                {R.attr.ivr_dragMode, R.attr.ivr_draggable, R.attr.ivr_duration, R.attr.ivr_playEnterAnim, R.attr.ivr_playExitAnim, R.attr.ivr_showIndex};

        public static int[] RubberIndicator = {R.attr.largeCircleColor, R.attr.outerCircleColor,
                R.attr.smallCircleColor};

        public static int[] ivr_ProgressWheel = {R.attr.pwBarColor, R.attr.pwBarLength, R.attr.pwBarWidth,
                R.attr.pwCircleColor, R.attr.pwContourColor, R.attr.pwContourSize, R.attr.pwDelayMillis, R.attr.pwRadius,
                R.attr.pwRimColor, R.attr.pwRimWidth, R.attr.pwSpinSpeed, R.attr.pwText, R.attr.pwTextColor, R.attr.pwTextSize};

        private styleable() {
        }
    }

    public static final class xml {
        public static int c_settings = 2132017152;
        public static int provider_paths = 2132017158;

        private xml() {
        }
    }
}
