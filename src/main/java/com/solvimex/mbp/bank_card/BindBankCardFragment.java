/*
 * Screen for binding a bank card. It fills the name and identity number from the presenter's user
 * data, lets the user pick a bank from a list the presenter supplies, and validates the form
 * before handing it to the presenter. The presenter is asked either to start an SMS-based bind or
 * to bind with the code and payment password. Status flags from onCardChanged switch the title and
 * button text and may drop the payment password step. A Handler runs an SMS button countdown,
 * which is paused in onStop and resumed in onStart.
 */
package com.solvimex.mbp.bank_card;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velrolin.entity.BankCardEntity;
import com.velrolin.entity.UserFundInfo;
import com.velrolin.model.User;
import com.solvimex.mbp.R;
import com.solvimex.mbp.common.application.MyApplication;
import com.solvimex.mbp.common.base.BaseFragment;
import com.solvimex.mbp.common.util.AmountFormatter;
import com.solvimex.mbp.common.util.BankInfoUtil;
import com.solvimex.mbp.common.util.IdCardValidator;
import com.solvimex.mbp.common.util.Logger;
import com.solvimex.mbp.common.util2.StringUtils;
import android.support.v7.widget.DividerItemDecoration;
import com.solvimex.mbp.webview.WebViewActivity;

import java.util.List;

public class BindBankCardFragment extends BaseFragment implements BankCardContract.View2 {

