/*
 * Stand-in for OkHttpUtils (com.zhy:okhttputils, not served) with the names DownloadService
 * calls: OkHttpUtils.get() starts a GET (tag(Object), url(String), build(), execute(callback)), and
 * OkHttpUtils.getInstance().cancelTag(tag) cancels the calls with that tag. The request itself is
 * okhttp3's (served); the reply goes to the callback on the main thread.
 */
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpUtils {
  private static OkHttpUtils instance;

  private final OkHttpClient client = new OkHttpClient();
  private final Handler mainHandler = new Handler(Looper.getMainLooper());

  public static synchronized OkHttpUtils getInstance() {
    if (instance == null) {
      instance = new OkHttpUtils();
    }
    return instance;
  }

  /** A builder for a GET request. */
  public static GetBuilder get() {
    return new GetBuilder();
  }

  /** Cancels every queued or running call made with this tag. */
  public void cancelTag(Object tag) {
    for (Call call : client.dispatcher().queuedCalls()) {
      if (tag.equals(call.request().tag())) {
        call.cancel();
      }
    }
    for (Call call : client.dispatcher().runningCalls()) {
      if (tag.equals(call.request().tag())) {
        call.cancel();
      }
    }
  }

  public static class GetBuilder {
    private Object tag;
    private String url;

    public GetBuilder tag(Object tag) {
      this.tag = tag;
      return this;
    }

    public GetBuilder url(String url) {
      this.url = url;
      return this;
    }

    public RequestCall build() {
      return new RequestCall(new Request.Builder().url(url).tag(tag).get().build());
    }
  }

  public static class RequestCall {
    private final Request request;

    RequestCall(Request request) {
      this.request = request;
    }

    /** Runs the request in the background and hands the result to the callback. */
    public void execute(final FileCallBack callback) {
      final OkHttpUtils utils = OkHttpUtils.getInstance();
      final int id = 0;
      // The callback's onBefore and onAfter are never called here; OkHttpUtils calls onBefore
      // before the request goes out and onAfter after onResponse or onError.
      utils.client.newCall(request).enqueue(new Callback() {
        @Override
        public void onFailure(final Call call, final IOException e) {
          utils.mainHandler.post(new Runnable() {
            @Override
            public void run() {
              callback.onError(call, e, id);
            }
          });
        }

        @Override
        public void onResponse(final Call call, Response response) {
          try {
            if (!response.isSuccessful()) {
              throw new IOException("request failed, response's code is : " + response.code());
            }
            final java.io.File file = callback.save(response, new FileCallBack.Progress() {
              @Override
              public void update(final float progress, final long total) {
                utils.mainHandler.post(new Runnable() {
                  @Override
                  public void run() {
                    callback.inProgress(progress, total, id);
                  }
                });
              }
            });
            utils.mainHandler.post(new Runnable() {
              @Override
              public void run() {
                callback.onResponse(file, id);
              }
            });
          } catch (IOException e) {
            onFailure(call, e);
          } finally {
            response.close();
          }
        }
      });
    }
  }
}
