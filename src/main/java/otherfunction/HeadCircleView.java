/*
 * A circular avatar view that stacks three children (the picture, a centred spinner and an error
 * badge) and switches between them with switchShowMode. A caller first gives a key through
 * setViewName, which loads the saved draft for that key, then calls show with a default avatar; if
 * the draft points to an existing local file, that image is shown with the error badge instead.
 * upData saves the cropped file as the draft, uploads it, then sends the returned URL through
 * setUserInfo; success blanks the draft and fires the Callback, while any failure keeps it so the
 * next show marks it again. isHttpLoading blocks show during an upload, and isShow keeps the async
 * callbacks from changing a detached view.
 */
package otherfunction;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Constraints;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.quanozo.business.bean.DraftData;
import com.jalrefen.R;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.wang.avi.AVLoadingIndicatorView;
import com.wang.avi.indicators.BallSpinFadeLoaderIndicator;

import control.AppControl;
import control.NetControl2;

import debug.LogDebug;

import java.io.File;

import m.net.NetBean_SetUserInfo;
import m.net.NetBean_UpOneFile;

import net.SimpleCacheAndSuccesSameNetCallback;

public class HeadCircleView extends ConstraintLayout {
    /**
     * Display modes for switchShowMode: DEF shows only the picture, LOAD adds the spinner, and
     * ERROR adds the error badge over the picture.
     */
    public static final int DEF = 1;
    public static final int LOAD = 2;
    public static final int ERROR = 3;

    private ImageView mPic;
    private AVLoadingIndicatorView mLoad;
    private ImageView mError;
    /**
     * Last value passed to switchShowMode, kept even for unknown values that change no visibility.
     */
    private int myMode = DEF;

    private String viewName;
    /**
     * Draft for viewName whose data is the local path of an image the server has not yet
     * confirmed; null until setViewName or upData creates it, and reset to null by clearDraftData.
     */
    private DraftData draftData;
    /**
     * Set on attach and cleared on detach; the upload callbacks check it before touching
     * clickability or mode.
     */
    private boolean isShow;
    /**
     * True from upData until a success or failure callback; while set, show does nothing, so the
     * spinner is not replaced.
     */
    private boolean isHttpLoading = false;

    private Callback listener;

    public interface Callback{
        /**
         * Receives the server URL only after both the file upload and the profile update succeed;
         * it is not called on failure.
         */
        void uphead(String headurl);
    }

    /**
     * 设置监听器
     */
    public void setListener(Callback listener){
        this.listener = listener;
    }

    /**
     * 是否正在上传
     */
    public boolean isHttpLoading(){
        return  isHttpLoading;
    }

    public HeadCircleView(@NonNull Context context) {
        super(context);
        initView();
    }

