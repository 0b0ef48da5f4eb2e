/*
 * Shows a web page whose address arrives in the "subject_link" intent extra and turns book links
 * inside it into native book detail screens. initData sets up the WebView, attaches a chrome
 * client for the progress bar and title and a view client that intercepts navigations, then loads
 * the link with user_type=PARENT added to its query. Both URL-override callbacks and onPageStarted
 * look for a book code, first as the book_code query parameter and then, for the custom scheme, as
 * the text between the first '=' and first '&', and pass it to jump2DeTail, which picks the screen
 * from the stored user type.
 */
package parent.subject.v;

import android.annotation.TargetApi;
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

import com.quanozo.business.SharePreferenceUtil;
import com.jalrefen.R;

import control.AppControl;

import util.EmptyUtils;

public class ParentSubjectDetailActivity extends BaseActivity
{
    @BindView(R.id.webView1)
    WebView webView;
    @BindView(2131756233)
    TextView titleTv;
    @BindView(R.id.back)
    ImageView backImg;
    @BindView(R.id.sub_web_progress)
    ProgressBar progressBar;

    private String mLink;
    private Unbinder mUnbinder;

    @Override protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.parent_activity_subject_detail);
        // Binding must follow setContentView so the views exist; initTitle and initData both rely
        // on the bound fields.
        mUnbinder = ButterKnife.bind(this);
        initTitle();
        initData();
    }

    @Override protected void onDestroy()
    {
        super.onDestroy();
        // Unbinding nulls the view fields, which is why the WebView callbacks below check
        // progressBar and titleTv for null before using them.
        mUnbinder.unbind();
    }

    /**
     * 初始化title
     */
    private void initTitle()
    {
        backImg.setVisibility(View.VISIBLE);
        setFontSize(titleTv, 36);
    }

    @OnClick(R.id.title_bar_back)
    public void backFinish(View view)
    {
        finish();
    }

    private void initData()
    {
        mLink = getIntent().getStringExtra("subject_link");
        // An empty link ends the activity before the WebView is set up or loaded, so nothing below
        // runs without a link.
        if (EmptyUtils.isEmpty(mLink))
        {
            finish();
            return;
        }

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setLoadWithOverviewMode(true);//内容自适应
        webSettings.setUseWideViewPort(true);//调整web宽度以适应屏幕真实宽度
        webSettings.setDomStorageEnabled(true);

        webView.setWebChromeClient(new WebChromeClient()
        {
            @Override public void onProgressChanged(WebView view, int newProgress)
            {
                if (progressBar != null)
                {
                    progressBar.setProgress(newProgress);
                    // Once progress reaches 100 the bar is made invisible, and nothing in this
                    // class shows it again, so later in-page navigations show no progress.
                    if (newProgress >= 100)
                    {
                        progressBar.setVisibility(View.INVISIBLE);
                    }
                }
            }

            @Override public void onReceivedTitle(WebView view, String title)
            {
                super.onReceivedTitle(view, title);
                if (titleTv != null)
                {
                    titleTv.setText(title);
                }
            }
        });

        webView.setWebViewClient(new WebViewClient()
        {
            @Override public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
            {
                // Any certificate error cancels the load rather than proceeding, so such a page is
                // not displayed.
                handler.cancel();
            }

            @Override public void onPageFinished(WebView view, String url)
            {
                super.onPageFinished(view, url);
            }

            // In the request-based variant, a non-empty book_code query parameter opens the book
            // detail, and returning true stops the WebView from navigating; otherwise default
            // handling applies.
            @Override @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request)
            {

                //适配5.0及以上
                Uri uri = request.getUrl();
                String book_code = uri.getQueryParameter("book_code");
                if (EmptyUtils.isNotEmpty(book_code))
                {
                    jump2DeTail(book_code);
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, request);
            }

            // flag records whether the string URL was consumed: it stays true after any jump and
            // turns false when no code is found, in which case default handling decides.
            @Override public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                Uri uri = Uri.parse(url);
                String book_code;
                boolean flag = true;
                book_code = uri.getQueryParameter("book_code");
                if (EmptyUtils.isNotEmpty(book_code))
                {
                    jump2DeTail(book_code);
                }
                else
                {
                    int index1 = url.indexOf("=");
                    int index2 = url.indexOf("&");
                    // As in onPageStarted, only the app's own scheme carries the code as its first value.
                    if (url.contains("ellafamily://") && index1 != -1 && index2 > index1)
                    {
                        // Example: a custom-scheme URL ending in "?id=42&x=1" has its first '='
                        // before "42" and its first '&' after it, so book_code becomes "42"; an
                        // '&' before the first '=' fails index2 > index1 and no code is taken.
                        book_code = url.substring(index1 + 1, index2);
                        if (EmptyUtils.isNotEmpty(book_code))
                        {
                            jump2DeTail(book_code);
                        }
                        else
                        {
                            flag = false;
                        }
                    }
                    else
                    {
                        flag = false;
                    }
                }
                if (!flag)
                {
                    return super.shouldOverrideUrlLoading(view, url);
                }
                return true;
            }

            @Override public void onPageStarted(WebView view, String url, Bitmap favicon)
            {
                super.onPageStarted(view, url, favicon);
                String book_code;
                if (url.contains("ellafamily://"))
                {
                    // The custom-scheme load is stopped at once so the WebView does not go on
                    // loading it, and the book detail opens only if a code can be read.
                    view.stopLoading();
                    Uri uri = Uri.parse(url);
                    book_code = uri.getQueryParameter("book_code");
                    if (EmptyUtils.isNotEmpty(book_code))
                    {
                        jump2DeTail(book_code);
                    }
                    else
                    {
                        int index1 = url.indexOf("=");
                        int index2 = url.indexOf("&");
                        if (index1 != -1 && index2 > index1)
                        {
                            // Same first-'=' to first-'&' extraction as the string override; when
                            // it yields nothing the load stays stopped and no screen opens.
                            String replace = url.substring(index1 + 1, index2);
                            if (EmptyUtils.isNotEmpty(replace))
                            {
                                jump2DeTail(replace);
                            }
                        }
                    }
                }
            }

        });

        // Uses '&' when the link already has a query and '?' otherwise, so "page?id=3" becomes
        // "page?id=3&user_type=PARENT" and "page" becomes "page?user_type=PARENT".
        if (mLink.indexOf("?") != -1)
        {
            webView.loadUrl(mLink+"&user_type=PARENT");//传递参数user_type区分跳转到哪个详情页
        }else{
            webView.loadUrl(mLink+ "?user_type=PARENT");//传递参数user_type区分跳转到哪个详情页
        }
    }

    /**
     * @param book_code 根据用户的类型跳转到不同的书籍详情页面
     */
    private void jump2DeTail(String book_code)
    {
        // Comparing from the literal side means a null stored type raises no exception; any type
        // other than TEACHER or PARENT opens nothing.
        if ("TEACHER".equals(SharePreferenceUtil.getUserType()))
        {//老师
            AppControl.startActivity_TeacherBookDetailActivity(this, book_code);
        }
        else if ("PARENT".equals(SharePreferenceUtil.getUserType()))
        {//家长
            AppControl.startActivity_ParentBookDetailActivity(this, book_code);
        }
    }
}
