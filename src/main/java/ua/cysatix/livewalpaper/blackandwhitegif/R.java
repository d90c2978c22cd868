package ua.cysatix.livewalpaper.blackandwhitegif;

public final class R {
    public static final class array {
        public static final int trol_Names=0x7f0b0000;

        public static final int trol_Values=0x7f0b0001;

        public static final int ScaleNames=0x7f0b0002;

        public static final int scale_values=0x7f0b0003;

        public static final int qualityImageNames=0x7f0b0004;

        public static final int qualityImageValues=0x7f0b0005;

        public static final int FontNames=0x7f0b0006;

        public static final int fonts=0x7f0b0007;

        public static final int ColorNames=0x7f0b0009;

        public static final int colors=0x7f0b0008;

        public static final int DateTypes=0x7f0b000b;

        public static final int datetypes=0x7f0b000a;

        public static final int scalingImageNames=0x7f0b000c;

        public static final int scalingImageValues=0x7f0b000d;
    }
    public static final class attr {
        public static final int test_mode=0x7f010011;

        public static final int banner_type=0x7f010012;

        public static final int animation=0x7f010013;

        public static final int placementType=0x7f010014;

        public static final int canShowMR=0x7f010015;

        public static final int adSize=0x7f010000;

        public static final int adSizes=0x7f010001;

        public static final int adUnitId=0x7f010002;

        public static final int cameraBearing=0x7f010004;

        public static final int cameraTargetLat=0x7f010005;

        public static final int cameraTargetLng=0x7f010006;

        public static final int cameraTilt=0x7f010007;

        public static final int cameraZoom=0x7f010008;

        public static final int mapType=0x7f010003;

        public static final int uiCompass=0x7f010009;

        public static final int uiRotateGestures=0x7f01000a;

        public static final int uiScrollGestures=0x7f01000b;

        public static final int uiTiltGestures=0x7f01000c;

        public static final int uiZoomControls=0x7f01000d;

        public static final int uiZoomGestures=0x7f01000e;

        public static final int useViewLifecycle=0x7f01000f;

        public static final int zOrderOnTop=0x7f010010;

        /**
         * Custom attributes
         * <p>This allows to set the minimum value the slider can be dragged to.</p>
         */
        public static final int minValue=0x7f010016;

        /**
         * <p>This allows to set the maximum value the slider can be dragged to.</p>
         */
        public static final int maxValue=0x7f010017;
    }
    public static final class color {
        public static final int black=0x7f06000a;
        public static final int white=0x7f06000b;
        public static final int common_action_bar_splitter=0x7f060009;

        public static final int common_signin_btn_dark_text_default=0x7f060000;
        public static final int common_signin_btn_dark_text_pressed=0x7f060001;
        public static final int common_signin_btn_dark_text_disabled=0x7f060002;
        public static final int common_signin_btn_dark_text_focused=0x7f060003;
        public static final int common_signin_btn_light_text_default=0x7f060004;
        public static final int common_signin_btn_light_text_pressed=0x7f060005;
        public static final int common_signin_btn_light_text_disabled=0x7f060006;
        public static final int common_signin_btn_light_text_focused=0x7f060007;
        public static final int common_signin_btn_default_background=0x7f060008;

        public static final int color_white=0x7f06000f;
        public static final int color_grey=0x7f06000e;
        public static final int gray_color=0x7f06000d;
        public static final int white_color=0x7f06000c;

        public static final int common_signin_btn_text_dark = 0x7f060011;

        public static final int common_signin_btn_text_light = 0x7f060012;

        public static final int red=0x7f060010;


    }
    public static final class dimen {
        public static final int widget_margin=0x7f0a0000;
    }
    public static final class drawable {
        public static final int background=0x7f020000;
        public static final int bals_bg=0x7f020001;
        public static final int bals_icon=0x7f020002;
        public static final int blob_icon=0x7f020003;
        public static final int clock=0x7f020004;
        public static final int closeicon=0x7f020005;
        public static final int common_signin_btn_icon_dark = 0x7f020006;

        public static final int common_signin_btn_icon_disabled_dark = 0x7f020007;

        public static final int common_signin_btn_icon_disabled_focus_dark = 0x7f020008;
        public static final int common_signin_btn_icon_disabled_focus_light = 0x7f020009;
        public static final int common_signin_btn_icon_disabled_light = 0x7f02000a;
        public static final int common_signin_btn_icon_focus_dark = 0x7f02000b;
        public static final int common_signin_btn_icon_focus_light = 0x7f02000c;
        public static final int common_signin_btn_icon_light = 0x7f02000d;
        public static final int common_signin_btn_icon_normal_dark = 0x7f02000e;
        public static final int common_signin_btn_icon_normal_light = 0x7f02000f;
        public static final int common_signin_btn_icon_pressed_dark = 0x7f020010;
        public static final int common_signin_btn_icon_pressed_light = 0x7f020011;
        public static final int common_signin_btn_text_dark = 0x7f020012;

