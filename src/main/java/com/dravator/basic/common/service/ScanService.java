package com.dravator.basic.common.service;

import android.content.Context;
import android.graphics.Bitmap;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * QR code scanning module ("/scan/ScanService").
 */
public interface ScanService extends IProvider {

    /**
     * Decodes the QR code in the picture.
     *
     * @return the code's text, or null when none is found
     */
    String decodeQrCode(Context context, Bitmap bitmap);
}
