package com.velvovik.sdk.android;

public final class R {

    public static final class attr {
        private attr() {
        }

        public static int bannerSize = 2130968700;
        public static int maxHeight = 2130969742;
        public static int maxWidth = 2130969748;
    }

    public static final class drawable {
        private drawable() {
        }

        public static int cas_ad_choices = 2131231072;
        public static int cas_file = 2131231078;
        public static int cas_heart = 2131231079;
        public static int cas_ip_cat = 2131231080;
        public static int cas_ip_config = 2131231081;
        public static int cas_ip_config_pause = 2131231082;
        public static int cas_ip_ic_arrow_back = 2131231083;
        public static int cas_ip_ic_arrow_right = 2131231084;
        public static int cas_ip_ic_circle_close = 2131231085;
        public static int cas_ip_ic_circle_green_check = 2131231086;
        public static int cas_ip_ic_circle_orange_alert = 2131231087;
        public static int cas_ip_ic_circle_red_error = 2131231088;
        public static int cas_ip_ic_click = 2131231089;
        public static int cas_logo_short = 2131231090;
        public static int cas_megaphone = 2131231091;
        public static int cas_protection_data = 2131231092;
        public static int cas_star = 2131231093;
    }

    public static final class id {
        private id() {
        }

        public static int Adaptive = 2131427331;
        public static int Leaderboard728x90 = 2131427374;
        public static int MediumRectangle300x250 = 2131427383;
        public static int SmartBanner = 2131427410;
        public static int Standard320x50 = 2131427412;
        public static int cas_bg_card_liner_layout = 2131427786;
        public static int cas_consent_accept = 2131427787;
        public static int cas_consent_agrees = 2131427788;
        public static int cas_consent_body = 2131427789;
        public static int cas_consent_decline = 2131427790;
        public static int cas_consent_logo = 2131427791;
        public static int cas_container = 2131427792;
        public static int cas_ip_back = 2131427794;
        public static int cas_ip_background = 2131427795;
        public static int cas_ip_bg_card_layout = 2131427796;
        public static int cas_ip_check_integrated = 2131427797;
        public static int cas_ip_close = 2131427798;
        public static int cas_ip_container_header = 2131427799;
        public static int cas_ip_content = 2131427800;
        public static int cas_ip_displaying_test_ad = 2131427801;
        public static int cas_ip_logo = 2131427802;
        public static int cas_ip_main_title = 2131427803;
        public static int cas_ip_nice_job = 2131427804;
        public static int cas_ip_root = 2131427805;
        public static int cas_native_ad_badge = 2131427806;
        public static int cas_native_ad_choices = 2131427807;
        public static int cas_native_advertiser = 2131427808;
        public static int cas_native_body = 2131427809;
        public static int cas_native_body_divider = 2131427810;
        public static int cas_native_cta = 2131427811;
        public static int cas_native_headline = 2131427812;
        public static int cas_native_icon = 2131427813;
        public static int cas_native_icon_and_text_layout = 2131427814;
        public static int cas_native_media_content = 2131427815;
        public static int cas_native_price = 2131427816;
        public static int cas_native_rating = 2131427817;
        public static int cas_native_reviews = 2131427818;
        public static int cas_native_store = 2131427819;
        public static int container = 2131427886;
        public static int coordinator = 2131427913;
        public static int touch_outside = 2131429308;
    }

    public static final class layout {
        private layout() {
        }

        public static int cas_consent_layout = 2131624178;
        public static int cas_design_bottom_sheet_dialog = 2131624179;
        public static int cas_ip_activity = 2131624183;
        public static int cas_ip_fragment_main = 2131624184;
        public static int cas_native_ad_banner_view = 2131624185;
        public static int cas_native_ad_fullscreen_landscape = 2131624186;
        public static int cas_native_ad_fullscreen_portrait = 2131624187;
        public static int cas_native_ad_info_line = 2131624188;
        public static int cas_native_ad_mrec_view = 2131624189;
        public static int cas_native_ad_small_view = 2131624190;
        public static int cas_powered_mark = 2131624191;
    }

    @SuppressWarnings("unused")
    public static final class raw {
        private raw() {
        }

        public static int cas_keep = 2131951617;
    }

    public static final class string {
        private string() {
        }

        public static int cas_ad_close_btn = 2132017288;
        public static int cas_ad_open_btn = 2132017289;
        public static int cas_consent_accept = 2132017290;
        public static int cas_consent_agree_title = 2132017291;
        public static int cas_consent_decline = 2132017292;
        public static int cas_consent_decline_description = 2132017293;
        public static int cas_consent_do_not_sell = 2132017294;
        public static int cas_consent_headline = 2132017295;
    }

    public static final class style {
        private style() {
        }

        public static int CASOptOutEdgeToEdgeActivityTheme = 2132082985;
        public static int VelvoVikDivider = 2132082992;
        public static int com_velvovik_Borderless = 2132084172;
        public static int com_velvovik_ButtonBar = 2132084173;
        public static int com_velvovik_Dialog = 2132084174;
        public static int com_velvovik_DialogWindowTitle = 2132084175;
        public static int com_velvovik_DialogWindowTitleBackground = 2132084176;
        public static int com_velvovik_nativeAds_AutoScrollingTextView = 2132084177;
        public static int com_velvovik_nativeAds_AutoScrollingTextView_Title = 2132084178;
    }

    public static final class styleable {
        private styleable() {
        }

        public static int CASBannerView_bannerSize;
        public static int CASMediaView_maxHeight;
        public static int CASMediaView_maxWidth = 1;

        public static int[] CASBannerView = new int[]{
                2130968700
        };
        public static int[] CASMediaView = new int[]{
                2130969742,
                2130969748
        };
    }

    private R() {
    }
}
