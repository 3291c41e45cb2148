package com.ixberel.arabphotoeditor.arabsuiteditor;

public final class R {
    private R() {
    }

    public static final class anim {
        private anim() {
        }

        public static final int anim_scale_anim = 2130771980;
        public static final int anim_slide_down = 2130771981;
        public static final int anim_slide_up = 2130771982;
    }

    public static final class array {
        private array() {
        }

        public static final int font_list = 2130903040;
    }

    public static final class attr {
        private attr() {
        }

        public static final int ZoomImageViewDefault = 2130968578;
        public static final int rotation = 2130969499;
        public static final int scaledown = 2130969505;
    }

    public static final class color {
        private color() {
        }

        public static final int BackgroundCardColor = 2131099648;
        public static final int BackgroundColor = 2131099649;
        public static final int app_color = 2131099679;
        public static final int black = 2131099684;
        public static final int dark_grey_2 = 2131099712;
        public static final int grey_20 = 2131099759;
        public static final int ic_launcher_background = 2131099762;
        public static final int iconColor = 2131099763;
        public static final int itemColor = 2131099764;
        public static final int lineColor = 2131099765;
        public static final int mainColor = 2131100178;
        public static final int red = 2131100400;
        public static final int transparent = 2131100415;
        public static final int white = 2131100416;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int background = 2131230844;
        public static final int background_item = 2131230845;
        public static final int baseline_done_24 = 2131230846;
        public static final int bg_app = 2131230847;
        public static final int bg_background = 2131230848;
        public static final int bg_black_stroke = 2131230849;
        public static final int bg_red = 2131230850;
        public static final int bg_remover_white = 2131230851;
        public static final int bg_selected_button = 2131230852;
        public static final int bg_stroke = 2131230853;
        public static final int bg_unselected_button = 2131230854;
        public static final int bg_white = 2131230855;
        public static final int circle = 2131230864;
        public static final int circle2 = 2131230865;
        public static final int circle_white = 2131230866;
        public static final int ic_add_text = 2131230893;
        public static final int ic_ai_bg_remover = 2131230894;
        public static final int ic_album = 2131230895;
        public static final int ic_arrow_forward = 2131230897;
        public static final int ic_arrow_forward2 = 2131230898;
        public static final int ic_auto = 2131230899;
        public static final int ic_back = 2131230900;
        public static final int ic_camera = 2131230901;
        public static final int ic_caret_down = 2131230902;
        public static final int ic_close = 2131230905;
        public static final int ic_color = 2131230906;
        public static final int ic_crop = 2131230907;
        public static final int ic_cut = 2131230908;
        public static final int ic_delete_file = 2131230909;
        public static final int ic_download = 2131230910;
        public static final int ic_eraser = 2131230911;
        public static final int ic_flip = 2131230912;
        public static final int ic_font_size = 2131230913;
        public static final int ic_gallery = 2131230914;
        public static final int ic_generate = 2131230915;
        public static final int ic_lasso = 2131230917;
        public static final int ic_launcher_background = 2131230918;
        public static final int ic_launcher_foreground = 2131230919;
        public static final int ic_leave = 2131230920;
        public static final int ic_minus = 2131230924;
        public static final int ic_plus = 2131230929;
        public static final int ic_redo = 2131230930;
        public static final int ic_redo_active = 2131230931;
        public static final int ic_rotate_left = 2131230932;
        public static final int ic_round_check = 2131230933;
        public static final int ic_share = 2131230935;
        public static final int ic_share2 = 2131230936;
        public static final int ic_suit = 2131230937;
        public static final int ic_textstyle = 2131230938;
        public static final int ic_undo = 2131230939;
        public static final int ic_undo_active = 2131230940;
        public static final int ic_zoom_out = 2131230941;
        public static final int pic = 2131231013;
        public static final int press_selected_color = 2131231014;
        public static final int progress_drawable = 2131231015;
        public static final int progress_thumb_alpha = 2131231016;
        public static final int replace = 2131231017;
        public static final int splash = 2131231018;
        public static final int sticker = 2131231019;
        public static final int suit1 = 2131231020;
        public static final int suit10 = 2131231021;
        public static final int suit11 = 2131231022;
        public static final int suit12 = 2131231023;
        public static final int suit13 = 2131231024;
        public static final int suit14 = 2131231025;
        public static final int suit15 = 2131231026;
        public static final int suit16 = 2131231027;
        public static final int suit17 = 2131231028;
        public static final int suit18 = 2131231029;
        public static final int suit19 = 2131231030;
        public static final int suit2 = 2131231031;
        public static final int suit20 = 2131231032;
        public static final int suit21 = 2131231033;
        public static final int suit22 = 2131231034;
        public static final int suit23 = 2131231035;
        public static final int suit24 = 2131231036;
        public static final int suit25 = 2131231037;
        public static final int suit26 = 2131231038;
        public static final int suit27 = 2131231039;
        public static final int suit28 = 2131231040;
        public static final int suit29 = 2131231041;
        public static final int suit3 = 2131231042;
        public static final int suit30 = 2131231043;
        public static final int suit31 = 2131231044;
        public static final int suit32 = 2131231045;
        public static final int suit33 = 2131231046;
        public static final int suit34 = 2131231047;
        public static final int suit35 = 2131231048;
        public static final int suit36 = 2131231049;
        public static final int suit37 = 2131231050;
        public static final int suit38 = 2131231051;
        public static final int suit39 = 2131231052;
        public static final int suit4 = 2131231053;
        public static final int suit40 = 2131231054;
        public static final int suit41 = 2131231055;
        public static final int suit42 = 2131231056;
        public static final int suit43 = 2131231057;
        public static final int suit44 = 2131231058;
        public static final int suit45 = 2131231059;
        public static final int suit46 = 2131231060;
        public static final int suit47 = 2131231061;
        public static final int suit48 = 2131231062;
        public static final int suit49 = 2131231063;
        public static final int suit5 = 2131231064;
        public static final int suit50 = 2131231065;
        public static final int suit51 = 2131231066;
        public static final int suit52 = 2131231067;
        public static final int suit53 = 2131231068;
        public static final int suit54 = 2131231069;
        public static final int suit55 = 2131231070;
        public static final int suit56 = 2131231071;
        public static final int suit57 = 2131231072;
        public static final int suit58 = 2131231073;
        public static final int suit59 = 2131231074;
        public static final int suit6 = 2131231075;
        public static final int suit60 = 2131231076;
        public static final int suit61 = 2131231077;
        public static final int suit62 = 2131231078;
        public static final int suit63 = 2131231079;
        public static final int suit64 = 2131231080;
        public static final int suit65 = 2131231081;
        public static final int suit66 = 2131231082;
        public static final int suit67 = 2131231083;
        public static final int suit68 = 2131231084;
        public static final int suit69 = 2131231085;
        public static final int suit7 = 2131231086;
        public static final int suit70 = 2131231087;
        public static final int suit71 = 2131231088;
        public static final int suit72 = 2131231089;
        public static final int suit73 = 2131231090;
        public static final int suit74 = 2131231091;
        public static final int suit75 = 2131231092;
        public static final int suit76 = 2131231093;
        public static final int suit77 = 2131231094;
        public static final int suit78 = 2131231095;
        public static final int suit79 = 2131231096;
        public static final int suit8 = 2131231097;
        public static final int suit80 = 2131231098;
        public static final int suit81 = 2131231099;
        public static final int suit82 = 2131231100;
        public static final int suit83 = 2131231101;
        public static final int suit84 = 2131231102;
        public static final int suit85 = 2131231103;
        public static final int suit86 = 2131231104;
        public static final int suit87 = 2131231105;
        public static final int suit88 = 2131231106;
        public static final int suit9 = 2131231107;
        public static final int tbg = 2131231108;
        public static final int tbg1 = 2131231109;
        public static final int tbg2 = 2131231110;
        public static final int tbg3 = 2131231111;
        public static final int tbg4 = 2131231112;
        public static final int tbg5 = 2131231113;
        public static final int text_a_icon = 2131231115;
        public static final int text_bold_icon = 2131231116;
        public static final int text_italic_icon = 2131231117;
        public static final int text_no_bold_icon = 2131231118;
        public static final int text_no_underline_icon = 2131231119;
        public static final int text_non_italic_icon = 2131231120;
        public static final int text_non_strike_icon = 2131231121;
        public static final int text_strike_icon = 2131231122;
        public static final int text_underline_icon = 2131231123;
        public static final int typography = 2131231126;
    }

