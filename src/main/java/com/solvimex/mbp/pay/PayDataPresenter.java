/*
 * Drives the investment screen. Each InvestPresenter method starts one PayDataLoader request and
 * routes its callbacks to InvestView calls. In each callback, load calls onRequestStarted and
 * subscribe calls onRequestFinished, each with a fixed tag per request. loadingFlags keeps one
 * entry per tag, so the loading indicator stays visible until every recorded request has finished.
 * The constructor registers this presenter on the view and creates its own loader, so each
 * presenter owns one loader and one flag map.
 */
package com.solvimex.mbp.pay;

import com.android.volley.VolleyError;
import com.velrolin.entity.BankCardEntity;
import com.velrolin.event.response.ChooseCouponListResponse;
import com.velrolin.model.FundAccount;
import com.velrolin.model.FundStatics;
import com.velrolin.model.Loan;
import com.velrolin.model.LoanDebtDetail;
import com.solvimex.mbp.common.application.MyApplication;
import com.solvimex.mbp.common.base.ResultCallback;
import com.solvimex.mbp.common.util.Logger;
import com.solvimex.mbp.pay.InvestContract.InvestPresenter;
import com.solvimex.mbp.pay.InvestContract.InvestView;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;

/**
 * 加载投资相关数据，并按请求记录加载状态
 */
public class PayDataPresenter implements InvestPresenter{

    private InvestView view;
    private PayDataLoader dataLoader;
    /**
     * Maps a request tag to whether that request has finished. A tag is set to false when it
     * starts and true when it ends, and entries are never removed.
     */
    private final HashMap<String, Boolean> loadingFlags;


    public PayDataPresenter(InvestView view) {
        this.view = view;
        // The view receives this presenter before dataLoader is assigned, so a presenter call made
        // from inside setPresenter would find the loader still null.
        view.setPresenter(this);
        dataLoader = new PayDataLoader();
        loadingFlags = new HashMap<>();
    }

    @Override
    public void refresh() {

    }

    @Override
    public void loadCoupons() {
        // Loads the total invested amount under the tag loadInvestData and shows it with
        // showBalance. A null total from the loader reaches showBalance as null.
        dataLoader.loadTotalInvest(new ResultCallback<Double>() {
            @Override
            public void load() {
                onRequestStarted("loadInvestData");
            }

            @Override
            public void subscribe() {
                onRequestFinished("loadInvestData");
            }

            @Override
            public void onSuccess(Double response) {
                view.showBalance(response);
            }

            @Override
            public void onError(VolleyError volleyError) {

                view.handleNetError(volleyError);
            }

            @Override
            public void unsubscribe() {
                // This runs only when the network is down. In that case load never ran, so no tag
                // was recorded and the loading state is not touched.
                view.showToast(null);
            }
        });
    }

    /**
     * 加载资金统计信息
     */
    @Override
    public void loadFundStatics() {
        dataLoader.loadFundStatics(new ResultCallback<FundStatics>() {
            @Override
            public void load() {
                onRequestStarted("loadFundStatics");
            }

            @Override
            public void subscribe() {
                onRequestFinished("loadFundStatics");
            }

            @Override
            public void onSuccess(FundStatics response) {
                view.showFundStatics(response);
            }

            @Override
            public void onError(VolleyError error) {
                // When the status code is 401, only a log line is written. Any other error,
                // including a null one, shows a toast with null.
                if (error != null && error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    Logger.e("error", "401");
                } else {
                    view.showToast(null);
                }
            }

            @Override
            public void unsubscribe() {

            }
        });
    }

    @Override
    public void loadEarnings(int amount, int days) {
        // The loader's page and pageSize go out as the request's amount and days.
        dataLoader.loadCoupons(amount, days, new ResultCallback<List<ChooseCouponListResponse.Coupon>>() {
            @Override
            public void load() {
                onRequestStarted("loadCoupon");
            }

            @Override
            public void subscribe() {
                onRequestFinished("loadCoupon");
            }

            @Override
            public void onSuccess(List<ChooseCouponListResponse.Coupon> response) {
                view.showCoupons(response);
            }

            @Override
            public void onError(VolleyError volleyError) {
                view.handleNetError(volleyError);
            }

            @Override
            public void unsubscribe() {
                view.showToast(null);
            }
        });
    }

