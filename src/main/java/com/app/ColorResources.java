/*
 * Defines int constants, each a public static final field with a hex literal and no behaviour of
 * its own. Every value shares the upper half 0x7f09. From 0x7f090000 to 0x7f090084 the values rise
 * with the ASCII order of the names, whatever order the fields are declared in, and a second short
 * ascending run, 0x7f090085 to 0x7f090089, holds five more names. Declaration order and blank-line
 * grouping therefore say nothing about the numbers. The values are compile-time constants, copied
 * into each class that reads them, so renumbering needs those classes recompiled.
 */
package com.app;

public final class ColorResources {
	/**
	 * The default (0x7a) and focused (0x7b) entries are adjacent, but tab_text_color_selector is
	 * 0x89 in the second run, so related names need not have nearby values.
	 */
	public static final int tab_text_color_default = 0x7f09007a;
	public static final int tab_text_color_focused = 0x7f09007b;
	public static final int gray = 0x7f09004c;
	public static final int activity_bg_color = 0x7f090000;
	public static final int divider_line_color = 0x7f09004a;
	public static final int btn_login_text_color = 0x7f090003;
	public static final int login_input_area_divide_line_color = 0x7f090053;
	public static final int login_retrieve_password_tv_color = 0x7f090054;
	public static final int personal_list_item_selector_press = 0x7f090068;
	public static final int tab_text_color_selector = 0x7f090089;
	public static final int login_action_area_regist_btn_text_color = 0x7f090051;
	public static final int default_ev_border_color = 0x7f090047;
	public static final int default_activity_bg = 0x7f090045;
	public static final int default_ev_password_color = 0x7f090048;
	public static final int member_space_btn_next_default = 0x7f090056;
	public static final int member_space_activity_bg = 0x7f090055;
	public static final int member_space_user_info_text_color = 0x7f090058;
	public static final int regist_age_picker_selector_line = 0x7f090074;
	public static final int regist_age_picker_selector_title_color = 0x7f090075;
	public static final int head_menu_item_text_color = 0x7f09004d;
	public static final int phone_register_text_color = 0x7f090069;
	public static final int popup_sayhello_btn_text_color = 0x7f09006b;
	/**
	 * Valued 0x85, the first of the second run, far from btn_login_text_color (0x03) and
	 * btn_login_text_pre_color (0x04).
	 */
	public static final int btn_login_text_color_selector = 0x7f090085;
	public static final int pull_listview_header_bg = 0x7f090071;
	public static final int pull_listview_text_color = 0x7f090072;

	public static final int indicatorlinear_layout = 0x7f09004f;

	public static final int intercept_woman_info_fragmen_title_color = 0x7f090050;
	public static final int translucent_background = 0x7f09007d;

	public static final int login_edittext_hint_color = 0x7f090052;
	public static final int member_space_image_preview_bg = 0x7f090057;
	public static final int register_btn_login_text_color = 0x7f090076;

	public static final int gift_color = 0x7f09004b;
	public static final int characteradapter_fill = 0x7f09000a;
	public static final int title_bg = 0x7f09007c;

	public static final int personal_letter_tab_text_color_default = 0x7f090066;
	public static final int personal_letter_tab_text_color_focused = 0x7f090067;
	public static final int personal_letter_tab_text_color_selector = 0x7f090088;
	
	public static final int transparent = 0x7f09007e;
	public static final int cf_actionbar_left_btn_color = 0x7f090006;
	public static final int cf_actionbar_right_btn_color = 0x7f090008;
	public static final int cf_actionbar_title_text_color = 0x7f090009;
	public static final int msg_recommend_item_text = 0x7f090086;
	public static final int msg_recommend_text = 0x7f090087;
	public static final int rednquestions_q2_answer_text_color = 0x7f090073;
	public static final int bg_color = 0x7f090001;
	/**
	 * popwindow_title_n (0x6f) and popwindow_title_p (0x70) are consecutive, as are
	 * popwindow_item_n (0x6c) and popwindow_item_s (0x6d), because their names sort next to each
	 * other.
	 */
	public static final int popwindow_title_n = 0x7f09006f;
	public static final int btn_login_text_pre_color = 0x7f090004;
	public static final int cf_actionbar_left_btn_text_color = 0x7f090007;
	public static final int image_prview_btn_text_color = 0x7f09004e;
	/**
	 * 消息数字颜色
	 */
	public static final int new_msg_num_text_color = 0x7f090059;
	/**
	 * 消息列表item 文本颜色
	 */
	public static final int notification_list_item_text_color = 0x7f09005b;
	public static final int phone_register_text_color_click = 0x7f09006a;
	public static final int popwindow_title_p = 0x7f090070;
	public static final int report_dialog_text_n = 0x7f090077;
	public static final int characteradapter_text = 0x7f09000b;
	public static final int white = 0x7f090084;
	public static final int black = 0x7f090002;
	
