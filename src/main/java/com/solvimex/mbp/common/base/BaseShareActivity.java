/*
 * Shares text through the system ACTION_SEND chooser. The title and content kept in fields are
 * joined with the URL into one plain-text message, and the three share methods differ only in the
 * chooser title. Call initShare or the setters before sharing, because both fields start as null.
 */
package com.solvimex.mbp.common.base;

import android.content.Intent;

import com.solvimex.mbp.R;

/**
 * 带分享的activity：通过系统分享（ACTION_SEND 选择器）分享标题、内容和链接
 */
public class BaseShareActivity extends BaseActivity {

    private String shareTitle;
    private String shareContent;

    /**
     * 默认的分享标题和内容
     */
    protected void initShare() {
        shareTitle = getString(R.string.app_name);
        shareContent = "";
    }

    public void setShareTitle(String title) {
        shareTitle = title;
    }

    public void setShareContent(String content) {
        shareContent = content;
    }

    public void shareToMoments(String url) {
        share("分享到朋友圈", url);
    }

    public void shareToWechat(String url) {
        share("分享给微信好友", url);
    }

    public void shareToQQ(String url) {
        share("分享给QQ好友", url);
    }

    private void share(String chooserTitle, String url) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, shareTitle);
        // Example: title "A", content "" and url "u" give "A\n\nu"; a field that was never set
        // appears as the text "null".
        intent.putExtra(Intent.EXTRA_TEXT, shareTitle + "\n" + shareContent + "\n" + url);
        // createChooser shows the app picker every time instead of sending to a remembered default
        // app.
        startActivity(Intent.createChooser(intent, chooserTitle));
    }
}
