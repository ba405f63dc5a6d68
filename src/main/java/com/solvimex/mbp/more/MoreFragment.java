/*
 * Screen with a fixed menu of five entries, a login or logout button and, when Logger.DEBUG is
 * set, a build stamp. initViews sets up the header and list once the view exists. onResume
 * refreshes the login state that both the button label and onClick depend on, and onDestroy
 * detaches the adapter. Menu clicks open a web page, the service screen or nothing, chosen by row
 * position.
 */
package com.solvimex.mbp.more;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velrolin.config.Config;
import com.solvimex.mbp.R;
import com.solvimex.mbp.common.application.MyApplication;
import com.solvimex.mbp.common.base.BaseFragment;
import com.solvimex.mbp.common.util.CacheUtils;
import com.solvimex.mbp.common.util.Logger;
import com.solvimex.mbp.common.util.date.DateUtils;
import com.solvimex.mbp.login.LoginActivity;
import com.solvimex.mbp.push.PushManager;
import com.solvimex.mbp.result.ResultActivity;
import com.solvimex.mbp.service.ServiceActivity;
import com.solvimex.mbp.webview.WebViewActivity;

import java.util.Date;

public class MoreFragment extends BaseFragment {
    public static final String ACTION_REFRESH_UPDATE = "MORE_REFRESH_UPDATE";
    /**
     * The order must match menuIcons and the positions switched on in onItemClick; the last entry
     * is the version row, which MoreAdapter renders differently.
     */
    private final String menuTitles[] = {"关于我们", "客服中心", "帮助中心", "银行限额", "当前版本"};
    private final int menuIcons[] = {R.drawable.icon_about, R.drawable.icon_service, R.drawable.icon_help,
            R.drawable.icon_bank_limit, R.drawable.icon_version};
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.stamp)
    TextView stamp;
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.rv_more)
    RecyclerView mRecyclerView;
    private MoreAdapter adapter;
    /**
     * Set in onResume and read by onClick, so the button acts on the state seen when the screen
     * last resumed.
     */
    private boolean loggedIn;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_more;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read on every resume so the label updates after returning from the login screen or after
        // a logout.
        loggedIn = MyApplication.getInstance().getAccountManager().isLoggedIn();
        if (loggedIn) {
            btnLogin.setText(getString(R.string.text_logout));
        } else {
            btnLogin.setText(getString(R.string.text_nologin));
        }
    }

    public void initViews() {
        btnBack.setVisibility(View.GONE);
        title.setText(getString(R.string.title_more));
        // Only when Logger.DEBUG is true, the stamp shows a fixed millisecond value formatted with
        // DateUtils; otherwise it is hidden.
        if (Logger.DEBUG) {
            stamp.setText("BuildTime: " + DateUtils.format(new Date(1510188785029L), "yyyy-MM-dd HH:mm:ss"));
        } else {
            stamp.setVisibility(View.GONE);
        }
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setHasFixedSize(true);
        // 1 is DividerItemDecoration's VERTICAL orientation, matching the vertical layout manager.
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
        adapter = new MoreAdapter(getActivity(), menuTitles, menuIcons);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MoreAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Positions follow menuTitles: 0, 2 and 3 open web pages titled by their entry, 1
                // starts ServiceActivity, and 4, the version row, does nothing.
                switch (position) {
                    case 0:
                        // The address is Config.DOMAIN with every "api/v2" removed, then a page
                        // path, then a timeStamp query of the current milliseconds, so each open
                        // gives a different address.
                        WebViewActivity.launch(getActivity(), menuTitles[position], 20, Config.DOMAIN.replace("api/v2", "") + "h5/html/about.html" + "?timeStamp=" + new Date().getTime(), "");
                        break;
                    case 1:
                        startActivity(new Intent(getActivity(), ServiceActivity.class));
                        break;
                    case 2:
                        WebViewActivity.launch(getActivity(), menuTitles[position], 20, Config.DOMAIN.replace("api/v2", "") + "h5/html/help.html" + "?timeStamp=" + new Date().getTime(), "");
                        break;
                    case 3:
                        WebViewActivity.launch(getActivity(), menuTitles[position], 20, Config.DOMAIN.replace("api/v2", "") + "h5/html/bank.html" + "?timeStamp=" + new Date().getTime(), "");
                        break;

                    default:
                        break;
                }
            }
        });
    }


    @OnClick(R.id.btn_login)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                // Logout clears the push alias, the stored login info, the token and the caches
                // before launching ResultActivity and closing this page.
                if (loggedIn) {
                    new PushManager(getContext()).setAlias("");
                    MyApplication.getInstance().getAccountManager().saveLoginInfo(false, "", "", "", "", -1);
                    MyApplication.getInstance().getAccountManager().setToken("");
                    CacheUtils.clearAll();
                    System.gc();
                    ResultActivity.launch(getActivity(), 11, "");
                    closePage();
                } else {
                    navigateToLogin();
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching the adapter drops the RecyclerView's reference to it before both fields are
        // cleared.
        if (mRecyclerView != null) {
            mRecyclerView.setAdapter(null);
            mRecyclerView = null;
        }
        if (adapter != null) {
            adapter = null;
        }
    }

    private void navigateToLogin() {
        startActivity(new Intent(getActivity(), LoginActivity.class));
    }
}
