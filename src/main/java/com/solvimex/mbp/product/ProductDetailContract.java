package com.solvimex.mbp.product;

import com.velrolin.model.InvestDetail;
import com.velrolin.model.LoanDebtDetail;
import com.velrolin.model.ProductDetailRecordInfo;
import com.solvimex.mbp.common.base.BasePresenter;
import com.solvimex.mbp.common.base.BaseView;

import java.util.List;

public interface ProductDetailContract {
    /**
     * Display side: receives detail data and login state. setView hands it the loading-side
     * ProductDetailView.
     */
    public interface ProductDetailPresenter extends BaseView {
        void setView(ProductDetailView mbpProductDetailViw);

        void showInvestDetail(InvestDetail investDetail);

        void showLoanDebtDetail(LoanDebtDetail loanDebtDetail);

        void showRecords(List<ProductDetailRecordInfo> data);

        void showLoginState(boolean loginState);

        void showProgress(Integer integer);

        void showAmount(double v);
    }

    /**
     * Display side, implemented by ProductDetailFragment: receives the loan or debt detail, the
     * invest records, the survey result, the account flags and the user's total investment.
     */
    public interface ProductDetailView extends BaseView {

        void setPresenter(Presenter presenter);

        void showLoanDetail(InvestDetail investDetail);

        void showDebtDetail(LoanDebtDetail loanDebtDetail);

        void showInvestRecords(List<ProductDetailRecordInfo> records);

        void setRiskEvaluated(boolean riskEvaluated);

        void setUserFlags(Integer flags);

        void setNewbieLimit(double limit);
    }

    /**
     * Loading side, implemented by ProductPresenter and called by the fragment.
     */
    public interface Presenter extends BasePresenter {

        void loadAccountStatus();

        void loadDebtDetail(String debtId);

        void loadInvestDetail(String loanId);

        void loadSurveyResult();

        void loadInvestRecords(String loanId);

        void loadTotalInvest();
    }
}
