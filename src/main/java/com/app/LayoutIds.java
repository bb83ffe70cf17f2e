/*
 * Holds a flat table of integer identifiers, one per named layout, as constants that other code
 * reads by name. All 271 values share the upper sixteen bits 0x7f03. Their lower sixteen bits run
 * from 0x0000 to 0x010e, rising by exactly one per field in declaration order, so no two fields
 * share a value. Fields are declared in ascending character-code order of their names, which ties
 * each name's position in the list to its number. There is no state or behaviour beyond the
 * constants, and because they are constant expressions they can also serve as switch case labels.
 */
package com.app;

/**
 * Declared final, so it cannot be subclassed, and it has no methods or instance fields, so every
 * use is a static read of one of the constants below. Each field is static, final, of primitive
 * type and initialised with a literal, so the Java compiler copies its value into any class that
 * reads it. Changing a number here therefore has no effect on already compiled callers until they
 * are recompiled too.
 */
public final class LayoutIds{
    /**
     * First entry, with a low half of 0x0000, so its value is the base of the whole range: 0x7f03
     * times 65536, which is 2130903040. Any field's value is this base plus its zero-based
     * position in the list; for example, the fifth field, about_layout, is 2130903040 + 4. The top
     * byte 0x7f keeps the int sign bit clear, so every value here is positive.
     */
    public final static int aahl_dialog_alert = 0x7f030000;
    public final static int aahl_dialog_alert_select_dialog_item = 0x7f030001;
    public final static int aahl_dialog_alert_select_dialog_multichoice = 0x7f030002;
    public final static int aahl_dialog_alert_select_dialog_singlechoice = 0x7f030003;
    public final static int about_layout = 0x7f030004;
    public final static int account_list_item = 0x7f030005;
    public final static int account_manage_layout = 0x7f030006;
    public final static int action_bar_title = 0x7f030007;
    /**
     * Sorts ahead of the activity_ entries because its sixth character 'c' has a lower code than
     * 'i'. The numbering therefore places it at 0x0008, one before activity_call_chat at 0x0009.
     */
    public final static int activcity_receive_say_hello_list_layout = 0x7f030008;
    public final static int activity_call_chat = 0x7f030009;
    public final static int activity_call_chat_camera = 0x7f03000a;
    public final static int activity_disdisturb_helper = 0x7f03000b;
    public final static int activity_is_your_favorite_item = 0x7f03000c;
    public final static int activity_is_your_like = 0x7f03000d;
    public final static int activity_member_msg = 0x7f03000e;
    public final static int activity_perfect_information_letter = 0x7f03000f;
    public final static int activity_phone_verification_layout = 0x7f030010;
    public final static int activity_qa_ask = 0x7f030011;
    public final static int activity_redn = 0x7f030012;
    public final static int activity_rednquestions = 0x7f030013;
    public final static int activity_transcribe_voice_top_1 = 0x7f030014;
    public final static int activity_transcribevoice = 0x7f030015;
    public final static int activity_transcribevoice_my_space = 0x7f030016;
    public final static int activity_transcribevoice_top_layout = 0x7f030017;
    public final static int activity_voice_view = 0x7f030018;
    public final static int adapter_viewstub_chat = 0x7f030019;
    public final static int adapter_viewstub_immediately = 0x7f03001a;
    public final static int ask_4_info_content_sayhello = 0x7f03001b;
    public final static int attention_me_item = 0x7f03001c;
    public final static int avoid_interference_layout = 0x7f03001d;
    /**
     * A name that is a prefix of another sorts first, so the entry ending in 2 comes directly
     * after its shorter counterpart and takes the next number, 0x001e.
     */
    public final static int avoid_interference_layout2 = 0x7f03001e;
    public final static int background_notification_remote_view = 0x7f03001f;
    public final static int base_clip_image_layout = 0x7f030020;
    public final static int birthday_dialog = 0x7f030021;
    public final static int buy_service_layout = 0x7f030022;
    public final static int change_dialog_area = 0x7f030023;
    public final static int change_home_dialog = 0x7f030024;
    public final static int change_matcher_province = 0x7f030025;
    public final static int change_nick_dialog = 0x7f030026;
    public final static int character_dialog = 0x7f030027;
    public final static int chat_message_qa_item = 0x7f030028;
    public final static int compelete_info_item = 0x7f030029;
    public final static int complete_info_activity = 0x7f03002a;
    public final static int condition_item_line = 0x7f03002b;
    public final static int custom_call_layout = 0x7f03002c;
    public final static int custom_layout = 0x7f03002d;
    public final static int customer_service = 0x7f03002e;
    public final static int delete_notice_layout = 0x7f03002f;
    public final static int dialog_button = 0x7f030030;
    public final static int dialog_clean_qa = 0x7f030031;
    public final static int dialog_intercept_info = 0x7f030032;
    public final static int dialog_item_view = 0x7f030033;
    public final static int dialog_onkey_hello_item = 0x7f030034;
    public final static int dialog_onkey_hello_layout = 0x7f030035;
    public final static int dialog_sayhello_butler = 0x7f030036;
    public final static int dialog_slip_hint = 0x7f030037;
    public final static int disturb_list_item_layout_dialog = 0x7f030038;
    public final static int disturb_list_layout_dialog = 0x7f030039;
    public final static int download_noti = 0x7f03003a;
    public final static int download_progress_layout = 0x7f03003b;
    public final static int empty_layout = 0x7f03003c;
    public final static int exit_recommend_layout = 0x7f03003d;
    public final static int face_pic_item = 0x7f03003e;
    public final static int fragment_answer_qa = 0x7f03003f;
    public final static int fragment_see_answer = 0x7f030040;
    public final static int gift_activity_layout = 0x7f030041;
    public final static int gift_dot = 0x7f030042;
    public final static int gift_gridview = 0x7f030043;
    public final static int gift_item_gridview = 0x7f030044;
    public final static int gift_me_activity_layout = 0x7f030045;
    public final static int gift_roll_item = 0x7f030046;
    public final static int gift_roll_layout = 0x7f030047;
    public final static int gift_send_layout = 0x7f030048;
    public final static int gift_send_list_item = 0x7f030049;
    public final static int grid_item = 0x7f03004a;
    public final static int head_menu_item = 0x7f03004b;
    public final static int head_menu_layout = 0x7f03004c;
    public final static int head_user = 0x7f03004d;
    public final static int hobbies_fragment_layout = 0x7f03004e;
    public final static int horizontal_list_view_item_layout = 0x7f03004f;
    public final static int identity_auth_before_layout = 0x7f030050;
    public final static int identity_auth_layout = 0x7f030051;
    public final static int image_icon_layout = 0x7f030052;
    public final static int image_item = 0x7f030053;
    public final static int image_selector_layout = 0x7f030054;
    public final static int image_selector_prview_item_layout = 0x7f030055;
    public final static int image_selector_prview_layout = 0x7f030056;
    public final static int info_base_layout = 0x7f030057;
    public final static int information_item_view = 0x7f030058;
    public final static int insert_picture_dialog_layout = 0x7f030059;
    public final static int integrity_auth_layout = 0x7f03005a;
    public final static int interceptwomaninfo_activity = 0x7f03005b;
    public final static int interceptwomaninfo_step1_fragment = 0x7f03005c;
    /**
     * The digit '2' has a lower character code than the underscore, so step22 and step23 are
     * numbered 0x005d and 0x005e, ahead of step2_fragment at 0x005f. The step numbers inside these
     * names do not follow the order of the values.
     */
    public final static int interceptwomaninfo_step22_fragment = 0x7f03005d;
    public final static int interceptwomaninfo_step23_fragment = 0x7f03005e;
    public final static int interceptwomaninfo_step2_fragment = 0x7f03005f;
    public final static int interceptwomaninfo_step3_fragment = 0x7f030060;
    public final static int interceptwomaninfo_step4_fragment = 0x7f030061;
    public final static int interceptwomaninfo_step5_fragment = 0x7f030062;
    public final static int interceptwomaninfo_step6_fragment = 0x7f030063;
    public final static int interceptwomaninfo_steps_title = 0x7f030064;
    public final static int item_sign = 0x7f030065;
    public final static int list_dir = 0x7f030066;
    public final static int list_dir_item = 0x7f030067;
    public final static int loading_dialog_layout = 0x7f030068;
    public final static int login_layout = 0x7f030069;
    public final static int look_contact_dialog = 0x7f03006a;
    public final static int male_ask_4_info_main_layout = 0x7f03006b;
    public final static int male_ask_info_list_header_view = 0x7f03006c;
    public final static int male_ask_info_list_item = 0x7f03006d;
    public final static int man_upload_userportriait_dialog = 0x7f03006e;
    public final static int match_qa_layout = 0x7f03006f;
    public final static int matcher_condition_activity_layout = 0x7f030070;
    public final static int member_center_layout = 0x7f030071;
    public final static int member_sapce_pull_black_dialog = 0x7f030072;
    public final static int member_space_footview = 0x7f030073;
    public final static int member_space_header = 0x7f030074;
    public final static int member_space_image_prview_layout = 0x7f030075;
    public final static int member_space_item = 0x7f030076;
    public final static int message_chat_item_bottle_left = 0x7f030077;
    public final static int message_chat_item_butler_text_left = 0x7f030078;
    public final static int message_chat_item_gift_right = 0x7f030079;
    public final static int message_chat_item_gift_text_left = 0x7f03007a;
    public final static int message_chat_item_help_a_left = 0x7f03007b;
    public final static int message_chat_item_help_q_right = 0x7f03007c;
    public final static int message_chat_item_image_text_left = 0x7f03007d;
    public final static int message_chat_item_left_redpacket = 0x7f03007e;
    /**
     * Follows the entry whose whole name is its prefix, so it takes the next value, 0x007f, one
     * above 0x007e.
     */
    public final static int message_chat_item_left_redpacket_v2 = 0x7f03007f;
    public final static int message_chat_item_text_left = 0x7f030080;
    public final static int message_chat_item_text_right = 0x7f030081;
    public final static int message_chat_item_video_back_left = 0x7f030082;
    public final static int message_chat_item_voice_bottle_left = 0x7f030083;
    public final static int message_chat_item_voice_left = 0x7f030084;
    public final static int message_chat_item_voice_right = 0x7f030085;
    public final static int message_content_distance_layout = 0x7f030086;
    public final static int message_content_layout = 0x7f030087;
    public final static int message_content_list_layout = 0x7f030088;
    public final static int message_qa_layout = 0x7f030089;
    public final static int message_qa_list_header_view = 0x7f03008a;
    public final static int message_user_recommend_item = 0x7f03008b;
    public final static int more_letter_dialog_layout = 0x7f03008c;
    public final static int msg_listview_top_layout = 0x7f03008d;
    public final static int msg_recommend_item = 0x7f03008e;
    public final static int my_space_new_matching_qa_item = 0x7f03008f;
    public final static int my_space_new_matching_qa_item_a = 0x7f030090;
    public final static int my_space_v2_body_layout = 0x7f030091;
    public final static int my_space_v2_header_layout = 0x7f030092;
    public final static int my_space_v2_new_layout = 0x7f030093;
    public final static int nearby_person_layout = 0x7f030094;
    public final static int nearby_person_list_item = 0x7f030095;
    public final static int nearby_release_theme_layout = 0x7f030096;
    public final static int nearby_release_theme_tag_item = 0x7f030097;
    public final static int nearby_release_theme_uploadimg_item = 0x7f030098;
    public final static int nearby_tab_layout = 0x7f030099;
    public final static int new_age_picker_dialog_layout = 0x7f03009a;
    public final static int new_home_layout = 0x7f03009b;
    public final static int no_sayhello_guide_layout = 0x7f03009c;
    public final static int not_more_footer_layout = 0x7f03009d;
    public final static int notification_dialog_layout = 0x7f03009e;
    public final static int notification_item_layout = 0x7f03009f;
    public final static int notification_layout = 0x7f0300a0;
    public final static int number_picker_with_selector_wheel = 0x7f0300a1;
    public final static int pay_result = 0x7f0300a2;
    public final static int pay_select_dialog = 0x7f0300a3;
    /**
     * Names sharing a prefix end up adjacent, so the six payeco_ entries occupy the consecutive
     * values 0x00a4 to 0x00a9.
     */
    public final static int payeco_com_dialog = 0x7f0300a4;
    public final static int payeco_plugin_wait_dialog = 0x7f0300a5;
    public final static int payeco_quick_alert = 0x7f0300a6;
    public final static int payeco_qunar_creditkeyboard = 0x7f0300a7;
    public final static int payeco_qunar_keyboard = 0x7f0300a8;
    public final static int payeco_qunar_quickpay = 0x7f0300a9;
    public final static int perfect_info_layout = 0x7f0300aa;
    public final static int personal_letter_dialog_layout = 0x7f0300ab;
    public final static int personal_letter_filter_dialog_layout = 0x7f0300ac;
    public final static int personal_letter_list_item_receive_chat_message_layout = 0x7f0300ad;
    public final static int personal_letter_list_item_receive_count_layout = 0x7f0300ae;
    public final static int personal_letter_list_item_receive_sayhello_msg_layout = 0x7f0300af;
    public final static int personal_letter_tab_layout = 0x7f0300b0;
    public final static int phone_auth_layout = 0x7f0300b1;
    public final static int pk_layout = 0x7f0300b2;
    public final static int pk_new_layout = 0x7f0300b3;
    public final static int pop_visit_layout = 0x7f0300b4;
    public final static int popup_say_hello_layout = 0x7f0300b5;
    public final static int popup_video_layout = 0x7f0300b6;
    public final static int popwindow_top_view = 0x7f0300b7;
    public final static int prerogative_dialog_layout = 0x7f0300b8;
    public final static int private_info_dialog = 0x7f0300b9;
    public final static int private_info_item = 0x7f0300ba;
    public final static int private_info_title = 0x7f0300bb;
    public final static int pull_refresh_footer = 0x7f0300bc;
    public final static int pull_refresh_header = 0x7f0300bd;
    public final static int push_setting_layout = 0x7f0300be;
    public final static int qa_ask_item = 0x7f0300bf;
    public final static int qa_main_list_item = 0x7f0300c0;
    public final static int quick_reply_layout = 0x7f0300c1;
    public final static int real_name_identification = 0x7f0300c2;
    public final static int receive_qa_chat_message_layout = 0x7f0300c3;
    public final static int receive_say_hello_list_layout = 0x7f0300c4;
    public final static int receiver_letter_treasure = 0x7f0300c5;
    public final static int receiving_letter_introduce = 0x7f0300c6;
    public final static int recently_contact_item_layout = 0x7f0300c7;
    public final static int recommmend_layout = 0x7f0300c8;
    public final static int record_voice_dialog_layout = 0x7f0300c9;
    public final static int redn_service_question_dialog = 0x7f0300ca;
    /**
     * The five numbered entries run consecutively from 0x00cb to 0x00cf. Because their suffixes
     * are single digits, the value rises with the digit.
     */
    public final static int rednquestions_1_layout = 0x7f0300cb;
    public final static int rednquestions_2_layout = 0x7f0300cc;
    public final static int rednquestions_3_layout = 0x7f0300cd;
    public final static int rednquestions_4_layout = 0x7f0300ce;
    public final static int rednquestions_5_layout = 0x7f0300cf;
    public final static int redpacket_layout = 0x7f0300d0;
    public final static int register_v2_layout = 0x7f0300d1;
    public final static int report_dialog = 0x7f0300d2;
    public final static int report_prompt_dialog = 0x7f0300d3;
    public final static int save_item_layout = 0x7f0300d4;
    public final static int say_hello_button = 0x7f0300d5;
    public final static int search_fragment_condition_layout = 0x7f0300d6;
    public final static int search_fragment_layout = 0x7f0300d7;
    public final static int search_list_item = 0x7f0300d8;
    public final static int search_top_head_view = 0x7f0300d9;
    public final static int setting_layout = 0x7f0300da;
    public final static int setting_layout_footerview = 0x7f0300db;
    public final static int setting_list_item = 0x7f0300dc;
    public final static int setting_list_item_divider = 0x7f0300dd;
    public final static int setting_lover_woman_condition_layout = 0x7f0300de;
    public final static int setting_lover_woman_introduction_layout = 0x7f0300df;
    public final static int setting_lover_woman_layout = 0x7f0300e0;
    public final static int setting_lover_woman_modify_layout = 0x7f0300e1;
    public final static int setting_reply_layout = 0x7f0300e2;
    public final static int setting_user_info_layout = 0x7f0300e3;
    public final static int show_contact_dialog = 0x7f0300e4;
    public final static int sign_dialog = 0x7f0300e5;
    public final static int sign_scuess_dialog = 0x7f0300e6;
    public final static int smiley_gridview = 0x7f0300e7;
    public final static int soldier_auth_layout = 0x7f0300e8;
    public final static int space_image_item = 0x7f0300e9;
    public final static int space_photo_item = 0x7f0300ea;
    public final static int space_send_msg_dialog = 0x7f0300eb;
    public final static int space_voice_dialog = 0x7f0300ec;
    public final static int tab_item_layout = 0x7f0300ed;
    public final static int tab_layout = 0x7f0300ee;
    public final static int transcribe_voice_fragment = 0x7f0300ef;
    public final static int trial_recording_makefriend = 0x7f0300f0;
    public final static int up_load_user_image_layout = 0x7f0300f1;
    public final static int up_load_woman_voice_layout = 0x7f0300f2;
    public final static int uvv_on_error_layout = 0x7f0300f3;
    public final static int uvv_on_loading_layout = 0x7f0300f4;
    public final static int uvv_player_controller = 0x7f0300f5;
    public final static int vdieo_wait_dialog = 0x7f0300f6;
    public final static int video_activity_layout = 0x7f0300f7;
    public final static int video_private_item = 0x7f0300f8;
    public final static int video_private_layout = 0x7f0300f9;
    public final static int view_null = 0x7f0300fa;
    public final static int viewpage_member_space_item = 0x7f0300fb;
    public final static int vip_bill_dialog = 0x7f0300fc;
    public final static int visitor_item = 0x7f0300fd;
    public final static int visitor_me = 0x7f0300fe;
    public final static int voice_recording_dialog = 0x7f0300ff;
    /**
     * Here the low half reaches 0x0100, the first entry whose position needs more than one byte.
     * The shared 0x7f03 prefix is unaffected, since the low half has room for 65536 positions
     * before an increment would carry into it.
     */
    public final static int web_read_fragment_layout = 0x7f030100;
    public final static int web_view_fragment_layout = 0x7f030101;
    public final static int web_view_layout = 0x7f030102;
    public final static int welcome_layout = 0x7f030103;
    public final static int welcome_video_activity_layout = 0x7f030104;
    public final static int window_activity = 0x7f030105;
    public final static int window_top_activity = 0x7f030106;
    public final static int woman_upload_userportriait_dialog = 0x7f030107;
    public final static int yuanfen_grid_item = 0x7f030108;
    public final static int yuanfen_grid_layout = 0x7f030109;
    public final static int yuanfen_item_layout = 0x7f03010a;
    public final static int yuanfen_layout = 0x7f03010b;
    public final static int yuanfen_new_layout = 0x7f03010c;
    public final static int yuanfen_new_space_layout = 0x7f03010d;
    /**
     * Last entry, at position 270, with value 0x7f03010e, which is decimal 2130903310, the top of
     * the range. A field added after it in this order would take 0x7f03010f. A field added
     * anywhere earlier, while keeping both the name ordering and the gap-free numbering, shifts
     * every later value by one. That in turn requires recompiling every class that reads any of
     * the shifted fields.
     */
    public final static int yuanfen_new_ui_list_item = 0x7f03010e;
}
