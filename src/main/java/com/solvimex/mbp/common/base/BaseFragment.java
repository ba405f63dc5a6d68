/*
 * Base fragment that implements BaseView: it inflates the layout id a subclass returns, binds
 * ButterKnife views to it and unbinds them when the view is destroyed, and logs each lifecycle and
 * visibility callback under a per-class tag. A single ProgressDialog is created lazily by
 * showLoading, reused by later calls, hidden by hideLoading and dropped in onDetach. Toasts fall
 * back to a network-error string when the text is empty, and handleNetError maps HTTP status codes
 * to the login screen, a toast or only a log entry.
 */
package com.solvimex.mbp.common.base;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.volley.VolleyError;
import com.solvimex.mbp.R;
import com.solvimex.mbp.common.util.HttpStatusMessages;
import com.solvimex.mbp.common.util.Logger;
import com.solvimex.mbp.login.LoginActivity;

/**
 * fragment父类
 *
 */
@TargetApi(11) //API11以上版本的Fragment
public abstract class BaseFragment extends Fragment implements BaseView {
    /**
     * Uses the simple name of the runtime subclass plus "My", so a subclass named HomeFragment
     * logs under "HomeFragmentMy".
     */
    public final String tag = getClass().getSimpleName() + "My"; //打印标签
    /**
     * Set in onCreateView and released in onDestroyView; it stays null if no view was ever
     * created.
     */
    private Unbinder unbinder;//ButterKnife 解绑器
    // 由子类返回该Fragment的资源id，即R.layout.xxxxx
    public abstract int getLayoutId();

    private ProgressDialog progressDialog;

    /**
     * 创建视图调用
     *
     * @param inflater           布局填充器
     * @param container          容器
     * @param savedInstanceState 保存的实例状态
     * @return 填充后的视图
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.debug(tag, "onCreateView");
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        // Binding runs after inflation so the annotated fields resolve against this view, and the
        // returned Unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, view); //返回一个Unbinder
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.debug(tag, "onCreate");
    }

    /**
     * activity创建后调用
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.debug(tag, "onActivityCreated");
    }

    /**
     * 开始
     */
    @Override
    public void onStart() {
        super.onStart();
        Logger.debug(tag, "onStart");
    }

    /**
     * 重新显示到最前端
     */
    @Override
    public void onResume() {
        super.onResume();
        Logger.debug(tag, "onResume");
    }

    /**
     * fragment被停止或替换的时候调用
     */
    @Override
    public void onPause() {
        super.onPause();
        Logger.debug(tag, "onPause");
    }

    /**
     * 停止
     */
    @Override
    public void onStop() {
        super.onStop();
        Logger.debug(tag, "onStop");
    }

    /**
     * 当前Fragment从用户界面移除
     */
    @Override
    public void onDestroyView() {
        // The fragment instance can outlive its view, for example on the back stack, so unbinding
        // here drops the references to the old views.
        if (unbinder != null) {
            unbinder.unbind();//解除绑定
        }
        Logger.debug(tag, "onDestroyView");
        super.onDestroyView();

    }

    /**
     * 销毁fragment
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.debug(tag, "onDestroy");
    }

    @Override
    public void onDetach() {
        // Dismissing here keeps the dialog from outliving the activity it was built with, and
        // nulling it makes the next showLoading build a fresh dialog for whichever activity the
        // fragment is attached to then.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
        super.onDetach();
        Logger.debug(tag, "onDetach");
    }

    // Fragment可见不可见（在ViewPager中必须重写这个方法）
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Pager adapters such as FragmentPagerAdapter call this; fragments switched with show/hide
        // report visibility through onHiddenChanged instead.
        super.setUserVisibleHint(isVisibleToUser);
        // 对用户可见
        if (isVisibleToUser) {
            Logger.e(tag, "isVisibleToUser");
        } else {
            Logger.e(tag, "isHideToUser");
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // hidden is inverted so that both visibility callbacks log in terms of being visible.
        Logger.e(tag, "isVisibleToUser:" + !hidden);
    }

    //更新，由子类按需重写
    public void update() {
        Logger.debug(tag, "update");
    }

    /**
     * 显示 loading
     */
    @Override
    public void showLoading() {
        // The first call builds a non-cancelable dialog titled with the app name, and later calls
        // only re-show that same instance if it was hidden, so repeated calls never stack dialogs.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setTitle(getString(R.string.app_name));
            progressDialog.setMessage("加载中...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        } else if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * 隐藏 loading
     */
    @Override
    public void hideLoading() {
        // Does nothing when no dialog has been created yet or it is already hidden.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * 显示 toast，内容为空时显示网络错误提示
     *
     * @param desc 提示内容
     */
    @Override
    public void showToast(String desc) {
        if (getActivity() != null && isAdded()) { //检查该 fragment是否已经与activity相关联
            // Null or empty text is replaced by the net_error string, so callers can pass an error
            // message straight through and still show something.
            if (desc == null || "".equals(desc)) {
                desc = getString(R.string.net_error);
            }
            // The application context is used so the toast does not hold on to the activity.
            Toast.makeText(getActivity().getApplicationContext(), desc, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 结束当前Activity
     */
    @Override
    public void finishActivity() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }


    /**
     * 处理网络错误
     */
    @Override
    public void handleNetError(VolleyError error) {
        // Errors without a response, such as Volley timeouts or no connection, fall through with
        // no toast and no log.
        if (error.networkResponse != null) {
            switch (error.networkResponse.statusCode){
                // 401 and 403 open the login screen, 404 and 500 show a fixed toast, and any other
                // code is only logged below; for example, a 502 shows nothing and just writes its
                // description under the NetError tag.
                case 401:
                case 403:
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    break;
                case 404:
                    showToast("404未找到");
                    break;
                case 500:
                    showToast("500服务器内部错误");
                    break;
            }
            Logger.e("NetError", HttpStatusMessages.describeStatus(error.networkResponse.statusCode));
        }
    }
}
