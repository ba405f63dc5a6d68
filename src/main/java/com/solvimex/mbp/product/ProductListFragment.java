/*
 * Shows one paged product list whose kind (fixed, high, ultimate or transfer) comes from the
 * productType argument set by the host. setupRecyclerView picks the adapter and header texts for
 * that kind and asks the loader from setView for the first page. Pages come back through
 * addProducts and are appended. Pull-to-refresh and a REFRESH_DATA broadcast restart from the
 * first page, load-more asks for the next one, and a failed load steps the page counter back.
 * Transfer lists count pages from 0, the others from 1.
 */
package com.solvimex.mbp.product;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.solvimex.mbp.R;
import com.solvimex.mbp.common.base.BaseFragment;
import com.solvimex.mbp.common.broadcast.ReceiverRegistrar;
import com.solvimex.mbp.product.LoanListContract.ProductListPresenter;
import com.solvimex.mbp.product.LoanListContract.ProductListView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ProductListFragment extends BaseFragment implements ProductListPresenter, XRecyclerView.LoadingListener {

    @BindView(R.id.recyclerview)
    XRecyclerView mRecyclerView;
    @BindView(R.id.tv_product_type)
    TextView tvProductType;
    @BindView(R.id.tv_product_type_title)
    TextView tvProductTypeTitle;
    @BindView(R.id.view_product_type)
    View viewProductType;

    /**
     * Loading side of the contract, set only through setView. It must be set before
     * onActivityCreated, because setupRecyclerView starts loading straight away.
     */
    private ProductListView presenter;

    /**
     * The page most recently requested.
     */
    private int currentPage = 1;

    public static final int TYPE_FIXED = 1;
    public static final int TYPE_HIGH = 2;
    public static final int TYPE_ULTIMATE = 3;
    public static final int TYPE_TRANSFER = 4;

    /**
     * Defaults to 1, fixed products, when no argument is given.
     */
    private int productType = 1;

    /**
     * The same list object is handed to the adapter; addProducts and onRefresh change it in place
     * and then notify the adapter.
     */
    private List products;
    RecyclerView.Adapter adapter;

    public final static String REFRESH_DATA_ACTION = "REFRESH_DATA";
    private ReceiverRegistrar<RefreshDataReceiver> refreshReceiver;

    public ProductListFragment() {
        // The created object isn't kept here; this fragment gets its loader only through setView.
        new LoanListPresenterImpl(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_product_list;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered here and unregistered in onDestroy; a receiver from an earlier view is dropped first.
        if (refreshReceiver != null) {
            refreshReceiver.unregister();
        }
        refreshReceiver = new ReceiverRegistrar<>(getContext(), new RefreshDataReceiver(),
                new String[]{REFRESH_DATA_ACTION});
        refreshReceiver.register();

        setupRecyclerView();
    }

    @Override
    public void setupRecyclerView() {
        /**
         * 判断当前需要显示的产品的标签
         */
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing key also gives 1.
            productType = bundle.getInt("productType", 1);
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setLoadingListener(this);
        // A fresh list for each setup; the adapter built below gets this instance.
        products = new ArrayList();

        switch (productType) {
            case TYPE_FIXED:
                /**
                 * 第一次转过来的时候都是要重置为 1 的
                 */
                currentPage = 1;
                adapter = new ProductAdapter(getActivity(), products);
                tvProductType.setText(getString(R.string.product_fixed));
                tvProductTypeTitle.setText(getString(R.string.product_header_tips));
                viewProductType.setBackgroundResource(R.drawable.product_fix_type_drawable);
                break;
            case TYPE_HIGH:
                currentPage = 1;
                adapter = new ProductAdapter(getActivity(), products);
                tvProductType.setText(getString(R.string.product_tab_high));
                tvProductTypeTitle.setText(getString(R.string.product_header_high_tips));
                viewProductType.setBackgroundResource(R.drawable.product_high_type_drawable);
                break;
            case TYPE_ULTIMATE:
                currentPage = 1;
                adapter = new ProductAdapter(getActivity(), products);
                tvProductType.setText(getString(R.string.product_tab_ultimate));
                tvProductTypeTitle.setText(getString(R.string.product_header_ultimate_tips));
                viewProductType.setBackgroundResource(R.drawable.product_ultimate_type_drawable);
                break;
            case TYPE_TRANSFER:
                // Transfer pages start at 0, unlike the other three kinds.
                currentPage = 0;
                adapter = new TransferProductAdapter(getActivity(), products);
                tvProductTypeTitle.setText(getString(R.string.product_assign_tips));
                tvProductType.setText(getString(R.string.product_transfer));
                viewProductType.setBackgroundResource(R.drawable.product_credit_type_drawable);
                break;
        }
        mRecyclerView.setAdapter(adapter);
        // Requests the first page; results come back through addProducts.
        loadProducts();
    }

    @Override
    public void addProducts(List products) {
        // Appends rather than replaces, so page 2 lands under page 1; a refresh clears the list
        // first.
        this.products.addAll(products);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setView(ProductListView loanListView) {
        this.presenter = loanListView;
    }

    private void loadProducts() {
        // Each of the first three kinds sends its own product code with the page; transfer sends
        // only the page.
        switch (productType) {
            case TYPE_FIXED:
                presenter.loadFixedProducts("GDSY", currentPage, mRecyclerView);
                break;
            case TYPE_HIGH:
                presenter.loadHighProducts("GDLC", currentPage, mRecyclerView);
                break;
            case TYPE_ULTIMATE:
                presenter.loadUltimateProducts("ZXLC", currentPage, mRecyclerView);
                break;
            case TYPE_TRANSFER:
                presenter.loadTransferProducts(currentPage, mRecyclerView);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (refreshReceiver != null) {
            refreshReceiver.unregister();
        }
    }

    // Pull-to-refresh: restart from the first page (transfer products count pages from 0)
    @Override
    public void onRefresh() {
        // 4 is TYPE_TRANSFER.
        if(productType == 4){
            currentPage = 0;
        }else{
            currentPage = 1;
        }
        // The list is emptied and shown empty before the new first page arrives.
        products.clear();
        adapter.notifyDataSetChanged();
        loadProducts();
    }

    @Override
    public void showFailure(String hint) {
        super.showFailure(hint);
        // The next load-more asks for the page that failed again; transfer pages count from 0.
        if (currentPage > (productType == TYPE_TRANSFER ? 0 : 1)) {
            currentPage--;
        }
    }

    @Override
    public void onLoadMore() {
        // The counter moves first, so the request is for the page after the last one asked for;
        // showFailure undoes the step if that load fails.
        currentPage++;
        loadProducts();
    }

    class RefreshDataReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Acts only on REFRESH_DATA, which clears and reloads this list.
            if (REFRESH_DATA_ACTION.equals(intent.getAction())) {
                onRefresh();
            }
        }
    }

}
