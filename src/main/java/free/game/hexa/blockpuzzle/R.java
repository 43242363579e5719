package free.game.hexa.blockpuzzle;

public final class R {
    public static final class anim {
        public static final int loading = 2131034112;
    }

    public static final class attr {
        public static final int adSize = 2130771968;
        public static final int adSizes = 2130771969;
        public static final int adUnitId = 2130771970;
        public static final int animStyle = 2130771985;
        public static final int buttonSize = 2130771990;
        public static final int circleCrop = 2130771989;
        public static final int colorScheme = 2130771991;
        public static final int defaultDetail = 2130771983;
        public static final int defaultImage = 2130771981;
        public static final int defaultText = 2130771982;
        public static final int imageAspectRatio = 2130771988;
        public static final int imageAspectRatioAdjust = 2130771987;
        public static final int imageDrawable = 2130771975;
        public static final int imageLength = 2130771974;
        public static final int imageMode = 2130771978;
        public static final int itemLayout = 2130771986;
        public static final int scopeUris = 2130771992;
        public static final int switchEnabled = 2130771979;
        public static final int switchInterval = 2130771980;
        public static final int switchMode = 2130771984;
        public static final int text = 2130771977;
        public static final int textBackground = 2130771976;
        public static final int textMargin = 2130771972;
        public static final int textPadding = 2130771973;
        public static final int textSize = 2130771971;
    }

    public static final class color {
        public static final int adv_color_nomal_1 = 2131230720;
        public static final int adv_color_nomal_2 = 2131230721;
        public static final int adv_color_nomal_pressed_1 = 2131230722;
        public static final int adv_color_nomal_pressed_2 = 2131230723;
        public static final int adv_color_nomal_pressed_3 = 2131230724;
        public static final int adv_leaving_bg = 2131230725;
        public static final int adv_progress_bg = 2131230726;
        public static final int adv_rate_dialog_color = 2131230727;
        public static final int appwall_color_nomal_1 = 2131230728;
        public static final int appwall_color_nomal_2 = 2131230729;
        public static final int appwall_color_nomal_pressed_1 = 2131230730;
        public static final int appwall_color_nomal_pressed_2 = 2131230731;
        public static final int appwall_color_nomal_pressed_3 = 2131230732;
        public static final int common_google_signin_btn_text_dark = 2131230741;
        public static final int common_google_signin_btn_text_dark_default = 2131230733;
        public static final int common_google_signin_btn_text_dark_disabled = 2131230734;
        public static final int common_google_signin_btn_text_dark_focused = 2131230735;
        public static final int common_google_signin_btn_text_dark_pressed = 2131230736;
        public static final int common_google_signin_btn_text_light = 2131230742;
        public static final int common_google_signin_btn_text_light_default = 2131230737;
        public static final int common_google_signin_btn_text_light_disabled = 2131230738;
        public static final int common_google_signin_btn_text_light_focused = 2131230739;
        public static final int common_google_signin_btn_text_light_pressed = 2131230740;
        public static final int common_google_signin_btn_tint = 2131230743;
    }

    public static final class dimen {
        public static final int appwall_item_image_size = 2131165184;
        public static final int appwall_margin_bottom = 2131165185;
        public static final int progress_image_size = 2131165186;
        public static final int progress_text_size = 2131165187;
    }

