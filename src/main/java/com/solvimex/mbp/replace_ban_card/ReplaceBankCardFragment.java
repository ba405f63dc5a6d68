/*
 * Displays the bank-card replacement form, whose widgets are injected by Butter Knife through the
 * generated binder, and receives its presenter through setPresenter. Clicks on the bank row, the
 * old-code button and the submit button are all routed to one onClick handler that switches on the
 * view id.
 */
package com.solvimex.mbp.replace_ban_card;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solvimex.mbp.R;
import com.solvimex.mbp.common.base.BaseFragment;

public class ReplaceBankCardFragment extends BaseFragment implements ReplaceBankCardContract.ReplaceBankCardContractView {

    //罗列需要的View
    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.iv_down)
    ImageView ivDown;

    @BindView(R.id.layout_bank)
    RelativeLayout layoutBank;

    @BindView(R.id.rv_container)
    FrameLayout rvContainer;

    @BindView(R.id.et_new_phone)
    EditText etNewPhone;

    @BindView(R.id.et_new_code)
    EditText etNewCode;

    @BindView(R.id.et_old_code)
    EditText etOldCode;

    @BindView(R.id.btn_old_code)
    Button btnOldCode;

    @BindView(R.id.btn_submit)
    Button btnSubmit;

    /**
     * Assigned by ReplaceBankCardPresenter's constructor through setPresenter, so it is null until
     * the activity has created the presenter.
     */
    private ReplaceBankCardContract.ReplaceBankCardContractPresenter presenter;

    /**
     * Used by the activity only when no fragment is found in the content frame; takes no
     * arguments.
     */
    public static ReplaceBankCardFragment newInstance() {

        return new ReplaceBankCardFragment();
    }

    /**
     * Every view id bound above must exist in this layout, because the binder looks them up as
     * required views.
     */
    @Override
    public int getLayoutId() {
        return R.layout.fragment_replace_bank_card;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void setPresenter(ReplaceBankCardContract.ReplaceBankCardContractPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Butter Knife gives each listed id its own debounced listener (see the unbinder), and all of
     * them call this method; view.getId() selects the branch.
     */
    @OnClick({R.id.layout_bank, R.id.btn_old_code, R.id.btn_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_old_code:

                break;
            case R.id.btn_submit:

                break;
            case R.id.layout_bank:

                break;
        }

    }

}
