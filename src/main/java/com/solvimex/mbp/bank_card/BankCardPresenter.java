/*
 * Presenter that turns view actions into BankCardModel calls and pushes the results back into the
 * view. Every call uses the inner Callback, so errors go to handleNetError and empty or failed
 * answers show a default toast; each request only handles onSuccess. Binding a card is a chain:
 * bind, then optionally set the payment password, then report success. Loading user info chains
 * the profile fetch into the status fetch, and separately starts the bank-limits fetch.
 */
package com.solvimex.mbp.bank_card;

import com.android.volley.VolleyError;
import com.velrolin.entity.BankCardEntity;
import com.velrolin.entity.UserFundInfo;
import com.velrolin.event.ApiResponse;
import com.velrolin.model.BankAccount;
import com.velrolin.model.FundAccount;
import com.velrolin.model.User;
import com.solvimex.mbp.common.base.ResultCallback;
import com.solvimex.mbp.common.util2.StringUtils;

import java.util.List;

/**
 * Drives the view, bind and modify card screens. The screens override hideLoading (the view screen
 * shows its unbind result there), so no request here toggles the loading dialog.
 */
public class BankCardPresenter implements BankCardContract.Presenter {

    private BankCardContract.View2 view;
    private BankCardModel model;

    public BankCardPresenter(BankCardContract.View2 view) {
        this.view = view;
        // Registers itself during construction, so the view holds this presenter before any load
        // is called.
        view.setPresenter(this);
        // Created after setPresenter, so a view calling back into the presenter from setPresenter
        // would find model still null.
        model = new BankCardModel();
    }

    /**
     * The bound card: its bank code and full number.
     */
    @Override
    public void loadData() {
        model.fetchBankAccount(new Callback<FundAccount>() {
            @Override
            public void onSuccess(FundAccount fundAccount) {
                BankAccount account = fundAccount.getAccount();
                // A FundAccount without an account shows nothing, and no empty toast is raised in
                // that case.
                if (account != null) {
                    view.showNotice(account.getBank(), account.getAccount());
                }
            }
        });
    }

    /**
     * The profile (when it holds a name and ID), the status word and the banks' limits.
     */
    @Override
    public void loadUserInfo() {
        model.fetchUser(new Callback<User>() {
            @Override
            public void onSuccess(User user) {
                // A profile missing either the name or the ID number is not shown, but the status
                // fetch still runs.
                if (!StringUtils.isEmpty(user.getName()) && !StringUtils.isEmpty(user.getIdNumber())) {
                    view.showUserInfo(user);
                }
                // The status is fetched only after the profile succeeds; a profile error or empty
                // answer skips it.
                model.fetchAccountStatus(new Callback<Integer>() {
                    @Override
                    public void onSuccess(Integer status) {
                        view.onCardChanged(status);
                    }
                });
            }
        });
        // Starts at once, without waiting for the profile request, and its result does not depend
        // on it.
        sendSmsCode();
    }

    /**
     * Loads the banks' limits.
     */
    @Override
    public void sendSmsCode() {
        model.fetchBankConstraints(new Callback<List<BankCardEntity>>() {
            @Override
            public void onSuccess(List<BankCardEntity> bankCardEntities) {
                view.showBankCards(bankCardEntities);
            }
        });
    }

    @Override
    public void bindCardWithSms(String name, String idNumber, String cardNumber, String phoneNumber, String bankCode) {
        model.requestBindSms(name, idNumber, cardNumber, phoneNumber, bankCode, new Callback<ApiResponse>() {
            @Override
            public void onSuccess(ApiResponse response) {
                if (response.isSuccess()) {
                    view.showToast("短信验证码已发送");
                    view.disableInputs();
                } else {
                    // A server refusal shows the server's message; transport errors go through
                    // Callback instead.
                    view.showToast(response.getErrorMessage());
                }
            }
        });
    }

    /**
     * Binds the card, then sets the payment password when one was entered.
     */
    @Override
    public void bindCard(String name, String idNumber, String cardNumber, String phoneNumber, String bankCode, String smsCode, final String paymentPassword) {
        model.requestBindCard(name, idNumber, cardNumber, phoneNumber, bankCode, smsCode, new Callback<ApiResponse>() {
            @Override
            public void onSuccess(ApiResponse response) {
                // A failed bind stops the chain, and no password is set.
                if (!response.isSuccess()) {
                    view.showToast(response.getErrorMessage());
                } else if (StringUtils.isEmpty(paymentPassword)) {
                    onBound();
                } else {
                    model.requestSetPaymentPassword(paymentPassword, new Callback<ApiResponse>() {
                        @Override
                        public void onSuccess(ApiResponse response) {
                            if (!response.isSuccess()) {
                                view.showToast(response.getErrorMessage());
                            }
                            // The card is already bound, so success is reported even when the
                            // password step is refused; only its message is shown first. A
                            // transport error in this step goes to handleNetError, and onBound is
                            // never called.
                            onBound();
                        }
                    });
                }
            }
        });
    }

    private void onBound() {
        view.showToast("银行卡绑定成功");
        view.onBankCardBound();
    }

    /**
     * Unbinds the card: success goes to hideLoading, which the card screen turns into its result
     * dialog.
     */
    @Override
    public void loadBankCodes(String cardNumber) {
        model.requestDeleteCard(cardNumber, new Callback<ApiResponse>() {
            @Override
            public void onSuccess(ApiResponse response) {
                if (response.isSuccess()) {
                    view.hideLoading();
                } else {
                    // A refusal is shown through showError rather than a toast.
                    view.showError(response.getErrorMessage());
                }
            }
        });
    }

    @Override
    public void refreshUserInfo() {
        // Reloads the whole set: profile, status and bank limits.
        loadUserInfo();
    }

    /**
     * Fetches the fund figures the unbind check needs.
     */
    @Override
    public void deleteBankCard() {
        model.fetchFundInfo(new Callback<UserFundInfo>() {
            @Override
            public void onSuccess(UserFundInfo fundInfo) {
                // A null result is ignored here, whereas no network leads to the empty toast.
                if (fundInfo != null) {
                    view.showFundInfo(fundInfo);
                }
            }
        });
    }

    /**
     * Errors go to the view's network handling; an empty answer shows the net_error toast.
     */
    private abstract class Callback<T> implements ResultCallback<T> {
        @Override
        public void onError(VolleyError error) {
            view.handleNetError(error);
        }

        @Override
        public void onEmpty() {
            view.showToast(null);
        }

        @Override
        public void onFail() {
            // A failure is handled exactly like an empty answer.
            view.showToast(null);
        }
    }
}
