/*
 * Change-card screen implementing the same view contract. Once created, it fixes the title to the
 * change-card text, starts the given activity on navigateTo, and passes hideLoading to the base
 * fragment. Its other presenter callbacks leave the screen unchanged. Taps on the SMS and submit
 * buttons reach their cases but take no action.
 */
package com.solvimex.mbp.bank_card;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velrolin.entity.BankCardEntity;
import com.velrolin.entity.UserFundInfo;
import com.velrolin.model.User;
import com.solvimex.mbp.R;
import com.solvimex.mbp.common.base.BaseFragment;

import java.util.List;

public class ModifyBankCardFragment extends BaseFragment implements BankCardContract.View2 {

    BankCardContract.Presenter presenter;

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.btn_sms_code)
    Button btnSmsCode;

    @BindView(R.id.btn_submit)
    Button btnSubmit;

    @BindView(R.id.et_card_no)
    EditText etCardNo;

    @BindView(R.id.et_phone)
    EditText etPhone;

    @BindView(R.id.et_sms_code)
    EditText etSmsCode;

    @BindView(R.id.layout_bank)
    LinearLayout layoutBank;

    @BindView(R.id.tv_bank)
    TextView tvBank;


    public static ModifyBankCardFragment newInstance() {
        return new ModifyBankCardFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_modify_bank_card;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The title is set after the base setup has run, independent of any presenter data.
        setTitleText();

    }

    private void setTitleText() {
        title.setText("更换银行卡");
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
    }

    @Override
    public void disableInputs() {

    }

    @Override
    public void showFundInfo(UserFundInfo fundInfo) {

    }

    @Override
    public void onBankCardBound() {

    }

    @Override
    public void navigateTo(Class intentTo) {
        // Opens the given activity class from this fragment's host activity.
        startActivity(new Intent(getActivity(), intentTo));
    }

    @Override
    public void hideLoading() {
        super.hideLoading();

    }

    @Override
    public void showBankCards(List<BankCardEntity> bankCardEntities) {

    }

    @Override
    public void onCardChanged(Integer i) {

    }

    @OnClick({R.id.btn_submit, R.id.btn_sms_code})
    public void onClick(View view) {
        // Both bound ids reach a bare break, so neither tap calls the presenter.
        switch (view.getId()) {

            case R.id.btn_sms_code:
                break;

            case R.id.btn_submit:
                break;
        }
    }
}
