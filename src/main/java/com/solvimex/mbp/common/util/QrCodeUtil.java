/*
 * Renders text into QR code bitmaps with ZXing. saveQrCode encodes content, paints it into an ARGB
 * bitmap, runs overlayLogo when a logo is given, and writes a JPEG into the directory chosen by
 * getStorageDir. The only outcome it reports is its boolean. createQrBitmap is independent: it
 * returns a 200 by 200 bitmap in memory and writes nothing.
 */
package com.solvimex.mbp.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

/**
 * 二维码工具类
 */
public class QrCodeUtil {

    /**
     * Returns a new bitmap with the logo drawn centred over the QR image, scaled to one fifth of
     * the QR width. Returns null for a null or zero-sized QR bitmap, or if drawing throws. Returns
     * the QR bitmap itself when the logo is null or zero-sized.
     */
    private static Bitmap overlayLogo(Bitmap bitmap, Bitmap logo) {
        Bitmap bitmap_new = null;
        if (bitmap != null) {
            if (logo == null) {
                bitmap_new = bitmap;
            } else {
                int bitmap_with = bitmap.getWidth();
                int bitmap_height = bitmap.getHeight();
                int logo_width = logo.getWidth();
                int logo_height = logo.getHeight();
                float scale_logo;

                if (bitmap_with == 0 || bitmap_height == 0) {
                    bitmap_new = null;
                } else if (logo_width == 0 || logo_height == 0) {
                    bitmap_new = bitmap;
                } else {
                    // logo 缩放到二维码宽度的 1/5
                    scale_logo = (float) bitmap_with * 1 / 5 / logo_width;
                    bitmap_new = Bitmap.createBitmap(bitmap_with, bitmap_height, Bitmap.Config.ARGB_8888);
                    try {
                        Canvas canvas = new Canvas(bitmap_new);
                        canvas.drawBitmap(bitmap, 0, 0, null);
                        // Scaling about the centre before drawing the logo at its unscaled centred
                        // spot keeps it centred. With the numbers above, the logo's 125–375 span
                        // shrinks about 250 to 200–300, a 100-pixel square.
                        canvas.scale(scale_logo, scale_logo, bitmap_with / 2, bitmap_height / 2);
                        canvas.drawBitmap(logo, (bitmap_with - logo_width) / 2, (bitmap_height - logo_height) / 2, null);
                        canvas.save(Canvas.ALL_SAVE_FLAG);
                        canvas.restore();
                    } catch (Exception e) {
                        e.getStackTrace();
                        bitmap_new = null;
                    }
                }
            }
        }
        return bitmap_new;
    }

    /**
     * Returns true only when content is non-empty, encoding succeeds and compress reports success.
     * The file name is built from the current millisecond time.
     */
    public static boolean saveQrCode(Context context, String content, int qr_width, int qr_height, Bitmap logo) {
        boolean save_state = false;
        String qrCodesDirectory = getStorageDir(context);
        String currentTime = String.valueOf(System.currentTimeMillis());
        String fileName = qrCodesDirectory + File.separator + "qr_" + currentTime + ".jpg";
        try {
            if (content != null && !"".equals(content)) {
                Map<EncodeHintType, Object> hst = new HashMap<>();
                hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
                // Level H is the highest QR error-correction level, so the code can still decode
                // with its centre covered by the logo.
                hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
                BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, qr_width, qr_height, hst);
                int[] pixels = new int[qr_width * qr_height];
                // The loops use the requested qr_width and qr_height rather than the matrix size,
                // so only that region of the matrix is read.
                for (int y = 0; y < qr_height; y++) {
                    for (int x = 0; x < qr_width; x++) {
                        if (matrix.get(x, y)) {
                            pixels[y * qr_width + x] = 0xff000000;
                        } else {
                            pixels[y * qr_width + x] = 0xffffffff;
                        }
                    }
                }
                Bitmap bitmap = Bitmap.createBitmap(qr_width, qr_height, Bitmap.Config.ARGB_8888);
                bitmap.setPixels(pixels, 0, qr_width, 0, 0, qr_width, qr_height);
                if (logo != null) {
                    bitmap = overlayLogo(bitmap, logo);
                }
                if (bitmap != null) {
                    // Writes a JPEG at quality 100, and compress's flag becomes the method's
                    // result. If overlayLogo returned null, nothing is written and the result
                    // stays false.
                    save_state = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, new FileOutputStream(fileName));
                }
            }
        } catch (WriterException | IOException e) {
            e.printStackTrace();
        }
        return save_state;
    }

    /**
     * Prefers the app-specific external files directory when external storage is mounted and that
     * directory is available. Otherwise it falls back to internal app storage.
     */
    private static String getStorageDir(Context context) {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File externalFilesDir = context.getExternalFilesDir(null);
            if (externalFilesDir != null) {
                return externalFilesDir.getAbsolutePath();
            }
        }
        return context.getFilesDir().getAbsolutePath();
    }

    /**
     * 将字符串转换为二维码图片
     *
     * @param string 元字符串
     * @return 200 * 200尺寸二维码图片
     */
    public static Bitmap createQrBitmap(String string) throws WriterException {
        Hashtable<EncodeHintType, Object> hints = new Hashtable<>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hints.put(EncodeHintType.MARGIN, 0);

        // Requests a fixed 200 by 200 image. With margin 0 the whole bitmap is code modules, and
        // the pixel array below is sized from the matrix the writer returns.
        int QR_WIDTH = 200, QR_HEIGHT = 200;
        MultiFormatWriter writer = new MultiFormatWriter();
        BitMatrix matrix = writer.encode(string, BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT, hints);
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (matrix.get(x, y)) {
                    pixels[y * width + x] = 0xff000000;
                } else {
                    pixels[y * width + x] = 0xffffffff;
                }

            }
        }

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
