/*
 * Defines the contract between the bank card screens and their presenter. The view receives user,
 * fund and card data and notices from the presenter, and passes user actions back to it: loading
 * data, sending an SMS code, binding a card or deleting one.
 */
package com.solvimex.mbp.bank_card;

import com.velrolin.entity.BankCardEntity;
import com.velrolin.entity.UserFundInfo;
import com.velrolin.model.User;
import com.solvimex.mbp.common.base.BasePresenter;
import com.solvimex.mbp.common.base.BaseView;

import java.util.List;

public interface BankCardContract {

    /**
     * The presenter drives these callbacks. onCardChanged carries an integer of status flags that
     * a view may test bit by bit.
     */
    interface View2 extends BaseView {

        void setPresenter(Presenter presenter);

        void showError(String s);

        void showNotice(String fail_resister, String s);

        void showUserInfo(User user);

        void disableInputs();

        void showFundInfo(UserFundInfo fundInfo);

        void onBankCardBound();

        void hideLoading();

        void showBankCards(List<BankCardEntity> bankCardEntities);

        void navigateTo(Class sendcodeCls);

        void onCardChanged(Integer integer);
    }
    interface Presenter extends BasePresenter {

        void loadData();

        void bindCard(String name, String idNumber, String cardNumber, String phoneNumber, String bankCode, String smsCode, String paymentPassword);

        void bindCardWithSms(String name, String idNumber, String cardNumber, String phoneNumber, String bankCode);

        void loadBankCodes(String availableCode);

        void sendSmsCode();

        void refreshUserInfo();

        void loadUserInfo();

        void deleteBankCard();

    }
}
