package com.mimevel.client.download;

import android.os.Handler;
import android.os.Message;

class DownloadHandler extends Handler {

    final ProductInfo product;

    DownloadHandler(ProductInfo product) {
        this.product = product;
    }

    @Override
    public void handleMessage(Message msg) {
        // status 1: download running; start a thread unless one is already running
        if (product.status != 1) {
            product.status = 1;
            new ProductDownloadThread(product).start();
        }
    }
}
