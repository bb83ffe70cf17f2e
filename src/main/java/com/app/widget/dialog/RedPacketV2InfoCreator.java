/*
 * Parcelable creator for RedPacketDialogV2.RedPacketInfo. The untyped interface methods pass to
 * typed helpers that read an info from a parcel or allocate an empty array of it.
 */
package com.app.widget.dialog;

import android.os.Parcel;
import android.os.Parcelable;

final class RedPacketV2InfoCreator implements Parcelable.Creator{

	@Override
	public Object createFromParcel(Parcel source) {
		return createInfo(source);
	}
	
	public RedPacketDialogV2.RedPacketInfo createInfo(Parcel source) {
		return new RedPacketDialogV2.RedPacketInfo(source);
	}

	@Override
	public Object[] newArray(int size) {
		return createInfoArray(size);
	}
	
	public RedPacketDialogV2.RedPacketInfo[] createInfoArray(int size) {
		return new RedPacketDialogV2.RedPacketInfo[size];
	}
	
}
