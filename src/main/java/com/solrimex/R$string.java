/*
 * Holds integer identifiers for string resources, one public static final int per entry, 455
 * fields in all, running from 2131623936 up to 2131624390 with each value exactly one more than
 * the field before it. Other code passes one of these ids to Android's Context.getString,
 * Resources.getString or a TextView's setText(int), and the text is looked up at run time in the
 * resource table for the current locale. The class holds no state and no methods, so no call order
 * applies: it only gives names to numbers.
 */
package com.solrimex;

/**
 * The class is final, so it cannot be subclassed, but it declares no constructor, so Java gives it
 * a public no-argument one anyway; every field is static, so an instance offers nothing that
 * reading R$string.name does not. The dollar sign is part of this top-level class name, and Java
 * source refers to it as R$string.
 */
public final class R$string {
  /**
   * Every field here is a compile-time constant, so javac copies the number into each class that
   * reads it rather than reading this field at run time. Changing a value here without recompiling
   * those classes leaves them holding the old number. The first field sets the base the rest count
   * up from: VideoView_error_text_unknown, two fields later, is 2131623936 + 2 = 2131623938.
   */
  public static final int VideoView_error_button = 2131623936;
  public static final int VideoView_error_text_invalid_progressive_playback = 2131623937;
  public static final int VideoView_error_text_unknown = 2131623938;
  /**
   * Field names are case-sensitive Java identifiers and keep the mixed case they are declared
   * with, as in VideoView_error_title here and ga_trackingId further down. A caller must spell
   * them exactly so, or the reference will not compile.
   */
  public static final int VideoView_error_title = 2131623939;
  /**
   * Values follow field order, not any rule in the names. a_few_minutes_ago is the fifth field,
   * offset 4 from the base, so it equals 2131623936 + 4 = 2131623940, and a_minute_ago next to it
   * is 2131623941. Inserting a field between them would shift every later number by one.
   */
  public static final int a_few_minutes_ago = 2131623940;
  public static final int a_minute_ago = 2131623941;
  public static final int about_hour_ago = 2131623942;
  public static final int about_minute_ago = 2131623943;
  /**
   * The action_ fields are ids only and carry no text. A button label appears when, for example,
   * action_cancel (2131623945, offset 9) is passed to setText(int). An int that matches no entry
   * in the loaded resources makes Resources.getString throw Resources.NotFoundException, so an id
   * must come from this class and not be computed.
   */
  public static final int action_broadcast = 2131623944;
  public static final int action_cancel = 2131623945;
  public static final int action_category_option_clear = 2131623946;
  public static final int action_comment = 2131623947;
  public static final int action_confirm = 2131623948;
  public static final int action_edit_bio = 2131623949;
  public static final int action_follow = 2131623950;
  public static final int action_forgot_password = 2131623951;
  public static final int action_invite = 2131623952;
  public static final int action_like = 2131623953;
  public static final int action_next = 2131623954;
  /**
   * action_pause (2131623955) and action_play (2131623956) are separate ids. Code that toggles a
   * label between the two must pass one or the other explicitly; nothing here links them.
   */
  public static final int action_pause = 2131623955;
  public static final int action_play = 2131623956;
  public static final int action_post = 2131623957;
  public static final int action_refresh = 2131623958;
  public static final int action_report = 2131623959;
  public static final int action_rerecord = 2131623960;
  public static final int action_reset = 2131623961;
  public static final int action_retry = 2131623962;
  public static final int action_search = 2131623963;
  public static final int action_settings = 2131623964;
  public static final int action_share = 2131623965;
  public static final int action_show_drafts = 2131623966;
  /**
   * action_sign_in, action_sign_in_with_facebook and action_sign_in_with_twitter run 2131623967 to
   * 2131623969. Further down, sign_in_with_fb and sign_in_with_twitter are distinct ids,
   * 2131624322 and 2131624323. Similar names do not share a number, so a caller must use the field
   * it actually means.
   */
  public static final int action_sign_in = 2131623967;
  public static final int action_sign_in_with_facebook = 2131623968;
  public static final int action_sign_in_with_twitter = 2131623969;
  public static final int action_sign_up = 2131623970;
  public static final int action_sign_up_email = 2131623971;
  public static final int action_stop = 2131623972;
  public static final int action_stop_broadcast = 2131623973;
  public static final int action_submit = 2131623974;
  public static final int action_unlike = 2131623975;
  public static final int action_view_profile = 2131623976;
  /**
   * Dialog builders such as AlertDialog.Builder take these ints directly through setTitle(int),
   * setMessage(int) and setPositiveButton(int, listener), so no text is produced in this class.
   * alert_dialog_cancel, at offset 41, is 2131623936 + 41 = 2131623977.
   */
  public static final int alert_dialog_cancel = 2131623977;
  public static final int alert_dialog_confirm_delete = 2131623978;
  public static final int alert_dialog_confirm_delete_local_broadcast = 2131623979;
  public static final int alert_dialog_confirm_logout = 2131623980;
  public static final int alert_dialog_confirm_report_broadcast_title = 2131623981;
  public static final int alert_dialog_confirm_report_station_title = 2131623982;
  public static final int alert_dialog_confirm_rerecord = 2131623983;
  public static final int alert_dialog_no = 2131623984;
  public static final int alert_dialog_ok = 2131623985;
  public static final int alert_dialog_stop_recording_title = 2131623986;
  public static final int alert_dialog_upload_broadcast = 2131623987;
  public static final int alert_dialog_yes = 2131623988;
  public static final int alert_diglog_connect_to_facebook_title = 2131623989;
  public static final int alert_diglog_connect_to_twitter_title = 2131623990;
  public static final int already_have_account = 2131623991;
  public static final int an_hour_ago = 2131623992;
  public static final int api_generic_failure = 2131623993;
  /**
   * app_name is an id like every other field here: 2131623994, base plus 58. The label text itself
   * lives in the resource table, and this class only names its position.
   */
  public static final int app_name = 2131623994;
  public static final int avatar_content = 2131623995;
  public static final int bio = 2131623996;
  public static final int broadcast_delete_success = 2131623997;
  public static final int broadcast_edit_success = 2131623998;
  public static final int broadcast_live = 2131623999;
  public static final int broadcast_live_disabled = 2131624000;
  public static final int broadcast_min_5_sec = 2131624001;
  public static final int broadcast_not_found = 2131624002;
  public static final int broadcast_report_success = 2131624003;
  public static final int broadcast_share = 2131624004;
  /**
   * broadcasts (2131624005) and broadcasts_caps (2131624006) are two entries with two ids.
   * Choosing the capitalised form means choosing the other field, not transforming the text of the
   * first. The same holds for done and done_caps, skip and skip_caps, and stations and
   * stations_caps.
   */
  public static final int broadcasts = 2131624005;
  public static final int broadcasts_caps = 2131624006;
  public static final int cancel = 2131624007;
  /**
   * The category_ fields are contiguous, 2131624008 through 2131624024, seventeen values. Code
   * that needs them as a set still has to list them by name, because nothing here groups them.
   * Stepping from one to the next by adding 1 holds only while no field is placed between them.
   */
  public static final int category_advice = 2131624008;
  public static final int category_entertainment = 2131624009;
  public static final int category_fashion = 2131624010;
  public static final int category_food = 2131624011;
  public static final int category_games = 2131624012;
  public static final int category_gossip = 2131624013;
  public static final int category_jokes = 2131624014;
  public static final int category_learn = 2131624015;
  public static final int category_music = 2131624016;
  public static final int category_news = 2131624017;
  public static final int category_rants = 2131624018;
  public static final int category_science = 2131624019;
  public static final int category_sounds = 2131624020;
  public static final int category_sports = 2131624021;
  public static final int category_spritiual = 2131624022;
  public static final int category_stories = 2131624023;
  public static final int category_wtf = 2131624024;
  public static final int choose_gallery = 2131624025;
  /**
   * Names with a dotted-package style prefix, such as this one and the com_facebook_ block that
   * follows, sit in the same single numeric sequence as the rest. They are read through the same
   * getString calls: com_crashlytics_android_build_id is 2131624026, base plus 90.
   */
  public static final int com_crashlytics_android_build_id = 2131624026;
  public static final int com_facebook_choose_friends = 2131624027;
  public static final int com_facebook_dialogloginactivity_ok_button = 2131624028;
  public static final int com_facebook_internet_permission_error_message = 2131624029;
  public static final int com_facebook_internet_permission_error_title = 2131624030;
  public static final int com_facebook_loading = 2131624031;
  public static final int com_facebook_loginview_cancel_action = 2131624032;
  public static final int com_facebook_loginview_log_in_button = 2131624033;
  public static final int com_facebook_loginview_log_out_action = 2131624034;
  public static final int com_facebook_loginview_log_out_button = 2131624035;
  public static final int com_facebook_loginview_logged_in_as = 2131624036;
  public static final int com_facebook_loginview_logged_in_using_facebook = 2131624037;
  public static final int com_facebook_logo_content_description = 2131624038;
  public static final int com_facebook_nearby = 2131624039;
  public static final int com_facebook_picker_done_button_text = 2131624040;
  public static final int com_facebook_placepicker_subtitle_catetory_only_format = 2131624041;
  public static final int com_facebook_placepicker_subtitle_format = 2131624042;
  public static final int com_facebook_placepicker_subtitle_were_here_only_format = 2131624043;
  public static final int com_facebook_requesterror_password_changed = 2131624044;
  public static final int com_facebook_requesterror_permissions = 2131624045;
  public static final int com_facebook_requesterror_reconnect = 2131624046;
  public static final int com_facebook_requesterror_relogin = 2131624047;
  public static final int com_facebook_requesterror_web_login = 2131624048;
  public static final int com_facebook_usersettingsfragment_log_in_button = 2131624049;
  public static final int com_facebook_usersettingsfragment_logged_in = 2131624050;
  public static final int com_facebook_usersettingsfragment_not_logged_in = 2131624051;
  /**
   * Pairs ending in _one and _other are two separate string ids, 2131624052 and 2131624053 here,
   * and not a single plurals resource. getQuantityString, which expects a plurals id, is not the
   * lookup for them, and whichever code shows them must pick one of the two ints itself.
   */
  public static final int comment_activity_one = 2131624052;
  public static final int comment_activity_other = 2131624053;
  public static final int comment_broadcast_content = 2131624054;
  public static final int comment_delete_success = 2131624055;
  public static final int comment_on_you_activity_one = 2131624056;
  public static final int comment_on_you_activity_other = 2131624057;
  public static final int comments = 2131624058;
  /**
   * The common_google_play_services_ fields span 2131624059 to 2131624081, twenty-three ids. Like
   * every field here they hold no text, so what a user reads for each depends on the bundled
   * string table and the locale in effect when getString is called.
   */
  public static final int common_google_play_services_enable_button = 2131624059;
  public static final int common_google_play_services_enable_text = 2131624060;
  public static final int common_google_play_services_enable_title = 2131624061;
  public static final int common_google_play_services_error_notification_requested_by_msg = 2131624062;
  public static final int common_google_play_services_install_button = 2131624063;
  public static final int common_google_play_services_install_text_phone = 2131624064;
  public static final int common_google_play_services_install_text_tablet = 2131624065;
  public static final int common_google_play_services_install_title = 2131624066;
  public static final int common_google_play_services_invalid_account_text = 2131624067;
  public static final int common_google_play_services_invalid_account_title = 2131624068;
  public static final int common_google_play_services_needs_enabling_title = 2131624069;
  public static final int common_google_play_services_network_error_text = 2131624070;
  public static final int common_google_play_services_network_error_title = 2131624071;
  public static final int common_google_play_services_notification_needs_installation_title = 2131624072;
  public static final int common_google_play_services_notification_needs_update_title = 2131624073;
  public static final int common_google_play_services_notification_ticker = 2131624074;
  public static final int common_google_play_services_unknown_issue = 2131624075;
  public static final int common_google_play_services_unsupported_date_text = 2131624076;
  public static final int common_google_play_services_unsupported_text = 2131624077;
  public static final int common_google_play_services_unsupported_title = 2131624078;
  public static final int common_google_play_services_update_button = 2131624079;
  public static final int common_google_play_services_update_text = 2131624080;
  public static final int common_google_play_services_update_title = 2131624081;
  public static final int common_signin_button_text = 2131624082;
  public static final int common_signin_button_text_long = 2131624083;
  public static final int connect_to_facebook = 2131624084;
  public static final int connect_to_facebook_success = 2131624085;
  public static final int connect_to_twitter_success = 2131624086;
  public static final int connected_to_facebook = 2131624087;
  public static final int connected_to_twitter = 2131624088;
  public static final int contacts = 2131624089;
  public static final int contacts_empty = 2131624090;
  public static final int crop = 2131624091;
  /**
   * Entries reached through ids such as days_ago can be read with getString(int) or with
   * getString(int, Object...). The second form runs the stored text through String.format with the
   * given arguments, so a caller must supply arguments that match whatever placeholders the stored
   * text contains.
   */
  public static final int days_ago = 2131624092;
  public static final int delete = 2131624093;
  public static final int describe_bio = 2131624094;
  public static final int description = 2131624095;
  public static final int done = 2131624096;
  public static final int done_caps = 2131624097;
  public static final int edit = 2131624098;
  public static final int editor_pick_activity_self = 2131624099;
  public static final int editors_picks = 2131624100;
  public static final int empty_activities = 2131624101;
  public static final int empty_broadcasts = 2131624102;
  public static final int empty_comments = 2131624103;
  public static final int empty_feed = 2131624104;
  public static final int empty_followers = 2131624105;
  public static final int empty_following = 2131624106;
  public static final int empty_likes = 2131624107;
  public static final int empty_my_feed = 2131624108;
  public static final int enter_email_pw = 2131624109;
  /**
   * The error_ fields run from 2131624110 to 2131624160. A caller can hold one of these ints in a
   * field or put it in an Intent extra and turn it into text later. Only the number travels, and
   * the wording is produced at lookup time in the receiving context's current locale.
   */
  public static final int error_authentication_reopen = 2131624110;
  public static final int error_authentication_retry = 2131624111;
  public static final int error_bad_request = 2131624112;
  public static final int error_broadcast_edit = 2131624113;
  public static final int error_broadcast_upload = 2131624114;
  public static final int error_cannot_play_during_recording = 2131624115;
  public static final int error_cannot_record_during_playback = 2131624116;
  public static final int error_category_not_set = 2131624117;
  public static final int error_crop = 2131624118;
  public static final int error_dialog_button_text = 2131624119;
  public static final int error_dialog_default_text = 2131624120;
  public static final int error_dialog_title = 2131624121;
  public static final int error_existing_account = 2131624122;
  public static final int error_facebook_connect_generic = 2131624123;
  public static final int error_facebook_friends_error = 2131624124;
  public static final int error_facebook_login_cancel = 2131624125;
  public static final int error_facebook_login_dialog_msg = 2131624126;
  public static final int error_facebook_login_generic = 2131624127;
  public static final int error_facebook_permission = 2131624128;
  public static final int error_facebook_photo_retrieve = 2131624129;
  public static final int error_facebook_share = 2131624130;
  public static final int error_field_required = 2131624131;
  public static final int error_getting_image = 2131624132;
  public static final int error_incorrect_password = 2131624133;
  public static final int error_invalid_email = 2131624134;
  public static final int error_invalid_password = 2131624135;
  public static final int error_load_image = 2131624136;
  public static final int error_login = 2131624137;
  public static final int error_login_generic = 2131624138;
  public static final int error_no_description = 2131624139;
  public static final int error_no_email_app = 2131624140;
  public static final int error_no_user = 2131624141;
  public static final int error_permission = 2131624142;
  public static final int error_report_broadcast = 2131624143;
  public static final int error_report_station = 2131624144;
  public static final int error_server = 2131624145;
  public static final int error_sign_up = 2131624146;
  public static final int error_socket_generic = 2131624147;
  public static final int error_stop_recording_no_connection = 2131624148;
  public static final int error_twit_length_max = 2131624149;
  public static final int error_twitter_connect_generic = 2131624150;
  public static final int error_twitter_friends_error = 2131624151;
  public static final int error_twitter_login_cancel = 2131624152;
  public static final int error_twitter_login_dialog_msg = 2131624153;
  public static final int error_twitter_login_generic = 2131624154;
  public static final int error_twitter_share = 2131624155;
  public static final int error_unknown = 2131624156;
  public static final int error_unsupported = 2131624157;
  public static final int error_upload_broadcast_cover = 2131624158;
  public static final int error_username_in_use = 2131624159;
  public static final int error_username_minimum = 2131624160;
  public static final int facebook = 2131624161;
  /**
   * facebook_app_id, ga_trackingId and twitter_login_callback_url are, like the rest, only ids of
   * string entries. Reading the configured value means calling getString with 2131624162,
   * 2131624171 or 2131624371 respectively, base plus 226, 235 and 435.
   */
  public static final int facebook_app_id = 2131624162;
  public static final int facebook_share_success = 2131624163;
  public static final int find_contact_friends = 2131624164;
  public static final int find_facebook_friends = 2131624165;
  public static final int find_twitter_friends = 2131624166;
  public static final int followers = 2131624167;
  public static final int following = 2131624168;
  public static final int forgot_password = 2131624169;
  public static final int full_name = 2131624170;
  public static final int ga_trackingId = 2131624171;
  public static final int getting_contacts = 2131624172;
  public static final int global = 2131624173;
  public static final int hours_ago = 2131624174;
  public static final int invite_all = 2131624175;
  public static final int invite_instarad_body = 2131624176;
  public static final int invite_instarad_title = 2131624177;
  public static final int invite_to_instarad_success = 2131624178;
  /**
   * just_now (2131624179) stands apart from the other relative-time entries, a_few_minutes_ago,
   * hours_ago, days_ago, second_ago and yesterday. Their ids are scattered through the sequence
   * because values follow field order, so they cannot be picked by offset from any one of them.
   */
  public static final int just_now = 2131624179;
  public static final int like_activity_one = 2131624180;
  public static final int like_activity_other = 2131624181;
  public static final int like_broadcast_content = 2131624182;
  public static final int like_broadcasts = 2131624183;
  public static final int listen_world = 2131624184;
  public static final int loading = 2131624185;
  public static final int loading_progress = 2131624186;
  public static final int location = 2131624187;
  public static final int login = 2131624188;
  public static final int login_progress_signing_in = 2131624189;
  public static final int mediacontroller_play_pause = 2131624190;
  public static final int minutes_ago = 2131624191;
  public static final int more_options_for_broadcast_content = 2131624192;
  public static final int my_friends = 2131624193;
  /**
   * navigation_drawer_close (2131624194) comes before navigation_drawer_open (2131624195) because
   * of field order. An API that takes an open id and a close id as separate arguments must receive
   * them in its own order, not in the order the numbers run.
   */
  public static final int navigation_drawer_close = 2131624194;
  public static final int navigation_drawer_open = 2131624195;
  public static final int network_error = 2131624196;
  public static final int new_broadcasts = 2131624197;
  public static final int no_bio = 2131624198;
  public static final int no_connection = 2131624199;
  public static final int no_twitter_friends = 2131624200;
  /**
   * one_broadcast (2131624201) and other_broadcast (2131624205) are four apart, with the follower
   * and following forms between them. A pair is therefore not adjacent, and the _other id cannot
   * be found by adding 1 to the _one id.
   */
  public static final int one_broadcast = 2131624201;
  public static final int one_follower = 2131624202;
  public static final int one_following = 2131624203;
  public static final int optional = 2131624204;
  public static final int other_broadcast = 2131624205;
  public static final int other_follower = 2131624206;
  public static final int other_following = 2131624207;
  public static final int password_reset_success = 2131624208;
  public static final int permission_group_tools_description = 2131624209;
  public static final int permission_group_tools_label = 2131624210;
  public static final int permission_receive_messages_description = 2131624211;
  public static final int permission_receive_messages_label = 2131624212;
  public static final int permission_write_providers_description = 2131624213;
  public static final int permission_write_providers_label = 2131624214;
  public static final int pick_username = 2131624215;
  public static final int play_broadcast_content = 2131624216;
  public static final int playing = 2131624217;
  public static final int plays_activity_self = 2131624218;
  public static final int please_wait = 2131624219;
  public static final int popular_broadcasts = 2131624220;
  public static final int post_invite_on_facebook_wall = 2131624221;
  /**
   * The prefs_ fields cover 2131624222 through 2131624280, fifty-nine values. Some names come in
   * groups that add _title or _summary, and each of those is its own id. A screen showing both a
   * title and a summary looks up two numbers, for example 2131624253 for prefs_logout_title and
   * 2131624252 for prefs_logout_summary.
   */
  public static final int prefs_about = 2131624222;
  public static final int prefs_about_title = 2131624223;
  public static final int prefs_build_ver = 2131624224;
  public static final int prefs_build_ver_title = 2131624225;
  public static final int prefs_category_about = 2131624226;
  public static final int prefs_category_accounts = 2131624227;
  public static final int prefs_category_connect_accounts = 2131624228;
  public static final int prefs_category_display = 2131624229;
  public static final int prefs_category_notifications = 2131624230;
  public static final int prefs_category_support = 2131624231;
  public static final int prefs_contact_us = 2131624232;
  public static final int prefs_contact_us_title = 2131624233;
  public static final int prefs_copyright_title = 2131624234;
  public static final int prefs_display_name = 2131624235;
  public static final int prefs_display_name_title = 2131624236;
  public static final int prefs_facebook_account = 2131624237;
  public static final int prefs_facebook_account_summary = 2131624238;
  public static final int prefs_facebook_account_title = 2131624239;
  public static final int prefs_faq = 2131624240;
  public static final int prefs_faq_title = 2131624241;
  public static final int prefs_instarad_facebook = 2131624242;
  public static final int prefs_instarad_facebook_summary = 2131624243;
  public static final int prefs_instarad_facebook_title = 2131624244;
  public static final int prefs_instarad_twitter = 2131624245;
  public static final int prefs_instarad_twitter_summary = 2131624246;
  public static final int prefs_instarad_twitter_title = 2131624247;
  public static final int prefs_instarad_website = 2131624248;
  public static final int prefs_intarad_website_summary = 2131624249;
  public static final int prefs_intarad_website_title = 2131624250;
  public static final int prefs_logout = 2131624251;
  public static final int prefs_logout_summary = 2131624252;
  public static final int prefs_logout_title = 2131624253;
  public static final int prefs_notification_broadcast_in_feed = 2131624254;
  public static final int prefs_notification_broadcast_in_feed_title = 2131624255;
  public static final int prefs_notification_editor_pick = 2131624256;
  public static final int prefs_notification_editor_pick_title = 2131624257;
  public static final int prefs_notification_enable = 2131624258;
  public static final int prefs_notification_enable_title = 2131624259;
  public static final int prefs_notification_likes = 2131624260;
  public static final int prefs_notification_likes_title = 2131624261;
  public static final int prefs_notification_new_comment = 2131624262;
  public static final int prefs_notification_new_comment_title = 2131624263;
  public static final int prefs_notification_new_subscriber = 2131624264;
  public static final int prefs_notification_new_subscriber_title = 2131624265;
  public static final int prefs_notification_number_of_listens = 2131624266;
  public static final int prefs_notification_number_of_listens_title = 2131624267;
  public static final int prefs_notification_settings = 2131624268;
  public static final int prefs_notification_settings_title = 2131624269;
  public static final int prefs_notification_vibrate = 2131624270;
  public static final int prefs_notification_vibrate_title = 2131624271;
  public static final int prefs_privacy = 2131624272;
  public static final int prefs_privacy_title = 2131624273;
  public static final int prefs_rate_us = 2131624274;
  public static final int prefs_rate_us_title = 2131624275;
  public static final int prefs_tell_a_friend = 2131624276;
  public static final int prefs_tell_a_friend_title = 2131624277;
  public static final int prefs_twitter_account = 2131624278;
  public static final int prefs_twitter_account_title = 2131624279;
  public static final int prefs_twitter_summary = 2131624280;
  public static final int press_button = 2131624281;
  public static final int prompt_add_description_broadcast = 2131624282;
  public static final int prompt_comment = 2131624283;
  public static final int prompt_email = 2131624284;
  public static final int prompt_password = 2131624285;
  public static final int prompt_pull_down_to_refresh = 2131624286;
  public static final int prompt_pull_to_refresh = 2131624287;
  public static final int prompt_release = 2131624288;
  public static final int prompt_search = 2131624289;
  public static final int prompt_username = 2131624290;
  /**
   * pull_to_refresh_pull_label, pull_to_refresh_refreshing_label and pull_to_refresh_release_label
   * run 2131624291 to 2131624293. The prompt_pull_down_to_refresh, prompt_pull_to_refresh,
   * prompt_release and refreshing fields nearby hold ids of their own, so each of those names
   * resolves through a different number.
   */
  public static final int pull_to_refresh_pull_label = 2131624291;
  public static final int pull_to_refresh_refreshing_label = 2131624292;
  public static final int pull_to_refresh_release_label = 2131624293;
  public static final int record = 2131624294;
  public static final int record_started = 2131624295;
  public static final int refreshing = 2131624296;
  public static final int save = 2131624297;
  public static final int second_ago = 2131624298;
  public static final int select_category = 2131624299;
  public static final int select_country = 2131624300;
  public static final int set_cover = 2131624301;
  public static final int set_picture = 2131624302;
  public static final int settings = 2131624303;
  public static final int share = 2131624304;
  public static final int share_broadcast_body = 2131624305;
  public static final int share_broadcast_title = 2131624306;
  public static final int share_broadcast_via = 2131624307;
  public static final int share_email = 2131624308;
  public static final int share_fb = 2131624309;
  public static final int share_my_broadcast_body = 2131624310;
  public static final int share_my_broadcast_title = 2131624311;
  public static final int share_my_station_body = 2131624312;
  public static final int share_my_station_title = 2131624313;
  public static final int share_on_fb = 2131624314;
  public static final int share_on_tw = 2131624315;
  public static final int share_others = 2131624316;
  public static final int share_profile_via = 2131624317;
  public static final int share_progress_message = 2131624318;
  public static final int share_station_body = 2131624319;
  public static final int share_station_title = 2131624320;
  public static final int share_tw = 2131624321;
  public static final int sign_in_with_fb = 2131624322;
  public static final int sign_in_with_twitter = 2131624323;
  public static final int skip = 2131624324;
  public static final int skip_caps = 2131624325;
  public static final int spb_default_speed = 2131624326;
  public static final int start = 2131624327;
  public static final int station_not_found = 2131624328;
  public static final int station_report_success = 2131624329;
  public static final int stations = 2131624330;
  public static final int stations_caps = 2131624331;
  public static final int stopping_broadcast = 2131624332;
  public static final int subscription_activity = 2131624333;
  public static final int suggested_stations = 2131624334;
  public static final int swipe = 2131624335;
  public static final int switch_to_offline = 2131624336;
  /**
   * The title_activity_ ids, 2131624337 to 2131624355, can be given straight to
   * Activity.setTitle(int), which takes a resource id and resolves it itself. A caller does not
   * need to call getString first.
   */
  public static final int title_activity_about_settings = 2131624337;
  public static final int title_activity_broadcast = 2131624338;
  public static final int title_activity_broadcast_edit = 2131624339;
  public static final int title_activity_category = 2131624340;
  public static final int title_activity_comments = 2131624341;
  public static final int title_activity_contacts = 2131624342;
  public static final int title_activity_launch = 2131624343;
  public static final int title_activity_like_list = 2131624344;
  public static final int title_activity_local_broadcast_list = 2131624345;
  public static final int title_activity_main = 2131624346;
  public static final int title_activity_password_reset = 2131624347;
  public static final int title_activity_search_result = 2131624348;
  public static final int title_activity_settings = 2131624349;
  public static final int title_activity_share = 2131624350;
  public static final int title_activity_sign_in = 2131624351;
  public static final int title_activity_sign_up = 2131624352;
  public static final int title_activity_station = 2131624353;
  public static final int title_activity_tutorial = 2131624354;
  public static final int title_activity_update_profile = 2131624355;
  public static final int title_find_friends_contacts = 2131624356;
  public static final int title_find_friends_facebook = 2131624357;
  public static final int title_find_friends_twitter = 2131624358;
  public static final int title_fragment_activity = 2131624359;
  public static final int title_fragment_category = 2131624360;
  public static final int title_fragment_discover = 2131624361;
  public static final int title_fragment_feed = 2131624362;
  public static final int title_fragment_find_friends = 2131624363;
  public static final int title_fragment_my_station = 2131624364;
  public static final int title_settings = 2131624365;
  /**
   * tutorial_1 to tutorial_4 are consecutive, 2131624366 to 2131624369, base plus 430 to 433. Code
   * that walks them by adding an index to tutorial_1 relies on that adjacency, while naming each
   * field gives the right id whatever the numbers are.
   */
  public static final int tutorial_1 = 2131624366;
  public static final int tutorial_2 = 2131624367;
  public static final int tutorial_3 = 2131624368;
  public static final int tutorial_4 = 2131624369;
  public static final int twitter = 2131624370;
  public static final int twitter_login_callback_url = 2131624371;
  public static final int twitter_share_success = 2131624372;
  public static final int update_description = 2131624373;
  public static final int upload_broadcast_complete = 2131624374;
  public static final int upload_broadcast_error = 2131624375;
  public static final int upload_broadcast_in_progress = 2131624376;
  public static final int upload_broadcast_started = 2131624377;
  public static final int upload_broadcast_title = 2131624378;
  public static final int use_mic = 2131624379;
  /**
   * vitamio_init_decoders (2131624380) and vitamio_library_app_name (2131624381) are ordinary
   * string ids in this class and are read the same way as the app's own entries.
   */
  public static final int vitamio_init_decoders = 2131624380;
  public static final int vitamio_library_app_name = 2131624381;
  public static final int wallet_buy_button_place_holder = 2131624382;
  public static final int welcome = 2131624383;
  public static final int yesterday = 2131624384;
  /**
   * The auth_client_ fields come after yesterday even though they are out of alphabetical order,
   * yet they continue the same run of numbers. yesterday is 2131624384 and
   * auth_client_needs_enabling_title is 2131624385, which shows that field order, not name order,
   * matches the values.
   */
  public static final int auth_client_needs_enabling_title = 2131624385;
  public static final int auth_client_needs_installation_title = 2131624386;
  public static final int auth_client_needs_update_title = 2131624387;
  public static final int auth_client_play_services_err_notification_msg = 2131624388;
  public static final int auth_client_requested_by_msg = 2131624389;
  /**
   * This last field ends the run at 2131624390, base plus 454, giving 455 fields from 2131623936
   * upward with no gaps and no repeated value.
   */
  public static final int auth_client_using_bad_version_title = 2131624390;
}
