package com.solvimex.mbp.pay;

import com.velrolin.entity.BankCardEntity;
import com.velrolin.event.response.ChooseCouponListResponse;
import com.velrolin.model.FundStatics;
import com.velrolin.model.Loan;
import com.velrolin.model.LoanDebtDetail;
import com.solvimex.mbp.common.base.BasePresenter;
import com.solvimex.mbp.common.base.BaseView;

import java.util.List;

/**
 * Pairs the invest screen's presenter and view; the view receives its presenter through
 * setPresenter.
 */
public interface InvestContract {
    interface InvestPresenter extends BasePresenter {

        void load();

        void onPayCompleted();
        void submitPayment(String password);

        void selectCoupon(int position, int type);

        /**
         * The amount is passed as raw text.
         */
        void changeAmount(String amount);

        void loadBalance();

        void loadBankCards();
    }

    interface InvestView extends BaseView {

        void showBankCards(List<BankCardEntity> cards);

        void showBalance(double money);

        void showLoan(Loan t);

        void showLoanDebt(LoanDebtDetail loanDebtdetail);

        void showCoupons(List<ChooseCouponListResponse.Coupon> t);

        void showFundStatics(FundStatics staticsData);

        /**
         * Both values arrive as strings for direct display.
         */
        void showAmounts(String investMoney, String earn);

        void setPresenter(InvestPresenter presenter);
    }
}
