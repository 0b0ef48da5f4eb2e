/*
 * Shows the web page named by the launching intent's "webUrl" extra in a WebView, with a back
 * button, a progress bar, and the page title copied into the title bar once loading finishes. The
 * WebChromeClient passes the page's file-input requests to a system picker. It keeps the pending
 * callback in mUploadMessage (single-Uri form) or uploadMessage (array form) until
 * onActivityResult answers it by request code. Navigations reported through the request-based
 * WebViewClient callback are refused, so the page stays on the URL it was given.
 */
package parent.home;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import base.BaseActivity;

import com.jalrefen.R;

import interfaces.NoDoubleClickListener;

public class CommonWebActivity extends BaseActivity {
    private WebView web=null;
    private TextView mHtmlTitle;
    private RelativeLayout mBackLayout;
    private ValueCallback<Uri> mUploadMessage;
    public ValueCallback<Uri[]> uploadMessage;
    /**
     * Each request code picks which stored callback onActivityResult answers: this one for the
     * array form, FILECHOOSER_RESULTCODE for the single-Uri form.
     */
    public static final int REQUEST_SELECT_FILE = 100;
    private final static int FILECHOOSER_RESULTCODE = 2;

    /**
     * Acts only on the title-bar back view, which closes the screen; long clicks are not consumed.
     */
    private NoDoubleClickListener mClickListener=new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            if (v.getId()==R.id.title_bar_back){
                finish();
            }
        }

        @Override
        public boolean onNoDoubleLongClick(View v) {
            return false;
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.double_activity_common_web);
        // Clears the window background so nothing is drawn behind the inflated layout.
        getWindow().setBackgroundDrawable(null);
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (web!=null){
            web=null;
        }
    }

    private void init() {
        mHtmlTitle= (TextView) findViewById(R.id.title_bar_title);
        findViewById(R.id.title_bar_left).setVisibility(View.VISIBLE);
        findViewById(R.id.title_bar_back).setOnClickListener(mClickListener);
        Intent intent=getIntent();
        // With no intent there is no URL to show, so the activity closes and none of the WebView
        // setup runs.
        if (intent==null){
            finish();
        }else
        {
            String webUrl = intent.getStringExtra("webUrl");
            final ProgressBar progressBar=(ProgressBar)findViewById(R.id.main_web_progress);
            web = (WebView) findViewById(R.id.main_common_web_view);
            // Lets the page load network images, fits wide pages to the screen width through
            // overview mode plus wide viewport, and enables DOM storage for pages that use
            // localStorage.
            web.getSettings().setBlockNetworkImage(false);
            web.getSettings().setLoadWithOverviewMode(true);
            web.getSettings().setUseWideViewPort(true);
            web.getSettings().setDomStorageEnabled(true);
            web.setWebChromeClient(new WebChromeClient()
            {

                //旧版本 WebView 的文件选择回调
                protected void openFileChooser(ValueCallback uploadMsg, String acceptType) {
                    // Keeps the single-Uri callback for onActivityResult; the picker is limited to
                    // images no matter what acceptType the page asked for.
                    mUploadMessage = uploadMsg;
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    intent.setType("image/*");
                    startActivityForResult(Intent.createChooser(intent, "File Browser"), FILECHOOSER_RESULTCODE);
                }

                //android 5.0及之后文件上传
                @Override
                @TargetApi(21)
                public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                    // An earlier unanswered request is closed with null before the new callback
                    // replaces it, so no page request is left waiting.
                    if (uploadMessage != null) {
                        uploadMessage.onReceiveValue(null);
                        uploadMessage = null;
                    }
                    uploadMessage = filePathCallback;
                    // The picker intent is built from the page's own accept types and options,
                    // unlike the image-only older callbacks.
                    Intent intent = fileChooserParams.createIntent();
                    try {
                        startActivityForResult(intent, REQUEST_SELECT_FILE);
                    } catch (ActivityNotFoundException e) {
                        uploadMessage = null;
                        Toast.makeText(getBaseContext(), "Cannot Open File Chooser", Toast.LENGTH_LONG).show();
                        return false;
                    }
                    return true;
                }

                //旧版本 WebView 的文件选择回调
                public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture){
                    mUploadMessage = uploadMsg;
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    intent.setType("image/*");
                    startActivityForResult(Intent.createChooser(intent, "File Browser"), FILECHOOSER_RESULTCODE);
                }

                //旧版本 WebView 的文件选择回调
                protected void openFileChooser(ValueCallback<Uri> uploadMsg) {
                    mUploadMessage = uploadMsg;
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    intent.setType("image/*");
                    startActivityForResult(Intent.createChooser(intent, "File Chooser"), FILECHOOSER_RESULTCODE);
                }

                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    progressBar.setProgress(newProgress);
                    // The bar is hidden once progress reaches 100 and is not made visible again
                    // here for later loads.
                    if (newProgress>=100){
                        progressBar.setVisibility(View.INVISIBLE);
                    }
                }
            });
            // For an empty URL nothing is loaded and no WebViewClient is set, so the title bar
            // keeps its layout text.
            if (!TextUtils.isEmpty(webUrl)) {
                if (webUrl.contains("anchor=")){
                    // Every "anchor=" becomes "anchor#", for example "page?anchor=intro" loads as
                    // "page?anchor#intro".
                    webUrl=webUrl.replace("anchor=","anchor#" );
                }

                web.loadUrl(webUrl);
                Log.d("web-","url is: " +webUrl);
                // loadUrl returns before the page loads, so a client set right after it still
                // receives onPageFinished for this load.
                web.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                        Log.i("CommonWebActivity", "url = " + view.getUrl());
                        // Returning true cancels the navigation; the log shows the view's current
                        // URL, not the requested one.
                        return true;
                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        // Shows the loaded page's title on one line, cut with an ellipsis past
                        // about eight ems.
                        mHtmlTitle.setText(view.getTitle());
                        mHtmlTitle.setMaxLines(1);
                        mHtmlTitle.setEllipsize(TextUtils.TruncateAt.END);
                        mHtmlTitle.setMaxEms(8);
                    }
                });
            }
        }
    }

    private class JsInterface {
        @JavascriptInterface
        public void routeToTargetPage(String url) {
        }
    }

    /**
     * Answers the page's pending file request with what the picker returned (null when cancelled).
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a missing result intent gives null; for example, backing out of the
        // picker yields RESULT_CANCELED and picked stays null.
        Uri picked = data == null || resultCode != RESULT_OK ? null : data.getData();
        if (requestCode == REQUEST_SELECT_FILE && uploadMessage != null) {
            // The array-form callback gets a one-element array, or null when nothing was picked;
            // each callback is cleared after one answer so it is never answered twice.
            uploadMessage.onReceiveValue(picked == null ? null : new Uri[] {picked});
            uploadMessage = null;
        } else if (requestCode == FILECHOOSER_RESULTCODE && mUploadMessage != null) {
            mUploadMessage.onReceiveValue(picked);
            mUploadMessage = null;
        }
    }
}
