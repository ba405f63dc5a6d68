/*
 * Shows the current user's account details and routes to the screens that change them. On each
 * resume it fills the phone and name from the user info held by MyApplication, then asks the
 * presenter to load account status, survey result, user info and bank account. The presenter calls
 * back into the show methods, which update the views and also write results back into that user
 * info. Row clicks branch on bits of the stored account status, and the gesture row first checks
 * the login password in a dialog.
 */
package com.solvimex.mbp.account_safe;

import android.app.Dialog;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velrolin.model.User;
import com.solvimex.mbp.R;
import com.solvimex.mbp.bank_card.BankCardActivity;
import com.solvimex.mbp.common.application.MyApplication;
import com.solvimex.mbp.common.base.BaseFragment;
import com.solvimex.mbp.common.util.AmountFormatter;
import com.solvimex.mbp.common.util2.StringUtils;
import com.solvimex.mbp.common.view.ClearEditText;
import com.solvimex.mbp.gesture.GestureSetActivity;
import com.solvimex.mbp.modify_phone.ModifyPhoneActivity;
import com.solvimex.mbp.modify_pwd.ModifyPwdActivity;
import com.solvimex.mbp.reset_pay_pwd.ResetPayPwdActivity;
import com.solvimex.mbp.result.ResultActivity;
import com.solvimex.mbp.risk_evaluation.RiskEvaluationActivity;

public class AccountSafeFragment extends BaseFragment implements AccountSafeContract.View2 {