    public HeadCircleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HeadCircleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        isShow = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        isShow = false;
    }

    /**
     * Children start at 0x0 and onMeasure gives them real sizes once this view's size is known.
     * The addView order sets the drawing order, so the spinner and badge sit over the picture.
     */
    public void initView(){
        mPic = new ImageView(getContext());
        mPic.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Constraints.LayoutParams mPicLp = new Constraints.LayoutParams(0,0);
        mPic.setLayoutParams(mPicLp);

        mLoad = new AVLoadingIndicatorView(getContext());
        mLoad.setIndicator(new BallSpinFadeLoaderIndicator());
        mLoad.setIndicatorColor(Color.rgb(50,200,50));
        Constraints.LayoutParams mLoadLp = new Constraints.LayoutParams(0,0);
        // 0 is the ConstraintLayout parent id, so these four constraints centre the spinner in
        // this view; the badge below uses the same trick.
        mLoadLp.startToStart = 0;
        mLoadLp.endToEnd = 0;
        mLoadLp.topToTop = 0;
        mLoadLp.bottomToBottom = 0;
        mLoad.setLayoutParams(mLoadLp);

        mError = new ImageView(getContext());
        mError.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Constraints.LayoutParams mErrorLp = new Constraints.LayoutParams(0,0);
        mErrorLp.startToStart = 0;
        mErrorLp.endToEnd = 0;
        mErrorLp.topToTop = 0;
        mErrorLp.bottomToBottom = 0;
        mError.setLayoutParams(mErrorLp);

        addView(mPic);
        addView(mLoad);
        addView(mError);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        try {
            // The picture gets the full measured size and the spinner and badge get half of it.
            // For 200x160 the picture is 200x160 and the others are 100x80; an odd width of 201
            // gives w=100 and a picture width of 200.
            int w = getMeasuredWidth() / 2;
            int h = getMeasuredHeight() / 2;
            // Before a real measure the size can be 0, which would set every child to 0x0, so the
            // resize is skipped.
            if (w <= 0 || h <= 0){
                return;
            }
            LayoutParams lp = (LayoutParams) mPic.getLayoutParams();
            lp.width = w * 2;
            lp.height = h * 2;
            mPic.setLayoutParams(lp);
            lp = (LayoutParams) mLoad.getLayoutParams();
            lp.width = w;
            lp.height = h;
            mLoad.setLayoutParams(lp);
            lp = (LayoutParams) mError.getLayoutParams();
            lp.width = w;
            lp.height = h;
            mError.setLayoutParams(lp);
            // The badge image is loaded here, on each measure pass that has a valid size.
            Glide.with(this).load(R.drawable.t_ic_info_red_a200_24dp).into(mError);
        }catch (Exception e){
            // Cast or load failures are logged and swallowed, so they do not propagate out of
            // onMeasure.
            LogDebug.e("201807111535",e.toString(),e);
        }
    }

    /**
     * 显示头像
     * @param defpath 默认头像
     */
    public void show(String defpath){
        // 不处在上传状态
        if (!isHttpLoading){
            // A non-empty draft path means an earlier upload did not finish. If the file still
            // exists it is shown with the badge; otherwise the draft is cleared and the default
            // avatar shown in DEF mode.
            if (draftData != null && !TextUtils.isEmpty(draftData.getData().toString())){
                String path = draftData.getData().toString();
                File draftFile = new File(path);
                if (draftFile.exists()){
                    setHeadPath(Uri.fromFile(draftFile));
                    switchShowMode(ERROR);
                }else{
                    // Clearing nulls the field, so a later show on this view goes straight to the
                    // no-draft branch.
                    clearDraftData();
                    setHeadPath(defpath);
                    switchShowMode(DEF);
                }
            }else{
                setHeadPath(defpath);
                switchShowMode(DEF);
            }
        }
    }

    /**
     * 设置头像关联key
     */
    public void setViewName(String vn){
        if (TextUtils.isEmpty(vn)){
            return;
        }
        viewName = vn;
        // Only the first key triggers a read; if a draft is already held, later calls just relabel
        // it with the new key.
        if (draftData == null){
            draftData = DraftData.read(AppControl.getInstance().getContext(),viewName);
        }
        // Fallback when the read gives null, so getDraftData and upData have an object to work
        // with.
        if (draftData == null){
            draftData = new DraftData();
        }
        if (!draftData.getKey().equals(viewName)){
            draftData.setKey(viewName);
        }
    }

    public String getViewName(){
        return viewName;
    }

    /**
     * The three setHeadPath overloads load a resource id, a string or a Uri into the picture with
     * a circle crop, falling back to the default avatar drawable if loading fails.
     */
    public void setHeadPath(int src){
        Glide.with(HeadCircleView.this) //上下文
                .load(src)
                .apply(RequestOptions.circleCropTransform())
                .apply(RequestOptions.errorOf(R.drawable.ic_avatar_default))
                .into(mPic);
    }

    public void setHeadPath(String url){
        Glide.with(HeadCircleView.this) //上下文
                .load(url)
                .apply(RequestOptions.circleCropTransform())
                .apply(RequestOptions.errorOf(R.drawable.ic_avatar_default))
                .into(mPic);
    }

    public void setHeadPath(Uri uri){
        Glide.with(HeadCircleView.this) //上下文
                .load(uri) //uri
                .apply(RequestOptions.circleCropTransform())
                .apply(RequestOptions.errorOf(R.drawable.ic_avatar_default))
                .into(mPic);
    }

    /**
     * The picture stays visible in every known mode; only the badge and spinner change.
     */
    public void switchShowMode(int mode){
        myMode = mode;
        LogDebug.d("switchShowMode","Head switchShowMode = "+mode);
        switch (mode){
            case LOAD:
                mPic.setVisibility(VISIBLE);
                mError.setVisibility(GONE);
                mLoad.show();
                break;

            case ERROR:
                mPic.setVisibility(VISIBLE);
                mError.setVisibility(VISIBLE);
                mLoad.hide();
                break;

            case DEF:
                mPic.setVisibility(VISIBLE);
                mError.setVisibility(GONE);
                mLoad.hide();
                break;

            default:
                break;
        }
    }

    public int getShowMode(){
        return myMode;
    }

    public DraftData getDraftData(){
        return draftData;
    }

    /**
     * Writes an empty data value for the key before dropping the field, so the stored draft is
     * blanked too and a later setViewName reads it afresh.
     */
    public void clearDraftData(){
        if (draftData != null){
            draftData.setData("");
            draftData.write(AppControl.getInstance().getContext());
            draftData = null;
        }
    }

    /**
     * Clicks are disabled and the spinner shown until a callback ends the upload. The path is
     * written as the draft before any network call, so if a request fails, show finds the file and
     * marks it with the badge.
     */
    public void upData(final String clipPath,final String upperID,final String upperName,final boolean isTeacher,final LifecycleTransformer<Object> observableTransformer){
        // 置入上传任务flag
        isHttpLoading = true;
        setClickable(false);
        switchShowMode(LOAD);
        if (draftData == null){
            draftData = new DraftData();
        }
        draftData.setKey(viewName);
        draftData.setData(clipPath);
        draftData.write(AppControl.getInstance().getContext());
        // 先上传资料
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs 1000 ms after upData through the view's message queue. This first request
                // uploads the file, and its returned data becomes the head URL for the second
                // request; both requests get the same lifecycle transformer.
                NetControl2.UpOneFile(clipPath, new SimpleCacheAndSuccesSameNetCallback<NetBean_UpOneFile>() {
                    @Override
                    public void success(NetBean_UpOneFile netbean) {
                        upHeadURL(netbean.getData(),upperID,upperName,isTeacher,observableTransformer);
                    }

                    @Override
                    public void fail(NetBean_UpOneFile netbean) {
                        upHeadFail();
                    }

                    @Override
                    public void error(String err) {
                        upHeadFail();
                    }
                },observableTransformer);
            }
        },1000);
    }

    /**
     * Second step: stores the uploaded URL in the user's info together with the id, name and
     * teacher flag.
     */
    private void upHeadURL(String headUrl, String upperID,String upperName,boolean isTeacher, LifecycleTransformer<Object> observableTransformer){
        // 上传头像
        NetControl2.setUserInfo(upperID
                , isTeacher, upperName, headUrl, new SimpleCacheAndSuccesSameNetCallback<NetBean_SetUserInfo>() {
                    @Override
                    public void success(NetBean_SetUserInfo netbean) {
                        isHttpLoading = false;
                        if (listener != null){
                            listener.uphead(headUrl);
                        }
                        // The draft is blanked in storage but the field is kept, unlike
                        // clearDraftData, so the key stays set for later uploads.
                        if (draftData != null){
                            draftData.setData("");
                            draftData.write(AppControl.getInstance().getContext());
                        }
                        // If the view was detached meanwhile, clickability and mode are left as
                        // they were.
                        if (isShow){
                            setClickable(true);
                            switchShowMode(DEF);
                        }
                    }

                    @Override
                    public void fail(NetBean_SetUserInfo netbean) {
                        upHeadFail();
                    }

                    @Override
                    public void error(String err) {
                        upHeadFail();
                    }
                },observableTransformer);
    }

    /**
     * Shared path for fail and error in both requests. The draft is kept, so the view shows the
     * local image with the badge and becomes clickable again.
     */
    public void upHeadFail(){
        // 拔除flag
        isHttpLoading = false;
        if (isShow){
            setClickable(true);
            switchShowMode(ERROR);
        }
    }
}
