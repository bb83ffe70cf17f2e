/*
 * Caps a field at mMax characters: an edit that fits passes unchanged, one with no room is
 * dropped, and a longer one is cut and ends with up to three dots that count toward the cap.
 */
package com.app.ui.fragment;

import android.text.InputFilter;
import android.text.Spanned;

class YuanFenFragment$TextInputFilter implements InputFilter {

	private int mMax;

	final YuanFenFragment fragment;

	public YuanFenFragment$TextInputFilter(YuanFenFragment fragment,int max) {

		this.fragment = fragment;
		mMax = max;

	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end,
			Spanned dest, int dstart, int dend) {

		// Room left after the replaced range is removed, e.g. mMax 10, dest 8 chars, nothing
		// replaced gives 2; typing "abcde" then keeps 0 chars plus 2 dots, inserting "..".
		int keep = mMax - (dest.length() - (dend - dstart));

		if (keep <= 0) {
			return "";
		} else if (keep >= end - start) {
			return null;
		} else {
			keep += start;
			// Leaves room for the "..." appended below, so the result stays within mMax.
			int dots = Math.min(3, keep - start);
			keep -= dots;
			// Steps back over a high surrogate so a surrogate pair is never split.
			if (keep > start && Character.isHighSurrogate(source.charAt(keep - 1))) {

				--keep;
				if (keep == start) {
					return "";
				}
			}

			StringBuffer buffer = new StringBuffer(source.subSequence(start,
					keep));
			buffer.append("...", 0, dots);
			return buffer;
		}
	}
}
