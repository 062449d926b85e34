package org.ixnotec.ojo;

public final class R {
    private R() {
    }

    public static final class array {
        public static final int station_images = 2130903040;
        public static final int station_images_player = 2130903041;
        public static final int station_names = 2130903042;
        public static final int station_streams = 2130903043;
        public static final int station_tags = 2130903044;

        private array() {
        }
    }

    public static final class color {
        public static final int bgBottomNavigation = 2131099681;
        public static final int celebrities = 2131099694;
        public static final int font_color = 2131099750;
        public static final int image_border = 2131099755;
        public static final int no_connection_background = 2131100380;
        public static final int now_playing = 2131100384;
        public static final int ojo_red = 2131100385;
        public static final int player_bottom = 2131100386;
        public static final int politics = 2131100387;
        public static final int resource_not_loaded = 2131100396;
        public static final int splash_background = 2131100403;
        public static final int technology = 2131100410;
        public static final int videos = 2131100413;

        private color() {
        }
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131165265;
        public static final int activity_vertical_margin = 2131165266;
        public static final int header_height = 2131165333;
        public static final int panel_height = 2131165974;
        public static final int station_list_divider_height = 2131165975;
        public static final int station_row_image_side_margin = 2131165976;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int api_17_splash = 2131230840;
        public static final int background_splash = 2131230843;
        public static final int bg_category = 2131230845;
        public static final int bottom_nav_color = 2131230846;
        public static final int calendar = 2131230855;
        public static final int close = 2131230856;
        public static final int contact_us = 2131230876;
        public static final int ic_1077fm = 2131230884;
        public static final int ic_947fm = 2131230885;
        public static final int ic_961fm = 2131230886;
        public static final int ic_action_down = 2131230887;
        public static final int ic_app_icon_round = 2131230888;
        public static final int ic_back = 2131230890;
        public static final int ic_close = 2131230893;
        public static final int ic_expand_more = 2131230894;
        public static final int ic_nav = 2131230903;
        public static final int ic_pause = 2131230904;
        public static final int ic_play = 2131230905;
        public static final int ic_share_black = 2131230907;
        public static final int logo = 2131230908;
        public static final int logo_ojo_png = 2131230909;
        public static final int music = 2131230969;
        public static final int newspaper = 2131230971;
        public static final int ojo_logo = 2131230984;
        public static final int ojo_logo_large = 2131230985;
        public static final int ojo_logo_status = 2131230986;
        public static final int place_holder_news_feed = 2131230987;
        public static final int player_music = 2131230988;
        public static final int player_star = 2131230989;
        public static final int player_wefm = 2131230990;
        public static final int radio = 2131230991;
        public static final int radio_icon = 2131230992;
        public static final int splash = 2131230993;
        public static final int star = 2131230994;
        public static final int wefm = 2131230998;
        public static final int youtube = 2131230999;

        private drawable() {
        }
    }

    public static final class id {
        public static final int activity_player = 2131296327;
        public static final int activity_station = 2131296328;
        public static final int addImg = 2131296330;
        public static final int cl_news_feed = 2131296379;
        public static final int cl_youtube_feed = 2131296380;
        public static final int cross = 2131296401;
        public static final int fragmentLayout = 2131296467;
        public static final int iv_back = 2131296502;
        public static final int iv_nav = 2131296503;
        public static final int iv_news = 2131296504;
        public static final int iv_news_image = 2131296505;
        public static final int iv_share = 2131296506;
        public static final int iv_video_thumbnail = 2131296507;
        public static final int lifePhoneNum = 2131296515;
        public static final int lyt_ad = 2131296522;
        public static final int nav_contact = 2131296585;
        public static final int nav_news_feed = 2131296586;
        public static final int nav_schedule = 2131296587;
        public static final int nav_station = 2131296588;
        public static final int nav_youtube = 2131296589;
        public static final int navigation = 2131296590;
        public static final int no_connection = 2131296603;
        public static final int no_connection_text = 2131296604;
        public static final int now_playing = 2131296611;
        public static final int now_playing_artist = 2131296612;
        public static final int now_playing_image = 2131296613;
        public static final int now_playing_pause = 2131296614;
        public static final int now_playing_song = 2131296615;
        public static final int ojo_miniplayer = 2131296617;
        public static final int pager_container = 2131296638;
        public static final int panel_body = 2131296639;
        public static final int player_control = 2131296651;
        public static final int progressbar = 2131296658;
        public static final int rl_frag_container = 2131296669;
        public static final int rv_youtube_feed = 2131296672;
        public static final int selected_track_artist = 2131296695;
        public static final int selected_track_image = 2131296696;
        public static final int selected_track_title = 2131296697;
        public static final int slidingTabs = 2131296709;
        public static final int sliding_layout = 2131296710;
        public static final int spn_news_categories = 2131296720;
        public static final int srl_news = 2131296728;
        public static final int starPhoneNum = 2131296730;
        public static final int starWhatsappNum = 2131296731;
        public static final int station_image = 2131296738;
        public static final int station_name = 2131296739;
        public static final int stations_title = 2131296740;
        public static final int swiperefresh = 2131296747;
        public static final int tabTitle = 2131296749;
        public static final int title_bar = 2131296782;
        public static final int tv_address = 2131296796;
        public static final int tv_author_name = 2131296797;
        public static final int tv_category = 2131296798;
        public static final int tv_elapsed_time = 2131296799;
        public static final int tv_email_allangray = 2131296800;
        public static final int tv_email_camille = 2131296801;
        public static final int tv_email_mercedes = 2131296802;
        public static final int tv_email_music = 2131296803;
        public static final int tv_email_news = 2131296804;
        public static final int tv_email_rawfusionent = 2131296805;
        public static final int tv_email_robert = 2131296806;
        public static final int tv_email_traffic = 2131296807;
        public static final int tv_email_tweez1 = 2131296808;
        public static final int tv_email_vicky = 2131296809;
        public static final int tv_news_desc = 2131296810;
        public static final int tv_news_title = 2131296811;
        public static final int tv_video_title = 2131296812;
        public static final int view = 2131296819;
        public static final int view3 = 2131296820;
        public static final int viewpager = 2131296827;
        public static final int vv_yt_video = 2131296830;
        public static final int wePhoneNum = 2131296831;
        public static final int weWhatsappNum = 2131296832;
        public static final int webView = 2131296833;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_main = 2131492892;
        public static final int activity_splash = 2131492893;
        public static final int fragment_contact = 2131492910;
        public static final int fragment_news_feed = 2131492911;
        public static final int fragment_play_list = 2131492912;
        public static final int fragment_schedule = 2131492913;
        public static final int fragment_single_news = 2131492914;
        public static final int fragment_youtube = 2131492915;
        public static final int item_news_feed = 2131492916;
        public static final int item_youtube_feed = 2131492917;
        public static final int miniplayer = 2131492937;
        public static final int panel = 2131492985;
        public static final int panel_body = 2131492986;
        public static final int play_list_active_tab_layout = 2131492987;
        public static final int play_list_deactive_tab_layout = 2131492988;
        public static final int station_fragment = 2131492992;
        public static final int station_row = 2131492993;

