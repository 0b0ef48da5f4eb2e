/*
 * Shows, in a WebView, the page whose address comes from the launching intent's webUrl extra, with
 * a title bar, a back button and a load progress bar. When the page asks for a file, the chrome
 * client stores the page's callback in uploadMessage or mUploadMessage and starts a system picker;
 * onActivityResult later answers that callback and clears it. Every callback must be answered
 * once, so a new multi-file request first completes the old one with null. Link navigation inside
 * the page is intercepted and only logged.
 */
package teacher.home.v.mefragment.v;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import base.BaseActivity;

import com.jalrefen.R;

import interfaces.NoDoubleClickListener;

public class WithMeActivity extends BaseActivity {
    private RelativeLayout mBackLayout;
    private TextView mHtmlTitle;
    /**
     * The pending multi-file callback from onShowFileChooser; null when no request is waiting.
     */
    public ValueCallback<Uri[]> uploadMessage;
    /**
     * The pending single-file callback from the openFileChooser overloads; null when no request is
     * waiting.
     */
    private ValueCallback<Uri> mUploadMessage;

    private class JsInterface {
        @JavascriptInterface
        public void routeToTargetPage(String extraParams) {
        }
    }

    /**
     * Request codes that tell onActivityResult which of the two pending callbacks a picker result
     * belongs to.
     */
    public static final int REQUEST_SELECT_FILE = 100;
    private final static int FILECHOOSER_RESULTCODE = 2;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.double_activity_common_web);
        // Removes the window's background drawable, so only the layout's own views are drawn.
        this.getWindow().setBackgroundDrawable(null);
        init();
    }

    private void init() {
        mHtmlTitle = (TextView) findViewById(R.id.html_title_txt_web);
        findViewById(R.id.title_text_back).setVisibility(View.VISIBLE);
        // mClickListener is set by a field initializer, so it already exists when onCreate reaches
        // this line.
        findViewById(R.id.title_bar_back).setOnClickListener(mClickListener);
        Intent intent = getIntent();
        // Without an intent there is no URL to show, so the activity closes at once.
        if (null == intent) {
            finish();
            return;
        }
        String webUrl = intent.getStringExtra("webUrl");
        final ProgressBar progressBar = (ProgressBar) findViewById(R.id.main_web_progress);
        WebView webView = (WebView) findViewById(R.id.main_common_web_view);

        WebSettings webSettings = webView.getSettings();
        webSettings.setBlockNetworkImage(false);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setDomStorageEnabled(true);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                // Progress runs from 0 to 100; the bar is hidden at 100, and nothing here shows it
                // again.
                progressBar.setProgress(progress);
                if (progress >= 100) {
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }

            // These overloads carry no @Override because WebChromeClient does not declare them
            // publicly; each one ignores acceptType and capture, always asks for openable images,
            // and answers through mUploadMessage under FILECHOOSER_RESULTCODE.
            protected void openFileChooser(ValueCallback<Uri> uploadMsg) {
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                WithMeActivity.this.startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
            }

            protected void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                WithMeActivity.this.startActivityForResult(Intent.createChooser(i, "File Browser"), FILECHOOSER_RESULTCODE);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                WithMeActivity.this.startActivityForResult(Intent.createChooser(i, "File Browser"), FILECHOOSER_RESULTCODE);
            }

            //For Android 5.0+
            @Override
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            public boolean onShowFileChooser(
                    WebView webView, ValueCallback<Uri[]> filePathCallback,
                    FileChooserParams fileChooserParams) {
                // An earlier request that is still waiting gets null before it is replaced,
                // because the WebView expects every callback to be invoked.
                if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(null);
                    uploadMessage = null;
                }

                uploadMessage = filePathCallback;

                // The intent is built from the page's own file-input settings, such as its
                // accepted types.
                Intent intent = fileChooserParams.createIntent();
                try {
                    WithMeActivity.this.startActivityForResult(intent, REQUEST_SELECT_FILE);
                } catch (ActivityNotFoundException e) {
                    // If no app can pick files, the callback is dropped, and returning false tells
                    // the WebView that it will not be called back.
                    uploadMessage = null;
                    Toast.makeText(WithMeActivity.this.getBaseContext(), "Cannot Open File Chooser", Toast.LENGTH_LONG).show();
                    return false;
                }
                return true;
            }
        });
        if (!TextUtils.isEmpty(webUrl)) {
            // Every "anchor=" becomes "anchor#", which turns the rest of the address into a URL
            // fragment; for example, "page?id=3&anchor=top" loads as "page?id=3&anchor#top".
            if (webUrl.contains("anchor=")) {
                webUrl = webUrl.replace("anchor=", "anchor#");
            }
            webView.loadUrl(webUrl);
            Log.d("web-", "url is: " + webUrl);
            // The client is set only when a URL was given; with an empty URL nothing loads and the
            // title stays unset.
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    Log.i("CommonWebActivity", "url = " + view.getUrl());
                    // Returning true tells the WebView that this method handled the request, but
                    // it only logs the current page's address, so a clicked link is not followed.
                    return true;
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    // The title bar shows the page's own title on one line, cut with an ellipsis
                    // past eight ems.
                    mHtmlTitle.setText(view.getTitle());
                    mHtmlTitle.setMaxLines(1);
                    mHtmlTitle.setEllipsize(TextUtils.TruncateAt.END);
                    mHtmlTitle.setMaxEms(8);
                }
            });

        }

    }


    /**
     * 点击事件监听器 *
     */
    private NoDoubleClickListener mClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            // Only the back button is handled, and it closes the activity.
            switch (v.getId()) {
                case R.id.title_bar_back:
                    finish();
                    break;
            }
        }

        @Override
        public boolean onNoDoubleLongClick(View v) {
            // Returning false leaves long clicks unconsumed.
            return false;
        }
    };

    /**
     * Answers the page's pending file request with what the picker returned (null when cancelled).
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result or one without data becomes null; for example, backing out of the
        // picker sends null, so the page learns that no file was chosen.
        Uri picked = data == null || resultCode != RESULT_OK ? null : data.getData();
        if (requestCode == REQUEST_SELECT_FILE && uploadMessage != null) {
            // The multi-file callback gets a one-element array that holds only the Uri from
            // getData.
            uploadMessage.onReceiveValue(picked == null ? null : new Uri[] {picked});
            uploadMessage = null;
        } else if (requestCode == FILECHOOSER_RESULTCODE && mUploadMessage != null) {
            mUploadMessage.onReceiveValue(picked);
            mUploadMessage = null;
        }
    }
}
