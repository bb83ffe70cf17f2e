/*
 * Maps style and theme names to fixed int identifiers so code can pass a style by constant
 * wherever an Android API expects a style resource id. Every value shares the upper half 0x7f0d,
 * and the lower 16 bits count up by one from 0x0000 to 0x0075 in declaration order. That order
 * sorts names by character code, so the 25 names starting with an uppercase letter come before the
 * lowercase ones. The class keeps no state and has no methods; the only rule it carries is that
 * each of the 118 values is distinct.
 */
package com.app;

/**
 * Final and made only of static constants, so it is never subclassed, and callers never need an
 * instance to read an id.
 */
public final class ResourceIdStyles {
    /**
     * First entry, with low half 0x0000. A name's low half equals its position in this list,
     * counting from zero: AppTheme, the fifth declaration, is 0x7f0d0004.
     */
    public static final int AAHLTheme_Dialog = 0x7f0d0000;
    public static final int ActivityAnimation = 0x7f0d0001;
    public static final int AgePickerTheme = 0x7f0d0002;
    public static final int AppBaseTheme = 0x7f0d0003;
    /**
     * Any code that needs this theme should use the constant and not the literal 0x7f0d0004. If an
     * entry were ever added above it, the literal would then point at a different style.
     */
    public static final int AppTheme = 0x7f0d0004;
    public static final int CustomLinePageIndicator = 0x7f0d0005;
    public static final int CustomTabPageIndicator = 0x7f0d0006;
    public static final int CustomTabPageIndicator_Text = 0x7f0d0007;
    public static final int ImagePreviewTheme = 0x7f0d0008;
    public static final int NPWidget = 0x7f0d0009;
    /**
     * Underscores in these names split a style into dotted parts, so NPWidget_Holo_PickerView sits
     * right after its NPWidget prefix. Because '_' sorts before lowercase letters, it also lands
     * ahead of NPWidget_PickerView.
     */
    public static final int NPWidget_Holo_PickerView = 0x7f0d000a;
    public static final int NPWidget_PickerView = 0x7f0d000b;
    public static final int Payeco_MyDialog = 0x7f0d000c;
    public static final int ProgressBar_Mini = 0x7f0d000d;
    public static final int PushSettingTheme = 0x7f0d000e;
    /**
     * StyleTextWhiteShadow comes before StyledIndicators because uppercase 'T' (0x54) sorts below
     * lowercase 'd' (0x64). The values follow character codes, not case-insensitive order.
     */
    public static final int StyleTextWhiteShadow = 0x7f0d000f;
    public static final int StyledIndicators = 0x7f0d0010;
    public static final int TaskDialogAnimation = 0x7f0d0011;
    public static final int TextAppearance_TabPageIndicator = 0x7f0d0012;
    public static final int Theme_PageIndicatorDefaults = 0x7f0d0013;
    public static final int Universal_Widget_ProgressBar = 0x7f0d0014;
    public static final int WelcomeTheme = 0x7f0d0015;
    public static final int Widget = 0x7f0d0016;
    public static final int Widget_IconPageIndicator = 0x7f0d0017;
    public static final int Widget_TabPageIndicator = 0x7f0d0018;
    /**
     * First lowercase name. Its low half, 0x0019, is 25, which is exactly the count of
     * uppercase-initial names declared above it.
     */
    public static final int abc_dialog_btn_style = 0x7f0d0019;
    public static final int activity_translucent = 0x7f0d001a;
    public static final int alert_dialog = 0x7f0d001b;
    public static final int anim_popup_dir = 0x7f0d001c;
    public static final int ask_4_info_list_imgitem = 0x7f0d001d;
    public static final int ask_4_info_list_item_container = 0x7f0d001e;
    public static final int ask_4_info_list_item_empty = 0x7f0d001f;
    public static final int ask_4_info_list_item_gap = 0x7f0d0020;
    public static final int ask_4_info_list_item_layout = 0x7f0d0021;
    public static final int ask_4_info_list_item_notice_title = 0x7f0d0022;
    public static final int ask_4_info_list_textitem = 0x7f0d0023;
    public static final int chat_text_date_style = 0x7f0d0024;
    public static final int customeIndicatorNumTextSize = 0x7f0d0025;
    public static final int image_selector_right_btn_enable_style = 0x7f0d0026;
    public static final int image_selector_right_btn_style = 0x7f0d0027;
    /**
     * The step-numbered entries sort by character, so step6 comes before steps: '6' (0x36) is
     * lower than 's' (0x73).
     */
    public static final int interceptwomaninfo_step1_fragment_btnstyle = 0x7f0d0028;
    public static final int interceptwomaninfo_step1_fragment_inputstyle = 0x7f0d0029;
    public static final int interceptwomaninfo_step2_fragment_btnstyle = 0x7f0d002a;
    public static final int interceptwomaninfo_step6_fragment_btnstyle = 0x7f0d002b;
    public static final int interceptwomaninfo_steps_fragment_title_textstyle = 0x7f0d002c;
    public static final int interceptwomaninfo_steps_fragment_title_textstyle_upload = 0x7f0d002d;
    public static final int interceptwomaninfo_steps_icon_style = 0x7f0d002e;
    public static final int interceptwomaninfo_steps_next_style = 0x7f0d002f;
    public static final int is_your_favorite_bg = 0x7f0d0030;
    public static final int login_action_area_btn_style = 0x7f0d0031;
    public static final int login_input_area_et_style = 0x7f0d0032;
    public static final int mail_list_item_user_nickname_style = 0x7f0d0033;
    public static final int male_ask4_title_bar_style = 0x7f0d0034;
    public static final int me_space_info_content = 0x7f0d0035;
    public static final int me_space_info_title = 0x7f0d0036;
    public static final int me_space_info_title_into = 0x7f0d0037;
    public static final int member_center_bean = 0x7f0d0038;
    public static final int member_center_explain = 0x7f0d0039;
    public static final int member_center_title = 0x7f0d003a;
    public static final int modify_my_info_item = 0x7f0d003b;
    public static final int modify_my_info_item_left = 0x7f0d003c;
    public static final int modify_my_info_item_right = 0x7f0d003d;
    public static final int my_space_matching_qa_answered_count = 0x7f0d003e;
    public static final int my_space_matching_qa_answers = 0x7f0d003f;
    public static final int my_space_matching_qa_none = 0x7f0d0040;
    public static final int my_space_matching_qa_q = 0x7f0d0041;
    public static final int my_space_matching_qa_select = 0x7f0d0042;
    public static final int my_space_matching_qa_to_answer = 0x7f0d0043;
    public static final int my_space_new_thing_my_info_from = 0x7f0d0044;
    public static final int my_space_new_thing_my_info_nickname = 0x7f0d0045;
    public static final int my_space_new_thing_my_info_other = 0x7f0d0046;
    /**
     * nearby_My_Progress_Dialog precedes nearby_alert_dialog because uppercase 'M' sorts before
     * lowercase 'a'. That puts it at 0x47 and the alert dialogs at 0x48 and 0x49.
     */
    public static final int nearby_My_Progress_Dialog = 0x7f0d0047;
    public static final int nearby_alert_dialog = 0x7f0d0048;
    /**
     * This name differs from the one above only by its trailing digit, yet it gets its own value,
     * 0x7f0d0049. The two names refer to different styles and cannot be swapped.
     */
    public static final int nearby_alert_dialog1 = 0x7f0d0049;
    public static final int nearby_list_item_user_age_style = 0x7f0d004a;
    public static final int nearby_list_item_user_height_style = 0x7f0d004b;
    public static final int nearby_list_item_user_nickname_style = 0x7f0d004c;
    public static final int nearby_release_theme_title_bar_right_btn_style = 0x7f0d004d;
    public static final int nearby_release_theme_title_bar_right_btn_style_2 = 0x7f0d004e;
    public static final int nearby_release_theme_title_bar_style = 0x7f0d004f;
    public static final int nongniang_service = 0x7f0d0050;
    public static final int payeco_ckb_hintMsg1 = 0x7f0d0051;
    public static final int payeco_ckb_hintMsg2 = 0x7f0d0052;
    public static final int payeco_datepPickDialog = 0x7f0d0053;
    public static final int payeco_fullHeightDialog = 0x7f0d0054;
    public static final int payeco_keyboardButton = 0x7f0d0055;
    public static final int payeco_pluginNormalText = 0x7f0d0056;
    public static final int payeco_qunar_creditKeyboardDigitButton = 0x7f0d0057;
    public static final int red_btn_style = 0x7f0d0058;
    /**
     * redn_text1_style comes before rednquestions_* because '_' (0x5F) sorts below 'q'. That gives
     * it 0x59, and the question styles start at 0x5a.
     */
    public static final int redn_text1_style = 0x7f0d0059;
    public static final int rednquestions_q1_answer_icon_style = 0x7f0d005a;
    public static final int rednquestions_q1_answer_item_layout_bg_style = 0x7f0d005b;
    public static final int rednquestions_q1_answer_layout_bg_style = 0x7f0d005c;
    public static final int rednquestions_q1_answer_text_style = 0x7f0d005d;
    public static final int rednquestions_q1_style = 0x7f0d005e;
    public static final int rednquestions_q2_answer_layout_bg_style = 0x7f0d005f;
    public static final int rednquestions_q2_answer_text_style = 0x7f0d0060;
    public static final int rednquestions_q5_answer_text_style = 0x7f0d0061;
    public static final int regist_actionbar_right_style = 0x7f0d0062;
    public static final int search_condition_area_select_style = 0x7f0d0063;
    public static final int search_condition_area_style = 0x7f0d0064;
    public static final int search_list_item_user_age_style = 0x7f0d0065;
    public static final int search_list_item_user_height_style = 0x7f0d0066;
    public static final int search_list_item_user_nickname_style = 0x7f0d0067;
    public static final int space_info_content = 0x7f0d0068;
    public static final int space_info_title = 0x7f0d0069;
    public static final int space_line = 0x7f0d006a;
    public static final int tab_rb_item = 0x7f0d006b;
    /**
     * title_bar_left2 sorts ahead of title_bar_left because the digit '2' (0x32) is lower than
     * '_'. The left2 style therefore takes 0x6c and the plain left style takes 0x6d.
     */
    public static final int title_bar_left2_btn_style = 0x7f0d006c;
    public static final int title_bar_left_btn_style = 0x7f0d006d;
    public static final int title_bar_right_btn_style = 0x7f0d006e;
    public static final int transcribevoice_text_style_1 = 0x7f0d006f;
    public static final int upload_user_icon_advantage_list = 0x7f0d0070;
    public static final int upload_user_icon_advantage_title = 0x7f0d0071;
    public static final int upload_user_icon_btn = 0x7f0d0072;
    public static final int upload_user_icon_demand = 0x7f0d0073;
    public static final int upload_user_icon_detail = 0x7f0d0074;
    /**
     * Last entry, with low half 0x0075, which is 117. Counting from zero, that makes 118 constants
     * in all.
     */
    public static final int upload_user_icon_title = 0x7f0d0075;
}