	/**
	 * The payeco_ entries fill 0x5c through 0x65 in ASCII order of their names. In that order
	 * payeco_bgColor comes first and payeco_titleTextColor last, not the order in which they are
	 * declared here.
	 */
	public static final int payeco_textColorBlack = 0x7f09005f;
	public static final int payeco_textColorWhite = 0x7f090062;
	public static final int payeco_textColorBlue = 0x7f090060;
	public static final int payeco_orgColor = 0x7f09005e;
	public static final int payeco_bgColor = 0x7f09005c;
	public static final int payeco_titleTextColor = 0x7f090065;
	public static final int payeco_tipsTextColor = 0x7f090064;
	public static final int payeco_hintTextColor = 0x7f09005d;
	public static final int payeco_textColorGrayTwo = 0x7f090061;
	public static final int payeco_textColorYellow = 0x7f090063;
	public static final int popwindow_title_line = 0x7f09006e;
	public static final int popwindow_item_n = 0x7f09006c;
	public static final int popwindow_item_s = 0x7f09006d;
	public static final int notification_dialog_title_color = 0x7f09005a;
	public static final int shape_round_bg_color = 0x7f090078;
	public static final int subscribe_text_color = 0x7f090079;

	/**
	 * The uvv_ entries take 0x7f through 0x83, and white (0x84) closes the main run just after
	 * them.
	 */
	public static final int uvv_black = 0x7f09007f;
	public static final int uvv_gray = 0x7f090080;
	public static final int uvv_green = 0x7f090081;
	public static final int uvv_light_gray = 0x7f090082;
	public static final int uvv_titlebar_bg = 0x7f090083;

	/**
	 * The digits in a color_ name are not its value: color_000000 holds 0x7f09000c. The color_
	 * entries fill 0x0c through 0x44 in ASCII order of the name.
	 */
	public static final int color_000000 = 0x7f09000c;

	public static final int color_9e9e9e = 0x7f090023;

	public static final int color_323232 = 0x7f09000e;

	public static final int color_61bbca = 0x7f090016;
	public static final int color_333333 = 0x7f09000f;

	public static final int color_646464 = 0x7f090017;
	public static final int color_666666 = 0x7f090018;
	/**
	 * The upper-case letters are part of the name, and Java names are case-sensitive, so a
	 * reference spelled color_66cd00 does not compile. Since '6' (0x36) sorts before 'C' (0x43),
	 * which sorts before 'a' (0x61), the value 0x19 falls between color_666666 (0x18) and
	 * color_6a6a6b (0x1a).
	 */
	public static final int color_66CD00 = 0x7f090019;
	public static final int color_3b3b3b = 0x7f090010;
	public static final int color_3d3d3d = 0x7f090011;

	public static final int color_efefef = 0x7f090038;

	public static final int color_828282 = 0x7f09001d;

	public static final int color_d8d7d7 = 0x7f09002e;

	public static final int color_eeaeee = 0x7f090036;
	public static final int color_49b5f9 = 0x7f090012;

	public static final int color_818181 = 0x7f09001c;

	public static final int color_8b8b8b = 0x7f09001f;

	public static final int color_b2b2b2 = 0x7f090026;

	public static final int color_585858 = 0x7f090013;

	public static final int color_ffd542 = 0x7f090044;

	public static final int color_f25e3d = 0x7f09003b;

	public static final int color_db5670 = 0x7f09002f;

	public static final int color_6a6a6b = 0x7f09001a;

	public static final int color_999999 = 0x7f090022;

	public static final int color_e78b48 = 0x7f090032;
	public static final int color_c9db75 = 0x7f09002b;
	public static final int color_97ffff = 0x7f090021;

	public static final int color_b9b9b9 = 0x7f090027;

	public static final int color_a2a2a2 = 0x7f090025;

	public static final int color_efcfc2 = 0x7f090037;

	public static final int color_feebdc = 0x7f090042;

	public static final int color_f2ba69 = 0x7f09003c;
	public static final int color_c0c0c0 = 0x7f090029;
	public static final int color_d0b4dc = 0x7f09002c;
	public static final int color_ee799f = 0x7f090035;
	public static final int color_f0f0f0 = 0x7f090039;
	public static final int color_eb80ba = 0x7f090033;
	public static final int color_f96bbb = 0x7f090041;
	public static final int color_bada63 = 0x7f090028;
	public static final int color_80a6eb = 0x7f09001b;
	public static final int color_dddddd = 0x7f090031;
	public static final int color_ee6aa7 = 0x7f090034;
	public static final int color_c2c2c2 = 0x7f09002a;
	public static final int color_f58773 = 0x7f090040;
	public static final int color_f2efef = 0x7f09003d;

	public static final int color_5cacee = 0x7f090014;
	public static final int color_5dbe6d = 0x7f090015;
	public static final int color_dd368c = 0x7f090030;

	public static final int color_d3d3d3 = 0x7f09002d;
	/**
	 * Holds 0x24, between color_9e9e9e (0x23) and color_a2a2a2 (0x25), because 'F' (0x46) sorts
	 * after '9' (0x39) and before 'a' (0x61) in ASCII.
	 */
	public static final int color_FFEC8B = 0x7f090024;
	public static final int color_f45e7b = 0x7f09003f;

	public static final int color_f1f1f1 = 0x7f09003a;

	public static final int color_f3eff0 = 0x7f09003e;

	/**
	 * Valued 0x0d, second in the color_ run right after color_000000, though it is declared near
	 * the end of the class.
	 */
	public static final int color_2980b9 = 0x7f09000d;
	public static final int color_838383 = 0x7f09001e;
	public static final int color_929292 = 0x7f090020;
	public static final int color_ffa5a8 = 0x7f090043;
	/**
	 * default_btn_text_color (0x46) and dialog_btn_text_color (0x49) sit in the main run after the
	 * color_ entries, next to default_ev_border_color (0x47) and default_ev_password_color (0x48).
	 */
	public static final int default_btn_text_color = 0x7f090046;
	public static final int dialog_btn_text_color = 0x7f090049;
	
}
