/*
 * Encodes a string as a QR code and returns it as a square ARGB bitmap with no border. Set modules
 * are painted black and the rest an opaque, slightly grey white. All the work happens in one
 * static call, and ZXing encoding errors propagate as WriterException.
 */
package com.solvimex.mbp.common.util;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.EnumMap;
import java.util.Map;

/**
 * 二维码图片编码器
 */

public final class QrBitmapEncoder {
    /***
     * 白色
     */
    private static final int WHITE_COLOR = 0xFFF7F7F7;
    /***
     * 黑色
     */
    private static final int BLACK_COLOR = 0xFF000000;

    /**
     * 将字符串转换为二维码图片
     *
     * @param string  元字符串
     * @param qr_size 生成的二维码图片尺寸, 同时控制生成二维码宽高
     * @return qr_size * qr_size尺寸二维码图片
     */
    public static Bitmap encodeQrBitmap(String string, int qr_size) throws WriterException {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // A margin of 0 removes the blank border the writer would otherwise add, so the code
        // modules fill the whole bitmap.
        hints.put(EncodeHintType.MARGIN, 0);
        BitMatrix matrix = new MultiFormatWriter().encode(string, BarcodeFormat.QR_CODE, qr_size, qr_size, hints);
        // The size is read from the matrix rather than reusing qr_size, so the pixel array always
        // matches what the writer produced.
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (matrix.get(x, y)) {
                    // Row-major index: pixel (x, y) sits at y * width + x, which matches the
                    // stride of width passed to setPixels.
                    pixels[y * width + x] = BLACK_COLOR;
                } else {
                    pixels[y * width + x] = WHITE_COLOR;
                }
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
