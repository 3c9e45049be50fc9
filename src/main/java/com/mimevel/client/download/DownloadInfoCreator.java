/*
 * Builds DownloadInfo objects from a Parcel and creates typed arrays for them; createFromParcel
 * and newArray delegate to the typed parseInfo and newInfoArray.
 */
package com.mimevel.client.download;

import android.os.Parcel;
import android.os.Parcelable;

class DownloadInfoCreator implements Parcelable.Creator {
	@Override
	public Object createFromParcel(Parcel parcel) {
		return this.parseInfo(parcel);
	}

	@Override
	public Object[] newArray(int size) {
		return this.newInfoArray(size);
	}

	public DownloadInfo parseInfo(Parcel parcel) {
		return new DownloadInfo(parcel);
	}

	public DownloadInfo[] newInfoArray(int size) {
		return new DownloadInfo[size];
	}
}
