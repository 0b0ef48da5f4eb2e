/*
 * Shows one topic page in a WebView and turns links that carry a book code into openings of the
 * teacher book detail screen. onCreate binds the views, sets the title, then calls initData.
 * initData reads the "link" extra, and finishes at once if it is empty. Otherwise it sets up the
 * WebView, attaches a chrome client that drives the progress bar and a view client that intercepts
 * navigation, and loads the link with user_type=TEACHER added. A book code comes from a book_code
 * query parameter or, failing that, from the text between the first "=" and the first "&" of the
 * URL.
 */
package teacher.subject4library.v;

import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.jalrefen.R;

import control.AppControl;

import util.EmptyUtils;

/**
 * @类名 TeacherSubjectDetailActivity
 * @功能 专题库专题详情
 */
public class TeacherSubjectDetailActivity extends BaseActivity {
    @BindView(R.id.title47)
    TextView titleTv;
    @BindView(R.id.backicon47)
    ImageView backImg;
    @BindView(R.id.progress48)
    ProgressBar progressBar;//进度条条
    @BindView(R.id.webView48)
    WebView webView;//webview控件

    /**
     * Set in onCreate; onDestroy calls unbind on it, which sets every bound view field back to
     * null.
     */
    private Unbinder mUnbinder; //绑定
    private String mLink; //h5地址

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teacher_activity_subject_detail);
        mUnbinder = ButterKnife.bind(this);//绑定
        initTitle();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After this the bound view fields are null, and onProgressChanged checks progressBar for
        // null before using it.
        mUnbinder.unbind();
    }

    /**
     * 初始化标题
     */
    private void initTitle() {
        titleTv.setText("专题");
        backImg.setVisibility(View.VISIBLE);
        setFontSize(titleTv, 36);
    }

    @OnClick(R.id.backicon47)
    public void backFinish(View v) {
        finish();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The link is required: a missing or empty extra ends the activity before any WebView
        // setup, so nothing is loaded.
        mLink = getIntent().getStringExtra("link");
        if (EmptyUtils.isEmpty(mLink)) {//为空弹出返回
            finish();
            return;
        }

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCacheEnabled(true);
        //支持缩放
        webSettings.setSupportZoom(true);
        //加载缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        //进度条
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress callbacks can still arrive after onDestroy has cleared the bound
                // fields.
                if (progressBar != null) {
                    progressBar.setProgress(newProgress);
                    // The bar is made INVISIBLE, so it keeps its layout space, and nothing here
                    // shows it again for later pages in the same WebView.
                    if (newProgress >= 100) {
                        progressBar.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {//h5页面开始加载--手机跳转页面处理
                super.onPageStarted(view, url, favicon);
                // A URL with this scheme text is not rendered: loading stops first, then the book
                // code is looked for in the URL.
                if (url.contains("ellafamily://")) {
                    view.stopLoading();
                    Uri uri = Uri.parse(url);
                    String bookCode = uri.getQueryParameter("book_code");
                    if (EmptyUtils.isNotEmpty(bookCode))
                        AppControl.startActivity_TeacherBookDetailActivity(TeacherSubjectDetailActivity.this, bookCode);
                    else {
                        // Fallback when there is no book_code parameter. For example "a?id=B7&t=1"
                        // has "=" at 4 and "&" at 7, so substring(5, 7) gives "B7". If the first
                        // "&" comes before the first "=", or either is absent, nothing opens.
                        int start = url.indexOf("=");
                        int end = url.indexOf("&");
                        if (start != -1 && end > start) {
                            String url1 = url.substring(start + 1, end);
                            if (EmptyUtils.isNotEmpty(url1)) {
                                AppControl.startActivity_TeacherBookDetailActivity(TeacherSubjectDetailActivity.this, url1);
                            }
                        }
                    }
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                String book_code_parameter = Uri.parse(url).getQueryParameter("book_code");
                if (EmptyUtils.isNotEmpty(book_code_parameter)) {
                    //逻辑一：解析TYPE网页页面跳转app
                    AppControl.startActivity_TeacherBookDetailActivity(TeacherSubjectDetailActivity.this, book_code_parameter);
                    return true;
                } else {
                    //逻辑二：截取字符串 BOOK_xxxx
                    int equalsIndex = url.indexOf("=");
                    int ampIndex = url.indexOf("&");
                    if (equalsIndex != -1 && ampIndex > equalsIndex) {
                        String book_code = url.substring(equalsIndex + 1, ampIndex);
                        if (EmptyUtils.isNotEmpty(book_code)) {
                            AppControl.startActivity_TeacherBookDetailActivity(TeacherSubjectDetailActivity.this, book_code);
                            return true;
                        } else {
                            return super.shouldOverrideUrlLoading(view, url);
                        }
                    } else {
                        return super.shouldOverrideUrlLoading(view, url);
                    }
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {//处理网页跳转到另一个网页
                // Only the book_code query parameter is checked here. The "=" to "&" fallback of
                // the String overload is not applied, so such URLs go to the default handling.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Uri uri = request.getUrl();
                    String book_code_parameter = uri.getQueryParameter("book_code");
                    if (EmptyUtils.isNotEmpty(book_code_parameter)) {
                        //逻辑一：解析TYPE网页页面跳转app
                        AppControl.startActivity_TeacherBookDetailActivity(TeacherSubjectDetailActivity.this, book_code_parameter);
                        return true;
                    }
                }
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onPageFinished(WebView view, String url) {//h5页面加载完成
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {//SSL证书校验失败
                // Cancelling aborts the load on any certificate error, so such a page stays
                // unloaded rather than shown.
                handler.cancel();//不接受无效证书
            }
        });

        if (mLink.indexOf("?") != -1)  //判断link连接是否存在参数
            webView.loadUrl(mLink + "&user_type=TEACHER");
        else
            webView.loadUrl(mLink + "?user_type=TEACHER");
    }
}
