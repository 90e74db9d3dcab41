/*
 * Holds keys for layout resources, which are passed to calls such as setContentView or
 * LayoutInflater.inflate to build a view tree. The type byte is 0x03, so 2130903040 is 0x7F030000.
 * The values rise by one per field in exactly the order written, from 0x7F030000 to tutorial_page
 * at 2130903130 (0x7F03005A, entry 90). Like the other constant classes, the numbers are copied
 * into callers when they are compiled.
 */
package com.solrimex;

/**
 * Several names here reuse names from R$id with unrelated numbers. Layout loading_view is
 * 2130903118 (0x7F03004E), while id loading_view is 2131362016 (0x7F0A00E0). Passing the layout
 * key to findViewById would therefore find no view. The same holds for empty_view (2130903096
 * against 2131362017) and comment_footer (2130903084 against 2131362018).
 */
public final class R$layout {
    public static final int actionbar_indeterminate_progress = 2130903040;
    public static final int activity_broadcast = 2130903041;
    public static final int activity_category = 2130903042;
    public static final int activity_comments = 2130903043;
    public static final int activity_contacts = 2130903044;
    public static final int activity_crop = 2130903045;
    public static final int activity_full_screen = 2130903046;
    public static final int activity_launch = 2130903047;
    public static final int activity_like_list = 2130903048;
    public static final int activity_list_item = 2130903049;
    public static final int activity_local_broadcast_list = 2130903050;
    public static final int activity_main = 2130903051;
    public static final int activity_main_broadcast = 2130903052;
    public static final int activity_password_reset = 2130903053;
    public static final int activity_search_result = 2130903054;
    public static final int activity_settings = 2130903055;
    public static final int activity_share = 2130903056;
    public static final int activity_sign_in = 2130903057;
    public static final int activity_sign_up = 2130903058;
    public static final int activity_station = 2130903059;
    public static final int activity_tutorial = 2130903060;
    public static final int activity_update_profile = 2130903061;
    public static final int bottom_local_play_panel = 2130903062;
    public static final int bottom_slide_panel = 2130903063;
    public static final int broadcast_list_item = 2130903064;
    public static final int category_grid_item = 2130903065;
    public static final int category_header_view = 2130903066;
    public static final int category_list_item_single_choice = 2130903067;
    public static final int category_picker = 2130903068;
    public static final int category_picker_item = 2130903069;
    /**
     * The com_facebook_ layouts occupy the unbroken band 2130903070 (entry 0x1E) to 2130903083
     * (entry 0x2B).
     */
    public static final int com_facebook_friendpickerfragment = 2130903070;
    public static final int com_facebook_login_activity_layout = 2130903071;
    public static final int com_facebook_picker_activity_circle_row = 2130903072;
    public static final int com_facebook_picker_checkbox = 2130903073;
    public static final int com_facebook_picker_image = 2130903074;
    public static final int com_facebook_picker_list_row = 2130903075;
    public static final int com_facebook_picker_list_section_header = 2130903076;
    public static final int com_facebook_picker_search_box = 2130903077;
    public static final int com_facebook_picker_title_bar = 2130903078;
    public static final int com_facebook_picker_title_bar_stub = 2130903079;
    public static final int com_facebook_placepickerfragment = 2130903080;
    public static final int com_facebook_placepickerfragment_list_row = 2130903081;
    public static final int com_facebook_search_bar_layout = 2130903082;
    public static final int com_facebook_usersettingsfragment = 2130903083;
    public static final int comment_footer = 2130903084;
    public static final int comment_list_item = 2130903085;
    public static final int contact_list_item = 2130903086;
    public static final int country_picker = 2130903087;
    public static final int country_picker_row = 2130903088;
    public static final int crop_image_view = 2130903089;
    public static final int custom_dialog_item_divider = 2130903090;
    public static final int custom_dialog_item_layout = 2130903091;
    public static final int custom_dialog_layout = 2130903092;
    public static final int default_header = 2130903093;
    public static final int discover_header = 2130903094;
    public static final int discover_header_grid_item = 2130903095;
    public static final int empty_view = 2130903096;
    public static final int find_friends_list_item = 2130903097;
    public static final int fragment_activity = 2130903098;
    public static final int fragment_broadcast_feed = 2130903099;
    public static final int fragment_category = 2130903100;
    public static final int fragment_category_grid = 2130903101;
    public static final int fragment_comments = 2130903102;
    public static final int fragment_contacts = 2130903103;
    public static final int fragment_discover = 2130903104;
    public static final int fragment_email_sign_up = 2130903105;
    public static final int fragment_find_friends = 2130903106;
    public static final int fragment_like_list = 2130903107;
    public static final int fragment_local_broadcast_list = 2130903108;
    public static final int fragment_main_broadcast = 2130903109;
    public static final int fragment_navigation_drawer = 2130903110;
    public static final int fragment_profile_info = 2130903111;
    public static final int fragment_search_result = 2130903112;
    public static final int fragment_set_username = 2130903113;
    public static final int fragment_share = 2130903114;
    public static final int fragment_station = 2130903115;
    public static final int fullscreen_playback_page = 2130903116;
    public static final int like_dialog_list_item = 2130903117;
    public static final int loading_view = 2130903118;
    public static final int local_broadcast_list_item = 2130903119;
    public static final int mediacontroller = 2130903120;
    public static final int nav_drawer_header = 2130903121;
    public static final int nav_drawer_item = 2130903122;
    public static final int notification_big = 2130903123;
    public static final int notification_normal = 2130903124;
    public static final int save_cancel = 2130903125;
    public static final int simple_dialog_list_item = 2130903126;
    public static final int station_header_view = 2130903127;
    public static final int subscription_list_item = 2130903128;
    public static final int suggested_stations_list_item = 2130903129;
    public static final int tutorial_page = 2130903130;

    public R$layout() {
    }
}
