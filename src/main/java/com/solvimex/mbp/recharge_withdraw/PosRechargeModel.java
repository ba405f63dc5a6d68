/*
 * Runs the two network jobs behind a POS top-up screen. A recharge request goes through the shared
 * request manager, and its outcome is reported through a ResultCallback. A barcode image is
 * fetched with OkHttp on a background thread, posted to the caller's ImageView, then written as a
 * PNG under a fixed external-storage folder. The media scanner is then told about the file so that
 * it is indexed. No state is kept between calls apart from the constant save folder.
 */
package com.solvimex.mbp.recharge_withdraw;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velrolin.config.ApiConfig;
import com.velrolin.event.request.PosRechargeRequest;
import com.velrolin.event.response.PosRechargeResponse;
import com.solvimex.mbp.common.application.MyApplication;
import com.solvimex.mbp.common.base.BaseModel;
import com.solvimex.mbp.common.base.ResultCallback;
import com.solvimex.mbp.common.util.Logger;
import com.solvimex.mbp.common.util.date.DateUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.Date;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

public class PosRechargeModel extends BaseModel {

    /**
     * Built once when the class loads; the trailing slash lets file names be appended directly.
     */
    private static final String savePath = Environment.getExternalStorageDirectory() + "/Tahone/";

    /**
     * 充值
     */
    void requestRecharge(final String amount, final String type, final ResultCallback<PosRechargeResponse> callback) {
        // Offline, the callback gets only onEmpty, without onStart or onFinish, so a caller's
        // loading indicator is never shown in this case.
        if (isNetworkUnavailable()) {
            callback.onEmpty();
            return;
        }

        callback.onStart();
        PosRechargeRequest request = new PosRechargeRequest(getContext(), amount, type);
        Logger.logRequest(request);
        request.setListener(new Response.Listener<PosRechargeResponse>() {
            @Override
            public void onResponse(PosRechargeResponse response) {
                if (response != null) {
                    callback.onSuccess(response);
                } else {
                    callback.onEmpty();
                }
                // onFinish runs after onSuccess or onEmpty, so the view sees the result before
                // loading is hidden.
                callback.onFinish();
            }
        });
        request.setErrorlistener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the order is reversed: onFinish comes before onError.
                callback.onFinish();
                callback.onError(error);
                error.printStackTrace();
            }
        });
        // This only queues the request; the method returns at once and the listeners run when the
        // response arrives.
        this.requestManager.addRequest(4, request, false);
    }

    /**
     * 显示条形码
     */
    void loadBarcode(final String amount, final ImageView imageView) {
        // execute() blocks, so the whole fetch runs on a new thread; each call starts its own
        // thread and its own client.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    OkHttpClient client = new OkHttpClient();
                    // The amount goes into the URL path unchanged, and the current session access
                    // token is sent as a bearer header.
                    Request request = new Request.Builder().get()
                            .url(ApiConfig.BASE_URL + "/POS/generateBarcode/MYSELF/" + amount)
                            .addHeader("Authorization", "Bearer " + MyApplication.getInstance().getSession().getAccessToken())
                            .build();
                    // Logs only whether the Authorization header exists, with the token itself
                    // masked.
                    Logger.e("okhttp", "Authorization:" + (request.header("Authorization") != null ? "Bearer ***" : null));
                    final ResponseBody body = client.newCall(request).execute().body();
                    final Bitmap bitmap;
                    // The body is closed in finally even if decoding throws; decodeStream returns
                    // null for data it cannot decode.
                    try {
                        bitmap = BitmapFactory.decodeStream(body.byteStream());
                    } finally {
                        body.close();
                    }
                    // ImageView changes must happen on the UI thread, so the bitmap is handed over
                    // with post.
                    imageView.post(new Runnable() {
                        @Override
                        public void run() {
                            imageView.setImageBitmap(bitmap);
                        }
                    });
                    // Saving runs after the post is queued and stays on the worker thread.
                    saveBitmap(bitmap);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    private void saveBitmap(Bitmap bitmap) {

        // mkdir creates only the last folder level, and its result is not checked.
        File tf = new File(savePath);
        if (!tf.exists()) {
            tf.mkdir();
        }
        // Gives one file per calendar day: savePath, then the date in yyyy-MM-dd form, then
        // ".png". A second save on the same day overwrites the earlier file because
        // FileOutputStream truncates it.
        String strFileName = savePath + DateUtils.format(new Date(System.currentTimeMillis()), "yyyy-MM-dd") + ".png";

        File myCaptureFile = new File(strFileName);
        FileOutputStream mFos = null;
        BufferedOutputStream mBos = null;
        try {
            mFos = new FileOutputStream(myCaptureFile);
            mBos = new BufferedOutputStream(mFos);
            // With a null bitmap the file is still created, empty, and it is still scanned.
            if (null != bitmap) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, mBos);
                mBos.flush();
                mBos = null;
            }
            // Broadcasts a scan request so the media store indexes the new file.
            scanMediaFile(myCaptureFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (mFos != null) {
                try {
                    mFos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void scanMediaFile(File photo) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(photo);
        mediaScanIntent.setData(contentUri);
        MyApplication.getInstance().sendBroadcast(mediaScanIntent);
    }

}
