package com.galnorix.lottery;

public final class StyleableIds {
	public static final int[] MyEditText = { 
		   2130771968
		};
	/**
	 * Each index constant points into the array above it. For example, my_maxLength is entry 1 of
	 * MoreLineEditLayout.
	 */
	public static final int MyEditText_maxLength = 0;
	
	public static final int[] MoreLineEditLayout = {
		2130771969, 2130771970
    };
	public static final int MoreLineEditLayout_my_lines = 0;
	public static final int MoreLineEditLayout_my_maxLength = 1;
}