    public static final class id {
        private id() {
        }

        public static final int banner_ad_main = 2131296345;
        public static final int btn_add_text = 2131296362;
        public static final int btn_back_press = 2131296363;
        public static final int btn_camera = 2131296364;
        public static final int btn_close_popup = 2131296365;
        public static final int btn_color = 2131296366;
        public static final int btn_create_text_editing = 2131296367;
        public static final int btn_creation_main = 2131296368;
        public static final int btn_done_style_popup = 2131296369;
        public static final int btn_download = 2131296370;
        public static final int btn_edit_suit = 2131296371;
        public static final int btn_flip = 2131296372;
        public static final int btn_gallery = 2131296373;
        public static final int btn_minus_size = 2131296374;
        public static final int btn_next_editing = 2131296375;
        public static final int btn_no_exit_app = 2131296376;
        public static final int btn_plus_size = 2131296377;
        public static final int btn_save = 2131296378;
        public static final int btn_share = 2131296379;
        public static final int btn_share_app = 2131296380;
        public static final int btn_style = 2131296381;
        public static final int btn_suit_main = 2131296382;
        public static final int btn_suits = 2131296383;
        public static final int btn_upload = 2131296384;
        public static final int btn_yes_exit_app = 2131296385;
        public static final int ed_text = 2131296463;
        public static final int image_Result = 2131296514;
        public static final int image_download_rcy = 2131296515;
        public static final int image_final = 2131296516;
        public static final int image_gallery = 2131296517;
        public static final int image_selected_suit = 2131296518;
        public static final int image_suit_rcy = 2131296519;
        public static final int img1 = 2131296520;
        public static final int img_back_press = 2131296521;
        public static final int img_delete_file = 2131296522;
        public static final int img_share_file = 2131296523;
        public static final int layout1 = 2131296536;
        public static final int layout_banner_ads = 2131296537;
        public static final int layout_bottom = 2131296538;
        public static final int layout_bottom_button = 2131296539;
        public static final int layout_botton_result = 2131296540;
        public static final int layout_button_result = 2131296541;
        public static final int layout_save = 2131296542;
        public static final int main_bold_text = 2131296553;
        public static final int main_font_color_option = 2131296554;
        public static final int main_italic_text = 2131296555;
        public static final int main_non_bold_text = 2131296556;
        public static final int main_non_italic_text = 2131296557;
        public static final int main_text_no_underline = 2131296558;
        public static final int main_text_non_strike = 2131296559;
        public static final int main_text_strike = 2131296560;
        public static final int main_text_underline = 2131296561;
        public static final int progressbar = 2131296663;
        public static final int rcy_downloaded = 2131296666;
        public static final int rcy_suit = 2131296667;
        public static final int rcy_text_font = 2131296668;
        public static final int toolbar = 2131296787;
        public static final int tv_loading_ads = 2131296799;
        public static final int tv_no_delete_popup = 2131296800;
        public static final int tv_no_item = 2131296801;
        public static final int tv_progress_loading = 2131296802;
        public static final int tv_text_font_rcy = 2131296803;
        public static final int tv_text_size = 2131296804;
        public static final int tv_text_style_popup = 2131296805;
        public static final int tv_yes_delete_popup = 2131296806;
    }