    public static final class drawable {
        public static final int adv_btn_selector_1 = 2130837504;
        public static final int adv_btn_selector_2 = 2130837505;
        public static final int adv_btn_selector_3 = 2130837506;
        public static final int adv_close = 2130837507;
        public static final int adv_loading = 2130837508;
        public static final int adv_loading_rotate = 2130837509;
        public static final int adv_progress_dialog_background = 2130837510;
        public static final int adv_rate_dialog_bg = 2130837511;
        public static final int app_wall = 2130837512;
        public static final int appwall_dialog_button1 = 2130837513;
        public static final int appwall_dialog_button2 = 2130837514;
        public static final int appwall_downloadbar = 2130837515;
        public static final int appwall_gift_count_bg = 2130837516;
        public static final int appwall_hot = 2130837517;
        public static final int appwall_item_selector = 2130837518;
        public static final int appwall_tip_bg = 2130837519;
        public static final int back_button_normal = 2130837520;
        public static final int back_button_selected = 2130837521;
        public static final int back_button_selector = 2130837522;
        public static final int circle = 2130837523;
        public static final int common_full_open_on_phone = 2130837524;
        public static final int common_google_signin_btn_icon_dark = 2130837525;
        public static final int common_google_signin_btn_icon_dark_focused = 2130837526;
        public static final int common_google_signin_btn_icon_dark_normal = 2130837527;
        public static final int common_google_signin_btn_icon_dark_normal_background = 2130837528;
        public static final int common_google_signin_btn_icon_disabled = 2130837529;
        public static final int common_google_signin_btn_icon_light = 2130837530;
        public static final int common_google_signin_btn_icon_light_focused = 2130837531;
        public static final int common_google_signin_btn_icon_light_normal = 2130837532;
        public static final int common_google_signin_btn_icon_light_normal_background = 2130837533;
        public static final int common_google_signin_btn_text_dark = 2130837534;
        public static final int common_google_signin_btn_text_dark_focused = 2130837535;
        public static final int common_google_signin_btn_text_dark_normal = 2130837536;
        public static final int common_google_signin_btn_text_dark_normal_background = 2130837537;
        public static final int common_google_signin_btn_text_disabled = 2130837538;
        public static final int common_google_signin_btn_text_light = 2130837539;
        public static final int common_google_signin_btn_text_light_focused = 2130837540;
        public static final int common_google_signin_btn_text_light_normal = 2130837541;
        public static final int common_google_signin_btn_text_light_normal_background = 2130837542;
        public static final int gift_close = 2130837543;
        public static final int gift_default_icon = 2130837544;
        public static final int gift_details = 2130837545;
        public static final int gift_empty = 2130837546;
        public static final int gift_show_tip_background = 2130837547;
        public static final int googleg_disabled_color_18 = 2130837548;
        public static final int googleg_standard_color_18 = 2130837549;
        public static final int ic_plusone_medium_off_client = 2130837550;
        public static final int ic_plusone_small_off_client = 2130837551;
        public static final int ic_plusone_standard_off_client = 2130837552;
        public static final int ic_plusone_tall_off_client = 2130837553;
        public static final int new_image = 2130837554;
        public static final int rate_checkbox = 2130837555;
        public static final int rate_checkbox_checked = 2130837556;
        public static final int rate_checkbox_selector = 2130837557;
        public static final int rate_star = 2130837558;
        public static final int rate_star_selected = 2130837559;
        public static final int rate_star_selector = 2130837560;
    }