    /**
     * Set through setPresenter and used from onViewCreated on, so it must be assigned before the
     * view is created.
     */
    BankCardContract.Presenter presenter;

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.et_name)
    EditText etName;

    @BindView(R.id.et_id)
    EditText etId;

    @BindView(R.id.et_card_no)
    EditText etCardNo;

    @BindView(R.id.tv_bank_name)
    TextView tvBankName;

    @BindView(R.id.tv_bank_number)
    TextView tvBankNumber;

    @BindView(R.id.tv_bank_limit)
    TextView tvBankLimit;

    @BindView(R.id.iv_logo)
    ImageView ivBank;

    @BindView(R.id.iv_down)
    ImageView ivDown;

    @BindView(R.id.et_phone)
    EditText etPhone;

    @BindView(R.id.et_sms_code)
    EditText etSmsCode;

    @BindView(R.id.et_paypwd)
    EditText etPaypwd;

    @BindView(R.id.et_paypwd_again)
    EditText etPaypwdAgain;

    @BindView(R.id.btn_sms_code)
    Button btnSms;

    @BindView(R.id.bank_list)
    RelativeLayout bankList;

    @BindView(R.id.layout_payment_pwd)
    LinearLayout layoutPaymentPwd;

    @BindView(R.id.layout_bank)
    LinearLayout layoutBank;

    @BindView(R.id.btn_submit)
    Button btnSubmint;

    @BindView(R.id.tv_agree)
    TextView tvAgree;

    /**
     * Copies of the inputs taken by validateInput and then passed to the presenter; they hold the
     * last values read, not live text.
     */
    private String name;
    private String idNumber;
    private String cardNo;
    private String phone;
    private String smsCode;
    private String paymentPwdAgain;
    /**
     * True while the bank picker list is attached to layoutBank; both the bank_list click and a
     * bank selection flip it.
     */
    private boolean bankListExpanded;
    /**
     * Empty means no bank has been chosen yet, and validateInput rejects that.
     */
    private String selectedBankCode = "";
    private List<BankCardEntity> bankCards;
    /**
     * The full identity number from the user record, kept because the id field on screen shows a
     * masked copy.
     */
    private String userIdNumber;
    private String paymentPwd = "";
    /**
     * Cleared by flag 8 in refreshBankViews; when false, validateInput skips reading and checking
     * the password fields.
     */
    private boolean paymentPwdRequired = true;
    /**
     * Set in onStop when a countdown tick was pending, so that onStart knows to resume it.
     */
    private boolean countdownPaused;
    private final String[] bankCodes = { "ABC", "BOC", "BOCOM", "SHB", "CCB", "CEB", "CIB",
            "CITIC", "CMB", "CMBC", "GDB", "HXB", "ICBC", "PAB", "PSBC", "SPDB"};


    public static BindBankCardFragment newInstance() {
        return new BindBankCardFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_bind_bank_card;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter.loadUserInfo();
    }

    /**
     * Applies the status flags i. It asks the presenter to send an SMS code and sets the title
     * from the shared BankCardActivity.pageTitle. When bit 32 is set it may switch the submit
     * label, hides the password step for bit 8, and asks the presenter to delete the bank card.
     * For example, i = 40 (32 + 8) runs both branches, while i = 8 alone does nothing, because the
     * bit-8 test sits inside the bit-32 test.
     */
    private void refreshBankViews(int i){
        presenter.sendSmsCode();
        title.setText(BankCardActivity.pageTitle);
        if ((i &32) == 32){
            // The title was just copied from pageTitle, so this tests the shared static value. On
            // a match, the static field is overwritten with the bind-card title while this screen
            // keeps its change title, and the button reads change.
            if ("更换银行卡".equals(title.getText().toString())){
                BankCardActivity.pageTitle = "绑定银行卡";
                btnSubmint.setText("更换");
            }

            // flag 8 hides the payment password fields
            if ((i & 8) == 8) {
                layoutPaymentPwd.setVisibility(View.GONE);
                paymentPwdRequired = false;
            }
            presenter.deleteBankCard();
        }
        setupAgreementText();

    }

    private void setupAgreementText(){
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder("绑定即视为同意《支付服务协议》");
        ClickableSpan securityClick = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WebViewActivity.launch(getActivity(),"支付服务协议", 31,"支付服务协议","");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ContextCompat.getColor(getContext(),R.color.text_tip));
                ds.setUnderlineText(true);

            }
        };

        // The span runs from the end of the prefix to the end of the full text, so only the
        // bracketed agreement name is underlined and opens WebViewActivity.
        stringBuilder.setSpan(securityClick,"绑定即视为同意".length(),"绑定即视为同意《支付服务协议》".length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvAgree.setText(stringBuilder);
        tvAgree.setHighlightColor(Color.TRANSPARENT);
        // The ClickableSpan receives taps only with LinkMovementMethod set; the transparent
        // highlight hides the default tap background.
        tvAgree.setMovementMethod(LinkMovementMethod.getInstance());

    }

    /**
     * Builds a fresh vertical RecyclerView over bankCards and attaches it to layoutBank. It does
     * nothing until showBankCards has supplied a list.
     */
    private void showBankList() {
        if (bankCards != null) {
            final RecyclerView bankListView = new RecyclerView(getActivity());
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            layoutManager.setOrientation(OrientationHelper.VERTICAL);
            bankListView.setLayoutManager(layoutManager);
            bankListView.setHasFixedSize(true);
            bankListView.addItemDecoration(new DividerItemDecoration(getActivity(), OrientationHelper.VERTICAL));
            BankCardAdapter adapter = new BankCardAdapter(getActivity(), bankCards);
            bankListView.setAdapter(adapter);

            adapter.setOnBankSelectedListener(new BankCardAdapter.OnBankSelectedListener() {
                @Override
                public void onBankSelected(View view, String s) {
                    selectedBankCode = s;
                    // A selection closes the picker by removing the list, then shows the chosen
                    // bank's name, icon and limits.
                    layoutBank.removeAllViews();
                    tvBankNumber.setVisibility(View.GONE);
                    tvBankName.setText(BankInfoUtil.getBankName(s));
                    ivBank.setImageResource(BankInfoUtil.getBankIcon(s));

                    BankCardEntity card = null;
                    for (BankCardEntity bankCard : bankCards) {
                        if (s.equals(bankCard.getBankCode())) {
                            card = bankCard;
                            break;
                        }
                    }

                    int singleLimit = card.getSingleQuota();
                    int dayLimit = card.getDailyQuota();
                    String singleLimitText;
                    String dayLimitText;
                    // A limit of -1 shows as unlimited, and one below 10000 is formatted in yuan.
                    // Anything larger is shown in units of 10000 using integer division, so 25000
                    // becomes 2万 with the remainder dropped, while 5000 stays a yuan amount.
                    if (singleLimit == -1){
                        singleLimitText = "无限额";
                    }else if (singleLimit < 10000){
                        singleLimitText = AmountFormatter.format(singleLimit) + "元";
                    }else {
                        singleLimitText = singleLimit / 10000 + "万";
                    }

                    if (dayLimit == -1){
                        dayLimitText = "无限额";
                    }else if (dayLimit < 10000){
                        dayLimitText = AmountFormatter.format(dayLimit) + "元";
                    }else {
                        dayLimitText = dayLimit / 10000 + "万";
                    }

                    tvBankLimit.setText("单笔 "
                            + singleLimitText
                            + " / 日限额 "
                            +  dayLimitText);

                    // Keeps bankListExpanded in step with the removed list so the next bank_list
                    // click opens it again.
                    bankListExpanded = !bankListExpanded;
                    ivDown.setImageResource(R.drawable.down);

                    // These two bank codes get an extra notice toast after selection.
                    if ("SHB".equals(s) || "PSBC".equals(s)){
                        showToast("需开通银联在线支付");
                    }
                }
            });

            layoutBank.addView(bankListView);
        }
    }

    @Override
    public void setPresenter(BankCardContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showError(String s) {

    }

    @Override
    public void showNotice(String title, String message) {

    }

    @Override
    public void showUserInfo(User user) {
        etName.setText(user.getName());
        etName.setEnabled(false);
        userIdNumber = user.getIdNumber();
        // An empty id number leaves the id field editable so the user can type it in.
        if (StringUtils.isEmpty(userIdNumber)) {
            return;
        }
        // Ids of 10 characters or more keep only the first 6 and last 4, so an 18-character id
        // displays as 14 characters with **** in the middle.
        etId.setText(userIdNumber.length() < 10 ? userIdNumber
                : userIdNumber.substring(0,6) + "****" + userIdNumber.substring(userIdNumber.length() - 4));
        etId.setEnabled(false);
    }

    @Override
    public void disableInputs() {
        etName.setEnabled(false);
        etId.setEnabled(false);
        bankList.setEnabled(false);
        etCardNo.setEnabled(false);
        etPhone.setEnabled(false);
        // Sending message 0 at once starts the countdown; the first tick already shows 59 seconds.
        countdownHandler.sendEmptyMessage(0);
    }

    @Override
    public void showFundInfo(UserFundInfo fundInfo) {
    }

    @Override
    public void onBankCardBound() {
        // After a bind, user info is reloaded and two local broadcasts go out for other screens to
        // refresh, each one logged.
        presenter.loadUserInfo();
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("ME_REFRESH_UPDATE"));
        Logger.log("broadcast_send", "MeFragment.REFRESH_UPDATE");
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("MORE_REFRESH_UPDATE"));
        Logger.log("broadcast_send", "MoreFragment.REFRESH_UPDATE");
    }

    @Override
    public void navigateTo(Class intentTo) {
        startActivity(new Intent(getActivity(),intentTo));

    }

    @Override
    public void hideLoading() {

    }

    // counts the SMS button down once per second until it can be used again
    private Handler countdownHandler = new Handler() {
        public boolean smsEnabled;
        private static final int COUNTDOWN_SECONDS = 60;
        // Decremented before each check, so a run from 60 shows 59 down to 1, ends on the sixtieth
        // tick and resets to 60 for the next run.
        int secondsLeft = COUNTDOWN_SECONDS;

        // Runs on the looper of the thread that created the fragment, since the Handler is built
        // without one; what 0 is the only tick used.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (--secondsLeft <= 0){
                smsEnabled = true;
                secondsLeft = COUNTDOWN_SECONDS;
                btnSms.setText(getString(R.string.text_sms_send));
                // When the count ends, the button is re-enabled only if the phone field holds
                // exactly 11 characters.
                if (etPhone.getText().toString().length() == 11) {
                    btnSms.setEnabled(smsEnabled);
                }
                countdownHandler.removeMessages(0);
            }else {
                smsEnabled = false;
                btnSms.setEnabled(smsEnabled);
                btnSms.setText(secondsLeft + "秒");
                // Each tick before the last queues the next one a second later, which keeps the
                // countdown going.
                countdownHandler.sendEmptyMessageDelayed(0, 1000);
            }
        }
    };

    @Override
    public void showBankCards(List<BankCardEntity> bankCardEntities) {
        // Only stores the list; the picker reads it the next time it is opened.
        bankCards = bankCardEntities;
    }

    @Override
    public void onCardChanged(Integer i) {
        // Saves the flags into the application's user state before applying them to this screen.
        MyApplication.getInstance().getUserState().setStatus(i);
        refreshBankViews(i);
    }

    @OnClick({R.id.btn_submit, R.id.bank_list, R.id.btn_sms_code})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.btn_sms_code:
                // Without the all tag, validation skips the SMS code and password checks before
                // the presenter starts the SMS-based bind.
                if (validateInput("")) {
                    presenter.bindCardWithSms(name, idNumber, cardNo, phone, selectedBankCode);
                }
                break;

            case R.id.bank_list:
                // Closes the picker when it is open; otherwise it swaps the arrow and builds the
                // list, which stays empty if no card list has arrived yet.
                if (bankListExpanded) {
                    layoutBank.removeAllViews();
                    ivDown.setImageResource(R.drawable.down);
                }else {
                    ivDown.setImageResource(R.drawable.up);
                    showBankList();
                }
                bankListExpanded = !bankListExpanded;
                break;

            case R.id.btn_submit:
                if (validateInput("all")) {
                    presenter.bindCard(name, idNumber, cardNo, phone, selectedBankCode, smsCode, paymentPwd);
                }
                break;
        }
    }

    /**
     * Reads the inputs into the form fields and checks them in order, showing a toast for the
     * first problem and returning false. It returns true only when every check passes. The tag all
     * adds the SMS code check and, when paymentPwdRequired is set, the password checks.
     */
    private boolean validateInput(String tag) {
        boolean isValid = false;
        name = etName.getText().toString().trim();
        // Uses the stored full id when it is known, since etId then holds only the masked text.
        if (StringUtils.isEmpty(userIdNumber)) {
            idNumber = etId.getText().toString().trim();
        } else idNumber = userIdNumber;
        cardNo = etCardNo.getText().toString().trim();
        phone = etPhone.getText().toString().trim();
        smsCode = etSmsCode.getText().toString().trim();
        if (paymentPwdRequired) {
            paymentPwd = etPaypwd.getText().toString().trim();
            paymentPwdAgain = etPaypwdAgain.getText().toString().trim();
        }

        if ("".equals(name)) {
            showToast("姓名不能为空");
    } else if ("".equals(idNumber)) {
            showToast("身份证号不能为空");
    } else {
            IdCardValidator validator = new IdCardValidator(idNumber);
            // Any nonzero error code from the id validator fails, showing the validator's own
            // message.
            if (validator.getErrorCode() != 0) {
                showToast(validator.getErrorMessage());
    } else if ("".equals(selectedBankCode)) {
                showToast("请选择银行");
    } else if ("".equals(cardNo)) {
                showToast("银行卡号不能为空");
    } else if ("".equals(phone)) {
                showToast("预留手机号不能为空");
    } else {
                // For a full submit with passwords, the checks run in order: SMS code not empty,
                // password not empty and exactly 6 characters, and both entries equal.
                if (paymentPwdRequired && "all".equals(tag)) {
                    if ("".equals(smsCode)) {
                        showToast("短信验证码不能为空");
                        return isValid;
                    } else if ("".equals(paymentPwd)) {
                        showToast("支付密码不能为空");
                        return isValid;
                    } else if (paymentPwd.length() != 6) {
                        showToast("支付密码应为6位数字");
                        return isValid;
                    } else if (!paymentPwd.equals(paymentPwdAgain)) {
                        showToast("两次密码不一致");
                        return isValid;
                    }
                }
                // Repeats the SMS code check so that a full submit without the password step still
                // requires it.
                if ("".equals(smsCode) && "all".equals(tag)) {
                    showToast("短信验证码不能为空");
        } else isValid = true;
            }
        }


        return isValid;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (countdownPaused) {
            countdownPaused = false;
            // Resumes a paused countdown a second later from the remaining count, so time spent
            // stopped is not counted down.
            countdownHandler.sendEmptyMessageDelayed(0, 1000);
        }
    }

    @Override
    public void onStop() {
        // Records whether a tick was queued and removes it so the button is not updated while the
        // fragment is stopped.
        countdownPaused = countdownHandler.hasMessages(0);
        countdownHandler.removeMessages(0);
        super.onStop();
    }
}
