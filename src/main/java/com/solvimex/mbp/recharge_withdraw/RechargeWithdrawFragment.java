/*
 * Runs a single screen that serves both top-up and withdrawal, chosen by the cash type in the
 * fragment arguments. onCreate reads that type and starts the presenter. onActivityCreated then
 * sets up the labels, the input rules and a text watcher that shows the split count or the net
 * amount, and asks for the fund account. Presenter callbacks return the bank card, the limits, the
 * SMS state and the results. Submitting validates the amount, checks the SMS code where one is
 * needed, and opens a payment-password dialog whose completion sends a recharge, a withdrawal or a
 * split recharge.
 */
package com.solvimex.mbp.recharge_withdraw;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velrolin.entity.BankCardEntity;
import com.velrolin.event.ApiResponse;
import com.solvimex.mbp.R;
import com.solvimex.mbp.common.application.MyApplication;
import com.solvimex.mbp.common.base.BaseFragment;
import com.solvimex.mbp.common.util.AmountFormatter;
import com.solvimex.mbp.common.util.BankInfoUtil;
import com.solvimex.mbp.common.util.DecimalInputUtils;
import com.solvimex.mbp.common.util.Logger;
import com.solvimex.mbp.common.util2.StringUtils;
import com.solvimex.mbp.common.view.PasswordView;
import com.solvimex.mbp.reset_pay_pwd.ResetPayPwdActivity;
import com.solvimex.mbp.result.ResultActivity;
import com.solvimex.mbp.result.ResultWithTextActivity;

import java.math.BigDecimal;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 充值和提现页面
 */
public class RechargeWithdrawFragment extends BaseFragment implements PasswordView.PasswordCompleteListener, RechargeWithdrawContract.View2 {

