/*
 * Holds a flat table of public int constants, each field naming one number that shares the high
 * half 0x7f06 and differs only in the low 16 bits. There are no methods and no instance state;
 * callers read a field by name and pass the number on. Most fields get their value in the
 * declaration, which makes them compile-time constants. The rest are declared blank and set once
 * in the static initializer at the end, so their values are read at run time after class
 * initialization. The class offers no way to map a number back to its name.
 */
package com.app;

/**
 * Final, so it cannot be subclassed, and every member is static, so the type serves only as a
 * namespace for these constants.
 */
public final class Dimen {
	/**
	 * A field initialized in its declaration, like this one, is a constant variable. The compiler
	 * copies the literal into every class that reads it, and the field may appear in switch case
	 * labels and annotation values. Changing one of these numbers therefore reaches other classes
	 * only after they are recompiled too.
	 */
	public static final int about_11dp = 0x7f060030;
	public static final int about_13dp = 0x7f060031;
	public static final int about_20dp = 0x7f060032;
	public static final int about_33dp = 0x7f060033;
	public static final int about_text_size_8sp = 0x7f060034;
	public static final int about_text_size_9sp = 0x7f060035;
	/**
	 * Declared without a value, so this is a blank final that the static initializer must assign
	 * exactly once; the compiler rejects the class if that assignment is removed or repeated. It
	 * is not a constant expression, so it cannot be a case label, and readers fetch it at run time
	 * instead of inlining it. Its value, 0x7f060036, fills the gap between about_text_size_9sp at
	 * 0x7f060035 and action_bar_title at 0x7f060037.
	 */
	public static final int action_bar_height;
	public static final int action_bar_title = 0x7f060037;
	/**
	 * Numbers do not follow the alphabetical order of the names. This field sits among entries in
	 * the 0x7f06003x range, yet it holds 0x7f06002b. It belongs to a lower run that continues with
	 * headmenu_tv_size at 0x7f06002c, memberspace_bottom_tv_size at 0x7f06002d,
	 * personal_msg_actionbar_lefttv_size at 0x7f06002e and pk_right_image_layout_height at
	 * 0x7f06002f.
	 */
	public static final int actionbar_left2tv_size = 0x7f06002b;
	public static final int avoid_interference_13dp;
	public static final int avoid_interference_33dp;
	public static final int avoid_interference_text_size_12sp = 0x7f06003a;
	public static final int btn_height = 0x7f06003b;
	public static final int call_chat_camera_w;
	public static final int call_chat_w;
	public static final int custom_call_13dp = 0x7f06003e;
	public static final int custom_call_80dp = 0x7f06003f;
	public static final int custom_call_text_size_11sp = 0x7f060040;
	public static final int custom_call_text_size_16sp = 0x7f060041;
	public static final int default_ev_border_radius = 0x7f060042;
	public static final int default_ev_border_width = 0x7f060043;
	public static final int default_ev_password_radius = 0x7f060044;
	public static final int default_ev_password_width = 0x7f060045;
	public static final int dialog_icon_width;
	public static final int dialog_left = 0x7f060047;
	public static final int dialog_title_icon_padding;
	public static final int footer_height = 0x7f060049;
	public static final int footer_padding = 0x7f06004a;
	public static final int head_menu_height;
	public static final int header_height;
	public static final int headmenu_tv_size = 0x7f06002c;
	public static final int hn_iv_height = 0x7f06004d;
	public static final int hn_iv_height_1 = 0x7f06004e;
	public static final int icon_num_text_size = 0x7f06004f;
	public static final int image_preview_big_img_height;
	public static final int image_preview_big_img_width;
	public static final int image_preview_left_right_padding;
	public static final int img_h = 0x7f060053;
	public static final int img_menu_height = 0x7f060054;
	public static final int img_w = 0x7f060055;
	/**
	 * Blank final that the static block sets to 0x7f060000, the lowest value in the table.
	 * indicator_marginleft follows at 0x7f060001, and the inline indicator_no_number_* fields
	 * continue the run from 0x7f060002 to 0x7f060007. The low numbers therefore mix both ways of
	 * initializing.
	 */
	public static final int indicator_marginbottom;
	public static final int indicator_marginleft;
	public static final int indicator_no_number_height = 0x7f060002;
	public static final int indicator_no_number_marginbottom = 0x7f060003;
	public static final int indicator_no_number_marginbottom_2 = 0x7f060004;
	public static final int indicator_no_number_marginleft = 0x7f060005;
	public static final int indicator_no_number_marginleft_2 = 0x7f060006;
	public static final int indicator_no_number_width = 0x7f060007;
	public static final int indicator_num_padding;
	public static final int insert_picture_dialog_tv_size = 0x7f060057;
	public static final int intercept_padding_right;
	public static final int intercept_woman_info_steps_title_marginleft = 0x7f060059;
	public static final int intercept_woman_info_steps_title_size = 0x7f06005a;
	public static final int interceptwomaninfo_step1_fragment_input_margintop = 0x7f06005b;
	public static final int interceptwomaninfo_step2_fragment_item1_margintop = 0x7f06005c;
	public static final int interceptwomaninfo_step2_fragment_item_margintop = 0x7f06005d;
	/**
	 * Another low run spread across the name order: login_account_tips is 0x7f060008,
	 * setting_userinfo_text_size_4sp and _9sp are 0x7f060009 and 0x7f06000a, and the left_* fields
	 * start here at 0x7f06000b. Searching by name gives no hint of a field's numeric neighbours,
	 * so look up the actual literal before adding or changing one.
	 */
	public static final int left_layout_height = 0x7f06000b;
	public static final int left_layout_user_name = 0x7f06000c;
	public static final int left_layout_width = 0x7f06000d;
	public static final int left_out_layout_height = 0x7f06000e;
	public static final int line_with = 0x7f06005e;
	public static final int login_account_more_item_devider_margin = 0x7f06005f;
	public static final int login_account_tips = 0x7f060008;
	public static final int login_input_area_margintop = 0x7f060060;
	public static final int login_input_area_pull_down_margintop = 0x7f060061;
	public static final int login_input_down_arrow_paddingright = 0x7f060062;
	public static final int login_input_down_arrow_paddingtop = 0x7f06000f;
	public static final int login_input_pwd_margintop;
	public static final int login_regist_btn_padding_parent = 0x7f060063;
	public static final int login_retrieve_password_layout_height = 0x7f060064;
	public static final int love_layout_marginTop = 0x7f060011;
	public static final int masking_text_size = 0x7f060065;
	public static final int member_space_header_user_info_size = 0x7f060066;
	public static final int member_space_header_user_info_size_16 = 0x7f060067;
	/**
	 * Assigned 0x7f060012 in the static block, and member_space_list_image_item_width gets
	 * 0x7f060013. Both sit in the low run rather than next to member_space_separation_line_width
	 * at 0x7f060068, even though the names are adjacent here.
	 */
	public static final int member_space_list_image_item_height;
	public static final int member_space_list_image_item_width;
	public static final int member_space_separation_line_width = 0x7f060068;
	public static final int memberspace_bottom_tv_size = 0x7f06002d;
	public static final int message_user_image_height;
	public static final int message_user_image_width;
	public static final int msg_item_image_h;
	public static final int my_info_advertise_img_height;
	public static final int my_join_image_item_width = 0x7f06006d;
	public static final int my_publish_tweet_img = 0x7f06006e;
	public static final int my_space_info_hobbies = 0x7f060014;
	public static final int my_space_new_list_image_item_width;
	public static final int my_space_padding = 0x7f060070;
	public static final int my_tweet_img_width = 0x7f060071;
	public static final int nearby_releasse_thtem_tag_height;
	public static final int nearby_releasse_thtem_tag_width;
	public static final int nearby_up_img_item_height = 0x7f060015;
	public static final int nearby_up_img_item_width = 0x7f060016;
	public static final int nearby_up_img_item_x_margin_left = 0x7f060017;
	public static final int new_thing_publish_btn_height;
	public static final int new_tweet_try_button_h = 0x7f060075;
	public static final int new_tweet_try_button_w = 0x7f060076;
	public static final int no_say_hello_left_dp = 0x7f060018;
	public static final int no_say_hello_top_dp = 0x7f060019;
	public static final int noti_bg_marginleft = 0x7f060077;
	public static final int notify_icon_width;
	public static final int onkey_hello_w = 0x7f060079;
	public static final int pay_male_custom_dialog_margin_right = 0x7f06001a;
	public static final int payeco_button_textsize = 0x7f06007a;
	public static final int payeco_large_textsize = 0x7f06007b;
	public static final int payeco_larger_textsize = 0x7f06007c;
	public static final int payeco_middle_textsize = 0x7f06007d;
	public static final int payeco_normal_textsize = 0x7f06007e;
	public static final int payeco_pw_textsize = 0x7f06007f;
	public static final int payeco_pwkeyboard_button_textsize = 0x7f060080;
	public static final int payeco_pwkeyboard_hight = 0x7f060081;
	public static final int payeco_pwkeyboard_width = 0x7f060082;
	public static final int payeco_small_textsize = 0x7f060083;
	public static final int payeco_smaller_textsize = 0x7f060084;
	public static final int personal_msg_actionbar_lefttv_size = 0x7f06002e;
	public static final int personal_msg_item_image_h;
	public static final int personal_msg_item_image_w;
	public static final int phone_register_text = 0x7f060087;
	public static final int photo_size = 0x7f060088;
	public static final int picture_bottom_length = 0x7f060089;
	public static final int picture_top_length = 0x7f06008a;
	public static final int picture_with = 0x7f06008b;
	public static final int pk_image_left_layout_marginTop = 0x7f06001b;
	public static final int pk_image_right_layout_marginTop = 0x7f06001c;
	public static final int pk_right_image_layout_height = 0x7f06002f;
	public static final int pk_user_icon_wh;
	public static final int pop_img_wh;
	public static final int popwindow_top_height;
	public static final int popwindow_top_weight;
	public static final int push_setting_11sp = 0x7f060090;
	public static final int push_setting_12sp = 0x7f060091;
	public static final int push_setting_13dp = 0x7f060092;
	public static final int push_setting_13sp = 0x7f060093;
	public static final int push_setting_150dp = 0x7f060094;
	public static final int push_setting_16sp = 0x7f060095;
	public static final int push_setting_20dp = 0x7f060096;
	/**
	 * Left blank and given 0x7f060097 in the static block, between push_setting_20dp at 0x7f060096
	 * and push_setting_33dp at 0x7f060098. As with the other blank finals, code that needs a
	 * constant expression, such as a case label, cannot use it, even though its inline neighbours
	 * can.
	 */
	public static final int push_setting_30dp;
	public static final int push_setting_33dp = 0x7f060098;
	public static final int push_setting_7dp = 0x7f060099;
	public static final int qa_listview_height = 0x7f06009a;
	public static final int qa_listview_item_height = 0x7f06009b;
	public static final int record_btn_marginbottom = 0x7f06001d;
	public static final int redn_btn1_margintop = 0x7f06009c;
	public static final int redn_marginright = 0x7f06009d;
	public static final int redn_text1_margintop = 0x7f06001e;
	public static final int redn_text2_margintop = 0x7f06009e;
	public static final int redn_text3_margintop = 0x7f06009f;
	public static final int redn_text4_margintop = 0x7f06001f;
	public static final int regist_age_picker_selector_title_high = 0x7f0600a0;
	public static final int regist_dialog_title_high = 0x7f0600a1;
	public static final int regist_input_area_marginleft_right = 0x7f0600a2;
	public static final int regist_picker_selector_title_high = 0x7f0600a3;
	public static final int right_imgaeview_height = 0x7f060020;
	public static final int right_imgaeview_width = 0x7f060021;
	public static final int right_layout_height = 0x7f060022;
	public static final int right_layout_user_name = 0x7f060023;
	public static final int right_layout_width = 0x7f060024;
	public static final int right_text_layout_width = 0x7f060025;
	public static final int say_hello_layout_height = 0x7f0600a4;
	public static final int sayhello_user_image_height;
	public static final int sayhello_user_image_width;
	public static final int search_list_item_headphoto_margin_bottom = 0x7f0600a7;
	public static final int search_list_item_headphoto_margintop = 0x7f0600a8;
	public static final int search_list_item_photo_height = 0x7f0600a9;
	public static final int setting_footerview_change_user_button_margin_top = 0x7f0600aa;
	public static final int setting_footerview_change_user_button_text_size = 0x7f0600ab;
	public static final int setting_integrity_auth_13dp = 0x7f0600ac;
	public static final int setting_integrity_auth_33dp = 0x7f0600ad;
	public static final int setting_integrity_auth_57dp = 0x7f0600ae;
	public static final int setting_integrity_auth_5dp = 0x7f0600af;
	public static final int setting_integrity_auth_63dp = 0x7f0600b0;
	public static final int setting_integrity_auth_9dp = 0x7f0600b1;
	public static final int setting_integrity_auth_text_size_11sp = 0x7f0600b2;
	public static final int setting_integrity_auth_text_size_12sp = 0x7f0600b3;
	public static final int setting_integrity_auth_text_size_13sp = 0x7f0600b4;
	public static final int setting_integrity_auth_text_size_16sp = 0x7f0600b5;
	public static final int setting_integrity_auth_text_size_8sp = 0x7f0600b6;
	public static final int setting_listview_item_arrows_magin_right = 0x7f0600b7;
	public static final int setting_listview_item_height_1 = 0x7f0600b8;
	public static final int setting_listview_item_icon_magin_left = 0x7f0600b9;
	public static final int setting_listview_item_icon_magin_right = 0x7f0600ba;
	public static final int setting_listview_item_icon_magin_top_or_bottom = 0x7f0600bb;
	public static final int setting_listview_item_text_size = 0x7f0600bc;
	public static final int setting_listview_item_update_text_size = 0x7f0600bd;
	public static final int setting_lover_woman_13dp = 0x7f0600be;
	public static final int setting_lover_woman_19dp = 0x7f0600bf;
	public static final int setting_lover_woman_20dp = 0x7f0600c0;
	public static final int setting_lover_woman_24dp = 0x7f0600c1;
	public static final int setting_lover_woman_33dp = 0x7f0600c2;
	public static final int setting_lover_woman_40dp = 0x7f0600c3;
	public static final int setting_lover_woman_72dp = 0x7f0600c4;
	public static final int setting_lover_woman_7dp = 0x7f0600c5;
	public static final int setting_lover_woman_80dp = 0x7f0600c6;
	public static final int setting_lover_woman_8dp = 0x7f0600c7;
	public static final int setting_lover_woman_text_size_11sp = 0x7f0600c8;
	public static final int setting_lover_woman_text_size_12sp = 0x7f0600c9;
	public static final int setting_lover_woman_text_size_13sp = 0x7f0600ca;
	public static final int setting_lover_woman_text_size_17sp = 0x7f0600cb;
	public static final int setting_lover_woman_text_size_9sp = 0x7f0600cc;
	public static final int setting_reply_13dp = 0x7f0600cd;
	public static final int setting_reply_8dp = 0x7f0600ce;
	public static final int setting_reply_text_size_17sp = 0x7f0600cf;
	public static final int setting_userinfo_13dp = 0x7f0600d0;
	public static final int setting_userinfo_19dp = 0x7f0600d1;
	public static final int setting_userinfo_200dp = 0x7f0600d2;
	public static final int setting_userinfo_20dp = 0x7f0600d3;
	public static final int setting_userinfo_21dp = 0x7f0600d4;
	public static final int setting_userinfo_23dp = 0x7f0600d5;
	/**
	 * Holds 0x7f0600d6, assigned in the static block, between setting_userinfo_23dp at 0x7f0600d5
	 * and setting_userinfo_42dp at 0x7f0600d7. The figure in the name is only part of the
	 * identifier; the field's value is the hex number, not forty.
	 */
	public static final int setting_userinfo_40dp;
	public static final int setting_userinfo_42dp = 0x7f0600d7;
	public static final int setting_userinfo_5dp = 0x7f0600d8;
	public static final int setting_userinfo_7dp = 0x7f0600d9;
	public static final int setting_userinfo_item_height = 0x7f0600da;
	public static final int setting_userinfo_margin_left_or_right_or_top = 0x7f0600db;
	public static final int setting_userinfo_text_size_10sp = 0x7f0600dc;
	public static final int setting_userinfo_text_size_11sp = 0x7f0600dd;
	public static final int setting_userinfo_text_size_12sp = 0x7f0600de;
	public static final int setting_userinfo_text_size_14sp = 0x7f0600df;
	public static final int setting_userinfo_text_size_4sp = 0x7f060009;
	public static final int setting_userinfo_text_size_9sp = 0x7f06000a;
	public static final int shape_tag_bg_padding_bottom = 0x7f060026;
	public static final int shape_tag_bg_padding_left = 0x7f060027;
	public static final int shape_tag_bg_padding_right = 0x7f060028;
	public static final int shape_tag_bg_padding_top = 0x7f060029;
	public static final int shape_tag_bg_radius = 0x7f06002a;
	public static final int size_default_height = 0x7f0600e0;
	public static final int size_top_height_fuceng = 0x7f0600e1;
	public static final int space_icon = 0x7f0600e2;
	public static final int tab_layout_default_height = 0x7f0600e3;
	public static final int tab_un_read_margin = 0x7f0600e4;
	public static final int toast_y_offset = 0x7f0600e5;
	public static final int transcribevoice_audition_layout_margintop = 0x7f0600e6;
	public static final int transcribevoice_audition_tv4_marginleft = 0x7f0600e7;
	public static final int voice_layout_height = 0x7f0600e8;
	public static final int yf_advertise_img_height;
	public static final int yf_item_height;
	public static final int yf_item_padding;
	public static final int yf_item_width;
	public static final int yf_list_view_padding;
	public static final int yf_new_ui_user_info_height;
	/**
	 * yuan_btn_w and yuanfen_advert_height get inline values 0x7f0600ef and 0x7f0600f0, while the
	 * two blank finals after them take 0x7f0600f1 and 0x7f0600f2. The split between inline and
	 * static-block initialization is unrelated to numeric order.
	 */
	public static final int yuan_btn_w = 0x7f0600ef;
	public static final int yuanfen_advert_height = 0x7f0600f0;
	public static final int yuanfen_height;
	/**
	 * The highest value in the table, 0x7f0600f2, assigned in the static block.
	 */
	public static final int yuanfen_width;