    @Override
    public void loadBankCards() {
        // Loads the default funding account under the tag loadBankCard and shows its bank name
        // with a masked card number.
        dataLoader.loadDefaultBankAccount(new ResultCallback<FundAccount>() {
            @Override
            public void load() {
                onRequestStarted("loadBankCard");
            }

            @Override
            public void subscribe() {
                onRequestFinished("loadBankCard");
            }

            @Override
            public void onSuccess(FundAccount account) {
                // account.getAccount() and its card number must be non-null here, because both are
                // dereferenced without a check.
                String cardNum = account.getAccount().getAccount();
                String bankName = account.getAccount().getBank();
                // Only the last four characters are kept, behind four stars. For example, 12345678
                // becomes ****5678. A number shorter than four characters makes substring throw.
                String last4Num = "****" + cardNum.substring(cardNum.length() - 4);
                view.showAmounts(bankName, last4Num);

                //保存到全局
                MyApplication.getInstance().getGlobalData().saveBankCard(account.getAccount().getBank(), last4Num);
            }

            @Override
            public void onError(VolleyError volleyError) {
               view.handleNetError(volleyError);
            }

            @Override
            public void unsubscribe() {
                view.showToast(null);
            }
        });
    }

    @Override
    public void loadLoan(final String loanId) {
        // The loader calls no load for this request, so onRequestStarted never runs for loadLoan.
        // onRequestFinished still adds the tag as true, which never holds the loading state.
        dataLoader.loadLoan(loanId, new ResultCallback<Loan>() {
            @Override
            public void load() {
                onRequestStarted("loadLoan");
            }

            @Override
            public void subscribe() {
                onRequestFinished("loadLoan");
            }

            @Override
            public void onSuccess(Loan response) {
                view.showLoan(response);
            }

            @Override
            public void onError(VolleyError volleyError) {
                view.showToast("volley error");
            }

            @Override
            public void unsubscribe() {
                view.showToast("response error");
            }
        });
    }

    @Override
    public void loadDebtDetail(String creditAssignId) {
        // As with loadLoan, no start is recorded for the tag loadCreditAssignDetail, and only its
        // finish is.
        dataLoader.loadCreditAssignDetail(creditAssignId, new ResultCallback<LoanDebtDetail>() {
            @Override
            public void load() {
                onRequestStarted("loadCreditAssignDetail");
            }

            @Override
            public void subscribe() {
                onRequestFinished("loadCreditAssignDetail");
            }

            @Override
            public void onSuccess(LoanDebtDetail response) {
                view.showLoanDebt(response);
            }

            // Errors show nothing for this request. subscribe still runs after it, so the tag is
            // marked finished.
            @Override
            public void onError(VolleyError volleyError) {

            }

            @Override
            public void unsubscribe() {
                view.showToast(null);
            }
        });
    }

    @Override
    public void loadSingleQuota() {
        // Loads bank card limits under the tag getBankList and hands the list to showBankCards.
        dataLoader.loadBankCards(new ResultCallback<List<BankCardEntity>>() {
            @Override
            public void load() {
                onRequestStarted("getBankList");
            }

            @Override
            public void subscribe() {
                onRequestFinished("getBankList");
            }

            @Override
            public void onSuccess(List<BankCardEntity> response) {
                view.showBankCards(response);
            }

            @Override
            public void onError(VolleyError volleyError) {
                view.handleNetError(volleyError);
            }

            @Override
            public void unsubscribe() {
                view.showToast(null);
            }
        });
    }

    /**
     * 开始请求
     */
    public void onRequestStarted(String from) {
        // Setting false again for a tag that already finished marks it pending once more, so a
        // repeated request holds the loading state until that request also ends.
        loadingFlags.put(from, false);
        view.showLoading();
    }

    /**
     * 请求结束
     */
    public void onRequestFinished(String from) {
        // hideLoading runs only when every recorded request is true. Example: starting
        // loadFundStatics and loadCoupon gives {false, false}. When loadFundStatics ends the map is
        // {true, false} and loading stays. When loadCoupon ends, loading is hidden.
        loadingFlags.put(from, true);

        boolean finished = true;
        synchronized (this) {
            Collection<Boolean> flags = loadingFlags.values();
            for (final Boolean loadingFlag : flags) {
                // A true flag keeps the running result, and a false flag sets it to false. Once
                // any pending flag is seen, the result stays false for the rest of the loop.
                finished = loadingFlag ? finished : loadingFlag;
            }
            if (finished)
                view.hideLoading();
        }

    }
}
