/*
 * Shows one paged list of product entities for the type in its "productType" argument, loading
 * pages through a presenter. Pull-to-refresh clears the list and loads page 1, and load-more asks
 * for the next page. showEntities appends each page that arrives and shows an empty-state stub
 * while the list has nothing. For the invest type it also registers a receiver for a refresh
 * action that reloads from page 1.
 */
package com.solvimex.mbp.constant_return;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.velrolin.entity.ConstantReturnEntity;
import com.solvimex.mbp.R;
import com.solvimex.mbp.common.base.BaseFragment;
import com.solvimex.mbp.common.broadcast.ReceiverRegistrar;
import com.solvimex.mbp.common.util.Logger;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ConstantReturnListFragment extends BaseFragment implements ConstantReturnContract.View2{

    /**
     * Stays 0 when there are no arguments, and then loadPage matches no case.
     */
    private int productType;
    private ConstantReturnAdapter adapter;
    private List<ConstantReturnEntity> entities;
    private ReceiverRegistrar<RefreshReceiver> refreshReceiver;
    /**
     * This is the page last requested. Refresh resets it to 1, and load-more increments it before
     * the request, so after pages 1 and 2 a load-more asks for page 3.
     */
    private int pageNumber;
    private TextView tipText;
    private ImageView adImage;
    private View blankView;
    private View emptyView;
    private ConstantReturnContract.Presenter presenter;


    public static final int TYPE_INVEST = 1;
    public static final int TYPE_TRANSFER = 2;
    public static final int TYPE_PAY = 3;
    public static final int TYPE_OFFLINE_INVEST = 4;
    public static final int TYPE_OFFLINE_PAY = 5;
  public static final String ACTION_REFRESH_UPDATE = "REFRESH_UPDATE";
  @BindView(R.id.viewstub_no_items)
  ViewStub viewStubNoItems;
  @BindView(R.id.recyclerview)
  XRecyclerView mRecyclerView;

    @Override
    public int getLayoutId() {
       return R.layout.fragment_constant_list_return;
    }

    @Override
    public void onViewCreated(View view,@Nullable Bundle savedInstanceState){
        super.onViewCreated(view,savedInstanceState);
        // The constructed presenter is not kept here; loadPage relies on presenter having been set
        // through setPresenter by the time setupList runs.
        new ConstantReturnPresenter(this);
        setupList();
        // productType is read inside setupList, so this check has to follow it. The value 1 is
        // TYPE_INVEST, the only type that gets the refresh receiver.
        if(productType ==1 ){
          refreshReceiver = new ReceiverRegistrar<>(getActivity(),new RefreshReceiver(), new String[]{ACTION_REFRESH_UPDATE});
            refreshReceiver.register();
        }
    }

    @Override
    public void setupList() {
        final Bundle bundle = getArguments();
        if(bundle != null){
            productType = bundle.getInt("productType",TYPE_INVEST);
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Rows are cleared before the request, so old pages do not stay above the new
                // first page.
                pageNumber = 1;
                entities.clear();
                adapter.notifyDataSetChanged();
                loadPage(productType);
            }

            @Override
            public void onLoadMore() {
                pageNumber += 1;
                loadPage(productType);
            }
        });

        // The listener reads these fields only when it fires, so creating them after setting it is
        // enough.
        entities = new ArrayList<>();
        pageNumber = 1;
        adapter = new ConstantReturnAdapter(getActivity(),entities);
        mRecyclerView.setAdapter(adapter);

        loadPage(productType);
    }

    @Override
    public void showEntities(List<ConstantReturnEntity> entities) {
        // An empty page adds nothing. The empty state depends on the whole list, so an empty later
        // page keeps the rows already shown.
        this.entities.addAll(entities);
        adapter.notifyDataSetChanged();
        if(this.entities.size() == 0){
            showEmptyState();
        }else{
            viewStubNoItems.setVisibility(View.GONE);
        }
    }

    @Override
    public void setPresenter(ConstantReturnContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * An unknown type calls nothing and loads nothing.
     */
    private void loadPage(int productType) {
        switch (productType) {
            case TYPE_INVEST:
                presenter.loadOnlineInvest(pageNumber, mRecyclerView);
                break;
            case TYPE_PAY:
                presenter.loadPay(pageNumber, mRecyclerView);
                break;
            case TYPE_TRANSFER:
                presenter.loadTransfer(pageNumber, mRecyclerView);
                break;
            case TYPE_OFFLINE_INVEST:
                presenter.loadOfflineInvest(pageNumber, mRecyclerView);
                break;
            case TYPE_OFFLINE_PAY:
                presenter.loadOfflinePay(pageNumber, mRecyclerView);
                break;
        }
    }

    /**
     * 填充空页面
     */
    private void showEmptyState() {
        // A ViewStub can inflate only once. The first call therefore inflates it and caches its
        // child views, and later calls only make it visible again.
        if(emptyView == null){
            emptyView = viewStubNoItems.inflate();
            adImage = (ImageView) emptyView.findViewById(R.id.iv_ad);
            blankView = emptyView.findViewById(R.id.view_blank);
            tipText = (TextView) emptyView.findViewById(R.id.tv_tip);
        }else{
            viewStubNoItems.setVisibility(View.VISIBLE);
        }
        // Both invest types show the ad image and blank view and request the ad. Transfer gets its
        // own tip, and every other type gets the pay tip.
        if (productType == ConstantReturnListFragment.TYPE_INVEST ||
                productType == ConstantReturnListFragment.TYPE_OFFLINE_INVEST) {
            adImage.setVisibility(View.VISIBLE);
            blankView.setVisibility(View.VISIBLE);
            tipText.setText("目前没有在投产品");
            presenter.loadAdImage(adImage);
        } else {
            adImage.setVisibility(View.GONE);
            blankView.setVisibility(View.GONE);
            if(productType == ConstantReturnListFragment.TYPE_TRANSFER){
                tipText.setText("目前没有转让产品");
            }else{
                tipText.setText("目前没有安全兑付产品");
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the invest type registered a receiver.
        if(refreshReceiver != null)
            refreshReceiver.unregister();
        if(mRecyclerView != null){
            mRecyclerView.setAdapter(null);
            mRecyclerView = null;
        }
        if(adapter != null){
            adapter = null;
        }
    }

    /**
     * Reloads the first page of online products on REFRESH_UPDATE.
     */
    class RefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Other actions are only logged. A refresh also forces productType back to
            // TYPE_INVEST.
            String action = intent.getAction();
            Logger.log("broadcast_receiver:", action);
            if (ACTION_REFRESH_UPDATE.equals(action)) {
              pageNumber = 1;
              productType = TYPE_INVEST;
              entities.clear();
              adapter.notifyDataSetChanged();
              loadPage(productType);
            }
        }
    }
}