    public static final class id {
        public static final int GiftRecyclerView = 2131296330;
        public static final int ICON = 2131296272;
        public static final int IMAGE = 2131296273;
        public static final int adbanner_exit = 2131296317;
        public static final int adjust_height = 2131296281;
        public static final int adjust_width = 2131296282;
        public static final int admob_native_item_action = 2131296256;
        public static final int admob_native_item_advertiser = 2131296257;
        public static final int admob_native_item_body = 2131296258;
        public static final int admob_native_item_headline = 2131296259;
        public static final int admob_native_item_icon = 2131296260;
        public static final int admob_native_item_image = 2131296261;
        public static final int admob_native_item_logo = 2131296262;
        public static final int admob_native_item_media = 2131296263;
        public static final int admob_native_item_price = 2131296264;
        public static final int admob_native_item_rating = 2131296265;
        public static final int admob_native_item_store = 2131296266;
        public static final int advLaout = 2131296334;
        public static final int adv_banner_layout = 2131296335;
        public static final int adv_container_layout = 2131296309;
        public static final int adv_container_layout_1 = 2131296310;
        public static final int adv_rate_checkbox = 2131296311;
        public static final int adv_rate_exit = 2131296313;
        public static final int adv_rate_no_more_tips = 2131296312;
        public static final int adv_rate_star_0 = 2131296303;
        public static final int adv_rate_star_1 = 2131296304;
        public static final int adv_rate_star_2 = 2131296305;
        public static final int adv_rate_star_3 = 2131296306;
        public static final int adv_rate_star_4 = 2131296307;
        public static final int adv_rate_star_container = 2131296302;
        public static final int adv_rate_star_tip = 2131296308;
        public static final int appwall_details = 2131296326;
        public static final int appwall_details_1 = 2131296327;
        public static final int appwall_dialog_button1 = 2131296328;
        public static final int appwall_dialog_button2 = 2131296329;
        public static final int appwall_image = 2131296324;
        public static final int appwall_item_ad = 2131296267;
        public static final int appwall_item_details = 2131296268;
        public static final int appwall_item_image = 2131296269;
        public static final int appwall_item_name = 2131296270;
        public static final int appwall_item_new = 2131296271;
        public static final int appwall_name = 2131296325;
        public static final int appwall_progress = 2131296321;
        public static final int auto = 2131296287;
        public static final int bottomToUp = 2131296278;
        public static final int cancel = 2131296314;
        public static final int commen = 2131296274;
        public static final int dark = 2131296288;
        public static final int dialog_view = 2131296298;
        public static final int dialogmessage = 2131296316;
        public static final int extraButton = 2131296318;
        public static final int flipClockwise = 2131296279;
        public static final int gift_empty_view = 2131296290;
        public static final int gift_explain = 2131296292;
        public static final int gift_grid_view = 2131296291;
        public static final int gift_loading = 2131296293;
        public static final int gift_show_close = 2131296295;
        public static final int gift_show_image = 2131296294;
        public static final int gift_show_tip = 2131296297;
        public static final int gift_show_tip_icon = 2131296296;
        public static final int icon_only = 2131296284;
        public static final int imageView = 2131296337;
        public static final int imageView2 = 2131296336;
        public static final int img = 2131296299;
        public static final int iv_des_icon = 2131296322;
        public static final int iv_gift_icon = 2131296331;
        public static final int light = 2131296289;
        public static final int multipleFirst = 2131296275;
        public static final int multipleOther = 2131296276;
        public static final int negativeButton = 2131296319;
        public static final int new_image = 2131296332;
        public static final int none = 2131296283;
        public static final int positiveButton = 2131296320;
        public static final int rect_container = 2131296315;
        public static final int rightToLeft = 2131296280;
        public static final int single = 2131296277;
        public static final int standard = 2131296285;
        public static final int textView = 2131296338;
        public static final int tipTextView = 2131296300;
        public static final int title = 2131296301;
        public static final int tv_des_num = 2131296323;
        public static final int tv_gift_title = 2131296333;
        public static final int wide = 2131296286;
    }

    public static final class integer {
        public static final int google_play_services_version = 2131361792;
    }

    public static final class layout {
        public static final int activity_gift = 2130968576;
        public static final int activity_gift_show = 2130968577;
        public static final int adv_progress_layout = 2130968578;
        public static final int adv_progress_small_layout = 2130968579;
        public static final int adv_rate_dialog = 2130968580;
        public static final int adv_show_dialog = 2130968581;
        public static final int adv_show_exit = 2130968582;
        public static final int adv_show_leave = 2130968583;
        public static final int adv_show_leave_no_msg = 2130968584;
        public static final int appwall_dialog_progress = 2130968585;
        public static final int appwall_icon_view = 2130968586;
        public static final int dialog_appwall = 2130968587;
        public static final int gift_layout = 2130968588;
        public static final int gift_list_view_item = 2130968589;
        public static final int gift_native_ad_parent = 2130968590;
        public static final int gift_native_content_item = 2130968591;
        public static final int gift_native_install_item = 2130968592;
        public static final int layout_banner = 2130968593;
        public static final int layout_giftentity = 2130968594;
    }

    public static final class mipmap {
        public static final int ic_launcher = 2130903040;
        public static final int icon_push = 2130903041;
    }

