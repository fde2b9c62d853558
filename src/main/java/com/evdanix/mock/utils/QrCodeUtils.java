/*
 * Renders text as a QR code bitmap of the requested size with ZXing, drawing set modules opaque
 * black and all others opaque light grey.
 */
package com.evdanix.mock.utils;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

public class QrCodeUtils {
    /**
     * 获取二维码图片
     */
    public static Bitmap getQRCodeFromUrl(String content, int heightPix, int widthPix) throws WriterException {
        //调用Zxing的API，获取二维码的比特矩阵
        BitMatrix matrix = new MultiFormatWriter().encode(content, BarcodeFormat.QR_CODE, widthPix, heightPix);
        int[] pixels = new int[widthPix * heightPix];
        //遍历矩阵中的像素点
        for (int y = 0; y < heightPix; y++) {
            for (int x = 0; x < widthPix; x++) {
                if (matrix.get(x, y)) { //根据BitMatrix对象判断该位置是否有颜色
                    // Pixels are stored row by row at y*width+x; with width 200, the point (3,2)
                    // lands at index 403.
                    pixels[y * widthPix + x] = 0xff000000; //设置颜色
                } else {
                    pixels[y * widthPix + x] = 0xfff0f0f0;
                }
            }
        }
        //利用像素点生成位图
        Bitmap bitmap = Bitmap.createBitmap(widthPix, heightPix, Bitmap.Config.ARGB_8888);
        // The stride equals widthPix because the rows are packed with no padding.
        bitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix);
        return bitmap;
    }
}
