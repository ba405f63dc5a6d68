/*
 * Declares the two sides of a paged product list: ProductListView, which extends BasePresenter,
 * requests pages of fixed, high, ultimate or transfer products, and ProductListPresenter, which
 * extends BaseView, receives each page through addProducts.
 */
package com.solvimex.mbp.product;

import com.solvimex.mbp.common.base.BasePresenter;
import com.solvimex.mbp.common.base.BaseView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.List;

public interface LoanListContract {

    public interface ProductListView extends BasePresenter {
        void loadFixedProducts(String code,int currentPage,XRecyclerView xRecyclerView);

        void loadHighProducts(String code,int currentPage,XRecyclerView refreshLayout);

        void loadUltimateProducts(String code,int currentPage,XRecyclerView refreshLayout);

        /**
         * Transfer loads take no product code, only the page.
         */
        void loadTransferProducts(int currentPage,XRecyclerView refreshLayout);

    }

    public interface ProductListPresenter extends BaseView {
        void addProducts(List products);

        void setView(ProductListView loanListView);

        void setupRecyclerView();
    }
}
