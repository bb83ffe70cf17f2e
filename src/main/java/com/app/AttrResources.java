/*
 * Defines int constants with hex literals, looked up by name, with no methods or state. Every
 * value shares the upper half 0x7f01, and the lower halves cover 0x0000 through 0x0048 with no
 * gaps and no repeats, so each name maps to its own number. The fields are compile-time constants,
 * so Java copies their values into every class that reads them, and a renumbering reaches those
 * classes only when they are recompiled.
 */
package com.app;

public final class AttrResources {
	/**
	 * Blank lines group the constants, but the groups do not follow numeric order. This group
	 * takes 0x03, 0x05 and 0x04, so a new entry must be checked against every value in the class,
	 * not just its neighbours, to keep the numbers distinct.
	 */
	public static final int selectedColor = 0x7f010003;
	public static final int unselectedColor = 0x7f010005;
	public static final int strokeWidth = 0x7f010004;

	public static final int indicatorColor = 0x7f01001c;
	public static final int radius = 0x7f01000e;
	public static final int fadeOut = 0x7f01000f;

	public static final int bubble_arrowTop = 0x7f010006;
	public static final int bubble_arrowWidth = 0x7f010007;
	public static final int bubble_arrowHeight = 0x7f010008;
	public static final int bubble_arrowOffset = 0x7f010009;
	public static final int bubble_angle = 0x7f01000a;
	public static final int bubble_arrowLocation = 0x7f01000b;
	public static final int expandDrawable = 0x7f010015;
	public static final int collapseDrawable = 0x7f010016;
	public static final int maxLine = 0x7f010021;

	public static final int internalMaxHeight = 0x7f010028;
	public static final int smallTextSize = 0x7f010037;
	public static final int min_adapter_stack = 0x7f01003a;
	/**
	 * y_offset_step (0x38) and yOffsetStep (0x48) differ only in spelling style but are separate
	 * constants with separate values, and using the wrong one still compiles.
	 */
	public static final int y_offset_step = 0x7f010038;
	public static final int rotation_degrees = 0x7f010039;

	public static final int uvv_scalable = 0x7f01003c;
	public static final int uvv_fitXY = 0x7f01003d;

	public static final int bottomMarginTop = 0x7f010047;
	public static final int yOffsetStep = 0x7f010048;

	public static final int horizontalPickerStyle = 0x7f010001;
	public static final int pickerViewStyle = 0x7f010002;

	public static final int centered = 0x7f010000;
	public static final int activeColor = 0x7f01000c;
	public static final int inactiveColor = 0x7f01000d;
	public static final int inactiveType = 0x7f010010;
	public static final int activeType = 0x7f010011;
	public static final int maxCollapsedLines = 0x7f010012;
	public static final int animDuration = 0x7f010013;
	public static final int animAlphaStart = 0x7f010014;
	public static final int dividerSize = 0x7f010018;
	public static final int values = 0x7f010017;
	public static final int sideItems = 0x7f010019;
	public static final int defSize = 0x7f01001a;
	public static final int focSize = 0x7f01001b;
	public static final int lineWidth = 0x7f01001d;
	public static final int gapWidth = 0x7f01001e;
	public static final int textSize = 0x7f01001f;
	public static final int textColor = 0x7f010020;
	public static final int text = 0x7f010022;
	public static final int solidColor = 0x7f010023;
	public static final int selectionDivider = 0x7f010024;
	public static final int selectionDividerHeight = 0x7f010025;
	public static final int selectionDividersDistance = 0x7f010026;
	public static final int internalMinHeight = 0x7f010027;
	public static final int internalMinWidth = 0x7f010029;
	public static final int internalMaxWidth = 0x7f01002a;
	public static final int internalLayout = 0x7f01002b;
	public static final int virtualButtonPressedDrawable = 0x7f01002c;
	public static final int rb_color = 0x7f01002d;
	/**
	 * rb_strokeWidth and rb_radius are distinct from strokeWidth and radius above. The rb_ entries
	 * fill 0x2d through 0x33 in declaration order.
	 */
	public static final int rb_strokeWidth = 0x7f01002e;
	public static final int rb_radius = 0x7f01002f;
	public static final int rb_duration = 0x7f010030;
	public static final int rb_rippleAmount = 0x7f010031;
	public static final int rb_scale = 0x7f010032;
	public static final int rb_type = 0x7f010033;
	public static final int roundWidth = 0x7f010034;
	public static final int roundHeight = 0x7f010035;
	public static final int smallTextColor = 0x7f010036;
	public static final int max_visible = 0x7f01003b;
	public static final int uvv_autoRotation = 0x7f01003e;
	public static final int sidebuffer = 0x7f01003f;
	public static final int vpiCirclePageIndicatorStyle = 0x7f010040;
	public static final int vpiLinePageIndicatorStyle = 0x7f010042;
	public static final int vpiTitlePageIndicatorStyle = 0x7f010043;
	/**
	 * Declared after the title entry but valued 0x41, between circle (0x40) and line (0x42), so
	 * the vpi group runs in value order only once sorted, not as written.
	 */
	public static final int vpiIconPageIndicatorStyle = 0x7f010041;
	public static final int vpiTabPageIndicatorStyle = 0x7f010044;
	public static final int vpiUnderlinePageIndicatorStyle = 0x7f010045;
	public static final int vpiTabPageIndicatorNumStyle = 0x7f010046;

}
