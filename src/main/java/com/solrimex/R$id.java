/*
 * Holds the integer keys an Android app uses for its view ids and other id resources, one public
 * static final int per name, so code can write a symbolic name instead of a raw number wherever it
 * finds a view or compares a clicked item's id. Nothing here runs; the class has only constants
 * and an empty constructor. Each value packs three parts in the usual Android 0xPPTTEEEE layout:
 * package, type and entry. For instance 2131362066 is 0x7F0A0112, which is package 0x7F, type 0x0A
 * and entry 0x0112. Every value in this file lies between 2131361792 (0x7F0A0000) and 2131362076
 * (0x7F0A011C), so the ids differ only in their low 16 bits.
 */
package com.solrimex;

/**
 * Every field is a static final int set from a literal, so each is a Java constant variable. Its
 * number is copied into any class that names it when that class is compiled, so changing a value
 * here reaches callers only after they are rebuilt too. The same rule lets these names serve as
 * case labels in a switch, for example switching on a menu item's id against action_refresh.
 * Making a field non-final would stop such code from compiling.
 */
public final class R$id {
    /**
     * Worked decoding: 2131362066 minus the base 2131361792 (0x7F0A0000) is 274, which is 0x112,
     * so this is entry 0x0112 of the id type. The action_ fields are not numbered in the order
     * they are listed, and action_report, at 2131362076, is the highest value in the file.
     */
    public static final int action_confirm = 2131362066;
    public static final int action_edit_bio = 2131362074;
    public static final int action_invite_all = 2131362069;
    public static final int action_record = 2131362070;
    public static final int action_refresh = 2131362067;
    public static final int action_report = 2131362076;
    public static final int action_search = 2131362071;
    public static final int action_select_category = 2131362068;
    public static final int action_settings = 2131362072;
    public static final int action_share = 2131362073;
    /**
     * At 2131362065 (entry 0x0111) this sits one below action_confirm even though it is listed ten
     * lines later, so code must never infer a field's value from its position in this class.
     */
    public static final int action_show_drafts = 2131362065;
    public static final int action_sign_in = 2131362075;
    /**
     * The field name must match the resource name exactly, camel case included as in alertTitle,
     * contentPanel or topPanel, because the number belongs to that name. Renaming a field only
     * here breaks the link to the resource it stands for.
     */
    public static final int alertTitle = 2131362002;
    /**
     * anchored, expanded, collapsed and hidden are scattered through this list, yet they take the
     * consecutive values 2131361803 to 2131361806, entries 0x0B to 0x0E.
     */
    public static final int anchored = 2131361805;
    public static final int arrow_view = 2131361858;
    public static final int avatar_badge_container = 2131361955;
    public static final int badge_count = 2131362052;
    public static final int book_now = 2131361826;
    public static final int bottom = 2131361813;
    public static final int broadcast_cover = 2131361850;
    public static final int broadcast_cover_button = 2131361845;
    public static final int broadcast_cover_container = 2131361849;
    public static final int broadcast_cover_icon = 2131361851;
    public static final int broadcast_current_duration_text = 2131361914;
    public static final int broadcast_description = 2131361912;
    public static final int broadcast_duration_text = 2131361916;
    public static final int broadcast_info_container = 2131361936;
    public static final int broadcast_live_button = 2131361842;
    public static final int btn_container = 2131362021;
    public static final int button = 2131362055;
    public static final int buttons_container = 2131361921;
    public static final int buyButton = 2131361820;
    public static final int buy_now = 2131361825;
    public static final int buy_with_google = 2131361824;
    public static final int cancel = 2131361874;
    public static final int category_badge = 2131361855;
    public static final int category_badge_container = 2131361853;
    public static final int category_bg = 2131361854;
    public static final int category_button = 2131361844;
    public static final int category_grid = 2131361958;
    public static final int category_icon = 2131361956;
    public static final int category_icons_container = 2131361867;
    public static final int category_name = 2131361957;
    public static final int circles = 2131361901;
    public static final int classic = 2131361827;
    public static final int clear_btn = 2131361959;
    public static final int close_btn = 2131361909;
    public static final int collapsed = 2131361804;
    /**
     * Together with picker_subtitle (2131361975), the com_facebook_ fields fill the band
     * 2131361960 (0x7F0A00A8, on com_facebook_picker_list_view) through 2131361980 (0x7F0A00BC, on
     * com_facebook_usersettingsfragment_login_button). They share one numeric space with the app's
     * own ids rather than having a range of their own.
     */
    public static final int com_facebook_login_activity_progress_bar = 2131361962;
    public static final int com_facebook_picker_activity_circle = 2131361961;
    public static final int com_facebook_picker_checkbox = 2131361964;
    public static final int com_facebook_picker_checkbox_stub = 2131361968;
    public static final int com_facebook_picker_divider = 2131361972;
    public static final int com_facebook_picker_done_button = 2131361971;
    public static final int com_facebook_picker_image = 2131361965;
    public static final int com_facebook_picker_list_section_header = 2131361969;
    public static final int com_facebook_picker_list_view = 2131361960;
    public static final int com_facebook_picker_profile_pic_stub = 2131361966;
    public static final int com_facebook_picker_row_activity_circle = 2131361963;
    public static final int com_facebook_picker_search_text = 2131361977;
    public static final int com_facebook_picker_title = 2131361967;
    public static final int com_facebook_picker_title_bar = 2131361974;
    public static final int com_facebook_picker_title_bar_stub = 2131361973;
    public static final int com_facebook_picker_top_bar = 2131361970;
    public static final int com_facebook_search_bar_view = 2131361976;
    public static final int com_facebook_usersettingsfragment_login_button = 2131361980;
    public static final int com_facebook_usersettingsfragment_logo_image = 2131361978;
    public static final int com_facebook_usersettingsfragment_profile_name = 2131361979;
    public static final int comment = 2131361982;
    public static final int comment_btn = 2131361924;
    public static final int comment_button = 2131361949;
    public static final int comment_count = 2131361925;
    public static final int comment_edit = 2131361981;
    public static final int comment_footer = 2131362018;
    public static final int comment_option = 2131361983;
    public static final int container = 2131361835;
    public static final int content = 2131362053;
    public static final int contentPanel = 2131362004;
    public static final int country_picker_listview = 2131361991;
    public static final int country_picker_search = 2131361989;
    public static final int cover_image = 2131361953;
    public static final int crop = 2131361875;
    public static final int crop_image = 2131361876;
    /**
     * Java names are case-sensitive, so code must write CropOverlayView exactly as it stands here;
     * 2131361995 is entry 0xCB, since 2131361995 minus 2131361792 is 203.
     */
    public static final int CropOverlayView = 2131361995;
    public static final int customPanel = 2131362005;
    public static final int date = 2131361888;
    public static final int delete_button = 2131362041;
    public static final int description = 2131361947;
    public static final int description_container = 2131361848;
    public static final int description_edit = 2131361852;
    public static final int discover_grid = 2131362009;
    public static final int dismiss = 2131362054;
    public static final int dismiss_button = 2131361900;
    public static final int divider = 2131361838;
    public static final int drawer_layout = 2131361889;
    public static final int duration = 2131361940;
    public static final int edit_button = 2131362043;
    public static final int email = 2131361892;
    public static final int empty_action = 2131362013;
    public static final int empty_image = 2131362011;
    public static final int empty_text = 2131362012;
    public static final int empty_text_header = 2131362037;
    public static final int empty_view = 2131362017;
    public static final int expanded = 2131361803;
    public static final int facebook_share_switch = 2131361840;
    public static final int feed_comment_container = 2131361945;
    public static final int feed_like_container = 2131361943;
    public static final int flag = 2131362062;
    public static final int flag_bg = 2131362061;
    public static final int follow = 2131362040;
    public static final int follow_button = 2131361985;
    public static final int footer_title = 2131362010;
    public static final int forgot_password = 2131361899;
    /**
     * full_name_container, full_name_lable and full_name_edit take 2131362024 to 2131362026
     * (entries 0xE8 to 0xEA). The location_ and username_ fields continue the run through
     * 2131362032 (0xF0). These ids only name views; length limits such as full_name_limit are
     * separate keys in R$integer.
     */
    public static final int full_name_container = 2131362024;
    public static final int full_name_edit = 2131362026;
    public static final int full_name_lable = 2131362025;
    public static final int fullscreen_container = 2131361877;
    public static final int fullscreen_content = 2131361878;
    public static final int fullscreen_cover = 2131361913;
    public static final int fullscreen_play_pager = 2131361920;
    public static final int fullscreen_record_animator = 2131361934;
    public static final int gradient = 2131361954;
    public static final int gradient_view = 2131362058;
    public static final int grayscale = 2131361828;
    public static final int header_title = 2131362008;
    public static final int hidden = 2131361806;
    public static final int holo_dark = 2131361815;
    public static final int holo_light = 2131361816;
    public static final int hybrid = 2131361800;
    public static final int ic_activity = 2131361886;
    public static final int ic_category_tag = 2131361866;
    public static final int ic_comment = 2131361946;
    public static final int ic_is_live = 2131361938;
    public static final int ic_like = 2131361944;
    public static final int ic_play = 2131361941;
    public static final int ic_tutorial_broadcast_live = 2131361869;
    public static final int ic_tutorial_camera = 2131361864;
    public static final int ic_tutorial_fb = 2131361861;
    public static final int ic_tutorial_tw = 2131361862;
    public static final int icon = 2131362001;
    public static final int icon_container = 2131361884;
    public static final int icon_view = 2131362014;
    public static final int ImageView_image = 2131361994;
    public static final int image = 2131361951;
    public static final int info = 2131361987;
    public static final int informations_container = 2131362059;
    public static final int inside = 2131361801;
    public static final int item_text = 2131361997;
    public static final int items_divider = 2131361996;
    public static final int items_list = 2131362006;
    public static final int large = 2131361831;
    public static final int like_btn = 2131361922;
    public static final int like_button = 2131361948;
    public static final int like_count = 2131361923;
    public static final int listView = 2131362007;
    public static final int live_disable_text = 2131361847;
    public static final int loading_view = 2131362016;
    public static final int location_container = 2131362027;
    public static final int location_edit = 2131362029;
    public static final int location_lable = 2131362028;
    public static final int login = 2131361898;
    public static final int login_form = 2131361891;
    public static final int login_status = 2131361895;
    public static final int login_status_message = 2131361896;
    /**
     * Despite the name, this is the id 2131361822 (0x7F0A001E), not
     * ViewGroup.LayoutParams.MATCH_PARENT, which is -1. Passing it as a width or height would give
     * a size of about two billion pixels instead of filling the parent.
     */
    public static final int match_parent = 2131361822;
    /**
     * The five mediacontroller_ ids run from 2131362045 (play_pause, entry 0xFD) to 2131362049
     * (file_name, entry 0x101).
     */
    public static final int mediacontroller_file_name = 2131362049;
    public static final int mediacontroller_play_pause = 2131362045;
    public static final int mediacontroller_seekbar = 2131362048;
    public static final int mediacontroller_time_current = 2131362046;
    public static final int mediacontroller_time_total = 2131362047;
    public static final int message = 2131361887;
    public static final int monochrome = 2131361829;
    public static final int more_button = 2131361950;
    public static final int name = 2131361986;
    public static final int nav_bar = 2131361873;
    public static final int nav_icon = 2131362050;
    public static final int nav_title = 2131362051;
    public static final int navigation_drawer = 2131361890;
    public static final int none = 2131361797;
    /**
     * At 2131361792 this is the lowest value in the file, entry 0x0000, and the base the other ids
     * are measured from.
     */
    public static final int normal = 2131361792;
    public static final int off = 2131361796;
    public static final int on = 2131361794;
    public static final int onTouch = 2131361795;
    public static final int options_container = 2131362038;
    public static final int outside = 2131361802;
    public static final int pager = 2131361894;
    public static final int parentPanel = 2131361998;
    public static final int password = 2131361897;
    public static final int picker_subtitle = 2131361975;
    public static final int pie = 2131361793;
    public static final int play_btn = 2131361904;
    public static final int play_button = 2131361939;
    public static final int play_count = 2131361942;
    public static final int play_fullscreen_btn = 2131361917;
    /**
     * playback_container, playback_panel_layout and play_btn take 2131361902 to 2131361904,
     * entries 0x6E to 0x70. Several other playback and fullscreen ids follow close above them.
     */
    public static final int playback_container = 2131361902;
    public static final int playback_fullscreen_layout = 2131361908;
    public static final int playback_panel_layout = 2131361903;
    public static final int playback_seekbar = 2131361915;
    public static final int playing_title = 2131361907;
    public static final int posted_time = 2131361984;
    public static final int production = 2131361817;
    public static final int profile_cover_image = 2131362020;
    public static final int profile_image = 2131361885;
    public static final int profile_thumb = 2131361905;
    public static final int ptr_content = 2131361832;
    public static final int ptr_layout = 2131362015;
    public static final int ptr_progress = 2131361833;
    public static final int ptr_text = 2131361834;
    /**
     * The recording ids, from record_container (2131361926, entry 0x86) to
     * submit_broadcast_big_btn (2131361935, entry 0x8F), form a run of ten consecutive values.
     * submit_broadcast and time_counter fall inside it.
     */
    public static final int record_animator = 2131361928;
    public static final int record_close_btn = 2131361932;
    public static final int record_container = 2131361926;
    public static final int record_fullscreen_layout = 2131361931;
    public static final int record_time = 2131361933;
    public static final int recording_panel_layout = 2131361927;
    public static final int rerecord_button = 2131362042;
    public static final int reset = 2131361893;
    public static final int root_container = 2131361872;
    public static final int row_icon = 2131361992;
    public static final int row_title = 2131361993;
    public static final int sandbox = 2131361818;
    public static final int satellite = 2131361798;
    public static final int save = 2131362056;
    public static final int search_container = 2131361988;
    public static final int selectionDetails = 2131361821;
    public static final int separator = 2131362063;
    public static final int separator_text = 2131362064;
    public static final int set_avatar_view = 2131362023;
    public static final int set_cover_view = 2131362022;
    public static final int shadow = 2131361990;
    public static final int share_btn = 2131361919;
    public static final int share_description_edit = 2131362035;
    public static final int share_info = 2131362033;
    public static final int share_label = 2131361839;
    public static final int share_switch_container = 2131361836;
    public static final int sign_in_fb_button = 2131361881;
    public static final int sign_in_twit_button = 2131361882;
    public static final int sign_in_with_email = 2131361883;
    public static final int sign_up = 2131362019;
    public static final int sign_up_button = 2131361880;
    public static final int sliding_layout = 2131361871;
    public static final int small = 2131361830;
    /**
     * The four spb_interpolator_ ids take 2131361807 to 2131361810 (entries 0x0F to 0x12), but in
     * the order accelerate, linear, acceleratedecelerate and decelerate rather than the order
     * listed.
     */
    public static final int spb_interpolator_accelerate = 2131361807;
    public static final int spb_interpolator_acceleratedecelerate = 2131361809;
    public static final int spb_interpolator_decelerate = 2131361810;
    public static final int spb_interpolator_linear = 2131361808;
    public static final int strict_sandbox = 2131361819;
    public static final int submit_broadcast = 2131361929;
    public static final int submit_broadcast_big_btn = 2131361935;
    public static final int submit_button = 2131362044;
    public static final int terrain = 2131361799;
    public static final int text = 2131362057;
    public static final int text_counter = 2131361837;
    public static final int text_counter_container = 2131362036;
    public static final int time_counter = 2131361930;
    public static final int title = 2131361952;
    public static final int titleDivider = 2131362003;
    public static final int title_template = 2131362000;
    public static final int top = 2131361814;
    public static final int topPanel = 2131361999;
    public static final int top_container = 2131361918;
    public static final int transition_bg = 2131361879;
    public static final int triangle = 2131361811;
    public static final int tutorial_1 = 2131361860;
    public static final int tutorial_2 = 2131361863;
    public static final int tutorial_3 = 2131361865;
    public static final int tutorial_4 = 2131361868;
    public static final int tutorial_container = 2131361856;
    public static final int tutorial_swipe_text = 2131361857;
    public static final int tutorial_text = 2131361859;
    public static final int twitter_share_switch = 2131361841;
    public static final int underline = 2131361812;
    public static final int user_description = 2131362060;
    public static final int user_info = 2131362034;
    public static final int user_info_container = 2131361937;
    public static final int user_name = 2131361906;
    public static final int user_primary_name = 2131361910;
    public static final int user_secondary_name = 2131361911;
    public static final int username = 2131362031;
    public static final int username_check_view = 2131362032;
    public static final int username_container = 2131362030;
    public static final int vertical_divider = 2131361843;
    public static final int vertical_divider2 = 2131361846;
    public static final int view_profile = 2131362039;
    public static final int webView = 2131361870;
    /**
     * Like match_parent, this is an id (2131361823, entry 0x1F), not WRAP_CONTENT (-2), so it must
     * not be used as a layout size.
     */
    public static final int wrap_content = 2131361823;

    /**
     * The constructor has no body and there are no instance fields, so an instance carries no
     * state; code reads the constants through the class name.
     */
    public R$id() {
    }
}
