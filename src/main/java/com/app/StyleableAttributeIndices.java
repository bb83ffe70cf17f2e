/*
 * Describes groups of view attributes for reading custom XML attributes. Each int[] lists the
 * attribute ids of one group, and the int constants named Group_attr give the position of that
 * attribute inside the matching array. A caller passes an array to obtainStyledAttributes and then
 * reads each value from the returned TypedArray at the paired index. The array and its indices
 * must stay in step: index k always addresses the id at position k. Index constants are declared
 * in name order, not position order.
 */
package com.app;

/**
 * Only static constants, so nothing here changes at run time, and every group is read-only shared
 * data.
 */
public final class StyleableAttributeIndices {
    /**
     * Six ids, so the valid indices are 0–5. For example, bubble_angle is index 4, which reads the
     * value of 0x7f01000a, the fifth entry.
     */
    public static final int[] BubbleImageView = new int[]{0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b};
    public static final int BubbleImageView_bubble_angle = 4;
    public static final int BubbleImageView_bubble_arrowHeight = 2;
    public static final int BubbleImageView_bubble_arrowLocation = 5;
    public static final int BubbleImageView_bubble_arrowOffset = 3;
    /**
     * In the array, arrowTop comes first even though it is declared fifth among these constants.
     * Position in the array decides the index, not declaration order.
     */
    public static final int BubbleImageView_bubble_arrowTop = 0;
    public static final int BubbleImageView_bubble_arrowWidth = 1;
    public static final int[] CircleFlowIndicator = new int[]{0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f, 0x7f010010, 0x7f010011};
    public static final int CircleFlowIndicator_activeColor = 0;
    public static final int CircleFlowIndicator_activeType = 5;
    public static final int CircleFlowIndicator_fadeOut = 3;
    public static final int CircleFlowIndicator_inactiveColor = 1;
    public static final int CircleFlowIndicator_inactiveType = 4;
    public static final int CircleFlowIndicator_radius = 2;
    public static final int[] ExpandableTextView = new int[]{0x7f010012, 0x7f010013, 0x7f010014, 0x7f010015, 0x7f010016};
    public static final int ExpandableTextView_animAlphaStart = 2;
    public static final int ExpandableTextView_animDuration = 1;
    public static final int ExpandableTextView_collapseDrawable = 4;
    public static final int ExpandableTextView_expandDrawable = 3;
    public static final int ExpandableTextView_maxCollapsedLines = 0;
    /**
     * Platform attributes from android.R.attr come first, taking indices 0–2, and the app's own
     * ids follow from index 3. So values, the first app attribute, is 3, not 0.
     */
    public static final int[] HorizontalPicker = new int[]{android.R.attr.textColor, android.R.attr.ellipsize, android.R.attr.marqueeRepeatLimit, 0x7f010017, 0x7f010018, 0x7f010019, 0x7f01001a, 0x7f01001b};
    public static final int HorizontalPicker_android_ellipsize = 1;
    public static final int HorizontalPicker_android_marqueeRepeatLimit = 2;
    public static final int HorizontalPicker_android_textColor = 0;
    /**
     * defSize is 6 because it is the seventh id in the array, 0x7f01001a.
     */
    public static final int HorizontalPicker_defSize = 6;
    public static final int HorizontalPicker_dividerSize = 4;
    public static final int HorizontalPicker_focSize = 7;
    public static final int HorizontalPicker_sideItems = 5;
    public static final int HorizontalPicker_values = 3;
    public static final int[] IndicatorLinearLayout = new int[]{0x7f01001c};
    public static final int IndicatorLinearLayout_indicatorColor = 0;
    /**
     * The app ids here are not one run: 0x7f010000 and 0x7f010003–0x7f010005 sit at indices 1–4,
     * while lineWidth and gapWidth, 0x7f01001d and 0x7f01001e, take indices 5 and 6.
     */
    public static final int[] LinePageIndicator = new int[]{android.R.attr.background, 0x7f010000, 0x7f010003, 0x7f010004, 0x7f010005, 0x7f01001d, 0x7f01001e};
    public static final int LinePageIndicator_android_background = 0;
    public static final int LinePageIndicator_centered = 1;
    public static final int LinePageIndicator_gapWidth = 6;
    public static final int LinePageIndicator_lineWidth = 5;
    public static final int LinePageIndicator_selectedColor = 2;
    public static final int LinePageIndicator_strokeWidth = 3;
    public static final int LinePageIndicator_unselectedColor = 4;
    public static final int[] MoreTextStyle = new int[]{0x7f01001f, 0x7f010020, 0x7f010021, 0x7f010022};
    public static final int MoreTextStyle_maxLine = 2;
    public static final int MoreTextStyle_text = 3;
    public static final int MoreTextStyle_textColor = 1;
    public static final int MoreTextStyle_textSize = 0;
    /**
     * The largest group, with ten ids. virtualButtonPressedDrawable at index 9 reads the last
     * entry, 0x7f01002c.
     */
    public static final int[] PickerView = new int[]{0x7f010023, 0x7f010024, 0x7f010025, 0x7f010026, 0x7f010027, 0x7f010028, 0x7f010029, 0x7f01002a, 0x7f01002b, 0x7f01002c};
    public static final int PickerView_internalLayout = 8;
    public static final int PickerView_internalMaxHeight = 5;
    public static final int PickerView_internalMaxWidth = 7;
    public static final int PickerView_internalMinHeight = 4;
    public static final int PickerView_internalMinWidth = 6;
    public static final int PickerView_selectionDivider = 1;
    public static final int PickerView_selectionDividerHeight = 2;
    public static final int PickerView_selectionDividersDistance = 3;
    public static final int PickerView_solidColor = 0;
    public static final int PickerView_virtualButtonPressedDrawable = 9;
    /**
     * If an id were inserted into this array, every rb_* index at or after that position would
     * have to rise by one. Otherwise reads would return a neighbouring attribute.
     */
    public static final int[] RippleBackground = new int[]{0x7f01002d, 0x7f01002e, 0x7f01002f, 0x7f010030, 0x7f010031, 0x7f010032, 0x7f010033};
    public static final int RippleBackground_rb_color = 0;
    public static final int RippleBackground_rb_duration = 3;
    public static final int RippleBackground_rb_radius = 2;
    public static final int RippleBackground_rb_rippleAmount = 4;
    public static final int RippleBackground_rb_scale = 5;
    public static final int RippleBackground_rb_strokeWidth = 1;
    public static final int RippleBackground_rb_type = 6;
    /**
     * roundWidth is index 0 and roundHeight is index 1. This matches the array order 0x7f010034,
     * 0x7f010035, even though the height constant is declared first.
     */
    public static final int[] RoundAngleImageView = new int[]{0x7f010034, 0x7f010035};
    public static final int RoundAngleImageView_roundHeight = 1;
    public static final int RoundAngleImageView_roundWidth = 0;
    public static final int[] StyleTextView = new int[]{0x7f010036, 0x7f010037};
    public static final int StyleTextView_smallTextColor = 0;
    public static final int StyleTextView_smallTextSize = 1;
    public static final int[] SwipeFlingAdapterView = new int[]{0x7f010038, 0x7f010039, 0x7f01003a, 0x7f01003b};
    public static final int SwipeFlingAdapterView_max_visible = 3;
    public static final int SwipeFlingAdapterView_min_adapter_stack = 2;
    public static final int SwipeFlingAdapterView_rotation_degrees = 1;
    public static final int SwipeFlingAdapterView_y_offset_step = 0;
    public static final int[] UniversalMediaController = new int[]{0x7f01003c};
    public static final int UniversalMediaController_uvv_scalable = 0;
    public static final int[] UniversalVideoView = new int[]{0x7f01003d, 0x7f01003e};
    public static final int UniversalVideoView_uvv_autoRotation = 1;
    public static final int UniversalVideoView_uvv_fitXY = 0;
    public static final int[] ViewFlow = new int[]{0x7f01003f};
    public static final int ViewFlow_sidebuffer = 0;
    public static final int[] ViewPagerIndicator = new int[]{0x7f010040, 0x7f010041, 0x7f010042, 0x7f010043, 0x7f010044, 0x7f010045, 0x7f010046};
    public static final int ViewPagerIndicator_vpiCirclePageIndicatorStyle = 0;
    public static final int ViewPagerIndicator_vpiIconPageIndicatorStyle = 1;
    public static final int ViewPagerIndicator_vpiLinePageIndicatorStyle = 2;
    /**
     * Index 6 is the last slot of a seven-id array. vpiTabPageIndicatorStyle, declared just below,
     * is 4, so adjacent declarations do not mean adjacent positions.
     */
    public static final int ViewPagerIndicator_vpiTabPageIndicatorNumStyle = 6;
    public static final int ViewPagerIndicator_vpiTabPageIndicatorStyle = 4;
    public static final int ViewPagerIndicator_vpiTitlePageIndicatorStyle = 3;
    public static final int ViewPagerIndicator_vpiUnderlinePageIndicatorStyle = 5;
    /**
     * This group's name begins in lowercase. The paired index names start with card_ all the same,
     * and its two ids occupy indices 0 and 1.
     */
    public static final int[] card = new int[]{0x7f010047, 0x7f010048};
    public static final int card_bottomMarginTop = 0;
    /**
     * Last index in the file. yOffsetStep reads the second id, 0x7f010048.
     */
    public static final int card_yOffsetStep = 1;
}
