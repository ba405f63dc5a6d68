/*
 * Opens a titled in-app web page: launch packs the title, a page type and a URL or page name into
 * an Intent, and onCreate reads them back, shows the title and loads the address urlOf builds. The
 * extra keys "title", "type" and "urlOrName" must match between launch and onCreate.
 */
package com.solvimex.mbp.webview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.velrolin.config.Config;
import com.solvimex.mbp.R;
import com.solvimex.mbp.common.base.BaseActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Shows a web page under a title bar. Type 20 opens the given URL; types 30 and 31 open the
 * agreement page of the given name from the server's h5 pages.
 */
public class WebViewActivity extends BaseActivity {

    public static final int TYPE_URL = 20;

    public static void launch(Context context, String title, int type, String urlOrName, String extra) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("type", type);
        intent.putExtra("urlOrName", urlOrName);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        Intent intent = getIntent();
        ((TextView) findViewById(R.id.title)).setText(intent.getStringExtra("title"));
        WebView webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // Links open inside this screen rather than in a browser.
        webView.setWebViewClient(new WebViewClient());
        // A missing "type" extra falls back to TYPE_URL, so urlOrName is then loaded exactly as
        // given.
        webView.loadUrl(urlOf(intent.getIntExtra("type", TYPE_URL), intent.getStringExtra("urlOrName")));
    }

    /**
     * Any type other than TYPE_URL, not only 30 and 31, leads to the agreement page. DOMAIN is
     * SERVER + "/api/v2", so removing "api/v2" leaves SERVER + "/", and the result is SERVER +
     * "/h5/html/agreement.html?name=" plus the encoded name, where "a b" becomes "a+b".
     */
    static String urlOf(int type, String urlOrName) {
        if (type == TYPE_URL) {
            return urlOrName;
        }
        try {
            return Config.DOMAIN.replace("api/v2", "") + "h5/html/agreement.html?name="
                    + URLEncoder.encode(urlOrName, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform supports UTF-8, so this only turns the checked exception into an
            // unchecked one.
            throw new IllegalStateException(e);
        }
    }
}