        private layout() {
        }
    }

    public static final class menu {
        public static final int menu_navigation = 2131623936;

        private menu() {
        }
    }

    public static final class string {
        public static final int aareon_santana = 2131820544;
        public static final int allan_gray = 2131820572;
        public static final int allangray_96wefm_com = 2131820573;
        public static final int app_name = 2131820575;
        public static final int assistant_marketing_sales_manager = 2131820577;
        public static final int assistant_programme_director = 2131820578;
        public static final int billings = 2131820579;
        public static final int billings_manager = 2131820580;
        public static final int camille_birch = 2131820587;
        public static final int camillebirch_ttrn_org = 2131820588;
        public static final int cleveland_raw_fusion_davis = 2131820593;
        public static final int contact_address = 2131820612;
        public static final int contact_phone = 2131820613;
        public static final int contact_us = 2131820614;
        public static final int default_web_client_id = 2131820615;
        public static final int error_404 = 2131820617;
        public static final int firebase_database_url = 2131820633;
        public static final int gcm_defaultSenderId = 2131820634;
        public static final int general_manager = 2131820636;
        public static final int global_network_error = 2131820637;
        public static final int global_network_fail = 2131820638;
        public static final int global_network_no_data = 2131820639;
        public static final int global_network_not_found = 2131820640;
        public static final int global_network_timeout = 2131820641;
        public static final int global_network_unknown_host = 2131820642;
        public static final int google_api_key = 2131820643;
        public static final int google_app_id = 2131820644;
        public static final int google_crash_reporting_api_key = 2131820645;
        public static final int google_storage_bucket = 2131820646;
        public static final int hello_blank_fragment = 2131820647;
        public static final int marketing_sales = 2131820676;
        public static final int marketing_sales_manager = 2131820677;
        public static final int mercedes_96wefm_com = 2131820700;
        public static final int mercedes_buckradee = 2131820701;
        public static final int mixpanelAPIToken = 2131820702;
        public static final int music_96wefm_com = 2131820765;
        public static final int music_amp_programming = 2131820766;
        public static final int music_for_life_txt = 2131820767;
        public static final int news = 2131820768;
        public static final int news_96wefm_com = 2131820769;
        public static final int news_feed_key = 2131820770;
        public static final int no_connection = 2131820771;
        public static final int now_playing = 2131820772;
        public static final int null_string = 2131820773;
        public static final int ojo_api_url = 2131820774;
        public static final int ojo_radio_text = 2131820775;
        public static final int phone_07 = 2131820781;
        public static final int phone_47 = 2131820782;
        public static final int phone_4947 = 2131820783;
        public static final int phone_79_96 = 2131820784;
        public static final int phone_96 = 2131820785;
        public static final int phone_txt = 2131820786;
        public static final int play_pause = 2131820787;
        public static final int production = 2131820788;
        public static final int production_manager = 2131820789;
        public static final int programme_director = 2131820790;
        public static final int progressbar_default_msg = 2131820791;
        public static final int project_id = 2131820792;
        public static final int radio_stations = 2131820793;
        public static final int rawfusionent_gmail_com = 2131820794;
        public static final int receiver_class = 2131820795;
        public static final int robert_dash = 2131820796;
        public static final int robertdash_96wefm_com = 2131820797;
        public static final int shurland_tweez_glasgow = 2131820802;
        public static final int start_no_text = 2131820805;
        public static final int stream_failure = 2131820807;
        public static final int submit_music = 2131820808;
        public static final int toast_youtube_disable = 2131820809;
        public static final int traffic = 2131820810;
        public static final int traffic_96wefm_com = 2131820811;
        public static final int tweez1_gmail_com = 2131820812;
        public static final int vernessa_herbert = 2131820813;
        public static final int vicky_ttrn_org = 2131820814;
        public static final int we_96_txt = 2131820815;
        public static final int webview_content = 2131820816;
        public static final int whatsapp_txt = 2131820817;

        private string() {
        }
    }

    public static final class style {
        public static final int AppTheme = 2131886091;
        public static final int AppTheme_NoActionBar = 2131886092;
        public static final int SplashTheme = 2131886485;

        private style() {
        }
    }

    public static final class xml {
        public static final int network_security_config = 2132017152;

        private xml() {
        }
    }
}
