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

        /**
         * The user's total investment, which decides whether newbie products may be bought.
         */
        void loadCoupons();

        void loadFundStatics();

        /**
         * The coupons usable for this amount and term.
         */
        void loadEarnings(int amount, int days);

        /**
         * The default bank card.
         */
        void loadBankCards();

        /**
         * The single-payment limits of the banks.
         */
        void loadSingleQuota();

        void loadLoan(String loanId);

        void loadDebtDetail(String creditAssignId);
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
