/*
 * Shows the customer service screen. It binds its views with ButterKnife, underlines the phone
 * label, and on a tap opens a dialog that offers to dial the service number. The dialog is built
 * on first use and kept in a field, so later taps only show it again.
 */
package com.solvimex.mbp.service;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solvimex.mbp.R;
import com.solvimex.mbp.common.base.BaseActivity;

/**
 * 客服中心界面
 */

public class ServiceActivity extends BaseActivity {

    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tv_call)
    TextView tvPhone;
    @BindView(R.id.tv_qq)
    TextView tvQQ;
    @BindView(R.id.iv_qor)
    ImageView ivQor;

    /**
     * Null until the first showContactDialog call, and reused from then on.
     */
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_service);
        // Binding must follow setContentView, because the views are looked up in the layout just
        // set.
        ButterKnife.bind(this);

        initViews();
    }

    private void initViews() {
        title.setText(getString(R.string.title_service));

        // The underline spans the whole current label text; for an 11-character label it covers
        // indices 0 to 11.
        SpannableString spannableString = new SpannableString(tvPhone.getText().toString());
        spannableString.setSpan(new UnderlineSpan(), 0, tvPhone.getText().toString().length(), 0);//下划线
        tvPhone.setText(spannableString);
        tvPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The number dialed comes from the tel_phone_1 string, not from the underlined
                // label text.
                showContactDialog(getString(R.string.tel_phone_1));
            }
        });
    }

    /**
     * The dialog and its listeners capture phone only when the dialog is first built. A later call
     * with another number shows and dials the number from the first call.
     */
    public void showContactDialog(final String phone) {
        if (dialog == null) {

            View view = getLayoutInflater().inflate(R.layout.dialog_error, null);
            dialog = new Dialog(this, R.style.dialog);
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the content fills the dialog's width
            // and wraps its height.
            dialog.setContentView(view, new ViewGroup.LayoutParams(-1, -2));
            dialog.setCanceledOnTouchOutside(true);

            TextView dialogTitle = (TextView) view.findViewById(R.id.dialog_title);
            Button btnOk = (Button) view.findViewById(R.id.btn_ok);
            Button btnCancel = (Button) view.findViewById(R.id.btn_cancel);

            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            String prefix = "联系客服 ";

            String text = prefix + phone;
            SpannableString styledText = new SpannableString(text);
            // Only the number after the prefix is styled. The prefix is 5 characters, so for an
            // 11-digit phone the span runs from 5 to 16.
            styledText.setSpan(new UnderlineSpan() {
                @Override
                public void updateDrawState(TextPaint tp) {
                    tp.setColor(ContextCompat.getColor(ServiceActivity.this, R.color.text_common));
                    tp.setUnderlineText(true);
                }
            }, prefix.length(), text.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

            dialogTitle.setText(styledText);
            btnOk.setText("拨打");

            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A null or empty phone skips dialing but still closes the dialog.
                    if (phone != null && !phone.equals("")) {
                        // 用intent启动拨打电话
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                        // ACTION_DIAL opens the dialer with the number filled in rather than
                        // placing the call; NEW_TASK starts it as its own task.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                    dialog.dismiss();
                }
            });
        }
        dialog.show();
    }
}
