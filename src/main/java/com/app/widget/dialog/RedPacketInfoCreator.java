/*
 * Parcelable creator for RedPacketDialog.RedPacketInfo. The untyped interface methods delegate to
 * typed helpers that build an info from a parcel or allocate an empty array.
 */
package com.app.widget.dialog;

import android.os.Parcel;
import android.os.Parcelable;

final class RedPacketInfoCreator implements Parcelable.Creator{

	@Override
	public Object createFromParcel(Parcel source) {
		return createInfo(source);
	}
	
	public RedPacketDialog.RedPacketInfo createInfo(Parcel source) {
		return new RedPacketDialog.RedPacketInfo(source);
	}

	@Override
	public Object[] newArray(int size) {
		return createInfoArray(size);
	}
	
	public RedPacketDialog.RedPacketInfo[] createInfoArray(int size) {
		return new RedPacketDialog.RedPacketInfo[size];
	}
	
}
