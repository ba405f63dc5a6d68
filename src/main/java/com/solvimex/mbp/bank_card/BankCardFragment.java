/*
 * Shows the user's bound bank card and drives the unbind flow through BankCardContract.Presenter.
 * onActivityCreated starts loading. showNotice receives the bank code and card number, masks the
 * number and requests user info, and showBankCards fills in the single and daily limit line. The
 * delete tap goes to the presenter, and showFundInfo then chooses between a confirmation dialog
 * and an immediate bank code lookup by card number. Errors, the result after unbinding and the
 * customer-service link are all shown in dialogs built here; confirmDialog and contactDialog are
 * created once and reused.
 */
package com.solvimex.mbp.bank_card;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velrolin.entity.BankCardEntity;
import com.velrolin.entity.UserFundInfo;
import com.velrolin.model.User;
import com.solvimex.mbp.R;
import com.solvimex.mbp.common.base.BaseFragment;
import com.solvimex.mbp.common.util.AmountFormatter;
import com.solvimex.mbp.common.util.BankInfoUtil;
import com.solvimex.mbp.help.HelpActivity;

import java.util.List;

public class BankCardFragment extends BaseFragment implements BankCardContract.View2{

    /**
     * Set only through setPresenter. onActivityCreated, showNotice, the delete handler and the
     * dialog buttons all call it, so it must be set before the activity is created.
     */
    private BankCardContract.Presenter presenter;

    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.tv_bank_name)
    TextView tvBankName;
    @BindView(R.id.tv_bank_number)
    TextView tvBankNumber;
    @BindView(R.id.tv_bank_limit)
    TextView tvBankLimit;
    @BindView(R.id.tv_question)
    TextView tvQuestion;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.title)
    TextView title;
    /**
     * cardNumber holds the unmasked number and bankCode the bank code, both from showNotice.
     * showBankCards matches entries by bankCode, and the unbind paths pass cardNumber to
     * loadBankCodes.
     */
    private String cardNumber;
    private String bankCode;
    /**
     * confirmDialog and contactDialog are built lazily on first show and then reused. tipDialog is
     * kept so that a dialog already showing can be dismissed when the next error arrives.
     */
    private Dialog confirmDialog;
    private Dialog contactDialog;
    private Dialog tipDialog;

    public BankCardFragment() {

    }

    public static BankCardFragment newInstance() {
        return new BankCardFragment();
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_bank_card;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        title.setText("我的银行卡");
        // Starts loading through the presenter, which must already be set here or this call fails
        // with a null reference.
        presenter.loadData();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // setupLinks reads tvQuestion and tvTips, so those views must already be bound when this
        // runs.
        setupLinks();
        super.onViewCreated(view, savedInstanceState);
    }

    private void setupLinks() {
        final String qa = getString(R.string.text_qa);
        // The whole text_qa string becomes one underlined clickable span that opens HelpActivity.
        // The transparent highlight removes the tap background, and LinkMovementMethod is what
        // lets the span receive clicks.
        SpannableStringBuilder style = new SpannableStringBuilder(qa);
        style.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ContextCompat.getColor(getContext(), R.color.text_common));
                ds.setUnderlineText(true);
            }

            @Override
            public void onClick(View widget) {
                startActivity(new Intent(getActivity(), HelpActivity.class));
            }
        }, 0, qa.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvQuestion.setText(style);
        tvQuestion.setHighlightColor(Color.TRANSPARENT);
        tvQuestion.setMovementMethod(LinkMovementMethod.getInstance());

        final String changeBankTips1 = getString(R.string.change_bank_tips1);
        final String changeBankTips2 = getString(R.string.change_bank_tips2);
        final String changeBankTips3 = getString(R.string.change_bank_tips3);
        final String telephone = getString(R.string.tel_phone_1);
        final String helpCenter = getString(R.string.title_help_center);

        // The tips text is tips1 + telephone + tips2 + helpCenter + tips3, and both span ranges
        // are computed from those lengths. With lengths 10, 11, 6 and 4 for the first four parts,
        // the telephone span covers [10, 21) and the help-center span covers [27, 31). Changing
        // any of these string resources moves both spans.
        style = new SpannableStringBuilder(changeBankTips1 + telephone + changeBankTips2 + helpCenter + changeBankTips3);
        style.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ContextCompat.getColor(getContext(), R.color.text_common));
                ds.setUnderlineText(true);
            }

            @Override
            public void onClick(View widget) {
                // Tapping the number opens the customer-service dialog instead of dialing
                // directly.
                showCustomerServiceDialog(telephone);
            }
        }, changeBankTips1.length(), changeBankTips1.length() + telephone.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ContextCompat.getColor(getContext(), R.color.text_common));
                ds.setUnderlineText(true);
            }

            @Override
            public void onClick(View widget) {
                startActivity(new Intent(getActivity(), HelpActivity.class));
            }
        }, changeBankTips1.length() + telephone.length() + changeBankTips2.length(), changeBankTips1.length() + telephone.length() + changeBankTips2.length() + helpCenter.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTips.setText(style);
        tvTips.setHighlightColor(Color.TRANSPARENT);
        tvTips.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void setPresenter(BankCardContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showNotice(String bankName, String bankCard) {
        tvBankName.setText(BankInfoUtil.getBankName(bankName));
        ivLogo.setImageResource(BankInfoUtil.getBankLogo(bankName));
        this.cardNumber = bankCard;
        // Keeps the first and last four characters, so 1234567890123456 becomes 1234****3456. The
        // number needs at least four characters for substring to succeed, and the unmasked value
        // stays in cardNumber for the later lookup.
        bankCard = bankCard.substring(0, 4) + "****" + bankCard.substring(bankCard.length() - 4);
        tvBankNumber.setText(bankCard);
        this.bankCode = bankName;
        // User info is requested only after the card details arrive, so every showNotice triggers
        // one loadUserInfo.
        presenter.loadUserInfo();
    }

    @Override
    public void showUserInfo(User user) {

    }

    @Override
    public void navigateTo(Class destination) {
        // destination is ignored. This always restarts BankCardActivity with type 1, which is
        // TYPE_BIND, so the bind screen is shown.
        BankCardActivity.start(getActivity(),1);
    }

    @Override
    public void disableInputs() {

    }

    @Override
    public void onBankCardBound() {

    }

    @OnClick(R.id.tv_delete)
    void deleteBankCard() {
        presenter.deleteBankCard();
    }

    /**
     * 显示提示框
     */
    public void showConfirmDialog() {
        // Built on the first call only, but the confirming handler reads cardNumber at click time,
        // so reuse still sees the latest showNotice. The variables are crossed: cancelBtn holds
        // R.id.btn_ok and only dismisses, while okBtn holds R.id.btn_cancel and starts the bank
        // code lookup.
        if (confirmDialog == null) {
            LayoutInflater inflater = getActivity().getLayoutInflater();
            View layout = inflater.inflate(R.layout.dialog_prompts, null);
            confirmDialog = new Dialog(getActivity(), R.style.dialog);
            confirmDialog.setContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            confirmDialog.setCanceledOnTouchOutside(true);
            TextView textView = (TextView) layout.findViewById(R.id.dialog_content);
            Button cancelBtn = (Button) layout.findViewById(R.id.btn_ok);
            Button okBtn = (Button) layout.findViewById(R.id.btn_cancel);
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmDialog.dismiss();
                }
            });
            textView.setText(getString(R.string.change_bank_dialog_tip));
            textView.setGravity(Gravity.LEFT);
            cancelBtn.setText("否");
            cancelBtn.setTextColor(ActivityCompat.getColor(getActivity(), R.color.text_gray));
            okBtn.setText("是");
            okBtn.setTextColor(ActivityCompat.getColor(getActivity(), R.color.text_common));
            okBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmDialog.dismiss();
                    // An empty or missing card number shows a toast instead of doing the lookup.
                    if (cardNumber != null && !"".equals(cardNumber)) {
                        presenter.loadBankCodes(cardNumber);
                    } else {
                        showToast("银行卡号无法获取");
                    }
                }
            });

        }
        if (!confirmDialog.isShowing()) {
            confirmDialog.show();
        }
    }

    public void showCustomerServiceDialog(final String telephone) {
        // Built on the first call only, so the number shown and dialed is the telephone passed
        // that first time. Arguments from later calls are not used.
        if (contactDialog == null) {
            LayoutInflater inflater = getActivity().getLayoutInflater();
            View layout = inflater.inflate(R.layout.dialog_simple, null);
            contactDialog = new Dialog(getActivity(), R.style.dialog);
            contactDialog.setContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            contactDialog.setCanceledOnTouchOutside(true);
            TextView dialog_title = (TextView) layout.findViewById(R.id.dialog_title);
            Button cancelBtn = (Button) layout.findViewById(R.id.btn_ok);
            Button okBtn = (Button) layout.findViewById(R.id.btn_cancel);
            okBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    contactDialog.dismiss();
                }
            });

            dialog_title.setText("联系客服 " + telephone);
            cancelBtn.setText("拨打");
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ACTION_DIAL opens the dialer with the number filled in and does not place
                    // the call. An empty number just closes the dialog.
                    if (telephone != null && !telephone.equals("")) {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + telephone));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                    contactDialog.dismiss();
                }
            });
        }
        if (!contactDialog.isShowing()) {
            contactDialog.show();
        }
    }

    @Override
    public void showError(String msg) {
        // Rebuilt on every call, because msg is only read while building.
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
        tipDialog = null;
        if (tipDialog == null) {
            LayoutInflater inflater = getActivity().getLayoutInflater();
            View layout = inflater.inflate(R.layout.dialog_prompts, null);
            tipDialog = new Dialog(getActivity(), R.style.dialog);
            tipDialog.setContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            tipDialog.setCanceledOnTouchOutside(true);
            TextView dialog_content = (TextView) layout.findViewById(R.id.dialog_content);
            Button okBtn = (Button) layout.findViewById(R.id.btn_ok);
            Button cancelBtn = (Button) layout.findViewById(R.id.btn_cancel);

            //当返回的是"TOTAL AMOUNT IS NOT ZERO"时替换内容的文字
            if ("TOTAL AMOUNT IS NOT ZERO".equals(msg)) {
                final String telephone = getResources().getString(R.string.tel_phone_1);
                final String beforeTelephone = "您在平台的总资产不为零，为了保障您的资金安全，暂时不能通过线上换卡。若有疑问，请联系客服：";
                final String afterTelephone = "，或查看：" + "帮助中心" + "。";
                SpannableStringBuilder style = new SpannableStringBuilder(beforeTelephone + telephone + afterTelephone);
                style.setSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(ContextCompat.getColor(getContext(), R.color.text_common));
                    }

                    @Override
                    public void onClick(View widget) {
                    }
                }, beforeTelephone.length(), beforeTelephone.length() + telephone.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                final String after = "帮助中心";
                style.setSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(ContextCompat.getColor(getContext(), R.color.text_common));
                    }

                    @Override
                    public void onClick(View widget) {
                    }
                }, beforeTelephone.length() + telephone.length() + "，或查看：".length(), beforeTelephone.length() + telephone.length() + "，或查看：".length() + after.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                dialog_content.setGravity(Gravity.LEFT);
                dialog_content.setText(style);
                dialog_content.setHighlightColor(Color.TRANSPARENT);
                dialog_content.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                dialog_content.setText(msg);
            }
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tipDialog.dismiss();
                }
            });
            // Only the cancel button remains visible, and it only dismisses.
            okBtn.setVisibility(View.GONE);
        }
        if (!tipDialog.isShowing()) {
            tipDialog.show();
        }
    }


    @Override
    public void hideLoading() {
        // Builds a new dialog on every call and offers two choices. okBtn (R.id.btn_cancel)
        // finishes the activity. cancelBtn (R.id.btn_ok) sets pageTitle and restarts the activity
        // in bind mode through navigateTo.
        LayoutInflater inflater = getActivity().getLayoutInflater();
        final View layout = inflater.inflate(R.layout.dialog_error, null);
        final Dialog errorDialog = new Dialog(getActivity(), R.style.dialog);
        errorDialog.setContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        errorDialog.setCanceledOnTouchOutside(true);
        TextView dialog_title = (TextView) layout.findViewById(R.id.dialog_title);
        Button cancelBtn = (Button) layout.findViewById(R.id.btn_ok);
        Button okBtn = (Button) layout.findViewById(R.id.btn_cancel);
        dialog_title.setText("您已成功解绑当前银行卡");
        okBtn.setText("返回个人中心");
        cancelBtn.setText("绑定新银行卡");
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                errorDialog.dismiss();
                BankCardFragment.this.finishActivity();
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                errorDialog.dismiss();
                // pageTitle is static, so the restarted activity and its fragments see the new
                // value.
                BankCardActivity.pageTitle = "更换银行卡";
                BankCardFragment.this.navigateTo(null);
            }
        });
        errorDialog.show();
    }

    @Override
    public void onCardChanged(Integer countDown) {
    }

    @Override
    public void showFundInfo(UserFundInfo fundInfo) {
        // A zero total asks for confirmation first. Any other total goes straight to loadBankCodes
        // when cardNumber is known and otherwise does nothing. fundInfo must not be null.
        if (fundInfo.totalAmount == 0) {
            showConfirmDialog();
        } else {
            if (cardNumber != null && !"".equals(cardNumber)) {
                presenter.loadBankCodes(cardNumber);

            }
        }
    }

    @Override
    public void showBankCards(List<BankCardEntity> bankCardEntities) {
        BankCardEntity currentCard = null;
        // Takes the first entry whose code equals bankCode. showNotice must have set bankCode, and
        // the list must contain a matching entry, because currentCard is used below without a
        // check.
        for (BankCardEntity cardEntity : bankCardEntities) {
            if (bankCode.equals(cardEntity.getBankCode())) {
                currentCard = cardEntity;
                break;
            }
        }
        int singleQuota = currentCard.getSingleQuota();
        int dailyLimit = currentCard.getDailyQuota();
        String s1,s2;
        // -1 means no limit. Amounts below 10000 are formatted by AmountFormatter with the 元
        // suffix. From 10000 up, the amount is shown in units of 10000 with 万, using integer
        // division, so 25000 becomes 2万 and 50000 becomes 5万. The daily limit follows the same
        // rule.
        if (singleQuota == -1) {
            s1 = "无限额";
        } else if (singleQuota < 10000) {
            s1 = AmountFormatter.formatAmount(singleQuota) + "元";
        } else {
            s1 = (singleQuota / 10000) + "万";
        }
        if (dailyLimit == -1) {
            s2 = "无限额";
        } else if (dailyLimit < 10000) {
            s2 = AmountFormatter.formatAmount(dailyLimit) + "元";
        } else {
            s2 = (dailyLimit / 10000) + "万";
        }
        tvBankLimit.setText("单笔 " + s1 + " / 日限额 " + s2);
    }
}
