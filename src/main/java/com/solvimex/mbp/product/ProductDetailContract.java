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
     * Loading-side counterpart passed in through setView, with loading, empty and hint states.
     */
    public interface ProductDetailView extends BasePresenter {

        void showTitle(String products);

        void showInvestText(String s);

        void showLoading();

        void hideLoading();

        void showEmpty();

        void showHint(String hint);
    }
}
