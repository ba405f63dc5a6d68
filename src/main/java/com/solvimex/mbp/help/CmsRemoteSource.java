/*
 * Fetches a list of CMS entries over HTTP and reports progress through a ResultCallback. Without
 * network, only unsubscribe is called. Otherwise load is called, a Retrofit client is built for
 * this request, one of two GET endpoints is chosen by cmsType, and the call runs asynchronously.
 * subscribe runs once the request ends, whether it succeeded or not.
 */
package com.solvimex.mbp.help;

import com.velrolin.api.ApiConstants;
import com.velrolin.event.response.CMSResponse;
import com.solvimex.mbp.common.base.BaseModel;
import com.solvimex.mbp.common.base.ResultCallback;
import com.solvimex.mbp.common.util.Logger;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * Fetch CMS
 */
public class CmsRemoteSource extends BaseModel {

  /**
   * Only TYPE_HELP selects the help endpoint. Every other value, including TYPE_DECLARATION, fetches a
   * declaration.
   */
  public static final int TYPE_1 = 1;
  public static final int TYPE_2 = 2;
  public static final int TYPE_3 = 3;
  /** 声明 */
  public static final int TYPE_DECLARATION = 4;
  /** 帮助 */
  public static final int TYPE_HELP = 5;

  public void fetchCms(int cmsType, String protocol, final ResultCallback<List<CMSResponse>> callback) {
    if (isNetworkUnavailable()) {
      callback.unsubscribe();
    } else {
      callback.load();

      // Retrofit requires a base URL ending in a slash, hence the appended "/"; a new client and
      // service proxy are built on every call.
      Retrofit retrofit = new Retrofit.Builder().baseUrl(ApiConstants.BASE_URL + "/").addConverterFactory(GsonConverterFactory.create())
          .build();
      CmsService cmsService = retrofit.create(CmsService.class);

      Call<List<CMSResponse>> call = null;
      switch (cmsType) {
        case TYPE_HELP:
          call = cmsService.fetchHelp(protocol);
          break;
        default:
          call = cmsService.fetchDeclaration(protocol);
          break;
      }

      if (cmsType == TYPE_DECLARATION) {
        call = cmsService.fetchDeclaration(protocol);
      }

      Logger.e("cms", "url:" + call.request().url().toString());

      call.enqueue(new Callback<List<CMSResponse>>() {
            @Override public void onResponse(Call<List<CMSResponse>> call, Response<List<CMSResponse>> result) {
              // A response without a parsed body, such as one with an error status, is reported
              // through unsubscribe; subscribe follows in either case.
              if (result.body() != null) {
                callback.onSuccess(result.body());
              } else {
                callback.unsubscribe();
              }
              callback.subscribe();
            }

            @Override public void onFailure(Call<List<CMSResponse>> call, Throwable t) {
              t.printStackTrace();
              callback.subscribe();
              callback.unsubscribe();
            }
          });
    }
  }

  /**
   * Each method builds a GET request whose last path segment is the argument, URL-encoded by
   * Retrofit. For example, fetchDeclaration("faq") requests cms/category/DECLARATION/name/faq
   * relative to the base URL.
   */
  public interface CmsService {

    @GET("cms/category/DECLARATION/name/{protocol}") Call<List<CMSResponse>> fetchDeclaration(@Path("protocol") String protocol);

    @GET("cms/category/HELP/name/{help}") Call<List<CMSResponse>> fetchHelp(@Path("help") String help);
  }
}
