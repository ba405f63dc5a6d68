/*
 * Connects the account screen to AccountSafeModel. Each load call starts one fetch, with a
 * callback that turns the result into a show call on the view. Every callback maps onStart and
 * onFinish to the view's loading calls and maps errors to showError, so the four loads toggle
 * loading four separate times. The constructor registers with the view before creating the model,
 * and the fragment calls loads only later, from onResume.
 */
package com.solvimex.mbp.account_safe;

import com.android.volley.VolleyError;
import com.velrolin.event.response.UserSurveyResultResponse;
import com.velrolin.model.BankAccount;
import com.velrolin.model.FundAccount;
import com.velrolin.model.User;
import com.solvimex.mbp.common.base.ResultCallback;
import com.solvimex.mbp.common.util2.StringUtils;

public class AccountSafePresenter implements AccountSafeContract.Presenter{

    private AccountSafeContract.View2 view;
    private AccountSafeModel model;

    public AccountSafePresenter(AccountSafeContract.View2 view2){

        this.view = view2;
        this.view.setPresenter(this);
        model = new AccountSafeModel();

    }




    @Override
    public void loadSurveyResult() {
        model.fetchSurveyResult(new ResultCallback<UserSurveyResultResponse>() {
            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onFinish() {
                view.hideLoading();
            }

            @Override
            public void onSuccess(UserSurveyResultResponse userSurveyResultResponse) {

                // If either part is missing, the view gets the placeholder label with an empty
                // rank and zero time, and the fragment still turns that label into a link.
                if (userSurveyResultResponse.getSurveyScore()==null||userSurveyResultResponse.getSurveyFilling()==null){
                    view.showRiskEvaluation("未测评","",0);
                }else {
                    view.showRiskEvaluation(userSurveyResultResponse.getSurveyScore().getName(),userSurveyResultResponse.getSurveyScore().getRank(),userSurveyResultResponse.getSurveyFilling().getTimeLastUpdated());
                }
            }

            @Override
            public void onError(VolleyError error) {
                view.showError(error);
            }

            @Override
            public void onEmpty() {
                view.showMessage(null);
            }
        });
    }

    @Override
    public void loadUserInfo() {
        model.fetchUserInfo(new ResultCallback<User>() {
            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onFinish() {
                view.hideLoading();
            }

            @Override
            public void onSuccess(User user) {
                view.showUserInfo(user);

            }

            @Override
            public void onError(VolleyError error) {
                view.showError(error);
            }

            @Override
            public void onEmpty() {
                view.showMessage(null);
            }
        });
    }

    @Override
    public void loadBankAccount() {
        model.fetchBankAccount(new ResultCallback<FundAccount>() {
            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onFinish() {
                view.hideLoading();
            }

            @Override
            public void onSuccess(FundAccount fundAccount) {

                // Runs once per valid account from the model, so the last one delivered is what
                // the screen shows.
                BankAccount bankAccount = fundAccount.getAccount();
                String no = "";
                if (bankAccount != null) {
                    no = bankAccount.getAccount();
                }
                if(!StringUtils.isEmpty(no)){
                    // Keeps the first three and last four characters, which needs at least four;
                    // for example, 6222021234567890 becomes 622****7890, and showBankCard then
                    // applies its own masking to that.
                    no = no.substring(0,3)+"****"+no.substring(no.length()-4);
                }
                view.showBankCard(no);
            }

            @Override
            public void onError(VolleyError error) {
                view.showError(error);
            }

            @Override
            public void onEmpty() {
                // An empty result hides the card number and shows the bind prompt.
                view.showBankCard(null);
            }
        });
    }

    @Override
    public void loadAccountStatus() {
        model.fetchAccountStatus(new ResultCallback<Integer>() {
            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onFinish() {
                view.hideLoading();
            }

            @Override
            public void onSuccess(Integer accountStatus) {
                view.showPayPasswordState(accountStatus);
            }

            @Override
            public void onError(VolleyError error) {
                view.showError(error);
            }

            @Override
            public void onEmpty() {

            }
        });
    }

    @Override
    public void detachView() {

    }
}
