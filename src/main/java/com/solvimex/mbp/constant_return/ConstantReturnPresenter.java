/*
 * Fetches paged lists of holdings entities, plus an advertisement image, for a view that
 * implements ConstantReturnContract.View2. Each public loader passes a fixed type string to the
 * shared loadEntities. loadEntities asks ConstantReturnModel for one page and, on either outcome,
 * first ends the XRecyclerView's refresh or load-more state through complete, then hands the list
 * or the error to the view. The constructor registers the presenter with its view, so no separate
 * setup call is needed.
 */
package com.solvimex.mbp.constant_return;

import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.velrolin.entity.ConstantReturnEntity;
import com.solvimex.mbp.common.base.ResultCallback;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.List;

/**
 * Loads each list of the user's holdings into its view; page 1 ends a refresh, later pages end a
 * load-more.
 */
public class ConstantReturnPresenter implements ConstantReturnContract.Presenter {

    private ConstantReturnContract.View2 view;
    private ConstantReturnModel model;

    public ConstantReturnPresenter(ConstantReturnContract.View2 view) {
        this.view = view;
        model = new ConstantReturnModel();
        view.setPresenter(this);
    }

    @Override
    public void loadOnlineInvest(int pageNumber, XRecyclerView xRecyclerView) {
        loadEntities("Invest", pageNumber, xRecyclerView);
    }

    @Override
    public void loadOfflineInvest(int pageNumber, XRecyclerView xRecyclerView) {
        loadEntities("InvestOffline", pageNumber, xRecyclerView);
    }

    @Override
    public void loadTransfer(int pageNumber, XRecyclerView xRecyclerView) {
        loadEntities("CreditAssgin", pageNumber, xRecyclerView);
    }

    @Override
    public void loadPay(int pageNumber, XRecyclerView xRecyclerView) {
        loadEntities("InvestCleared", pageNumber, xRecyclerView);
    }

    @Override
    public void loadOfflinePay(int pageNumber, XRecyclerView xRecyclerView) {
        loadEntities("InvestOfflineCleared", pageNumber, xRecyclerView);
    }

    /**
     * type chooses which list the model loads; pageNumber and xRecyclerView are final because the
     * anonymous callback reads them when the response arrives.
     */
    private void loadEntities(String type, final int pageNumber, final XRecyclerView xRecyclerView) {
        model.loadEntities(type, pageNumber, new ResultCallback<List<ConstantReturnEntity>>() {
            @Override
            public void onSuccess(List<ConstantReturnEntity> entities) {
                // complete runs before the data or error reaches the view, in both branches, so a
                // failed page also ends the list's loading state.
                complete(pageNumber, xRecyclerView);
                view.showEntities(entities);
            }

            @Override
            public void onError(VolleyError error) {
                complete(pageNumber, xRecyclerView);
                view.handleNetError(error);
            }
        });
    }

    /**
     * Page 1 counts as a pull-to-refresh and any other page as a load-more; for example pageNumber
     * 3 calls loadMoreComplete.
     */
    private static void complete(int pageNumber, XRecyclerView xRecyclerView) {
        if (pageNumber == 1) {
            xRecyclerView.refreshComplete();
        } else {
            xRecyclerView.loadMoreComplete();
        }
    }

    @Override
    public void loadAdImage(final ImageView imageView) {
        model.loadAdImageUrl(new ResultCallback<String>() {
            @Override
            public void onSuccess(String url) {
                Glide.with(imageView.getContext()).load(url).into(imageView);
            }

            // A failed URL request leaves the ImageView as it was.
            @Override
            public void onError(VolleyError error) {
            }
        });
    }
}
