/*
 * Shows the user's fund records as a paged, filterable list. Swipe-to-refresh, load-more and the
 * two filter headers all change the shared state (page, category, startTime) and then ask the
 * presenter for a page. Results come back through showRecords or showEmptyView, and the request
 * hooks stop the matching spinner. Records accumulate in one list that the adapter also reads, so
 * every restart from page 1 clears it before requesting. A single popup is reused for both
 * filters, with filterType deciding which labels it lists and which filter a choice changes.
 */
package com.solvimex.mbp.fund_record;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.velrolin.entity.RechargeLog;
import com.solvimex.mbp.R;
import com.solvimex.mbp.common.base.BaseFragment;
import com.solvimex.mbp.common.util.TextSpanBuilder;
import android.support.v7.widget.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 交易记录列表
 */

public class FundRecordFragment extends BaseFragment implements OnLoadMoreListener, OnRefreshListener, FundRecordContract.View2 {
    @BindView(R.id.swipeToLoadLayout) SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.swipe_target) RecyclerView mRecyclerView;
    @BindView(R.id.blank_view) View blankView;
    @BindView(R.id.title) TextView title;
    @BindView(R.id.tv_category) TextView tvCategory;
    @BindView(R.id.tv_time) TextView tvTime;
    @BindView(R.id.viewstub_no_items) ViewStub viewStubNoItems;

    private static final int TYPE_CATEGORY = 0;
    private static final int TYPE_TIME = 1;

    private static final String DEFAULT_CATEGORY = "ALL";

    /**
     * This list is owned here and read directly by the adapter, so every change to it is followed
     * by notifyDataSetChanged.
     */
    private List<RechargeLog> rechargeLogs;
    private FundRecordAdapter adapter;
    /**
     * The page number is 1-based and sent as text; it also tells onRequestFinished which spinner
     * to stop.
     */
    private int page = 1;
    /**
     * Epoch-millisecond start of the time filter, taken from timeStarts; the initial 0 matches its
     * first entry.
     */
    private long startTime = 0;
    private String category = DEFAULT_CATEGORY;
    /**
     * Index of the checked entry in whichever label array the popup currently lists.
     */
    private int selectedPosition;
    private FundRecordContract.Presenter presenter;

    private PopupWindow popupWindow;
    private FundTypeAdapter typeAdapter;
    /**
     * Holds TYPE_CATEGORY or TYPE_TIME. onClick sets it before the popup opens, and it is read
     * again when an entry is chosen or the popup closes.
     */
    private int filterType;
    private boolean categoryToggled, timeToggled;
    private View emptyView;

    /**
     * Captured once when the fragment is constructed, so the ranges in timeStarts are measured
     * from that moment, not from when a filter is picked.
     */
    private final long nowMillis = System.currentTimeMillis();
    private final String timeLabels[] = {"所有时间", "最近7天", "最近一个月", "最近三个月"};
    /**
     * Parallel to timeLabels. Example: the month entry is nowMillis minus 30 × 24 × 3600 × 1000 =
     * 2,592,000,000 ms, which is beyond the int range. The trailing 1000L makes the last
     * multiplication a long one, while 30 × 24 × 3600 = 2,592,000 still fits in an int.
     */
    private final Long timeStarts[] = {
            0L, nowMillis - 7 * 24 * 3600 * 1000L,
            nowMillis - 30 * 24 * 3600 * 1000L,
            nowMillis - 90 * 24 * 3600 * 1000L
    };
    private final String categoryLabels[] = {
            "全部类型", "投标", "提现", "充值", "回款", "提现手续费", "平台奖励"
    };
    /**
     * Index-aligned with categoryLabels: position i shows categoryLabels[i] and sends
     * categoryCodes[i], so both arrays must keep the same order and length.
     */
    private final String categoryCodes[] = {
            "ALL", "INVEST", "WITHDRAW", "DEPOSIT", "INVEST_REPAY", "FEE_WITHDRAW", "TRANSFER"
    };// 筛选类型参数

    public static FundRecordFragment newInstance() {
        return new FundRecordFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_fund_record;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initView();
    }

    /**
     * Sets up the list and its adapter over the shared list and registers this fragment for
     * refresh and load-more. It then requests the first page with the default filters.
     */
    private void initView() {
        title.setText("资金记录");
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);
        // 1 is the vertical orientation value, matching the layout manager above.
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), 1));

        rechargeLogs = new ArrayList<>();
        adapter = new FundRecordAdapter(getActivity(), rechargeLogs);
        mRecyclerView.setAdapter(adapter);

        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);

        // First request: category "ALL", page "1" and startTime 0.
        presenter.loadRecords(category, page + "", startTime);
    }

    @Override
    public void setPresenter(FundRecordContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Appends, so callers clear rechargeLogs first whenever they restart at page 1 (onRefresh and
     * a filter choice).
     */
    @Override
    public void showRecords(List<RechargeLog> records) {
        this.rechargeLogs.addAll(records);
        adapter.notifyDataSetChanged();

        if (records.size() == 0) {
            showEmptyView();
        } else {
            // Before the stub is inflated, this hides the stub itself; afterwards ViewStub
            // forwards the visibility to the inflated layout.
            viewStubNoItems.setVisibility(View.GONE);
        }
    }

    // 显示无资金记录页面
    @Override
    public void showEmptyView() {
        // A ViewStub can be inflated only once. So the first call inflates it and sets the tip
        // text, and later calls only make it visible again.
        if (emptyView == null) {
            emptyView = viewStubNoItems.inflate();
            ((TextView) emptyView.findViewById(R.id.tv_tip)).setText("无资金记录");
        } else {
            viewStubNoItems.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRequestFinished() {
        super.onRequestFinished();
        // Stops the refresh spinner for page 1 and the load-more spinner for any later page.
        if (page == 1) {
            swipeToLoadLayout.setRefreshing(false);
        } else {
            swipeToLoadLayout.setLoadingMore(false);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the adapter and drops the references to the list view and adapter when the
        // fragment is destroyed.
        if (mRecyclerView != null) {
            mRecyclerView.setAdapter(null);
            mRecyclerView = null;
        }
        if (adapter != null) {
            adapter = null;
        }
    }

    /**
     * 显示筛选 PopupWindow
     */
    private void showFilterPopup(View view) {
        if (popupWindow == null) {
            // 加载popupWindow的布局文件
            View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_window, null);
            // The final true makes the popup focusable, so it takes input while it is open.
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            // 设置popupWindow的内容列表
            RecyclerView rvContent = (RecyclerView) contentView.findViewById(R.id.rv_fund_type);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rvContent.setLayoutManager(layoutManager);
            rvContent.setHasFixedSize(true);
            rvContent.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
            if (filterType == TYPE_CATEGORY) {
                typeAdapter = new FundTypeAdapter(getActivity(), categoryLabels, selectedPosition);
            } else {
                typeAdapter = new FundTypeAdapter(getActivity(), timeLabels, selectedPosition);
            }
            rvContent.setAdapter(typeAdapter);
            // The handler is created once but reads filterType on each click, so it always applies
            // to the filter whose popup is open. Example: choosing position 2 under TYPE_TIME sets
            // startTime to timeStarts[2] and the header to timeLabels[2], then the list restarts
            // from page 1.
            typeAdapter.setOnItemClickListener(new FundTypeAdapter.OnTypeClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    selectedPosition = position;
                    typeAdapter.setSelectedPosition(selectedPosition);
                    typeAdapter.notifyDataSetChanged();
                    popupWindow.dismiss();
                    if (filterType == TYPE_TIME) {
                        startTime = timeStarts[position];
                        tvTime.setText(timeLabels[position]);
                    } else {
                        category = categoryCodes[position];
                        tvCategory.setText(categoryLabels[position]);
                    }
                    page = 1;
                    rechargeLogs.clear();
                    adapter.notifyDataSetChanged();
                    presenter.loadRecords(category, page + "", startTime);
                }
            });

            popupWindow.setTouchable(true);
            // Only logs; returning false lets the popup handle the touch as usual.
            popupWindow.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    Log.i("popup_user", "onTouch : ");
                    return false;
                }
            });
            // Turns the arrow of the header that opened the popup back to pointing down, after
            // onClick had set it to point up.
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (filterType == TYPE_CATEGORY) {
                        TextSpanBuilder.setCompoundDrawable(tvCategory, 2, R.drawable.down);
                    } else {
                        TextSpanBuilder.setCompoundDrawable(tvTime, 2, R.drawable.down);
                    }
                }
            });
            popupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.translucent_background));
        } else {
            // Reuse path: swaps in the label array for the current filter and the selection, then
            // redraws.
            if (filterType == TYPE_CATEGORY) {
                typeAdapter.setLabels(categoryLabels);
            } else {
                typeAdapter.setLabels(timeLabels);
            }
            typeAdapter.setSelectedPosition(selectedPosition);
            typeAdapter.notifyDataSetChanged();
        }

        // 设置好参数之后再show
        popupWindow.showAsDropDown(view);
    }

    /**
     * Both headers reset selectedPosition to 0 before opening, so the popup always opens with its
     * first entry checked. The popup is anchored under blankView.
     */
    @OnClick({R.id.tv_time, R.id.tv_category})
    public void onClick(View view) {
        selectedPosition = 0;
        switch (view.getId()) {
            case R.id.tv_time:
                filterType = TYPE_TIME;
                TextSpanBuilder.setCompoundDrawable(tvTime, 2, R.drawable.up);
                showFilterPopup(blankView);
                timeToggled = !timeToggled;
                break;
            case R.id.tv_category:
                filterType = TYPE_CATEGORY;
                TextSpanBuilder.setCompoundDrawable(tvCategory, 2, R.drawable.up);
                showFilterPopup(blankView);
                categoryToggled = !categoryToggled;
                break;
        }
    }

    @Override
    public void onRequestError(VolleyError error) {
        super.onRequestError(error);
        // The next load-more asks for the page that failed again; its spinner stops here, as
        // onRequestFinished then sees the page before it.
        if (page > 1) {
            swipeToLoadLayout.setLoadingMore(false);
            page--;
        }
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request; onRequestError rolls it back if the request
        // fails (a blocked one is not).
        page++;
        presenter.loadRecords(category, page + "", startTime);
    }

    @Override
    public void onRefresh() {
        // Restarts from page 1 with the current category and time filters, clearing the list first
        // because showRecords appends.
        page = 1;
        rechargeLogs.clear();
        adapter.notifyDataSetChanged();
        presenter.loadRecords(category, page + "", startTime);
    }
}