        public static final int common_signin_btn_text_disabled_dark = 0x7f020013;
        public static final int common_signin_btn_text_disabled_focus_dark = 0x7f020014;
        public static final int common_signin_btn_text_disabled_focus_light = 0x7f020015;
        public static final int common_signin_btn_text_disabled_light = 0x7f020016;
        public static final int common_signin_btn_text_focus_dark = 0x7f020017;
        public static final int common_signin_btn_text_focus_light = 0x7f020018;
        public static final int common_signin_btn_text_light = 0x7f020019;
        public static final int common_signin_btn_text_normal_dark = 0x7f02001a;
        public static final int common_signin_btn_text_normal_light = 0x7f02001b;
        public static final int common_signin_btn_text_pressed_dark = 0x7f02001c;
        public static final int common_signin_btn_text_pressed_light = 0x7f02001d;
        public static final int like_icon = 0x7f020028;

        public static final int lol = 0x7f020029;
        public static final int rectangles = 0x7f02002c;
        public static final int reklama = 0x7f02002d;

        public static final int download = 0x7f02001e;

        public static final int ic_launcher = 0x7f020020;

        public static final int ic_plusone_medium_off_client = 0x7f020021;

        public static final int ic_plusone_small_off_client = 0x7f020022;

        public static final int ic_plusone_standard_off_client = 0x7f020023;

        public static final int ic_plusone_tall_off_client = 0x7f020024;

        public static final int icon = 0x7f020025;

        public static final int info = 0x7f020026;

        public static final int grey_myshape = 0x7f02001f;
        public static final int info_header_myshape = 0x7f020027;
        public static final int myshape = 0x7f02002a;
        public static final int push_icon = 0x7f02002b;
        public static final int rounded_corner = 0x7f02002e;
    }
    public static final class id {
        public static final int mainLayout=0x7f070022;

        public static final int about = 0x7f070020;
        public static final int text = 0x7f07000f;
        public static final int ScrlViewInfo = 0x7f070018;
        public static final int dialogButtonCancel = 0x7f070012;
        public static final int dialogButtonMore = 0x7f070013;
        public static final int dialogButtonOK = 0x7f070011;
        public static final int hybrid = 0x7f070004;
        public static final int TextView02 = 0x7f07001c;
        public static final int image = 0x7f070010;
        public static final int more = 0x7f070021;
        public static final int terrain = 0x7f070003;
        public static final int max_value = 0x7f070017;
        public static final int min_value = 0x7f070016;
        public static final int get_full = 0x7f07001d;
        public static final int share = 0x7f07001f;
        public static final int layoutForScrollInfo = 0x7f070019;
        public static final int none = 0x7f070000;
        public static final int TextView01 = 0x7f070006;
        public static final int seek_bar = 0x7f070015;
        public static final int set_wp = 0x7f07001e;
        public static final int satellite = 0x7f070002;
        public static final int normal = 0x7f070001;
        public static final int WifiStatus = 0x7f070024;
        public static final int current_value=0x7f070014;
        public static final int ImageView01 = 0x7f07000a;
        public static final int adsImage = 0x7f07000d;
        public static final int adsText = 0x7f07000c;
        public static final int closeicon = 0x7f070007;
        public static final int closetextView = 0x7f070008;
        public static final int imageView1 = 0x7f07000e;
        public static final int infoStart = 0x7f070009;
        public static final int textLayout = 0x7f07000b;
        public static final int textView1 = 0x7f070005;
        public static final int textView2 = 0x7f070023;
        public static final int textViewInfo = 0x7f07001a;
        public static final int textViewInfoTwo = 0x7f07001b;
    }
    public static final class integer {
        public static final int google_play_services_version=0x7f090000;
    }
    public static final class layout {
        public static final int about_ads=0x7f030000;
        public static final int ads=0x7f030001;

        public static final int colored=0x7f030004;
        public static final int custom=0x7f030005;
        public static final int custom_view=0x7f030006;

        public static final int dialog_slider=0x7f030007;
        public static final int info=0x7f030008;
        public static final int main=0x7f030009;
        public static final int reklama=0x7f03000c;
        public static final int start=0x7f03000d;
        public static final int troll_lwp=0x7f03000f;

