/*
 * Shows a confirmation screen that offers to bind a bank card. The caller names its source screen
 * in the "fromAct" extra, and a value equal to RegisterActivity's simple name swaps in
 * registration-success text and image. Commit opens the bank card screen and leaves this screen in
 * place. Skip, the base class's back handler and system back all end in navigateNext, which picks
 * the next screen from the cached product-detail flag and the source.
 */
package com.solvimex.mbp.pay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvimex.mbp.R;
import com.solvimex.mbp.bank_card.BankCardActivity;
import com.solvimex.mbp.common.base.BaseActivity;
import com.solvimex.mbp.common.util.CacheUtils;
import com.solvimex.mbp.main.MainActivity;
import com.solvimex.mbp.product.ProductDetailActivity;
import com.solvimex.mbp.register.RegisterActivity;

public class AuthActivity extends BaseActivity {
    @BindView(R.id.img_view_bg)
    ImageView mImgBg;
    @BindView(R.id.tv_tips)
    TextView mTvTips;
    @BindView(R.id.title)
    TextView mTvTitle;
    private String sourceActivity;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_success_layout);

        ButterKnife.bind(this);

        initViews();
    }

    private void initViews() {
        // May be null when the extra is absent; the comparisons call equals on the class name, so
        // null just counts as not from registration.
        sourceActivity = getIntent().getStringExtra("fromAct");
        mTvTitle.setText("认证操作");
        // Matches on the simple class name only; any other value keeps the layout's default tips
        // and image.
        if (RegisterActivity.class.getSimpleName().equals(sourceActivity)) {
            mTvTips.setText(getString(R.string.register_success));
            mImgBg.setImageResource(R.drawable.register_success_img);
        }
    }

    @OnClick({R.id.tv_skip, R.id.btn_commit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_skip:
                navigateNext();
                // Skip starts the next screen before closing this one, so the user never returns
                // here.
                finish();
                break;
            case R.id.btn_commit:
                // Opens the bank card screen without finishing, so returning from it lands back on
                // this screen.
                BankCardActivity.start(this, 1);
                break;
        }
    }
    @Override
    public void back(View v) {
        super.back(v);
        navigateNext();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the base back handling, so a next screen is opened on every back press.
        navigateNext();
    }

    // Returns to the product detail page unless the user came here right after registering
    private void navigateNext() {
        // A user arriving from registration always goes to MainActivity, even with a product
        // selected. The detail page on the stack is brought back with its own extras.
        if (CacheUtils.hasProductDetailActivity() && !RegisterActivity.class.getSimpleName().equals(sourceActivity)) {
            // CLEAR_TOP removes every activity above the existing detail page, including this one,
            // and SINGLE_TOP reuses that instance rather than creating a new one.
            startActivity(new Intent(this, ProductDetailActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        } else {
            startActivity(new Intent(this, MainActivity.class));
        }
    }
}
