/*
 * Connects the account screen's view to MeDataLoader: each public load method starts one request
 * and turns its callbacks into view calls that show the data, an error or a failure. loadingFlags
 * maps a request key to whether that request has finished, and markRequestFinished hides the
 * loading indicator once every key recorded so far is true. Keys enter the map only through these
 * callbacks, so the indicator waits only for requests whose callback has already started or
 * finished.
 */
package com.solvimex.mbp.me;

import com.android.volley.VolleyError;
import com.velrolin.entity.MyCouponEntity;
import com.velrolin.entity.UserFundInfo;
import com.velrolin.event.response.UserSurveyResultResponse;
import com.velrolin.model.ReferUserAccountResponse;
import com.solvimex.mbp.common.base.ResultCallback;
import com.solvimex.mbp.common.util.Logger;

import java.util.HashMap;
import java.util.Map;

public class MePresenter  implements MeContract.Presenter {

    private MeContract.View2 view;
    private MeDataLoader dataLoader;
    /**
     * Shared by all callbacks: false marks a request in flight, true a finished one; entries are
     * never removed.
     */
    private HashMap<String, Boolean> loadingFlags;

    /**
     * Registers itself with the view before the loader and the flag map are created.
     */
    public MePresenter(MeContract.View2 view) {
        this.view = view;
        view.setPresenter(this);
        dataLoader = new MeDataLoader();
        loadingFlags = new HashMap<>();
    }

    @Override
    public void start() {

    }

    @Override
    public void loadFundInfo() {
        dataLoader.loadFundInfo(new ResultCallback<UserFundInfo>() {
            @Override
            public void onStart() {
                // MeDataLoader.loadFundInfo never calls onStart, so this key enters the map only
                // through onFinish, already set to true.
                markRequestStarted("loadInvestData");
                Logger.e("invest","showLoading");
            }

            @Override
            public void onFinish() {
                markRequestFinished("loadInvestData");
                Logger.e("invest","hideLoading");
            }

            @Override
            public void onSuccess(UserFundInfo result) {
                // result is null when the loader found parts of the response missing, and it is
                // passed on as is.
                view.showFundInfo(result);
            }


            @Override
            public void onError(VolleyError error) {
                view.showError(error);
            }

            @Override
            public void onFail() {
                view.showFailure(null);
            }
        });
    }

    @Override
    public void loadEvaluation() {
        dataLoader.loadSurveyResult(new ResultCallback<UserSurveyResultResponse>() {
            @Override
            public void onStart() {
                markRequestStarted("loadEvaluation");
            }

            @Override
            public void onFinish() {
                markRequestFinished("loadEvaluation");
            }

            @Override
            public void onSuccess(UserSurveyResultResponse result) {
                // If either part is missing, the view gets a fixed placeholder label, an empty
                // rank and a 0 timestamp instead.
                if (result.getSurveyScore() != null && result.getSurveyFilling() != null) {
                    view.showEvaluation(result.getSurveyScore().getName(), result.getSurveyScore().getRank(),
                            result.getSurveyFilling().getTimeLastUpdated());
                } else {
                    view.showEvaluation("未测评", "", 0L);
                }
            }


            @Override
            public void onError(VolleyError error) {
                view.showError(error);
            }

            @Override
            public void onFail() {
                view.showFailure(null);
            }
        });
    }

    @Override
    public void loadUserCount() {
        dataLoader.loadReferUserAccount(new ResultCallback<ReferUserAccountResponse>() {
            @Override
            public void onStart() {
                markRequestStarted("loadReferUserCount");
            }

            @Override
            public void onFinish() {
                markRequestFinished("loadReferUserCount");
            }

            @Override
            public void onSuccess(ReferUserAccountResponse result) {
                view.showUserCount(result.getCount());
            }


            @Override
            public void onError(VolleyError error) {
                view.showError(error);
            }

            @Override
            public void onFail() {
                view.showFailure(null);
            }
        });
    }

    @Override
    public void loadRecords(String status,String page,String pageSize) {
        dataLoader.loadCoupons(status,page, pageSize, new ResultCallback<MyCouponEntity>() {
            @Override
            public void onStart() {
                markRequestStarted("loadCouponCount");
            }

            @Override
            public void onFinish() {
                markRequestFinished("loadCouponCount");
            }

            @Override
            public void onSuccess(MyCouponEntity result) {
                // Only the total size of the returned coupon page reaches the view, hence a
                // coupon-count key for a records load.
                view.showCouponCount(result.getTotalSize());
            }


            @Override
            public void onError(VolleyError error) {
                view.showError(error);
            }

            @Override
            public void onFail() {
                view.showFailure(null);
            }
        });
    }

    @Override
    public void refresh() {
        dataLoader.loadAccountStatus(new ResultCallback<Integer>() {
            @Override
            public void onStart() {
                // The one key that starts as false, because loadAccountStatus calls onStart before
                // queueing its request.
                markRequestStarted("getAccountStatus");
            }

            @Override
            public void onFinish() {
                markRequestFinished("getAccountStatus");
            }

            @Override
            public void onSuccess(Integer integer) {
                view.setAccountStatus(integer);
            }


            @Override
            public void onError(VolleyError error) {
                view.showError(error);
            }

            @Override
            public void onFail() {
                view.showFailure(null);
            }
        });
    }

    /**
     * 请求开始标记
     */
    public void markRequestStarted(String method) {
        // Sets the key to false; starting a key that is already present overwrites its single
        // entry rather than adding one.
        loadingFlags.put(method, false);
    }

    /**
     * 请求结束标记
     */
    public void markRequestFinished(String method) {
        loadingFlags.put(method, true);

        // Example: after refresh starts, the map is {getAccountStatus=false}. If loadEvaluation
        // then finishes, the map also holds loadEvaluation=true, the loop yields false and loading
        // stays visible. Once getAccountStatus finishes as well, every value is true and
        // hideLoading runs.
        synchronized (this) {
            boolean loadDone = true;
            for (Map.Entry<String, Boolean> methodLoadLog : loadingFlags.entrySet()) {
                loadDone = loadDone && methodLoadLog.getValue();
            }
            // The map is never empty at this point, because the put above always adds the
            // finishing key.
            if (loadDone) {
                view.hideLoading();
            }
        }
    }
}
