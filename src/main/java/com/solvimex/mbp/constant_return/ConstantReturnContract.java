/*
 * Pairs a list view with its presenter: the presenter loads one page of a given product kind for a
 * recycler view, and the view receives the entities through showEntities. setPresenter is how a
 * view stores the presenter it calls.
 */
package com.solvimex.mbp.constant_return;

import android.widget.ImageView;

import com.velrolin.entity.ConstantReturnEntity;
import com.solvimex.mbp.common.base.BasePresenter;
import com.solvimex.mbp.common.base.BaseView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.List;

public interface ConstantReturnContract {
    interface View2 extends BaseView {

        void setupList();

        void showEntities(List<ConstantReturnEntity> entities);

        void setPresenter(Presenter presenter);
    }

    interface Presenter extends BasePresenter {
        /**
         * Each load method takes a page number that starts at 1 in the list fragment, plus the
         * list widget the page is for.
         */
        void loadOnlineInvest(int pageNumber, XRecyclerView xRecyclerView);

        void loadOfflineInvest(int pageNumber, XRecyclerView xRecyclerView);

        void loadAdImage(ImageView imageView);

        void loadTransfer(int pageNumber, XRecyclerView xRecyclerView);

        void loadPay(int pageNumber, XRecyclerView xRecyclerView);

        void loadOfflinePay(int pageNumber, XRecyclerView xRecyclerView);
    }
}