    public static final class layout {
        private layout() {
        }

        public static final int activity_downloaded_photo = 2131492892;
        public static final int activity_downloads = 2131492893;
        public static final int activity_edit = 2131492894;
        public static final int activity_main = 2131492895;
        public static final int activity_save = 2131492896;
        public static final int activity_splash = 2131492897;
        public static final int activity_suit = 2131492898;
        public static final int activity_text_edit = 2131492899;
        public static final int custom_layout_saved = 2131492904;
        public static final int custom_layout_suit = 2131492905;
        public static final int custom_layout_text_style = 2131492906;
        public static final int custom_photo_selector = 2131492907;
        public static final int custom_spinner = 2131492908;
        public static final int custom_spinner_drop_down = 2131492909;
        public static final int popup_delete = 2131492982;
        public static final int popup_exit_app = 2131492983;
        public static final int popup_style = 2131492984;
        public static final int progress_dialog_ad = 2131492985;
    }

    public static final class mipmap {
        private mipmap() {
        }

        public static final int ic_launcher = 2131623936;
        public static final int ic_launcher_foreground = 2131623937;
        public static final int ic_launcher_round = 2131623938;
        public static final int icon_delete = 2131623939;
        public static final int icon_flip = 2131623940;
        public static final int icon_resize = 2131623941;
    }

    public static final class raw {
        private raw() {
        }

        public static final int five_star_rating = 2131755008;
        public static final int heart = 2131755009;
        public static final int loading = 2131755010;
    }

    public static final class string {
        private string() {
        }

        public static final int app_name = 2131820572;
        public static final int banner_ad_id = 2131820574;
        public static final int exit_app = 2131820606;
        public static final int intersititial_ad_id = 2131820615;
    }

    public static final class style {
        private style() {
        }

        public static final int Base_Theme_ArabSuitEditor = 2131886167;
        public static final int LoadingScreenTheme = 2131886366;
        public static final int Theme_ArabSuitEditor = 2131886619;
        public static final int progress_black = 2131887187;
        public static final int progress_white = 2131887188;
    }

    public static final class styleable {
        private styleable() {
        }

        public static final int[] ZoomImageView = new int[]{2130968578, 2130969499, 2130969505};
        public static final int ZoomImageView_ZoomImageViewDefault = 0;
        public static final int ZoomImageView_rotation = 1;
        public static final int ZoomImageView_scaledown = 2;
    }

    public static final class xml {
        private xml() {
        }

        public static final int backup_rules = 2132017152;
        public static final int data_extraction_rules = 2132017153;
        public static final int file_paths = 2132017154;
    }
}