    /**
     * Argument key read in onCreate; its value is compared against the two type constants below.
     */
    public static final String CASH_TYPE_KEY = "CASH_TYPE";
    public static final int RECHARGE_TYPE = 0;
    public static final int WITHDRAW_TYPE = 1;
    private int cashType;//充值和提现的标记，根据这个来判断绘制哪个布局
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.tv_bank_name)
    TextView tvBankName;
    @BindView(R.id.tv_bank_number)
    TextView tvBankNumber;
    @BindView(R.id.tv_bank_limit)
    TextView tvBankLimit;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.text_cash_label)
    TextView textCashLabel;
    @BindView(R.id.et_cash)
    EditText etCash;
    @BindView(R.id.btn_submit)
    Button btnSubmit;

    /**
     * Last amount parsed by validateAmount; onPasswordComplete and showRechargeResult reuse it.
     */
    private double amount;
    /**
     * Gathers the bank code, masked card number, balance and limit text for the POS top-up screen
     * opened from tv_pos.
     */
    private RechargeBean rechargeInfo;


    /**
     * 获取【发送验证码所需的参数】
     */
    private String userToken;
    private String amountInput;

    /**
     * 交易参数
     */
    public BigDecimal splitCount;

    /**
     * Read from the stored user info in onOperationDone. It caps withdrawals and is added to the
     * amount after a successful top-up.
     */
    private double balance;

    private RechargeWithdrawContract.Presenter presenter;
    /**
     * Set true only on the withdrawal screen and cleared by showBankAccount; while it is true,
     * validateAmount rejects the withdrawal.
     */
    private boolean noBankCard;

    private String bankCode;
    /**
     * The full, unmasked card number, used for a split recharge; the screen and rechargeInfo get
     * the masked form.
     */
    private String bankCardNumber;

    /**
     * 其他需要用的变量
     */
    private boolean smsSent = false;

    /**
     * dailyQuota and singleQuota keep their field defaults until showBankCards finds a card with a
     * matching bank code; -1 means no limit.
     */
    private int dailyQuota;// 单日限额
    private int singleQuota = 0; //单笔限额
    /**
     * Divisor for the split count. It stays -1 until a matching card arrives, and dividing by a
     * negative number gives a count below 1, so no split is shown.
     */
    private int originalSingleQuota = -1;
    private int minQuota = -1;//最小限额


    private Dialog payPasswordDialog = null;//验证交易密码Dialog

    /**
     * Stores the type in the arguments bundle, which the framework restores with the fragment, so
     * onCreate can read it after the fragment is recreated.
     */
    public static RechargeWithdrawFragment newInstance(int cashType) {
        Bundle args = new Bundle();
        args.putInt(CASH_TYPE_KEY, cashType);
        RechargeWithdrawFragment fragment = new RechargeWithdrawFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public int getLayoutId() {
        // cashType is set only in onCreate, so this must run after it; before that the value is 0,
        // which selects the recharge layout.
        return cashType == WITHDRAW_TYPE ? R.layout.fragment_withdraw : R.layout.fragment_recharge;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            cashType = getArguments().getInt(CASH_TYPE_KEY);
        }
        Logger.log(CASH_TYPE_KEY, cashType == RECHARGE_TYPE ? "recharge" : "withdraw");
        // presenter must already have been set through setPresenter, because it is used here
        // directly.
        presenter.start();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The setup finds several views through the activity, so it needs the activity's view
        // hierarchy to exist.
        onOperationDone();
    }

    /**
     * Fills the screen for the current cash type and starts the fund account query. The balance is
     * read only when this runs.
     */
    @Override
    public void onOperationDone() {
        TextView tv_actually_money = null, tv_num_deal = null;
        Pattern pattern;
        Matcher matcher;
        SpannableStringBuilder style;
        String tip;
        //用户余额
        balance = MyApplication.getInstance().getUserInfo().getBalance();
        if (cashType == RECHARGE_TYPE) {
            title.setText(getString(R.string.title_recharge));
            //银行卡&余额
            textCashLabel.setText("充值金额(元)");
            etCash.setHint("请输入充值金额");
            btnSubmit.setText("确认充值");
            tvBalance.setText("当前账户金额(元)   " + AmountFormatter.formatAmount(balance));
            DecimalInputUtils.setupNumberInput(1, etCash);

            //大额充值提示
            pattern = Pattern.compile("分笔充值");
            tip = getString(R.string.text_large_withdraw_tip);
            matcher = pattern.matcher(tip);
            style = new SpannableStringBuilder(tip);
            // Only the first match of the phrase is coloured; if there is no match, the tip is
            // shown without a span.
            if (matcher.find()) {
                style.setSpan(new ForegroundColorSpan(ActivityCompat.getColor(getActivity(), R.color.text_common)), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            TextView tvTips = (TextView) getActivity().findViewById(R.id.tv_large_tips);
            tvTips.setText(style);

            //POS机
            getActivity().findViewById(R.id.tv_pos).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // rechargeInfo is read when the link is clicked, so it carries whatever the
                    // bank callbacks have filled in by then.
                    PosRechargeActivity.start(getContext(), rechargeInfo);

                }
            });


        } else {
            title.setText(getString(R.string.title_withdraw));
            tvBalance.setVisibility(View.GONE);
            textCashLabel.setText("请输入提现金额(元)");
            btnSubmit.setText("确认提现");
            tvBankLimit.setText("当前可取金额(元)   " + AmountFormatter.formatAmount(balance));
            DecimalInputUtils.setupNumberInput(1, etCash);
            noBankCard = true;
        }

        // Each layout has only one of these views, so the other reference stays null; the watcher
        // touches only the view for its own type.
        if (cashType == WITHDRAW_TYPE) {
            tv_actually_money = (TextView) getActivity().findViewById(R.id.tv_actually_money);
        } else {
            tv_num_deal = (TextView) getActivity().findViewById(R.id.tv_num_deal);
        }

        final TextView actually_money = tv_actually_money;
        final TextView num_deal = tv_num_deal;

        // Recomputes the helper line after every edit. It parses the raw text, so it relies on the
        // numeric input setup above to keep the text a number.
        etCash.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String str_cash = s.toString();
                double money = 0;
                BigDecimal cash;
                BigDecimal tradeMoney;


                if (cashType == WITHDRAW_TYPE) { // 是提现界面
                    if (!StringUtils.isEmpty(str_cash)) {
                        //计算实际到账金额
                        money = Double.parseDouble(str_cash) - 2;
                        // A flat 2 is deducted: typing 100 shows 98, while an entry of 2 or less
                        // gives 0 or below and shows the adjust-amount warning instead.
                        if (money <= 0) {
                            actually_money.setText("到账金额≤0，请调整取现金额");
                        } else {
                            actually_money.setText(AmountFormatter.formatAmount(money));
                        }
                    } else {
                        actually_money.setText("");
                    }
                } else {
                    //充值界面
                    //计算交易笔数
                    if (!StringUtils.isEmpty(str_cash)) {
                        cash = new BigDecimal(Double.parseDouble(str_cash));
                        tradeMoney = new BigDecimal(originalSingleQuota);
                        // Rounds up to whole transactions: 25000 with a single limit of 10000
                        // gives 2.5, rounded up to 3, shown as a three-part recharge. splitCount
                        // keeps this value for onClick and onPasswordComplete.
                        splitCount = cash.divide(tradeMoney, 0, BigDecimal.ROUND_UP);
                        // Above the single limit the recharge is split (LargeRechargeActivity).
                        num_deal.setText(splitCount.intValue() > 1 ? "将分" + splitCount.intValue() + "笔充值" : "");
                    } else {
                        num_deal.setText("");
                    }

                }
            }
        });

        //查询充值信息
        presenter.loadFundAccount();

        // The bean is assigned after the account query is sent. showBankAccount and showBankCards
        // write into it when their results arrive, so those results must come after this line.
        rechargeInfo = new RechargeBean();

    }

    /**
     * Records the account's card, shows its bank name, logo and masked number, and for top-ups
     * requests the card list that supplies the limits.
     */
    @Override
    public void showBankAccount(String bankCode, String bankCardNumber) {
        noBankCard = false;
        this.bankCode = bankCode;
        this.bankCardNumber = bankCardNumber;
        tvBankName.setText(BankInfoUtil.getBankName(bankCode));
        ivLogo.setImageResource(BankInfoUtil.getBankLogo(bankCode));
        String cardNo = bankCardNumber;
        if (!StringUtils.isEmpty(bankCardNumber)) {
            // Keeps the first 11 and last 4 characters, so 1234567890123456 shows as
            // 12345678901****3456. A number shorter than 11 characters makes substring throw.
            cardNo = bankCardNumber.substring(0, 11) + "****" + bankCardNumber.substring((bankCardNumber.length() - 4));
        }
        tvBankNumber.setText(cardNo);
        if (cashType == RECHARGE_TYPE) {
            //查询省份，债券列表和银行卡信息
            presenter.loadBankCards();
        }

        //POS充值
        rechargeInfo.bankCode = bankCode;
        // The POS screen gets the masked number, not the full one.
        rechargeInfo.bankNumber = cardNo;
        rechargeInfo.balance = balance;
    }

    /**
     * Picks the result screen from the outcome and the type. A successful top-up passes the amount
     * and amount plus balance, so 200 on a balance of 300 passes 500. The form is cleared
     * afterwards.
     */
    @Override
    public void showRechargeResult(ApiResponse response) {
        if (response.isSuccess()) {
            if (cashType == RECHARGE_TYPE) {
                ResultWithTextActivity.start(getActivity(), 0, amount, amount + balance);
            } else {
                ResultActivity.start(getActivity(), 2, "");
            }
        } else {
            if (cashType == RECHARGE_TYPE) {
                ResultActivity.start(getActivity(), 0, response.getErrorMessage());
            } else {
                ResultActivity.start(getActivity(), 1, response.getErrorMessage());
            }
        }
        resetState();

    }

    /**
     * Picks the first card whose bank code matches; if none matches, the limits are left as they
     * are.
     */
    @Override
    public void showBankCards(List<BankCardEntity> response) {
        // 提取出该银行的单笔限额及单日限额
        BankCardEntity data = null;
        // Stops at the first matching card. equals is called on bankCode, so showBankAccount must
        // have set it first.
        for (BankCardEntity entity : response) {
            if (bankCode.equals(entity.getBankCode())) {
                data = entity;
                break;
            }
        }
        if (data == null) {
            return;
        }
        String singleQuotaStr = "";
        String dailyQuotaStr = "";
        singleQuota = data.getSingleQuota();
        originalSingleQuota = singleQuota;
        minQuota = data.getMinQuota();
        dailyQuota = data.getDailyQuota();
        if (singleQuota == -1) {
            singleQuotaStr = "无限额";
        } else {
            // Limits under 10000 show in yuan; larger ones show in units of 万 using integer
            // division, so 50000 gives 5万 and 15000 gives 1万.
            if (singleQuota < 10000) {
                singleQuotaStr = AmountFormatter.formatQuota(singleQuota) + "元";
            } else {
                singleQuotaStr = (singleQuota / 10000) + "万";
            }
        }

        if (dailyQuota == -1) {
            dailyQuotaStr = "无限额";
        } else {
            if (dailyQuota < 10000) {
                dailyQuotaStr = AmountFormatter.formatQuota(dailyQuota) + "元";
            } else {
                dailyQuotaStr = (dailyQuota / 10000) + "万";
            }
        }


        // The same limit text goes to the screen and to the POS bean.
        tvBankLimit.setText("单笔 " + singleQuotaStr + " / 日限额 " + dailyQuotaStr);

        //POS充值
        rechargeInfo.extraThree = "单笔 " + singleQuotaStr + " / 日限额 " + dailyQuotaStr;

    }

    @Override
    public void showAccountStatus(Integer res) {

    }

    @Override
    public void onSmsSent() {
        //开始验证码倒计时
        countdownHandler.sendEmptyMessage(0);
    }

    /**
     * Runs the SMS button countdown on the thread that created the fragment. Each message lowers
     * the count by one; while the count is above zero, the handler relabels the button and posts
     * the next message a second later.
     */
    private Handler countdownHandler = new Handler() {
        private static final int COUNTDOWN_SECONDS = 60;
        public boolean enabled;
        // Starts at 60: the first message after onSmsSent shows 59, and the 60th re-enables the
        // button and resets the count.
        int mSecond = COUNTDOWN_SECONDS;// 秒数

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (--mSecond <= 0) {// 倒计时结束 按钮重新可用
                enabled = true;
                mSecond = COUNTDOWN_SECONDS;

                Button btnGetPhoneCode = (Button) getActivity().findViewById(R.id.btn_sms_code);
                btnGetPhoneCode.setText(getString(R.string.text_sms_send));
                btnGetPhoneCode.setEnabled(enabled);
                // Removes any tick still queued, such as one from a second chain started by
                // another onSmsSent.
                countdownHandler.removeMessages(0);
            } else {
                // 倒计时中 按钮不可用
                enabled = false;
                try {
                    Button btnGetPhoneCode = (Button) getActivity().findViewById(R.id.btn_sms_code);
                    btnGetPhoneCode.setEnabled(enabled);
                    btnGetPhoneCode.setText(mSecond + "秒");
                    countdownHandler.sendEmptyMessageDelayed(0, 1000);
                } catch (Exception e) {
                    // If the activity or button can no longer be reached, the lookup throws and
                    // the countdown stops with the button still disabled.
                    countdownHandler.removeMessages(0);
                }
            }
        }
    };

    @Override
    public void setPresenter(RechargeWithdrawContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @OnClick(R.id.btn_sms_code)
    public void onClickSms() {
        if (etCash.getText().toString().trim().length() > 0) {
            // Locks the amount so the code matches the value being sent. A failed validation
            // unlocks it here, and resetState unlocks it after a result.
            etCash.setEnabled(false);//金额不可输入
            smsSent = true;
            if (!validateAmount("all")) {
                etCash.setEnabled(true);
                return;
            }

            //获取【发送验证所需的参数】
            userToken = MyApplication.getInstance().getUserInfo().getToken();
            amountInput = etCash.getText().toString().trim();
            // The countdown starts only when the presenter reports the code as sent through
            // onSmsSent.
            presenter.sendSmsCode(userToken, amountInput);

        }
    }

    @OnClick(R.id.btn_submit)
    public void onClick() {
        //校验用户输入金额是否合理
        if (!validateAmount("all")) {
            return;
        }
        //如果是提现或分笔充值则不需要校验验证码
        if (cashType == WITHDRAW_TYPE || (splitCount != null && splitCount.intValue() > 1)) {
            // Withdrawals and split recharges (splitCount above 1) go straight to the password
            // dialog; a single recharge first needs a code request and a non-empty code.
            showPayPasswordDialog();
        } else {
            if (!smsSent) {
                showMessage("请获取验证码");
                return;
            }
            if (!validateSmsCode()) {
                return;
            }
            showPayPasswordDialog();
        }
    }


    /**
     * Checks only that the code field is non-empty; onPasswordComplete sends its trimmed content.
     */
    private boolean validateSmsCode() {
        boolean flag;
        String smsCode = ((EditText) getActivity().findViewById(R.id.et_sms_code)).getText().toString().trim();
        if (TextUtils.isEmpty(smsCode)) {
            showMessage("请输入验证码");
            flag = false;
        } else {
            flag = true;
        }
        return flag;
    }

    /**
     * Parses the amount into the amount field and shows the message for the first rule that fails.
     * Both callers pass "all"; any other flag skips the zero check for top-ups and the bank card
     * check for withdrawals.
     */
    private boolean validateAmount(String flag) {
        boolean result;
        if (!TextUtils.isEmpty(etCash.getText().toString().trim())) {
            // Text of 11 or more characters is rejected before it is parsed.
            if (etCash.getText().toString().trim().length() >= 11) {
                showMessage("当前输入金额大于最大额度");
                result = false;
            } else {
                amount = Double.parseDouble(etCash.getText().toString().trim());
                //小于等于零时，提示错误
                if (cashType == RECHARGE_TYPE) {
                    if (flag.equals("all") && amount <= 0) {
                        showMessage("输入金额有误");
                        result = false;
                    } else if (minQuota != -1 && amount < minQuota) {
                        // Minimum and daily limits apply only when they are not -1, so 50 against
                        // a minimum of 100 fails here. Amounts above the single limit pass and are
                        // split later.
                        showMessage(String.format("充值金额必须大于%s元", minQuota));
                        result = false;
                    } else if (dailyQuota != -1 && amount > dailyQuota) {
                        showMessage("超过单日限额");
                        result = false;
                    } else {
                        result = true;
                    }
                } else {
                    if (flag.equals("all") && noBankCard) {
                        showMessage("请先绑定银行卡");
                        result = false;
                    } else if (amount > balance) {
                        showMessage("取现金额不能超出可用余额");
                        result = false;
                    } else if (amount <= 2) {
                        // The balance check runs first, so 1 on a zero balance gets the balance
                        // message rather than the fee message.
                        showMessage("取现费用2元每笔，取现金额必须大于2元");
                        result = false;
                    } else {
                        result = true;
                    }
                }
            }
        } else {
            showMessage("请输入金额");
            result = false;
        }
        return result;
    }

    /**
     * Builds the dialog only once and shows the same instance on later calls, so the listeners set
     * here stay attached.
     */
    public void showPayPasswordDialog() {
        if (payPasswordDialog == null) {
            View view;
            ImageView ivClose;
            TextView tvForgetPayPwd;

            view = getActivity().getLayoutInflater().inflate(R.layout.activity_pay_password, null);
            payPasswordDialog = new Dialog(getActivity(), R.style.paymentDialog);//加载dialog
            payPasswordDialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            Window dialogWindow = payPasswordDialog.getWindow();
            dialogWindow.setWindowAnimations(R.style.main_menu_animstyle);
            // The content is full width and anchored to the bottom of the window, with its own
            // animation.
            dialogWindow.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            payPasswordDialog.onWindowAttributesChanged(lp);
            // Touches outside do not close it; the close icon, the forgot-password link and a
            // completed password each dismiss it.
            payPasswordDialog.setCanceledOnTouchOutside(false);


            //关闭
            ivClose = (ImageView) view.findViewById(R.id.iv_close);
            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    payPasswordDialog.dismiss();
                }
            });

            //忘记密码
            tvForgetPayPwd = (TextView) view.findViewById(R.id.tv_forget_pay_pwd);
            tvForgetPayPwd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    payPasswordDialog.dismiss();
                    startActivity(new Intent(getActivity(), ResetPayPwdActivity.class));
                }
            });

            //设置密码输入完成的回调
            PasswordView passwordView = (PasswordView) view.findViewById(R.id.password_view);
            // A completed password reaches this fragment's onPasswordComplete.
            passwordView.setOnPasswordInputComplete(this);
        }
        payPasswordDialog.show();
    }


    /**
     * Clears the form after an operation, so the next one asks for a new amount and SMS code.
     */
    public void resetState() {
        // Clearing the text also fires the watcher, which then blanks the split-count or
        // net-amount line.
        etCash.setText("");
        etCash.setEnabled(true);
        smsSent = false;
    }

    @Override
    public void onPasswordComplete(String password) {
        // Dismisses the dialog before sending, so it is closed whichever path follows.
        payPasswordDialog.dismiss();
        if (cashType == RECHARGE_TYPE) {
            //充值
            String smsCode = ((EditText) getActivity().findViewById(R.id.et_sms_code)).getText().toString().trim();
            // Split recharges pass the amount, balance, full card number, password and count to
            // LargeRechargeActivity and reset the form right away; the other paths reset in
            // showRechargeResult.
            if (splitCount != null && splitCount.intValue() > 1) {
                // 分笔充值
                LargeRechargeActivity.start(getActivity(), amount + "", balance, bankCode, bankCardNumber, password, splitCount.intValue());
                resetState();
            } else {
                // amount + "" turns the double into text, so 200 is sent as 200.0.
                presenter.recharge(amount + "", password, smsCode);
            }
        } else {
            //取现
            presenter.withdraw(amount + "", password);
        }
    }
}
