/*
 * Defines four int constants, 0x7f080000 through 0x7f080003, one distinct value per name.
 */
package com.app;

public final class IdResources {

	public static final int Recently_Visitor_Dialog = 0x7f080000;
	public static final int Sign_Dialog = 0x7f080001;
	public static final int inputingNow = 0x7f080002;
	public static final int personalLetterDistanceShow = 0x7f080003;
}