	static {
		// The static initializer runs once, when the class is first initialized, and gives each
		// field declared above without a value its single assignment. The compiler checks that
		// every such field is definitely assigned by the end of this block. No statement here
		// reads another field, so reordering the assignments does not change any result.
		action_bar_height = 0x7f060036;
		avoid_interference_13dp = 0x7f060038;
		avoid_interference_33dp = 0x7f060039;
		call_chat_camera_w = 0x7f06003c;
		call_chat_w = 0x7f06003d;
		dialog_icon_width = 0x7f060046;
		dialog_title_icon_padding = 0x7f060048;
		head_menu_height = 0x7f06004b;
		header_height = 0x7f06004c;
		image_preview_big_img_height = 0x7f060050;
		image_preview_big_img_width = 0x7f060051;
		image_preview_left_right_padding = 0x7f060052;
		indicator_marginbottom = 0x7f060000;
		indicator_marginleft = 0x7f060001;
		indicator_num_padding = 0x7f060056;
		intercept_padding_right = 0x7f060058;
		// Gets 0x7f060010, a value from the low run. The numbers assigned in this block are not
		// confined to one range; they span from 0x7f060000 up to 0x7f0600f2, interleaved with the
		// inline values.
		login_input_pwd_margintop = 0x7f060010;
		member_space_list_image_item_height = 0x7f060012;
		member_space_list_image_item_width = 0x7f060013;
		message_user_image_height = 0x7f060069;
		message_user_image_width = 0x7f06006a;
		msg_item_image_h = 0x7f06006b;
		my_info_advertise_img_height = 0x7f06006c;
		my_space_new_list_image_item_width = 0x7f06006f;
		nearby_releasse_thtem_tag_height = 0x7f060072;
		nearby_releasse_thtem_tag_width = 0x7f060073;
		new_thing_publish_btn_height = 0x7f060074;
		notify_icon_width = 0x7f060078;
		personal_msg_item_image_h = 0x7f060085;
		personal_msg_item_image_w = 0x7f060086;
		pk_user_icon_wh = 0x7f06008c;
		pop_img_wh = 0x7f06008d;
		popwindow_top_height = 0x7f06008e;
		popwindow_top_weight = 0x7f06008f;
		// Fills the slot between the inline push_setting_20dp and push_setting_33dp. Moving this
		// value into the declaration would turn the field into a constant variable that callers
		// inline, so code compiled against the old form would keep reading it at run time until
		// recompiled.
		push_setting_30dp = 0x7f060097;
		sayhello_user_image_height = 0x7f0600a5;
		sayhello_user_image_width = 0x7f0600a6;
		setting_userinfo_40dp = 0x7f0600d6;
		// The yf_* blank finals take the consecutive run 0x7f0600e9 to 0x7f0600ee. The run starts
		// directly after voice_layout_height at 0x7f0600e8 and ends before yuan_btn_w at
		// 0x7f0600ef, so the six assignments here and the inline fields around them together cover
		// that stretch without a gap.
		yf_advertise_img_height = 0x7f0600e9;
		yf_item_height = 0x7f0600ea;
		yf_item_padding = 0x7f0600eb;
		yf_item_width = 0x7f0600ec;
		yf_list_view_padding = 0x7f0600ed;
		yf_new_ui_user_info_height = 0x7f0600ee;
		yuanfen_height = 0x7f0600f1;
		// Last assignment, giving yuanfen_width 0x7f0600f2, the table's maximum; yuanfen_height
		// just above takes 0x7f0600f1.
		yuanfen_width = 0x7f0600f2;
	}
}