    public static final class string {
        public static final int adv_3_rate_tips = 2131099671;
        public static final int adv_advertisement = 2131099672;
        public static final int adv_close = 2131099673;
        public static final int adv_exit_cancel = 2131099674;
        public static final int adv_exit_confirm = 2131099675;
        public static final int adv_exit_message = 2131099676;
        public static final int adv_exit_title = 2131099677;
        public static final int adv_leaving = 2131099678;
        public static final int adv_loading = 2131099679;
        public static final int adv_no_more_tips = 2131099680;
        public static final int adv_rate_cancel = 2131099681;
        public static final int adv_rate_extra = 2131099682;
        public static final int adv_rate_for_us = 2131099683;
        public static final int adv_rate_ok = 2131099684;
        public static final int adv_rate_tips = 2131099685;
        public static final int app_id = 2131099686;
        public static final int app_name = 2131099687;
        public static final int common_google_play_services_enable_button = 2131099648;
        public static final int common_google_play_services_enable_text = 2131099649;
        public static final int common_google_play_services_enable_title = 2131099650;
        public static final int common_google_play_services_install_button = 2131099651;
        public static final int common_google_play_services_install_text = 2131099652;
        public static final int common_google_play_services_install_title = 2131099653;
        public static final int common_google_play_services_notification_ticker = 2131099654;
        public static final int common_google_play_services_unknown_issue = 2131099655;
        public static final int common_google_play_services_unsupported_text = 2131099656;
        public static final int common_google_play_services_update_button = 2131099657;
        public static final int common_google_play_services_update_text = 2131099658;
        public static final int common_google_play_services_update_title = 2131099659;
        public static final int common_google_play_services_updating_text = 2131099660;
        public static final int common_google_play_services_wear_update_text = 2131099661;
        public static final int common_open_on_phone = 2131099662;
        public static final int common_signin_button_text = 2131099663;
        public static final int common_signin_button_text_long = 2131099664;
        public static final int gift_dialog_go = 2131099693;
        public static final int gift_dialog_message = 2131099694;
        public static final int gift_dialog_skip = 2131099695;
        public static final int gift_disclaimer_text = 2131099696;
        public static final int gift_empty_tip = 2131099697;
        public static final int gift_load_failed = 2131099698;
        public static final int gift_open_failed = 2131099699;
        public static final int gift_processing = 2131099700;
        public static final int gift_show_tip = 2131099701;
        public static final int gift_wall_title = 2131099702;
        public static final int push_str1 = 2131099688;
        public static final int push_str2 = 2131099689;
        public static final int push_str3 = 2131099690;
        public static final int push_str4 = 2131099691;
        public static final int push_str5 = 2131099692;
        public static final int s1 = 2131099665;
        public static final int s2 = 2131099666;
        public static final int s3 = 2131099667;
        public static final int s4 = 2131099668;
        public static final int s5 = 2131099669;
        public static final int s6 = 2131099670;
    }

    public static final class style {
        public static final int Theme_IAPTheme = 2131427328;
        public static final int adv_btn_style_1 = 2131427329;
        public static final int adv_btn_style_2 = 2131427330;
        public static final int adv_custom_dialog = 2131427331;
    }

    public static final class styleable {
        public static final int[] AdsAttrs = new int[]{2130771968, 2130771969, 2130771970};
        public static final int AdsAttrs_adSize = 0;
        public static final int AdsAttrs_adSizes = 1;
        public static final int AdsAttrs_adUnitId = 2;
        public static final int[] AppWallIconView = new int[]{2130771971, 2130771972, 2130771973, 2130771974, 2130771975, 2130771976, 2130771977};
        public static final int AppWallIconView_imageDrawable = 4;
        public static final int AppWallIconView_imageLength = 3;
        public static final int AppWallIconView_text = 6;
        public static final int AppWallIconView_textBackground = 5;
        public static final int AppWallIconView_textMargin = 1;
        public static final int AppWallIconView_textPadding = 2;
        public static final int AppWallIconView_textSize = 0;
        public static final int[] AppWallLayout = new int[]{2130771978, 2130771979, 2130771980, 2130771981, 2130771982, 2130771983, 2130771984, 2130771985, 2130771986};
        public static final int AppWallLayout_animStyle = 7;
        public static final int AppWallLayout_defaultDetail = 5;
        public static final int AppWallLayout_defaultImage = 3;
        public static final int AppWallLayout_defaultText = 4;
        public static final int AppWallLayout_imageMode = 0;
        public static final int AppWallLayout_itemLayout = 8;
        public static final int AppWallLayout_switchEnabled = 1;
        public static final int AppWallLayout_switchInterval = 2;
        public static final int AppWallLayout_switchMode = 6;
        public static final int[] LoadingImageView = new int[]{2130771987, 2130771988, 2130771989};
        public static final int LoadingImageView_circleCrop = 2;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 0;
        public static final int[] SignInButton = new int[]{2130771990, 2130771991, 2130771992};
        public static final int SignInButton_buttonSize = 0;
        public static final int SignInButton_colorScheme = 1;
        public static final int SignInButton_scopeUris = 2;
    }
}
