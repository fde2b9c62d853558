/*
 * Makes QR code bitmaps with ZXing and builds the URL encoded into the mock-exam share code.
 * getQRCodeFromUrl encodes text as UTF-8 with a one-module margin and paints set modules opaque
 * black, leaving the rest transparent. getMockShareQrCodeUrl takes the URL from a string resource
 * chosen by server setting, and builds one from the ids only when that resource is empty.
 */
package com.evdanix.qbank.utils;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.evdanix.frame.AppInfoHelper;
import com.evdanix.frame.SkuInfoHelper;
import com.evdanix.frame.UserInfoHelper;
import com.evdanix.qbank.R;
import com.evdanix.qbank.api.QbankConfig;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.Hashtable;

/**
 * 生成二维码工具类
 */

public class QrCodeUtils {

    public static Bitmap getQRCodeFromUrl(String url) throws WriterException {
        // The default size is 110 by 110 pixels.
        return getQRCodeFromUrl(url, 110, 110);
    }

    /**
     * Takes height before width, while encode takes width before height; the bitmap is exactly w
     * by h.
     */
    public static Bitmap getQRCodeFromUrl(String url, int h, int w) throws WriterException {
        Hashtable hints = new Hashtable();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hints.put(EncodeHintType.MARGIN, 1);

        BitMatrix matrix = new MultiFormatWriter().encode(url,
                BarcodeFormat.QR_CODE, w, h, hints);
        int width = w;
        int height = h;

        // Unset entries stay 0, which in ARGB_8888 is fully transparent.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (matrix.get(x, y)) {
                    // Row-major index: with width 110, module x=3, y=2 goes to 2*110+3 = 223.
                    pixels[y * width + x] = 0xff000000;
                }
            }
        }

        Bitmap bitmap = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * 得到二维码url，用来生成二维码
     */
    public static String getMockShareQrCodeUrl(String classifyId, int skuId, int appId) {
        String url;
        if (QbankConfig.INSTANCE.getNetServer() == "test") {
            url = AppContext.context().getString(R.string.qbank_mock_share_qr_url_test);
        } else if (QbankConfig.INSTANCE.getNetServer() == "rdtest") {
            url = AppContext.context().getString(R.string.qbank_mock_share_qr_url_rd);
        } else {
            url = AppContext.context().getString(R.string.qbank_mock_share_qr_url);
        }
        // Hand-built form, e.g. classifyId "12", skuId 3, appId 5 gives
        // "...?classify_id=12&sku_id=3&app=5&skuId=...&appType=...&platform=1&shareUserId=...";
        // both the sku_id argument and the SkuInfoHelper skuId are sent.
        if (TextUtils.isEmpty(url)) {//没有值,需要自己获取
            StringBuilder urlBuilder = new StringBuilder();
            // The test host replaces this default only in the "test" branch.
            urlBuilder.append("https://mp.api.edu-app.example/code");
            if (QbankConfig.INSTANCE.getNetServer() == "test") {
                urlBuilder = new StringBuilder();
                urlBuilder.append("https://mp.api.test.edu-app.example/code");
            } else {
                QbankConfig.INSTANCE.getNetServer();
            }
            urlBuilder.append("?");
            StringBuilder paramBuilder = new StringBuilder();
            paramBuilder.append("classify_id=");
            paramBuilder.append(classifyId);
            paramBuilder.append("&sku_id=");
            paramBuilder.append(skuId);
            paramBuilder.append("&app=");
            paramBuilder.append(appId);
            paramBuilder.append("&skuId=");
            paramBuilder.append(SkuInfoHelper.getSkuId(AppContext.context()));
            paramBuilder.append("&appType=");
            paramBuilder.append(AppInfoHelper.getAppType());
            paramBuilder.append("&platform=1");
            paramBuilder.append("&shareUserId=");
            paramBuilder.append(UserInfoHelper.getUserId());
            String parameters = paramBuilder.toString();
            urlBuilder.append(parameters);
            url = urlBuilder.toString();
        }
        return url;
    }
}
