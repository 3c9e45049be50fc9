/*
 * Rebuilds ProductInfo objects from a Parcel for Android's Parcelable machinery, with both
 * interface methods delegating to public helpers.
 */
package com.mimevel.client.download;

import android.os.Parcel;
import android.os.Parcelable;

class ProductInfoCreator implements Parcelable.Creator<ProductInfo> {

    @Override
    public ProductInfo createFromParcel(Parcel source) {
        return createProductInfo(source);
    }

    @Override
    public ProductInfo[] newArray(int size) {
        return newProductInfoArray(size);
    }

    /**
     * All field reading happens in ProductInfo's Parcel constructor.
     */
    public ProductInfo createProductInfo(Parcel source) {
        return new ProductInfo(source);
    }

    public ProductInfo[] newProductInfoArray(int size) {
        return new ProductInfo[size];
    }
}
