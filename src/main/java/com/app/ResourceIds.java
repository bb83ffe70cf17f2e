/*
 * Maps names to fixed int identifiers, one public static final int per name, held in a final class
 * with no methods and no instance state. The values count upward by one from 0x7f0c0000 in the
 * order the fields are listed, so each field's value is that base plus its position. Because each
 * initializer is a constant expression, Java treats these fields as compile-time constants and
 * copies their values into any class that reads them. A renumbered value therefore reaches a
 * caller only after that caller is recompiled. No call order or setup is needed, since the values
 * exist as soon as the class is loaded.
 */
package com.app;

/**
 * Declared final, so no subclass can add or shadow these fields. No constructor is written, so
 * Java supplies a public no-argument one, but nothing here reads instance state, and every value
 * is reached as ResourceIds.name. The fields are listed in character-code order of their names,
 * and the values climb in that same listing order, so a name's place in the list fixes its value.
 */
public final class ResourceIds {

/**
 * First and lowest value, position 0 in the sequence. 0x7f0c0000 equals 0x7f0c times 65536, that
 * is 32524 × 65536 = 2131492864 in decimal. The top byte 0x7f is below 0x80, so every value in
 * this class stays positive in a signed 32-bit int, and none needs a long.
 */
public static final int about_phone_number = 0x7f0c0000;
public static final int about_service_phone_number = 0x7f0c0001;
public static final int about_text_3 = 0x7f0c0002;
public static final int about_working_time = 0x7f0c0003;
/**
 * Position 4, so 0x7f0c0000 + 4 = 0x7f0c0004 = 2131492868. It sits after the about_ names because
 * "ap" sorts after "ab" and before "av". The same arithmetic gives any field's value: the base
 * plus how many fields come before it.
 */
public static final int app_name = 0x7f0c0004;
/**
 * Starts the avoid_interference_ run, positions 5 through 18 (0x05 to 0x12), 14 fields in all.
 * Because all values are distinct constants, any of them can be used as a case label in one switch
 * statement without a duplicate-label compile error.
 */
public static final int avoid_interference_all_cancel_dialog_text = 0x7f0c0005;
public static final int avoid_interference_info_hint = 0x7f0c0006;
public static final int avoid_interference_info_hint_2 = 0x7f0c0007;
public static final int avoid_interference_item_0 = 0x7f0c0008;
public static final int avoid_interference_item_1 = 0x7f0c0009;
/**
 * item_1_dialog_text comes straight after item_1 because a shorter name that is a prefix of a
 * longer one sorts first. It lands before item_2, so its value 0x0a falls between 0x09 and 0x0b.
 */
public static final int avoid_interference_item_1_dialog_text = 0x7f0c000a;
public static final int avoid_interference_item_2 = 0x7f0c000b;
public static final int avoid_interference_item_2_dialog_text = 0x7f0c000c;
public static final int avoid_interference_item_3 = 0x7f0c000d;
public static final int avoid_interference_item_4 = 0x7f0c000e;
public static final int avoid_interference_item_5 = 0x7f0c000f;
public static final int avoid_interference_upload_image_no = 0x7f0c0010;
public static final int avoid_interference_upload_image_yes = 0x7f0c0011;
public static final int avoid_interference_verification_dialog_yes = 0x7f0c0012;
/**
 * "avoid_m" sorts after every "avoid_i" name, so this field follows the whole avoid_interference_
 * run at position 19 (0x13) rather than sitting beside other names that mention members.
 */
public static final int avoid_member_recommend_str = 0x7f0c0013;
public static final int change_txt = 0x7f0c0014;
/**
 * The custom_call_edit_text_ run covers positions 21 to 25 (0x15 to 0x19). few_2 follows text_2
 * because "text_2" is a prefix of "text_few_2"? No: "text_2" and "text_few_2" differ at the
 * character after "text_", where '2' (0x32) sorts before 'f' (0x66), so text_2 gets 0x16 and
 * text_few_2 gets 0x17.
 */
public static final int custom_call_edit_text_1 = 0x7f0c0015;
public static final int custom_call_edit_text_2 = 0x7f0c0016;
public static final int custom_call_edit_text_few_2 = 0x7f0c0017;
public static final int custom_call_edit_text_hint = 0x7f0c0018;
public static final int custom_call_edit_text_not_null = 0x7f0c0019;
public static final int delete_notification_item_string = 0x7f0c001a;
public static final int dialog_yy_hint = 0x7f0c001b;
/**
 * Starts the disturb_QA_ run, positions 28 to 34 (0x1c to 0x22). The upper-case letters only
 * matter against names sharing the "disturb_" prefix, and there are none with a different case
 * here. content_hint precedes content_hint2 because the shorter name is a prefix of the longer
 * one.
 */
public static final int disturb_QA_content_hint = 0x7f0c001c;
public static final int disturb_QA_content_hint2 = 0x7f0c001d;
public static final int disturb_QA_content_hint3 = 0x7f0c001e;
public static final int disturb_QA_content_hint4 = 0x7f0c001f;
public static final int disturb_QA_content_hint5 = 0x7f0c0020;
/**
 * "disturb_QA_hint" follows the content_hint names because 'h' sorts after 'c' at the first place
 * they differ, and it precedes "type_hint" because 'h' sorts before 't'.
 */
public static final int disturb_QA_hint = 0x7f0c0021;
public static final int disturb_QA_type_hint = 0x7f0c0022;
/**
 * filter_msg_ fields take positions 35 to 39 (0x23 to 0x27). Their internal order, diff_provinces,
 * no_conform_age, no_head, no_verify_id, sayhi, is plain character order and says nothing about
 * how they are used.
 */
public static final int filter_msg_diff_provinces = 0x7f0c0023;
public static final int filter_msg_no_conform_age = 0x7f0c0024;
public static final int filter_msg_no_head = 0x7f0c0025;
public static final int filter_msg_no_verify_id = 0x7f0c0026;
public static final int filter_msg_sayhi = 0x7f0c0027;
/**
 * The five_yuan_ run spans positions 40 to 45 (0x28 to 0x2d). The pay names come before the perche
 * names because "pa" sorts before "pe", and pay itself precedes pay_btn_cancle as a prefix.
 */
public static final int five_yuan_pay = 0x7f0c0028;
public static final int five_yuan_pay_btn_cancle = 0x7f0c0029;
public static final int five_yuan_pay_btn_sure = 0x7f0c002a;
public static final int five_yuan_perche_button = 0x7f0c002b;
public static final int five_yuan_perche_content = 0x7f0c002c;
public static final int five_yuan_perche_title = 0x7f0c002d;
/**
 * Positions 46 to 52 (0x2e to 0x34) hold the footer_hint_ and header_hint_ names. "footer" follows
 * "five" because 'o' is above 'i', and "header" follows "footer" because 'h' is above 'f'.
 */
public static final int footer_hint_load_failed = 0x7f0c002e;
public static final int footer_hint_load_normal = 0x7f0c002f;
public static final int footer_hint_load_ready = 0x7f0c0030;
public static final int header_hint_refresh_loading = 0x7f0c0031;
public static final int header_hint_refresh_normal = 0x7f0c0032;
public static final int header_hint_refresh_ready = 0x7f0c0033;
public static final int header_hint_refresh_time = 0x7f0c0034;
public static final int input_nickname_hint = 0x7f0c0035;
/**
 * Opens the longest run in the first half of the class, the intercept_woman_info_ names, positions
 * 54 to 113 (0x36 to 0x71), 60 fields. Here the value is 0x7f0c0000 + 54 = 2131492918.
 */
public static final int intercept_woman_info_fragment_step1_btn_text = 0x7f0c0036;
public static final int intercept_woman_info_fragment_step1_input_hint = 0x7f0c0037;
public static final int intercept_woman_info_fragment_step1_title = 0x7f0c0038;
/**
 * step22_bottom comes before every step2_ name: the names match through "step2", then '2' (0x32)
 * is compared with '_' (0x5f), and the digit is lower. So step22 names get 0x39 to 0x40 and step2_
 * names start at 0x42.
 */
public static final int intercept_woman_info_fragment_step22_bottom = 0x7f0c0039;
public static final int intercept_woman_info_fragment_step22_btn_text1 = 0x7f0c003a;
public static final int intercept_woman_info_fragment_step22_btn_text2 = 0x7f0c003b;
public static final int intercept_woman_info_fragment_step22_btn_text3 = 0x7f0c003c;
public static final int intercept_woman_info_fragment_step22_btn_text4 = 0x7f0c003d;
public static final int intercept_woman_info_fragment_step22_btn_text5 = 0x7f0c003e;
public static final int intercept_woman_info_fragment_step22_btn_text6 = 0x7f0c003f;
public static final int intercept_woman_info_fragment_step22_title = 0x7f0c0040;
/**
 * step23_title also sorts ahead of step2_ for the same digit-before-underscore reason, taking
 * 0x41, directly after the step22 names.
 */
public static final int intercept_woman_info_fragment_step23_title = 0x7f0c0041;
/**
 * Within step2_, btn_text1 to btn_text7 keep numeric order only because each suffix is a single
 * digit, and title follows them because 't' after "step2_" beats 'b'.
 */
public static final int intercept_woman_info_fragment_step2_btn_text1 = 0x7f0c0042;
public static final int intercept_woman_info_fragment_step2_btn_text2 = 0x7f0c0043;
public static final int intercept_woman_info_fragment_step2_btn_text3 = 0x7f0c0044;
public static final int intercept_woman_info_fragment_step2_btn_text4 = 0x7f0c0045;
public static final int intercept_woman_info_fragment_step2_btn_text5 = 0x7f0c0046;
public static final int intercept_woman_info_fragment_step2_btn_text6 = 0x7f0c0047;
public static final int intercept_woman_info_fragment_step2_btn_text7 = 0x7f0c0048;
public static final int intercept_woman_info_fragment_step2_title = 0x7f0c0049;
/**
 * The step3_ run has five button names and a title at 0x4a to 0x4f. Each stepN_ group ends with
 * its title for the reason given at step2_.
 */
public static final int intercept_woman_info_fragment_step3_btn_text1 = 0x7f0c004a;
public static final int intercept_woman_info_fragment_step3_btn_text2 = 0x7f0c004b;
public static final int intercept_woman_info_fragment_step3_btn_text3 = 0x7f0c004c;
public static final int intercept_woman_info_fragment_step3_btn_text4 = 0x7f0c004d;
public static final int intercept_woman_info_fragment_step3_btn_text5 = 0x7f0c004e;
public static final int intercept_woman_info_fragment_step3_title = 0x7f0c004f;
public static final int intercept_woman_info_fragment_step4_btn_text1 = 0x7f0c0050;
public static final int intercept_woman_info_fragment_step4_btn_text2 = 0x7f0c0051;
public static final int intercept_woman_info_fragment_step4_btn_text3 = 0x7f0c0052;
public static final int intercept_woman_info_fragment_step4_btn_text4 = 0x7f0c0053;
public static final int intercept_woman_info_fragment_step4_btn_text5 = 0x7f0c0054;
public static final int intercept_woman_info_fragment_step4_title = 0x7f0c0055;
/**
 * step5_ has nine single-digit button names, 0x56 to 0x5e, so numeric and character order still
 * agree. A tenth name ending in 10 would sort between text1 and text2 and shift the later values.
 */
public static final int intercept_woman_info_fragment_step5_btn_text1 = 0x7f0c0056;
public static final int intercept_woman_info_fragment_step5_btn_text2 = 0x7f0c0057;
public static final int intercept_woman_info_fragment_step5_btn_text3 = 0x7f0c0058;
public static final int intercept_woman_info_fragment_step5_btn_text4 = 0x7f0c0059;
public static final int intercept_woman_info_fragment_step5_btn_text5 = 0x7f0c005a;
public static final int intercept_woman_info_fragment_step5_btn_text6 = 0x7f0c005b;
public static final int intercept_woman_info_fragment_step5_btn_text7 = 0x7f0c005c;
public static final int intercept_woman_info_fragment_step5_btn_text8 = 0x7f0c005d;
public static final int intercept_woman_info_fragment_step5_btn_text9 = 0x7f0c005e;
/**
 * The title sorts after btn_text9 because 't' (0x74) is above 'b' (0x62), giving 0x5f. The step6_
 * group then begins at 0x60.
 */
public static final int intercept_woman_info_fragment_step5_title = 0x7f0c005f;
public static final int intercept_woman_info_fragment_step6_btn_text1 = 0x7f0c0060;
public static final int intercept_woman_info_fragment_step6_btn_text2 = 0x7f0c0061;
public static final int intercept_woman_info_fragment_step6_btn_text3 = 0x7f0c0062;
public static final int intercept_woman_info_fragment_step6_btn_text4 = 0x7f0c0063;
public static final int intercept_woman_info_fragment_step6_btn_text5 = 0x7f0c0064;
public static final int intercept_woman_info_fragment_step6_btn_text6 = 0x7f0c0065;
public static final int intercept_woman_info_fragment_step6_btn_text7 = 0x7f0c0066;
public static final int intercept_woman_info_fragment_step6_btn_text8 = 0x7f0c0067;
public static final int intercept_woman_info_fragment_step6_btn_text9 = 0x7f0c0068;
public static final int intercept_woman_info_fragment_step6_title = 0x7f0c0069;
/**
 * The intercept_woman_info_step names follow all the fragment_ names because, after
 * "intercept_woman_info_", 's' sorts above 'f'. They take 0x6a to 0x6f.
 */
public static final int intercept_woman_info_step1_text = 0x7f0c006a;
public static final int intercept_woman_info_step2_text = 0x7f0c006b;
public static final int intercept_woman_info_step3_text = 0x7f0c006c;
public static final int intercept_woman_info_step4_text = 0x7f0c006d;
public static final int intercept_woman_info_step5_text = 0x7f0c006e;
public static final int intercept_woman_info_step6_text = 0x7f0c006f;
/**
 * "steps_title_text" follows "step6_text" because, after "step", 's' (0x73) is above the digit '6'
 * (0x36). intercept_woman_info_title then follows at 0x71 since 't' is above 's'.
 */
public static final int intercept_woman_info_steps_title_text = 0x7f0c0070;
public static final int intercept_woman_info_title = 0x7f0c0071;
/**
 * key_ names fill positions 114 to 129 (0x72 to 0x81), 16 fields. The last one, key_work, is
 * 2131492864 + 129 = 2131492993.
 */
public static final int key_blood = 0x7f0c0072;
public static final int key_charm = 0x7f0c0073;
public static final int key_child = 0x7f0c0074;
public static final int key_education = 0x7f0c0075;
public static final int key_height = 0x7f0c0076;
public static final int key_house_state = 0x7f0c0077;
public static final int key_income = 0x7f0c0078;
public static final int key_like_oppisition = 0x7f0c0079;
public static final int key_marriage = 0x7f0c007a;
public static final int key_nick_name = 0x7f0c007b;
public static final int key_other_space_love = 0x7f0c007c;
public static final int key_partent = 0x7f0c007d;
public static final int key_role = 0x7f0c007e;
public static final int key_sex = 0x7f0c007f;
public static final int key_weight = 0x7f0c0080;
public static final int key_work = 0x7f0c0081;
/**
 * loading_text precedes login_retrieve_password_text_1 because "loa" sorts before "log". These are
 * positions 130 and 131.
 */
public static final int loading_text = 0x7f0c0082;
public static final int login_retrieve_password_text_1 = 0x7f0c0083;
/**
 * The man_upload_userportrait_ names take 0x84 to 0x86. Their order is cancle, ok, text, simple
 * character order.
 */
public static final int man_upload_userportrait_cancle = 0x7f0c0084;
public static final int man_upload_userportrait_ok = 0x7f0c0085;
public static final int man_upload_userportrait_text = 0x7f0c0086;
public static final int matchmaker_intercept_reminder_text_10 = 0x7f0c0087;
/**
 * msg_filter_help_ names come before msg_help_ names since 'f' is below 'h', giving 0x88 to 0x8a
 * and then 0x8b to 0x8d.
 */
public static final int msg_filter_help_desc = 0x7f0c0088;
public static final int msg_filter_help_hint = 0x7f0c0089;
public static final int msg_filter_help_mark = 0x7f0c008a;
public static final int msg_help_desc = 0x7f0c008b;
public static final int msg_help_hint = 0x7f0c008c;
public static final int msg_help_mark = 0x7f0c008d;
/**
 * nearby_ names start at 0x8e, and net_error_click follows at 0x96 because "nea" sorts before
 * "net". nearby_net_error precedes nearby_release_ for the same 'n' before 'r' reason.
 */
public static final int nearby_net_error = 0x7f0c008e;
public static final int nearby_release_theme_conmment_list_title = 0x7f0c008f;
public static final int nearby_release_theme_hint_1 = 0x7f0c0090;
public static final int nearby_release_theme_hint_2 = 0x7f0c0091;
public static final int nearby_release_theme_middle_title = 0x7f0c0092;
public static final int nearby_release_theme_right_title = 0x7f0c0093;
public static final int nearby_release_theme_tag_hint_1 = 0x7f0c0094;
public static final int nearby_release_theme_tag_hint_2 = 0x7f0c0095;
public static final int net_error_click = 0x7f0c0096;
/**
 * The two official_ names take 0x97 and 0x98, with topic before tweet by 'o' and 'w'.
 */
public static final int official_topic_title = 0x7f0c0097;
public static final int official_tweet_name = 0x7f0c0098;
/**
 * This prefix groups 21 fields, positions 153 to 173 (0x99 to 0xad). Its first value is 2131492864
 * + 153 = 2131493017.
 */
public static final int payeco_confirm = 0x7f0c0099;
public static final int payeco_error_get_order_error = 0x7f0c009a;
public static final int payeco_keyboard = 0x7f0c009b;
public static final int payeco_keyboard_character = 0x7f0c009c;
public static final int payeco_keyboard_confirm = 0x7f0c009d;
public static final int payeco_keyboard_delete = 0x7f0c009e;
public static final int payeco_keyboard_digital = 0x7f0c009f;
public static final int payeco_keyboard_edit_hint = 0x7f0c00a0;
public static final int payeco_keyboard_next = 0x7f0c00a1;
public static final int payeco_keyboard_pre = 0x7f0c00a2;
public static final int payeco_keyboard_symbol = 0x7f0c00a3;
public static final int payeco_keyboard_tips = 0x7f0c00a4;
/**
 * networkError contains an upper-case 'E', but it differs from its neighbours earlier in the name,
 * at "k" versus "n", so the capital does not affect its place at 0xa5.
 */
public static final int payeco_networkError = 0x7f0c00a5;
public static final int payeco_pay_cvn2 = 0x7f0c00a6;
/**
 * pay_quick_chose sits between pay_cvn2 and pay_validate because 'q' lies between 'c' and 'v'.
 * plugin_ names follow, since "pl" sorts above "pa".
 */
public static final int payeco_pay_quick_chose = 0x7f0c00a7;
public static final int payeco_pay_validate = 0x7f0c00a8;
public static final int payeco_plugin_initing = 0x7f0c00a9;
public static final int payeco_plugin_pay_fail = 0x7f0c00aa;
public static final int payeco_plugin_pay_init_fail = 0x7f0c00ab;
public static final int payeco_plugin_pay_verify_fail = 0x7f0c00ac;
public static final int payeco_prompt = 0x7f0c00ad;
/**
 * please_input_content and please_write take 0xae and 0xaf. They come before push_ because "ple"
 * sorts below "pu".
 */
public static final int please_input_content = 0x7f0c00ae;
public static final int please_write = 0x7f0c00af;
/**
 * push_setting_ covers 0xb0 to 0xb4. tiem_boolean sorts after text_3 because "te" is below "ti",
 * so the misspelt name sits last.
 */
public static final int push_setting_boolean = 0x7f0c00b0;
public static final int push_setting_text_1 = 0x7f0c00b1;
public static final int push_setting_text_2 = 0x7f0c00b2;
public static final int push_setting_text_3 = 0x7f0c00b3;
public static final int push_setting_tiem_boolean = 0x7f0c00b4;
/**
 * The real_name_identification_ names span 0xb5 to 0xba: btn_text, then three hints, then two
 * titles.
 */
public static final int real_name_identification_btn_text = 0x7f0c00b5;
public static final int real_name_identification_hint_1 = 0x7f0c00b6;
public static final int real_name_identification_hint_2 = 0x7f0c00b7;
public static final int real_name_identification_hint_3 = 0x7f0c00b8;
public static final int real_name_identification_title_1 = 0x7f0c00b9;
public static final int real_name_identification_title_2 = 0x7f0c00ba;
/**
 * receiving_letter_treasure_ runs from position 187 to 202 (0xbb to 0xca), 16 fields. text_2 is
 * followed by text_21 and then text_3, because a prefix sorts first and "21" still sorts below
 * "3".
 */
public static final int receiving_letter_treasure_dialog_btn_1 = 0x7f0c00bb;
public static final int receiving_letter_treasure_dialog_btn_2 = 0x7f0c00bc;
public static final int receiving_letter_treasure_dialog_btn_text2 = 0x7f0c00bd;
public static final int receiving_letter_treasure_dialog_text_0 = 0x7f0c00be;
public static final int receiving_letter_treasure_dialog_text_1 = 0x7f0c00bf;
public static final int receiving_letter_treasure_dialog_text_2 = 0x7f0c00c0;
public static final int receiving_letter_treasure_dialog_text_21 = 0x7f0c00c1;
public static final int receiving_letter_treasure_dialog_text_3 = 0x7f0c00c2;
public static final int receiving_letter_treasure_dialog_text_31 = 0x7f0c00c3;
public static final int receiving_letter_treasure_dialog_text_4 = 0x7f0c00c4;
public static final int receiving_letter_treasure_dialog_title = 0x7f0c00c5;
public static final int receiving_letter_treasure_dialog_title_1 = 0x7f0c00c6;
public static final int receiving_letter_treasure_introduce_dialog = 0x7f0c00c7;
public static final int receiving_letter_treasure_introduce_dialog_text1 = 0x7f0c00c8;
public static final int receiving_letter_treasure_introduce_dialog_text2 = 0x7f0c00c9;
public static final int receiving_letter_treasure_introduce_dialog_text3 = 0x7f0c00ca;
/**
 * The redn_ names span 0xcb to 0xdc. Suffixes compare as text, not as numbers, so text_1 is
 * followed by text_11 through text_17 and only then by text_2. A new text_10 would land right
 * after text_1 and push every later value up by one.
 */
public static final int redn_action_bar_title = 0x7f0c00cb;
public static final int redn_service_question_dialog_btn_cancle = 0x7f0c00cc;
public static final int redn_service_question_dialog_btn_ok = 0x7f0c00cd;
public static final int redn_service_question_dialog_text = 0x7f0c00ce;
public static final int redn_text_1 = 0x7f0c00cf;
public static final int redn_text_11 = 0x7f0c00d0;
public static final int redn_text_12 = 0x7f0c00d1;
public static final int redn_text_13 = 0x7f0c00d2;
public static final int redn_text_14 = 0x7f0c00d3;
public static final int redn_text_15 = 0x7f0c00d4;
public static final int redn_text_16 = 0x7f0c00d5;
public static final int redn_text_17 = 0x7f0c00d6;
public static final int redn_text_2 = 0x7f0c00d7;
public static final int redn_text_3 = 0x7f0c00d8;
public static final int redn_text_4 = 0x7f0c00d9;
public static final int redn_text_5 = 0x7f0c00da;
public static final int redn_text_6 = 0x7f0c00db;
public static final int redn_text_9 = 0x7f0c00dc;
/**
 * rednquestions_ names follow every redn_ name because, after "redn", '_' (0x5f) is below 'q'
 * (0x71). They occupy positions 221 to 263 (0xdd to 0x107).
 */
public static final int rednquestions_action_bar_title = 0x7f0c00dd;
public static final int rednquestions_answer_btn_text = 0x7f0c00de;
public static final int rednquestions_q1_answer1 = 0x7f0c00df;
public static final int rednquestions_q1_answer2 = 0x7f0c00e0;
public static final int rednquestions_q1_answer3 = 0x7f0c00e1;
public static final int rednquestions_q1_title = 0x7f0c00e2;
public static final int rednquestions_q2_answer1 = 0x7f0c00e3;
public static final int rednquestions_q2_answer2 = 0x7f0c00e4;
public static final int rednquestions_q2_answer3 = 0x7f0c00e5;
public static final int rednquestions_q2_answer4 = 0x7f0c00e6;
public static final int rednquestions_q2_answer5 = 0x7f0c00e7;
public static final int rednquestions_q2_answer6 = 0x7f0c00e8;
public static final int rednquestions_q2_answer7 = 0x7f0c00e9;
public static final int rednquestions_q2_answer8 = 0x7f0c00ea;
public static final int rednquestions_q2_answer9 = 0x7f0c00eb;
public static final int rednquestions_q2_title = 0x7f0c00ec;
public static final int rednquestions_q3_answer1 = 0x7f0c00ed;
public static final int rednquestions_q3_answer2 = 0x7f0c00ee;
public static final int rednquestions_q3_answer3 = 0x7f0c00ef;
public static final int rednquestions_q3_answer4 = 0x7f0c00f0;
public static final int rednquestions_q3_answer5 = 0x7f0c00f1;
public static final int rednquestions_q3_answer6 = 0x7f0c00f2;
public static final int rednquestions_q3_answer7 = 0x7f0c00f3;
public static final int rednquestions_q3_answer8 = 0x7f0c00f4;
public static final int rednquestions_q3_answer9 = 0x7f0c00f5;
public static final int rednquestions_q3_title = 0x7f0c00f6;
public static final int rednquestions_q4_answer1 = 0x7f0c00f7;
public static final int rednquestions_q4_answer2 = 0x7f0c00f8;
public static final int rednquestions_q4_answer3 = 0x7f0c00f9;
public static final int rednquestions_q4_answer4 = 0x7f0c00fa;
public static final int rednquestions_q4_answer5 = 0x7f0c00fb;
public static final int rednquestions_q4_answer6 = 0x7f0c00fc;
public static final int rednquestions_q4_title = 0x7f0c00fd;
public static final int rednquestions_q5_answer1 = 0x7f0c00fe;
/**
 * answer1_hint follows answer1 as a longer name with the same prefix and precedes answer2, so the
 * hint values sit between their answers: 0xff between 0xfe and 0x100.
 */
public static final int rednquestions_q5_answer1_hint = 0x7f0c00ff;
/**
 * Here the low 16 bits move past 0xff into 0x100 (256), which changes only the low half. The upper
 * half 0x7f0c would change only if the sequence passed 0xffff, that is, 65536 fields.
 */
public static final int rednquestions_q5_answer2 = 0x7f0c0100;
public static final int rednquestions_q5_answer3 = 0x7f0c0101;
public static final int rednquestions_q5_answer4 = 0x7f0c0102;
public static final int rednquestions_q5_answer4_hint = 0x7f0c0103;
public static final int rednquestions_q5_answer5 = 0x7f0c0104;
/**
 * answer_select sorts after answer5 because '5' (0x35) is below '_' (0x5f). q5_title then closes
 * the run at 0x106.
 */
public static final int rednquestions_q5_answer_select = 0x7f0c0105;
public static final int rednquestions_q5_title = 0x7f0c0106;
public static final int rednquestions_text_1 = 0x7f0c0107;
/**
 * The regist_ names take 0x108 to 0x10a. "regi" sorts above "redn", so they follow the whole
 * rednquestions_ run.
 */
public static final int regist_age_picker_selector_title = 0x7f0c0108;
public static final int regist_birthday_selector_title = 0x7f0c0109;
public static final int regist_bottom_text_1 = 0x7f0c010a;
public static final int reply_msg = 0x7f0c010b;
/**
 * search_condition_ names fill 0x10c to 0x110. search_matcher_name follows at 0x111 since 'm' is
 * above 'c'.
 */
public static final int search_condition_age_text1 = 0x7f0c010c;
public static final int search_condition_area_text1 = 0x7f0c010d;
public static final int search_condition_area_text2 = 0x7f0c010e;
public static final int search_condition_btn_save_text = 0x7f0c010f;
public static final int search_condition_height_text1 = 0x7f0c0110;
public static final int search_matcher_name = 0x7f0c0111;
public static final int send_msg = 0x7f0c0112;
/**
 * The setting_ names begin at position 275 (0x113), so setting_about = 2131492864 + 275 =
 * 2131493139.
 */
public static final int setting_about = 0x7f0c0113;
public static final int setting_account_info_hint = 0x7f0c0114;
public static final int setting_avodi_interference = 0x7f0c0115;
public static final int setting_change_user = 0x7f0c0116;
public static final int setting_custom_call = 0x7f0c0117;
public static final int setting_help_feedback = 0x7f0c0118;
/**
 * setting_identity_auth_ subgroup, 0x119 to 0x126. In this subgroup check_phone_number precedes
 * information because 'c' is below 'i'.
 */
public static final int setting_identity_auth_check_phone_number = 0x7f0c0119;
public static final int setting_identity_auth_information = 0x7f0c011a;
public static final int setting_identity_auth_merit = 0x7f0c011b;
public static final int setting_identity_auth_phone_free_security = 0x7f0c011c;
public static final int setting_identity_auth_phone_number = 0x7f0c011d;
public static final int setting_identity_auth_phone_security = 0x7f0c011e;
public static final int setting_identity_auth_phone_text1 = 0x7f0c011f;
public static final int setting_identity_auth_promise_info = 0x7f0c0120;
public static final int setting_identity_auth_soldier = 0x7f0c0121;
public static final int setting_identity_auth_soldier_explain = 0x7f0c0122;
public static final int setting_identity_auth_soldier_upload_photo_explain = 0x7f0c0123;
/**
 * auth_text2 comes before auth_text_1 because, after "text", the digit '2' is below '_'. So the
 * "2" name gets the lower value, 0x124, and "_1" gets 0x125.
 */
public static final int setting_identity_auth_text2 = 0x7f0c0124;
public static final int setting_identity_auth_text_1 = 0x7f0c0125;
public static final int setting_identity_auth_upload_user_icon = 0x7f0c0126;
/**
 * The remaining setting_identity_ names run 0x127 to 0x139 and all follow the auth_ ones, since
 * every letter they start with after "identity_" is above 'a'.
 */
public static final int setting_identity_finished = 0x7f0c0127;
public static final int setting_identity_go_to_perfect = 0x7f0c0128;
public static final int setting_identity_go_to_the_certification = 0x7f0c0129;
public static final int setting_identity_go_to_update = 0x7f0c012a;
public static final int setting_identity_input_count_error = 0x7f0c012b;
public static final int setting_identity_input_id_card = 0x7f0c012c;
public static final int setting_identity_input_realname = 0x7f0c012d;
public static final int setting_identity_input_security_code = 0x7f0c012e;
public static final int setting_identity_must_upload_photo = 0x7f0c012f;
public static final int setting_identity_perfect_continue = 0x7f0c0130;
public static final int setting_identity_phone_auth_dialog_text = 0x7f0c0131;
public static final int setting_identity_phone_number = 0x7f0c0132;
public static final int setting_identity_phone_number_dialog_text = 0x7f0c0133;
public static final int setting_identity_phone_ok = 0x7f0c0134;
public static final int setting_identity_phone_relogin = 0x7f0c0135;
public static final int setting_identity_phone_unbind = 0x7f0c0136;
public static final int setting_identity_please_input_number = 0x7f0c0137;
public static final int setting_identity_re_go_to_the_certification = 0x7f0c0138;
public static final int setting_identity_upload_continue = 0x7f0c0139;
/**
 * setting_integity_auth comes before every setting_integrity_ name because "integi" is below
 * "integr". Its value is 0x13a.
 */
public static final int setting_integity_auth = 0x7f0c013a;
public static final int setting_integrity_auth_current_level = 0x7f0c013b;
public static final int setting_integrity_auth_identity_auth = 0x7f0c013c;
public static final int setting_integrity_auth_information = 0x7f0c013d;
public static final int setting_integrity_auth_information_percent = 0x7f0c013e;
public static final int setting_integrity_auth_phone_auth = 0x7f0c013f;
public static final int setting_integrity_auth_text_1 = 0x7f0c0140;
public static final int setting_integrity_auth_text_2 = 0x7f0c0141;
public static final int setting_integrity_auth_text_3 = 0x7f0c0142;
public static final int setting_integrity_auth_upload_photo = 0x7f0c0143;
/**
 * setting_lover_ names run from position 324 to 379 (0x144 to 0x17b), with
 * modify_service_condition first because "m" is below "w" after "lover_".
 */
public static final int setting_lover_modify_service_condition = 0x7f0c0144;
public static final int setting_lover_woman_condition_rb_1 = 0x7f0c0145;
public static final int setting_lover_woman_condition_rb_2 = 0x7f0c0146;
public static final int setting_lover_woman_condition_rb_3 = 0x7f0c0147;
public static final int setting_lover_woman_condition_rb_4 = 0x7f0c0148;
public static final int setting_lover_woman_condition_rb_5 = 0x7f0c0149;
public static final int setting_lover_woman_condition_rb_6 = 0x7f0c014a;
public static final int setting_lover_woman_condition_text_1 = 0x7f0c014b;
public static final int setting_lover_woman_condition_text_2 = 0x7f0c014c;
public static final int setting_lover_woman_friends_statement = 0x7f0c014d;
public static final int setting_lover_woman_introduction_text_1 = 0x7f0c014e;
public static final int setting_lover_woman_item_1 = 0x7f0c014f;
public static final int setting_lover_woman_item_2 = 0x7f0c0150;
public static final int setting_lover_woman_item_3 = 0x7f0c0151;
/**
 * tablelayout_1 to tablelayout_9 keep numeric order because each suffix has one digit, filling
 * 0x152 to 0x15a. The quality_tablelayout_ series later follows the same rule at 0x167 to 0x16f.
 */
public static final int setting_lover_woman_modify_character_tablelayout_1 = 0x7f0c0152;
public static final int setting_lover_woman_modify_character_tablelayout_2 = 0x7f0c0153;
public static final int setting_lover_woman_modify_character_tablelayout_3 = 0x7f0c0154;
public static final int setting_lover_woman_modify_character_tablelayout_4 = 0x7f0c0155;
public static final int setting_lover_woman_modify_character_tablelayout_5 = 0x7f0c0156;
public static final int setting_lover_woman_modify_character_tablelayout_6 = 0x7f0c0157;
public static final int setting_lover_woman_modify_character_tablelayout_7 = 0x7f0c0158;
public static final int setting_lover_woman_modify_character_tablelayout_8 = 0x7f0c0159;
public static final int setting_lover_woman_modify_character_tablelayout_9 = 0x7f0c015a;
public static final int setting_lover_woman_modify_look_hongniang_service = 0x7f0c015b;
public static final int setting_lover_woman_modify_name = 0x7f0c015c;
public static final int setting_lover_woman_modify_name_hint = 0x7f0c015d;
public static final int setting_lover_woman_modify_name_not_null = 0x7f0c015e;
public static final int setting_lover_woman_modify_now_home = 0x7f0c015f;
public static final int setting_lover_woman_modify_occupation = 0x7f0c0160;
public static final int setting_lover_woman_modify_old_home = 0x7f0c0161;
public static final int setting_lover_woman_modify_please_input_character = 0x7f0c0162;
public static final int setting_lover_woman_modify_please_input_quality = 0x7f0c0163;
public static final int setting_lover_woman_modify_please_select = 0x7f0c0164;
public static final int setting_lover_woman_modify_please_select_now_home = 0x7f0c0165;
public static final int setting_lover_woman_modify_please_select_old_home = 0x7f0c0166;
public static final int setting_lover_woman_modify_quality_tablelayout_1 = 0x7f0c0167;
public static final int setting_lover_woman_modify_quality_tablelayout_2 = 0x7f0c0168;
public static final int setting_lover_woman_modify_quality_tablelayout_3 = 0x7f0c0169;
public static final int setting_lover_woman_modify_quality_tablelayout_4 = 0x7f0c016a;
public static final int setting_lover_woman_modify_quality_tablelayout_5 = 0x7f0c016b;
public static final int setting_lover_woman_modify_quality_tablelayout_6 = 0x7f0c016c;
public static final int setting_lover_woman_modify_quality_tablelayout_7 = 0x7f0c016d;
public static final int setting_lover_woman_modify_quality_tablelayout_8 = 0x7f0c016e;
public static final int setting_lover_woman_modify_quality_tablelayout_9 = 0x7f0c016f;
public static final int setting_lover_woman_modify_text_1 = 0x7f0c0170;
public static final int setting_lover_woman_modify_text_2 = 0x7f0c0171;
public static final int setting_lover_woman_modify_text_3 = 0x7f0c0172;
public static final int setting_lover_woman_modify_work_unit = 0x7f0c0173;
public static final int setting_lover_woman_procedure = 0x7f0c0174;
public static final int setting_lover_woman_quit_reminder = 0x7f0c0175;
public static final int setting_lover_woman_service = 0x7f0c0176;
public static final int setting_lover_woman_unsubscribe = 0x7f0c0177;
public static final int setting_lover_woman_unsubscribe_dialog_no = 0x7f0c0178;
public static final int setting_lover_woman_unsubscribe_dialog_title = 0x7f0c0179;
public static final int setting_lover_woman_unsubscribe_dialog_yes = 0x7f0c017a;
/**
 * setting_lover_women sorts after every setting_lover_woman_ name because "wom" is followed by 'e'
 * rather than 'a', and 'e' is higher. That puts it at the end of the run, 0x17b.
 */
public static final int setting_lover_women = 0x7f0c017b;
public static final int setting_members_commend = 0x7f0c017c;
public static final int setting_push = 0x7f0c017d;
public static final int setting_reply = 0x7f0c017e;
public static final int setting_reply_condition_people = 0x7f0c017f;
public static final int setting_reply_group = 0x7f0c0180;
public static final int setting_safety = 0x7f0c0181;
public static final int setting_user_info = 0x7f0c0182;
/**
 * setting_userinfo_aahl_hint follows setting_user_info because, after "user", '_' (0x5f) is below
 * 'i' (0x69).
 */
public static final int setting_userinfo_aahl_hint = 0x7f0c0183;
/**
 * settting_ with three t's sorts after every setting_ name: after "sett", 't' is above 'i'. That
 * places these two fields at 0x184 and 0x185 rather than near setting_reply.
 */
public static final int settting_reply_audio_tv_1 = 0x7f0c0184;
public static final int settting_reply_audio_tv_2 = 0x7f0c0185;
/**
 * srt_ sits between settting_ and str_ because 'r' is above 'e' and below 't' in the second
 * character. Its value is 0x186.
 */
public static final int srt_disturb_letter_help_title = 0x7f0c0186;
/**
 * The str_ run is the largest block, 209 fields from position 391 to 599 (0x187 to 0x257). Its
 * first value is 2131492864 + 391 = 2131493255.
 */
public static final int str_aahl_dialog_message = 0x7f0c0187;
public static final int str_aahl_dialog_title = 0x7f0c0188;
/**
 * "dilaog" sorts after "dialog" because 'l' is above 'a' in the third character, so this field
 * follows both dialog names at 0x189.
 */
public static final int str_aahl_dilaog_suer = 0x7f0c0189;
public static final int str_account_info = 0x7f0c018a;
public static final int str_account_management = 0x7f0c018b;
/**
 * The name ends in an underscore but is still a plain identifier. It precedes str_age_unit_format
 * because "aga" is below "age".
 */
public static final int str_again_submit_ = 0x7f0c018c;
public static final int str_age_unit_format = 0x7f0c018d;
public static final int str_all_people = 0x7f0c018e;
public static final int str_anstwer = 0x7f0c018f;
public static final int str_application_error = 0x7f0c0190;
public static final int str_attent_me_title = 0x7f0c0191;
public static final int str_batch_say_hello_title = 0x7f0c0192;
/**
 * say_hello sorts before sayhell because '_' (0x5f) is below 'h' (0x68), giving 0x192 then 0x193.
 */
public static final int str_batch_sayhell_bar_title = 0x7f0c0193;
public static final int str_bottle_send_hint = 0x7f0c0194;
public static final int str_box_title = 0x7f0c0195;
public static final int str_button_next = 0x7f0c0196;
public static final int str_cancel = 0x7f0c0197;
public static final int str_cant_insert_album = 0x7f0c0198;
public static final int str_confirm_save = 0x7f0c0199;
public static final int str_delete = 0x7f0c019a;
public static final int str_diamond_title = 0x7f0c019b;
public static final int str_dont_have_camera_app = 0x7f0c019c;
public static final int str_dynamic_reply_message = 0x7f0c019d;
public static final int str_dynamic_reply_title = 0x7f0c019e;
public static final int str_dynamic_title = 0x7f0c019f;
public static final int str_edit_hint = 0x7f0c01a0;
public static final int str_expand = 0x7f0c01a1;
public static final int str_female_exit_title = 0x7f0c01a2;
public static final int str_friday = 0x7f0c01a3;
public static final int str_gift_title = 0x7f0c01a4;
public static final int str_height_unit_format = 0x7f0c01a5;
public static final int str_home_title = 0x7f0c01a6;
public static final int str_hotel_kilometer = 0x7f0c01a7;
public static final int str_hotel_meter = 0x7f0c01a8;
public static final int str_hoursago = 0x7f0c01a9;
public static final int str_i_know = 0x7f0c01aa;
public static final int str_id = 0x7f0c01ab;
public static final int str_id_card = 0x7f0c01ac;
public static final int str_input_account_hint = 0x7f0c01ad;
public static final int str_input_content = 0x7f0c01ae;
public static final int str_input_password_hint = 0x7f0c01af;
public static final int str_introduce_myself_text = 0x7f0c01b0;
public static final int str_is_yout_like_me_title = 0x7f0c01b1;
public static final int str_like_send_voice = 0x7f0c01b2;
public static final int str_loading_default_hint = 0x7f0c01b3;
public static final int str_local_picture = 0x7f0c01b4;
public static final int str_location_changed_is_ok = 0x7f0c01b5;
public static final int str_location_changed_tips = 0x7f0c01b6;
public static final int str_login_account = 0x7f0c01b7;
public static final int str_login_modify = 0x7f0c01b8;
public static final int str_logout_describe = 0x7f0c01b9;
public static final int str_look_photo_des = 0x7f0c01ba;
public static final int str_look_photo_des_close = 0x7f0c01bb;
public static final int str_look_video_des = 0x7f0c01bc;
public static final int str_male_exit_title = 0x7f0c01bd;
public static final int str_male_introduce_myself_text = 0x7f0c01be;
public static final int str_masking_text = 0x7f0c01bf;
public static final int str_matching_qa_answered_count = 0x7f0c01c0;
public static final int str_matching_qa_no_answer_title = 0x7f0c01c1;
public static final int str_matching_qa_to_answer = 0x7f0c01c2;
public static final int str_matching_title = 0x7f0c01c3;
public static final int str_member_center = 0x7f0c01c4;
public static final int str_member_center_bean_explain = 0x7f0c01c5;
public static final int str_member_center_bean_title = 0x7f0c01c6;
public static final int str_member_center_lic = 0x7f0c01c7;
public static final int str_member_center_write_letters_explain = 0x7f0c01c8;
public static final int str_member_center_write_letters_title = 0x7f0c01c9;
public static final int str_member_info = 0x7f0c01ca;
public static final int str_member_info_2 = 0x7f0c01cb;
public static final int str_message_empty = 0x7f0c01cc;
public static final int str_minsago = 0x7f0c01cd;
public static final int str_minsago_str = 0x7f0c01ce;
public static final int str_modify_my_info_dubai_num = 0x7f0c01cf;
public static final int str_monday = 0x7f0c01d0;
public static final int str_msg_item_help_hint = 0x7f0c01d1;
public static final int str_msg_recommend_age = 0x7f0c01d2;
public static final int str_msg_recommend_cm = 0x7f0c01d3;
public static final int str_my_join_format = 0x7f0c01d4;
public static final int str_myreceive_qa_title = 0x7f0c01d5;
public static final int str_myspace_title = 0x7f0c01d6;
public static final int str_nearby_buy_member = 0x7f0c01d7;
public static final int str_nearby_crad_finish_one = 0x7f0c01d8;
public static final int str_nearby_get_card = 0x7f0c01d9;
public static final int str_nearby_get_card_hint_one = 0x7f0c01da;
public static final int str_nearby_get_card_hint_two = 0x7f0c01db;
public static final int str_nearby_hint = 0x7f0c01dc;
public static final int str_nearby_send_lmsg = 0x7f0c01dd;
public static final int str_nearby_title = 0x7f0c01de;
public static final int str_new_password = 0x7f0c01df;
public static final int str_new_thing_from_officials = 0x7f0c01e0;
public static final int str_night = 0x7f0c01e1;
public static final int str_no_more = 0x7f0c01e2;
public static final int str_no_notice = 0x7f0c01e3;
public static final int str_no_notice_dynamic = 0x7f0c01e4;
public static final int str_no_personal = 0x7f0c01e5;
public static final int str_no_receive_new_thing = 0x7f0c01e6;
public static final int str_no_receive_qa = 0x7f0c01e7;
public static final int str_no_receive_say_hell = 0x7f0c01e8;
public static final int str_no_recent_contact = 0x7f0c01e9;
public static final int str_noon = 0x7f0c01ea;
public static final int str_notification_desc = 0x7f0c01eb;
public static final int str_notification_message = 0x7f0c01ec;
public static final int str_notification_title = 0x7f0c01ed;
public static final int str_ok = 0x7f0c01ee;
public static final int str_ok_report = 0x7f0c01ef;
public static final int str_online_des = 0x7f0c01f0;
public static final int str_original_password = 0x7f0c01f1;
public static final int str_other_exit_title = 0x7f0c01f2;
public static final int str_pack_up = 0x7f0c01f3;
public static final int str_perfect_dec_one = 0x7f0c01f4;
public static final int str_perfect_dec_two = 0x7f0c01f5;
public static final int str_perfect_title = 0x7f0c01f6;
public static final int str_personal_letter_title = 0x7f0c01f7;
public static final int str_phone_des = 0x7f0c01f8;
public static final int str_picture_head = 0x7f0c01f9;
public static final int str_pk_bar_title = 0x7f0c01fa;
public static final int str_please_input = 0x7f0c01fb;
public static final int str_please_input_new_password = 0x7f0c01fc;
public static final int str_please_input_original_password = 0x7f0c01fd;
public static final int str_prerogative_text_item_1 = 0x7f0c01fe;
public static final int str_prerogative_text_item_2 = 0x7f0c01ff;
public static final int str_prerogative_text_item_3 = 0x7f0c0200;
public static final int str_prerogative_text_item_4 = 0x7f0c0201;
public static final int str_pull_black_cancel_dialog_message = 0x7f0c0202;
public static final int str_pull_black_cancel_dialog_title = 0x7f0c0203;
public static final int str_pull_black_cancel_dilaog_suer = 0x7f0c0204;
public static final int str_pull_black_dialog_message = 0x7f0c0205;
public static final int str_pull_black_dialog_title = 0x7f0c0206;
public static final int str_pull_black_dilaog_suer = 0x7f0c0207;
/**
 * The str_qa_ask names span 0x208 to 0x211. cha, go_question, hobby, life, love, next_question,
 * see_he, send_question and worth appear in plain character order after the bare str_qa_ask.
 */
public static final int str_qa_ask = 0x7f0c0208;
public static final int str_qa_ask_cha = 0x7f0c0209;
public static final int str_qa_ask_go_question = 0x7f0c020a;
public static final int str_qa_ask_hobby = 0x7f0c020b;
public static final int str_qa_ask_life = 0x7f0c020c;
public static final int str_qa_ask_love = 0x7f0c020d;
public static final int str_qa_ask_next_question = 0x7f0c020e;
public static final int str_qa_ask_see_he = 0x7f0c020f;
public static final int str_qa_ask_send_question = 0x7f0c0210;
public static final int str_qa_ask_worth = 0x7f0c0211;
public static final int str_qa_main_audio_time = 0x7f0c0212;
public static final int str_real_name = 0x7f0c0213;
public static final int str_receive_new_thing_tips = 0x7f0c0214;
public static final int str_receive_new_thing_title = 0x7f0c0215;
public static final int str_receive_qa_tips = 0x7f0c0216;
public static final int str_receive_qa_title = 0x7f0c0217;
public static final int str_receive_recommend_tips = 0x7f0c0218;
public static final int str_receive_say_hello_tips = 0x7f0c0219;
public static final int str_receive_say_hello_tips2 = 0x7f0c021a;
public static final int str_recently_contact_title = 0x7f0c021b;
/**
 * str_recording1 precedes the str_recording_ names because the digit '1' is below '_'. The
 * digit-versus-underscore rule is the same one seen at auth_text2.
 */
public static final int str_recording1 = 0x7f0c021c;
public static final int str_recording_makefriend = 0x7f0c021d;
public static final int str_recording_message = 0x7f0c021e;
public static final int str_recording_original = 0x7f0c021f;
public static final int str_register_ok = 0x7f0c0220;
public static final int str_register_ok_desc_1 = 0x7f0c0221;
public static final int str_register_ok_desc_2 = 0x7f0c0222;
public static final int str_register_ok_desc_3 = 0x7f0c0223;
public static final int str_register_ok_desc_g_2 = 0x7f0c0224;
public static final int str_register_ok_desc_g_3 = 0x7f0c0225;
public static final int str_register_ok_desc_g_4 = 0x7f0c0226;
public static final int str_register_ok_desc_g_5 = 0x7f0c0227;
public static final int str_reply = 0x7f0c0228;
public static final int str_reply_ask_contact = 0x7f0c0229;
public static final int str_reply_her_msg = 0x7f0c022a;
public static final int str_reply_introduce_self = 0x7f0c022b;
public static final int str_report_dialog_coment = 0x7f0c022c;
public static final int str_report_dialog_explain = 0x7f0c022d;
public static final int str_report_dialog_title = 0x7f0c022e;
public static final int str_report_name = 0x7f0c022f;
public static final int str_report_prompt = 0x7f0c0230;
public static final int str_saturday = 0x7f0c0231;
public static final int str_save = 0x7f0c0232;
public static final int str_sayed_hello_message = 0x7f0c0233;
public static final int str_search_title = 0x7f0c0234;
/**
 * str_secondago sits between str_search_title and str_send because "sec" is above "sea" and "sen"
 * is above "sec". Its value is 0x235.
 */
public static final int str_secondago = 0x7f0c0235;
public static final int str_send = 0x7f0c0236;
public static final int str_send_msg_des = 0x7f0c0237;
public static final int str_set_user_img = 0x7f0c0238;
public static final int str_setting = 0x7f0c0239;
public static final int str_sign_title = 0x7f0c023a;
public static final int str_soldier_auth = 0x7f0c023b;
public static final int str_submit = 0x7f0c023c;
public static final int str_sunday = 0x7f0c023d;
public static final int str_ta_qa_empty = 0x7f0c023e;
public static final int str_ta_qa_title = 0x7f0c023f;
public static final int str_take_picture = 0x7f0c0240;
public static final int str_thursday = 0x7f0c0241;
public static final int str_title_my_join_newthing = 0x7f0c0242;
public static final int str_title_my_publish_newthing = 0x7f0c0243;
public static final int str_title_nearby = 0x7f0c0244;
public static final int str_title_update_vip = 0x7f0c0245;
public static final int str_today = 0x7f0c0246;
public static final int str_tuesday = 0x7f0c0247;
public static final int str_up_load_text_view_hint = 0x7f0c0248;
public static final int str_upload_image_dialog_message = 0x7f0c0249;
public static final int str_upload_image_dialog_title = 0x7f0c024a;
public static final int str_upload_image_dilaog_suer = 0x7f0c024b;
public static final int str_user_login = 0x7f0c024c;
public static final int str_verification_error_text = 0x7f0c024d;
public static final int str_video_des = 0x7f0c024e;
public static final int str_vist_me_title = 0x7f0c024f;
public static final int str_voice_des = 0x7f0c0250;
public static final int str_voice_hint_1 = 0x7f0c0251;
public static final int str_voice_hint_2 = 0x7f0c0252;
public static final int str_wait_her_reply = 0x7f0c0253;
public static final int str_wednesday = 0x7f0c0254;
public static final int str_weixin_des = 0x7f0c0255;
public static final int str_yesterday = 0x7f0c0256;
/**
 * Last field of the str_ run, position 599 (0x257), that is 2131493463.
 */
public static final int str_yuan_fen_title = 0x7f0c0257;
/**
 * three_yuan_ names follow str_ since 'h' is above 's'? No: 't' is above 's' at the first
 * character. They take 0x258 to 0x25b.
 */
public static final int three_yuan_pay_argument = 0x7f0c0258;
public static final int three_yuan_perche_button = 0x7f0c0259;
public static final int three_yuan_perche_content = 0x7f0c025a;
public static final int three_yuan_perche_failue = 0x7f0c025b;
public static final int transcribevoice_actionbar_title = 0x7f0c025c;
public static final int transcribevoice_btn_text = 0x7f0c025d;
public static final int transcribevoice_my_space_text = 0x7f0c025e;
public static final int transcribevoice_my_space_top_text = 0x7f0c025f;
/**
 * tv_10_text precedes tv_1_text because, after "tv_1", '0' is below '_'. So the 10 entry gets
 * 0x260 and the 1 entries get 0x261 and 0x262, ahead of tv_2 at 0x263.
 */
public static final int transcribevoice_top_tv_10_text = 0x7f0c0260;
public static final int transcribevoice_top_tv_1_text = 0x7f0c0261;
public static final int transcribevoice_top_tv_1_text1 = 0x7f0c0262;
public static final int transcribevoice_top_tv_2_text = 0x7f0c0263;
public static final int transcribevoice_top_tv_3_text = 0x7f0c0264;
public static final int transcribevoice_top_tv_3_text1 = 0x7f0c0265;
public static final int transcribevoice_top_tv_4_text = 0x7f0c0266;
/**
 * No tv_5 name exists, so tv_4_text at 0x266 is followed directly by tv_6_text at 0x267. Values
 * close up over the missing number rather than leaving a gap.
 */
public static final int transcribevoice_top_tv_6_text = 0x7f0c0267;
public static final int transcribevoice_top_tv_7_text = 0x7f0c0268;
public static final int transcribevoice_top_tv_8_text = 0x7f0c0269;
public static final int transcribevoice_top_tv_9_text = 0x7f0c026a;
public static final int tweet_comment_text = 0x7f0c026b;
public static final int un_limited = 0x7f0c026c;
public static final int up_load_woman_voice_dialog_text = 0x7f0c026d;
/**
 * upload_user_icon_ names run 0x26e to 0x273. "upl" sorts after "up_", since 'l' is above '_', so
 * up_load_woman_voice_dialog_text precedes them at 0x26d.
 */
public static final int upload_user_icon_btn_local_photos = 0x7f0c026e;
public static final int upload_user_icon_btn_take_photos = 0x7f0c026f;
public static final int upload_user_icon_demand_appropriate_dress = 0x7f0c0270;
public static final int upload_user_icon_demand_background = 0x7f0c0271;
public static final int upload_user_icon_demand_man_1 = 0x7f0c0272;
public static final int upload_user_icon_demand_woman_bright_light = 0x7f0c0273;
/**
 * Highest value, position 628: 0x7f0c0274 = 2131493492. There are 629 fields from 0x0000 to
 * 0x0274, and each is one above the field before it. Appending a name that sorts last would keep
 * this pattern at 0x7f0c0275. A name inserted earlier while keeping the pattern shifts every later
 * value, and callers keep the old inlined numbers until they are recompiled.
 */
public static final int woman_upload_userportrait_text = 0x7f0c0274;
}