        public static final int bunchie = 0x7f030003;
        public static final int nyao = 0x7f03000a;
        public static final int rainbow = 0x7f03000b;
        public static final int anim = 0x7f030002;
        public static final int troll_clock = 0x7f03000e;
        public static final int wifi_widget = 0x7f030010;
    }
    public static final class raw {
        public static final int bals = 0x7f050000;
        public static final int black = 0x7f050001;
        public static final int blob = 0x7f050002;
        public static final int bloop = 0x7f050003;
        public static final int bow = 0x7f050004;
        public static final int pause = 0x7f050005;
        public static final int slap = 0x7f050006;
        public static final int white = 0x7f050007;
    }
    public static final class string {
        public static final int pipo_apps = 0x7f080052;
        public static final int another_our_aps = 0x7f080065;
        public static final int set_name = 0x7f080068;
        public static final int star_settings = 0x7f080067;
        public static final int white = 0x7f08005b;
        public static final int black_white = 0x7f08005e;
        public static final int bals = 0x7f08005f;
        public static final int glob = 0x7f080060;

        public static final int auth_client_play_services_err_notification_msg = 0x7f080018;
        public static final int download = 0x7f080061;
        public static final int choose_animation=0x7f08005a;
        public static final int another = 0x7f080062;
        public static final int magicOff = 0x7f08004c;
        public static final int magicOn = 0x7f08004b;
        public static final int moveBG = 0x7f080048;
        public static final int notMoveBG = 0x7f080049;
        public static final int coming_soon_text = 0x7f08004a;
        public static final int later=0x7f080051;
        public static final int more=0x7f08004f;
        public static final int share = 0x7f080054;
        public static final int load_theme = 0x7f08004d;
        public static final int rate_me_pleace = 0x7f08004e;

        public static final int cancel = 0x7f080039;
        public static final int Close = 0x7f08001e;
        public static final int InstallOurApp = 0x7f080021;
        public static final int Shadow_X_position = 0x7f080044;
        public static final int Shadow_Y_position = 0x7f080045;
        public static final int Shadow_radius = 0x7f080043;
        public static final int aboutAdsText = 0x7f080020;
        public static final int about_text = 0x7f08001f;
        public static final int activate = 0x7f08005d;
        public static final int adsInfo = 0x7f08001d;
        public static final int app_name = 0x7f08001c;
        public static final int auth_client_needs_enabling_title = 0x7f080015;
        public static final int auth_client_needs_installation_title = 0x7f080016;
        public static final int auth_client_needs_update_title = 0x7f080017;
        public static final int auth_client_requested_by_msg = 0x7f080019;
        public static final int auth_client_using_bad_version_title = 0x7f080014;
        public static final int black_hole = 0x7f08005c;
        public static final int choose_text = 0x7f08006c;
        public static final int clock_x_pos = 0x7f080026;
        public static final int clock_y_pos = 0x7f080027;
        public static final int clockwithoutsec = 0x7f080030;
        public static final int clockwithsec = 0x7f080031;
        public static final int common_google_play_services_enable_button = 0x7f080006;
        public static final int common_google_play_services_enable_text = 0x7f080005;
        public static final int common_google_play_services_enable_title = 0x7f080004;
        public static final int common_google_play_services_install_button = 0x7f080003;
        public static final int common_google_play_services_install_text_phone = 0x7f080001;
        public static final int common_google_play_services_install_text_tablet = 0x7f080002;
        public static final int common_google_play_services_install_title = 0x7f080000;
        public static final int common_google_play_services_invalid_account_text = 0x7f08000c;
        public static final int common_google_play_services_invalid_account_title = 0x7f08000b;
        public static final int common_google_play_services_network_error_text = 0x7f08000a;
        public static final int common_google_play_services_network_error_title = 0x7f080009;
        public static final int common_google_play_services_unknown_issue = 0x7f08000d;
        public static final int common_google_play_services_unsupported_date_text = 0x7f080010;
        public static final int common_google_play_services_unsupported_text = 0x7f08000f;
        public static final int common_google_play_services_unsupported_title = 0x7f08000e;
        public static final int common_google_play_services_update_button = 0x7f080011;
        public static final int common_google_play_services_update_text = 0x7f080008;
        public static final int common_google_play_services_update_title = 0x7f080007;
        public static final int common_signin_button_text = 0x7f080012;
        public static final int common_signin_button_text_long = 0x7f080013;
        public static final int date_x_pos = 0x7f080028;
        public static final int date_y_pos = 0x7f080029;
        public static final int datenotuse = 0x7f080032;
        public static final int dateuse = 0x7f080033;
        public static final int day_x_pos = 0x7f08002a;
        public static final int day_y_pos = 0x7f08002b;
        public static final int daynotuse = 0x7f080035;
        public static final int dayuse = 0x7f080034;
        public static final int dialog_title = 0x7f080023;
        public static final int fim = 0x7f080037;
        public static final int full_available_text = 0x7f080069;
        public static final int hello = 0x7f08001b;
        public static final int info = 0x7f080053;
        public static final int inicio = 0x7f080036;
        public static final int location_client_powered_by_google = 0x7f08001a;
        public static final int notusebgimage = 0x7f08003f;
        public static final int notuseclock = 0x7f08003d;
        public static final int notuseshtxone = 0x7f080042;
        public static final int notusetimer = 0x7f08003b;
        public static final int play_sound = 0x7f080059;
        public static final int rate = 0x7f080050;
        public static final int rate_5 = 0x7f080056;
        public static final int recommendation_body = 0x7f08006b;
        public static final int recommendation_subject = 0x7f08006a;
        public static final int scaleText = 0x7f080064;
        public static final int scalingType = 0x7f080063;
        public static final int set = 0x7f080038;
        public static final int set_wallpaper = 0x7f080055;
        public static final int settings = 0x7f08006e;
        public static final int sound = 0x7f080058;
        public static final int summary = 0x7f080022;
        public static final int textOneAlpha = 0x7f080046;
        public static final int text_One = 0x7f08002e;
        public static final int text_Two = 0x7f08002f;
        public static final int text_one_x_pos = 0x7f080024;
        public static final int text_one_y_pos = 0x7f080025;
        public static final int timer_text = 0x7f080040;
        public static final int timer_x_pos = 0x7f08002c;
        public static final int timer_y_pos = 0x7f08002d;
        public static final int touch_to_tare = 0x7f080057;
        public static final int use_clock = 0x7f08003c;
        public static final int usebgimage = 0x7f08003e;
        public static final int useboldtext = 0x7f080047;
        public static final int useshtxone = 0x7f080041;
        public static final int usetimer = 0x7f08003a;
        public static final int waite = 0x7f08006d;
        public static final int wallp_name = 0x7f080066;
    }
    public static final class styleable {

