/*
 * Stand-in for OkHttpUtils (com.zhy:okhttputils, not served) under the obfuscated names DownloadService
 * calls: b_2.d() starts a GET (tag a(Object), url a(String), build a(), run b(callback)), and
 * b_2.a().a(tag) cancels the calls with that tag. The request itself is okhttp3's (served); the reply
 * goes to the callback on the main thread.
 */
package com.f.a.a;

import android.os.Handler;
import android.os.Looper;

import com.f.a.a.b.c_2;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class b_2 {
  private static b_2 instance;

  private final OkHttpClient client = new OkHttpClient();
  private final Handler mainHandler = new Handler(Looper.getMainLooper());

  /** getInstance. */
  public static synchronized b_2 a() {
    if (instance == null) {
      instance = new b_2();
    }
    return instance;
  }

  /** get: a builder for a GET request. */
  public static GetBuilder d() {
    return new GetBuilder();
  }

  /** cancelTag: cancels every queued or running call made with this tag. */
  public void a(Object tag) {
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

    /** tag */
    public GetBuilder a(Object tag) {
      this.tag = tag;
      return this;
    }

    /** url */
    public GetBuilder a(String url) {
      this.url = url;
      return this;
    }

    /** build */
    public RequestCall a() {
      return new RequestCall(new Request.Builder().url(url).tag(tag).get().build());
    }
  }

  public static class RequestCall {
    private final Request request;

    RequestCall(Request request) {
      this.request = request;
    }

    /** execute: runs the request in the background and hands the result to the callback. */
    public void b(final c_2 callback) {
      final b_2 utils = b_2.a();
      final int id = 0;
      utils.client.newCall(request).enqueue(new Callback() {
        @Override
        public void onFailure(final Call call, final IOException e) {
          utils.mainHandler.post(new Runnable() {
            @Override
            public void run() {
              callback.a(call, e, id);
            }
          });
        }

        @Override
        public void onResponse(final Call call, Response response) {
          try {
            if (!response.isSuccessful()) {
              throw new IOException("request failed, response's code is : " + response.code());
            }
            final java.io.File file = callback.save(response, new c_2.Progress() {
              @Override
              public void update(final float progress, final long total) {
                utils.mainHandler.post(new Runnable() {
                  @Override
                  public void run() {
                    callback.a(progress, total, id);
                  }
                });
              }
            });
            utils.mainHandler.post(new Runnable() {
              @Override
              public void run() {
                callback.a(file, id);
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
