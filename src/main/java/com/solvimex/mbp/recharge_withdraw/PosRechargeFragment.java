/*
 * Runs a POS recharge. It shows the card and balance from a RechargeBean argument, checks the
 * typed amount, asks for the payment password in a bottom dialog, and hands the amount and
 * password to presenter.loadPosInfo. The presenter answers with showPosRecharge, which hides the
 * form, inflates the order view from a stub and asks the presenter to load the code image into it.
 * The amount field is set on submit and read again by both later steps.
 */
package com.solvimex.mbp.recharge_withdraw;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.velrolin.event.response.PosRechargeResponse;
import com.solvimex.mbp.R;
import com.solvimex.mbp.common.base.BaseFragment;
import com.solvimex.mbp.common.util.AmountFormatter;
import com.solvimex.mbp.common.util.BankInfoUtil;
import com.solvimex.mbp.common.util.CacheUtils;
import com.solvimex.mbp.common.util.DecimalInputUtils;
import com.solvimex.mbp.common.view.PasswordView;
import com.solvimex.mbp.reset_pay_pwd.ResetPayPwdActivity;

public class PosRechargeFragment extends BaseFragment implements
        PasswordView.PasswordCompleteListener, PosRechargeContract.View2{

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.tv_bank_name)
    TextView tvBankName;
    @BindView(R.id.tv_bank_number)
    TextView tvBankNumber;
    @BindView(R.id.text_cash_label)
    TextView textCashLabel;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.et_cash)
    EditText etCash;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.layout_recharge)
    RelativeLayout layoutRecharge;
    @BindView(R.id.view_sub)
    ViewStub viewStub;
    private RechargeBean bean;//充值带过来的银行卡信息
    private String amount;//充值金额
    Unbinder unbinder;

    /**
     * Built on the first showPasswordDialog call and reused afterwards, so its listeners are
     * attached only once.
     */
    private Dialog passwordDialog=null;
    private PosRechargeContract.Presenter presenter;

    public static PosRechargeFragment newInstance(Bundle bundle) {
        PosRechargeFragment fragment = new PosRechargeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_pos_recharge;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();

    }

    @Override
    public void setPresenter(PosRechargeContract.Presenter presenter) {
        this.presenter = presenter;
    }

    private void initViews() {
        title.setText("POS机充值");
        Bundle bundle = this.getArguments();
        // Without arguments, the card, balance and button texts stay as the layout defines them.
        // The bean's bankCode picks both the logo and the bank name.
        if (null != bundle) {
            bean = bundle.getParcelable("rechargeBean");
            ivLogo.setImageResource(BankInfoUtil.getBankLogoRes(bean.bankCode));
            tvBankName.setText(BankInfoUtil.getBankName(bean.bankCode));
            tvBankNumber.setText(bean.bankNumber);
            textCashLabel.setText("请输入充值金额(元)");
            tvBalance.setText("当前账户金额(元)   " + AmountFormatter.format(bean.balance));
            btnSubmit.setText("确认充值");
            // Restricts the amount field to two decimal places.
            DecimalInputUtils.setupNumberInput(1,etCash);
        }

    }

    @Override
    public void showPosRecharge(PosRechargeResponse response) {
        //隐藏充值视图
        layoutRecharge.setVisibility(View.GONE);
        //加载条码视图
        View view =viewStub.inflate();
        ((TextView)view.findViewById(R.id.tv_order_id)).setText("订单号："+response.getData());
        ((TextView)view.findViewById(R.id.tv_amount)).setText("金额："+amount+"元");
        ((Button)view.findViewById(R.id.btn_save_imgage)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PosRechargeFragment.this.showToast("条形码图片存储成功");
            }
        });
        ((Button)view.findViewById(R.id.btn_confirm_recharge)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CacheUtils.clear();
            }
        });
        showToast("条形码加载中，请稍等...");
        // The order id from the response is both shown and passed to the presenter, together with
        // the ImageView to load the code image into.
        presenter.loadQrCode(response.getData(),(ImageView)view.findViewById(R.id.iv_order_id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=super.onCreateView(inflater, container, savedInstanceState);
        // Binds this fragment's annotated views to the inflated view. The returned Unbinder is
        // released in onDestroyView.
        unbinder=ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
    @OnClick(R.id.btn_submit)
    public void onViewClicked() {
        // Both checks use the trimmed text. Blank input is rejected, and so is any value that
        // parses to zero or less, e.g. "0.00". An accepted value such as "12.5" is kept as the
        // trimmed string, not as the parsed number.
        if (etCash.getText().toString().trim().length() < 1) {
            showToast("输入金额有误");
            return;
        }
        if (Double.parseDouble(etCash.getText().toString().trim()) <= 0) {
            showToast("输入金额有误");
            return;
        }
        amount=etCash.getText().toString().trim();
        showPasswordDialog();
    }

    public void showPasswordDialog (){
        // The dialog sits at the bottom at full width and ignores outside touches. Only the close
        // icon, the forgot-password link or a completed password dismisses it.
        if (passwordDialog==null) {
            final View contentView = getActivity().getLayoutInflater().inflate(R.layout.activity_pay_password, null);
            passwordDialog = new Dialog(getActivity(), R.style.paymentDialog);
            passwordDialog.setContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            Window window = passwordDialog.getWindow();
            window.setWindowAnimations(R.style.main_menu_animstyle);//添加动画
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
            wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            passwordDialog.onWindowAttributesChanged(wl);
            passwordDialog.setCanceledOnTouchOutside(false);
            ImageView ivClose = (ImageView) contentView.findViewById(R.id.iv_close);
            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    passwordDialog.dismiss();
                }
            });
            TextView tvForgetPwd = (TextView) contentView.findViewById(R.id.tv_forget_pay_pwd);
            tvForgetPwd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissed before the reset page opens, so the dialog is not still showing on
                    // return.
                    passwordDialog.dismiss();
                    startActivity(new Intent(getActivity(), ResetPayPwdActivity.class));
                }
            });

            PasswordView etPwd = (PasswordView) contentView.findViewById(R.id.password_view);
            // The PasswordView reports a full entry to onPasswordComplete on this fragment.
            etPwd.setOnPasswordInputComplete(this);
        }
        passwordDialog.show();
    }

    @Override
    public void onPasswordComplete(String v) {
        // Sends the amount captured at submit time, not the field's current text, together with
        // the entered password.
        passwordDialog.dismiss();
        presenter.loadPosInfo(amount,v);
    }
}