    /**
     * Filled by AccountSafeFragmentUnbinder when Butter Knife binds the layout and set back to
     * null on unbind, so these views are usable only between those two calls.
     */
    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_evaluation)
    TextView tvEvaluation;
    @BindView(R.id.tv_card_no)
    TextView tvCardNo;
    @BindView(R.id.tv_id_number)
    TextView tvIdNumber;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_bind)
    TextView tvBind;
    @BindView(R.id.tv_modify_pay)
    TextView tvModifyPay;


    private AccountSafeContract.Presenter presenter;
    /**
     * The report id and update time of the latest survey result. showRiskEvaluation writes them,
     * and they are read only when the evaluation link is tapped. They stay at empty and zero until
     * a non-empty score name arrives.
     */
    private String riskReportId="";
    private long lastUpdateTime;


    @Override
    public int getLayoutId() {
        return R.layout.activity_acount_safe;
    }

    @Override
    public void onResume() {
        super.onResume();

        title.setText(getString(R.string.title_account_safe));

        // Rebuilds the underline from the label's plain text on every resume, covering all of its
        // characters.
        SpannableString span = new SpannableString(tvBind.getText().toString());
        span.setSpan(new UnderlineSpan(), 0, tvBind.getText().toString().length(), 0);
        tvBind.setText(span);

        String phone = MyApplication.getInstance().getUserInfo().getPhone();
        if(phone != null && phone.length() >= 7){
            // For example "13812345678" is shown as "138****5678".
            tvPhone.setText(phone.substring(0, 3) + "****" + phone.substring(7));
        }

        String name = MyApplication.getInstance().getUserInfo().getUserName();
        if(TextUtils.isEmpty(name)){
            // Falls back to the masked phone when it has at least 11 characters, otherwise to an
            // empty name.
            name = (phone == null || phone.length() < 11) ? ""
                    : phone.substring(0, 3) + "****" + phone.substring(7, 11);
        }
        AmountFormatter.format(getActivity(), tvName, name);

        // All four sections are refreshed on every resume. The presenter must already be set,
        // which newInstance arranges through the presenter's constructor.
        presenter.loadAccountStatus();
        presenter.loadSurveyResult();
        presenter.loadUserInfo();
        presenter.loadBankAccount();


    }


    public static AccountSafeFragment newInstance() {
        AccountSafeFragment fragment = new AccountSafeFragment();
        // The presenter registers itself on the fragment
        new AccountSafePresenter(fragment);
        return fragment;
    }


    /**
     * The pay and bank rows branch on account-status bits read from the user info, which
     * showPayPasswordState keeps current. For example, status 12 has bits 8 and 4 set, so the rows
     * open the reset screen and the bank card screen. Status 0 opens BankCardActivity with 1 and
     * ResultActivity with 3 instead.
     */
    @OnClick({R.id.layout_modify_phone, R.id.layout_modify_pwd, R.id.layout_modify_gesture, R.id.layout_modify_pay, R.id.layout_bank})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_modify_phone:
                startActivity(new Intent(getActivity(), ModifyPhoneActivity.class));
                break;
            case R.id.layout_modify_pwd:
                startActivity(new Intent(getActivity(), ModifyPwdActivity.class));
                break;
            case R.id.layout_modify_gesture:
                showPasswordDialog();
                break;
            case R.id.layout_modify_pay:
                if((MyApplication.getInstance().getUserInfo().getAccountStatus() & 8)==8){
                    startActivity(new Intent(getActivity(), ResetPayPwdActivity.class));
                }else{
                    BankCardActivity.start(getActivity(),1);
                }
                break;
            case R.id.layout_bank:
                if((MyApplication.getInstance().getUserInfo().getAccountStatus() & 4)==4) {
                    startActivity(new Intent(getActivity(), BankCardActivity.class));
                }else{
                    ResultActivity.start(getActivity(),3,"");
                }
                break;
        }

    }


    /**
     * Built on the first showPasswordDialog call and reused afterwards, so the user name label
     * keeps the value read at that first build.
     */
    Dialog dialog;

    /**
     * Asks for the login password before opening gesture modification. The trimmed input is passed
     * through StringUtils.encrypt and compared with the password stored in the user info.
     */
    public void showPasswordDialog() {
        if (dialog == null) {
            View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_validation_pwd, null);
            dialog = new Dialog(getActivity(), R.style.dialog);
            dialog.setContentView(view, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            dialog.setCanceledOnTouchOutside(true);

            TextView tvUserName = (TextView) view.findViewById(R.id.dialog_user_name);
            final ClearEditText password = (ClearEditText) view.findViewById(R.id.et_login_password);
            Button btOk = (Button) view.findViewById(R.id.btn_ok);
            Button btCancel = (Button) view.findViewById(R.id.btn_cancel);

            String userName = MyApplication.getInstance().getUserInfo().getUserName();
            // 如果用户昵称没拉到，那么显示手机号
            if (StringUtils.isEmpty(userName)) {
                tvUserName.setText(MyApplication.getInstance().getUserInfo().getPhone());
            } else {
                tvUserName.setText(userName);
            }
            btOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String psw = password.getText().toString().trim();
                    // Empty or whitespace-only input is ignored, and the dialog stays open.
                    if (!StringUtils.isEmpty(psw)) {
                        psw = StringUtils.encrypt(psw);
                        String curPsw = MyApplication.getInstance().getUserInfo().getPassword();
                        if (psw.equals(curPsw)) {
                            startActivity(GestureSetActivity.createModifyIntent(getActivity()));
                        } else {
                            showMessage("登录密码不正确");
                        }
                        // Whether the check passes or fails, the field is cleared and the dialog
                        // closed, so the next show starts empty.
                        password.setText("");
                        dialog.dismiss();
                    }
                }
            });

            btCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    password.setText("");
                    dialog.dismiss();
                }
            });
        }

        dialog.show();
    }

    @Override
    public void setPresenter(AccountSafeContract.Presenter presenter) {

        this.presenter = presenter;

    }

    /**
     * An empty score name leaves the label, riskReportId and lastUpdateTime unchanged. Any other
     * name becomes a tappable link, including the placeholder the presenter sends when no score
     * exists (with rank "" and time 0). The rank is stored as riskReportId.
     */
    @Override
    public void showRiskEvaluation(final String surveyScoreName, String rank, final long timeLastUpdated) {

        if (!"".equals(surveyScoreName)) {
            SpannableString s = new SpannableString(surveyScoreName);
            s.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {

                    // Reads the fields at tap time rather than the parameters, so it uses the
                    // values from the latest non-empty result.
                    RiskEvaluationActivity.start(getActivity(), riskReportId, lastUpdateTime);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(true);
                }
            }, 0, surveyScoreName.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

            // LinkMovementMethod routes touches on the label to the ClickableSpan; without it the
            // tap does nothing.
            tvEvaluation.setMovementMethod(LinkMovementMethod.getInstance());
            tvEvaluation.setText(s);
            lastUpdateTime = timeLastUpdated;
            riskReportId = rank;
        }




    }

    /**
     * A non-empty value is cached in the user info and shown as its first four and last five
     * characters around "****", which needs at least five characters. An empty or null value hides
     * the number and arrow and shows the bind prompt instead.
     */
    @Override
    public void showBankCard(String bankCard) {

        if (!TextUtils.isEmpty(bankCard)) {
            MyApplication.getInstance().getUserInfo().setBankCard(bankCard);
            tvCardNo.setVisibility(View.VISIBLE);
            tvCardNo.setText(bankCard.substring(0, 4)+"****"+bankCard.substring(bankCard.length()-5));
            tvBind.setVisibility(View.GONE);
            ivRight.setVisibility(View.VISIBLE);


        } else {
            tvCardNo.setVisibility(View.GONE);
            ivRight.setVisibility(View.GONE);
            tvBind.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Copies the name and ID number into the user info even when they are empty; a null user
     * changes nothing.
     */
    @Override
    public void showUserInfo(User user) {

        if (user != null){
            String idNumber     = user.getIdNumber();
            String userName = user.getName();
            MyApplication.getInstance().getUserInfo().setName(userName);
            MyApplication.getInstance().getUserInfo().setIdNumber(idNumber);

            // Shows the first six and last five characters, so the ID must have at least six; for
            // example, 123456789012345678 shows as 123456****45678. An empty ID leaves the label
            // as it was.
            if (!TextUtils.isEmpty(idNumber)){
                tvIdNumber.setText(idNumber.substring(0,6)+"****"+idNumber.substring(idNumber.length()-5));
            }

        }
    }

    /**
     * accountStatus must be non-null, because the bit test unboxes it. It is cached first so that
     * onClick branches on the same value. Bit 8 set selects the reset label and clear selects the
     * set label; for example, 9 and 10 have it set, while 4 does not.
     */
    @Override
    public void showPayPasswordState(Integer accountStatus) {

        MyApplication.getInstance().getUserInfo().setAccountStatus(accountStatus);

        if((accountStatus&8)==8){
            tvModifyPay.setText("重置支付密码");
        }else{
            tvModifyPay.setText("设置支付密码");
        }

    }
}