        public static final int ua_jaltalix_livewalpaper_customwp_SeekBarPreference_maxValue=1;

        public static final int ua_jaltalix_livewalpaper_customwp_SeekBarPreference_minValue=0;

        public static final int[] MapAttrs = {
                0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006,
                0x7f010007, 0x7f010008, 0x7f010009, 0x7f01000a,
                0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e,
                0x7f01000f, 0x7f010010
        };
        public static final int[] AdsAttrs = {
                0x7f010000, 0x7f010001, 0x7f010002
        };

        public static final int[] AdView = {
                0x7f010011, 0x7f010012, 0x7f010013, 0x7f010014,
                0x7f010015
        };
        public static final int[] ua_jaltalix_livewalpaper_customwp_SeekBarPreference = {
                0x7f010016, 0x7f010017
        };
        public static final int AdView_test_mode = 0;
        public static final int AdView_banner_type = 1;
        public static final int AdView_animation = 2;
        public static final int AdView_placementType = 3;
        public static final int AdView_canShowMR = 4;
        public static final int AdsAttrs_adSize = 0;
        public static final int AdsAttrs_adSizes = 1;
        public static final int AdsAttrs_adUnitId = 2;
        public static final int MapAttrs_mapType = 0;
        public static final int MapAttrs_cameraBearing = 1;
        public static final int MapAttrs_cameraTargetLat = 2;
        public static final int MapAttrs_cameraTargetLng = 3;
        public static final int MapAttrs_cameraTilt = 4;
        public static final int MapAttrs_cameraZoom = 5;
        public static final int MapAttrs_uiCompass = 6;
        public static final int MapAttrs_uiRotateGestures = 7;
        public static final int MapAttrs_uiScrollGestures = 8;
        public static final int MapAttrs_uiTiltGestures = 9;
        public static final int MapAttrs_uiZoomControls = 10;
        public static final int MapAttrs_uiZoomGestures = 11;
        public static final int MapAttrs_useViewLifecycle = 12;
        public static final int MapAttrs_zOrderOnTop = 13;
    }

    public static final class xml {
        public static final int star_fields = 0x7f040000;

        public static final int star_settings = 0x7f040001;

        public static final int wifi_appwidget_provider = 0x7f040002;
    }
}
