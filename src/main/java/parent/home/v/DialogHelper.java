/*
 * DialogFragment that shows either an AlertDialog or a BottomSheetDialog, set up through
 * DialogBuilder. build() copies the builder's values into a new helper and keeps it in the static
 * sHelper. Callers then set background, size and animation options, and call show(manager, int),
 * which adds sHelper with commitAllowingStateLoss. onCreateDialog builds the dialog for the pop
 * type, and onStart applies the window options. Options set after onStart take effect only at the
 * next start. mStatusIsShow and DialogStatusListener track visibility: they are set on show and
 * cleared in onDismiss.
 */
package parent.home.v;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import java.lang.ref.WeakReference;

/**
 * 系统弹窗接口改造
 */

public class DialogHelper extends DialogFragment {
    /**
     * Tag under which show(manager, int) adds the fragment.
     */
    private static String DIALOG_FRAGMENT = "ella dialog";
    public static final int STANDARD_SHOW = 0;
    /**
     * Pop type 1. With setPopType, DialogBuilder chooses between this and STANDARD_SHOW (0).
     */
    public static final int BOTTOM_POP_SHOW = STANDARD_SHOW + 1;

    /**
     * Holds the instance from the most recent build() on any builder until it is destroyed;
     * show(manager, int) shows this instance, not the receiver.
     */
    private static DialogHelper sHelper;
    private boolean mBackCancelable;

    private String mTitle;
    private String mMessage;
    private String mPositiveBtnName;
    private String mNeutralBtnName;
    private String mNegativeBtnName;
    private View mCustomView;

    /**
     * Read in onCreateDialog to pick the dialog class, and in setDialogAttr to pick how the size
     * options are applied.
     */
    private int mDialogPopType;
    private boolean mCancelableOutside;

    /**
     * One listener shared by all buttons and list items. AlertDialog tells them apart by the
     * "which" argument.
     */
    private DialogInterface.OnClickListener mListener;
    private DialogPositionBean mDialogPosInfo;
    private boolean mIsSetDimen;
    private boolean mIsSetTransparent;
    private boolean mIsDialogFullScreen;

    private String[] mItems;
    /**
     * Starts at -1, but build() always overwrites it with the builder's defaultIndex.
     */
    private int mDefaultPos = -1;
    /**
     * Strong reference to the builder's context. show and dismissDialog cast it to
     * FragmentActivity, so it must be one.
     */
    private Context mContext;

    private Drawable mBackgroundDrawable;
    private boolean mIsSetBackground;
    private boolean mIsSetInAnim;
    private int mAnimRes;

    /**
     * Built once and reused. Later onCreateDialog calls only refresh the touch-outside setting.
     */
    private Dialog mDialog;

    /**
     * Decoded by setDialogBackground and recycled in dismissDialog.
     */
    private Bitmap mTempBmp;

    //对话框显示的状态
    private boolean mStatusIsShow; //是否显示的状态
    /**
     * Optional callbacks. onShow fires from show(manager, int), onDismiss from onDismiss.
     */
    private DialogStatusListener mStatusListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated by the system (a turned screen, a restored process), the helper has lost its
        // content and listeners, so it closes without showing.
        if (mContext == null) {
            setShowsDialog(false);
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Pop types other than 0 and 1 leave mDialog as it was.
        switch (mDialogPopType) {
            case STANDARD_SHOW:
                generateStandardDialog();
                break;

            case BOTTOM_POP_SHOW:
                generateBottomDialog();
                break;
        }

        return mDialog;
    }

    /**
     * The custom view is attached only when the dialog is first created. The touch-outside flag is
     * applied on every call, so a changed value takes effect when the dialog is created again.
     */
    private void generateBottomDialog() {
        if (mDialog == null) {
            mDialog = new BottomSheetDialog(mContext);
            if (mCustomView != null) {
                ((BottomSheetDialog) mDialog).setContentView(mCustomView);
            }
        }

        //设置点击时是否退出dialog
        mDialog.setCanceledOnTouchOutside(mCancelableOutside);
    }

    /**
     * Content is picked by priority: items first (title plus a single-choice list; message and
     * buttons are ignored), then the custom view (only the view; title and buttons are ignored),
     * then title, message and buttons. Buttons whose name was never set stay null, and AlertDialog
     * shows no button for them.
     */
    private void generateStandardDialog() {
        if (mDialog == null) {
            // Uses the host activity from getActivity(), not mContext, so it runs only while the
            // fragment is attached.
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            if (mItems != null) { //优先条目加载
                builder.setTitle(mTitle).setSingleChoiceItems(mItems, mDefaultPos, mListener
                );
            } else if (mCustomView != null) {
                builder.setView(mCustomView);
            } else {
                builder.setTitle(mTitle)
                        .setMessage(mMessage)
                        .setPositiveButton(mPositiveBtnName, mListener)
                        .setNegativeButton(mNegativeBtnName, mListener)
                        .setNeutralButton(mNeutralBtnName, mListener);
            }

            mDialog = builder.create();
        }

        mDialog.setCanceledOnTouchOutside(mCancelableOutside);
    }

    /**
     * Has no effect until onCreateDialog has built mDialog.
     */
    public void setKeyboardAutoPop() {
        if (mDialog == null) {
            return;
        }

        Window dialogWindow = mDialog.getWindow();
        if (dialogWindow == null) {
            return;
        }

        //动态打开输入键盘
        dialogWindow.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    //设置dialog的布局宽高，若支持自定义布局，那么只有宽高能得到效果
    private void setDialogAttr() {
        if (mDialog == null) {
            return;
        }

        Window dialogWindow = mDialog.getWindow();
        if (dialogWindow == null) {
            return;
        }

        // Full-screen mode clears the window background, anchors the window to the bottom,
        // stretches it to full width and lets its height wrap the content.
        if (mIsDialogFullScreen) {
            //去除背景
            dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // 获取屏幕宽、高用
            DisplayMetrics metrics = new DisplayMetrics();
            getActivity().getWindowManager()
                    .getDefaultDisplay()
                    .getMetrics(metrics);
            WindowManager.LayoutParams p = dialogWindow.getAttributes();  //获取对话框当前的参数值
            p.gravity = Gravity.BOTTOM;
            p.width = ViewGroup.LayoutParams.MATCH_PARENT;       //宽度
            p.height = ViewGroup.LayoutParams.WRAP_CONTENT;      //高度
            dialogWindow.setAttributes(p);
        }

        if (mIsSetBackground || mCustomView != null) {
            if (!mIsSetTransparent) {
                dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }

            if (mIsSetBackground) {
                //有自定义背景
                dialogWindow.setBackgroundDrawable(mBackgroundDrawable);
            }
        }

        // mAnimRes comes from show(manager, int) when the animation argument is not -1.
        if (mIsSetInAnim) {
            dialogWindow.setWindowAnimations(mAnimRes);
        }

        // Size options apply only after setDialogDimenParams. The standard type uses width,
        // height, gravity and offsets. The bottom type uses peekHeight, bottomDialogWidth and
        // height.
        if (mIsSetDimen && mDialogPosInfo != null) {
            if (mDialogPopType == STANDARD_SHOW) {
                WindowManager.LayoutParams p = dialogWindow.getAttributes();  //获取对话框当前的参数值
                p.width = mDialogPosInfo.width;
                p.height = mDialogPosInfo.height;
                p.gravity = mDialogPosInfo.gravity;
                p.x = mDialogPosInfo.posX;
                p.y = mDialogPosInfo.posY;

                dialogWindow.setAttributes(p);
            } else if (mDialogPopType == BOTTOM_POP_SHOW) {
                //底部弹出
                View parent = (View) mCustomView.getParent();
                BottomSheetBehavior behavior = BottomSheetBehavior.from(parent);
                behavior.setPeekHeight(mDialogPosInfo.peekHeight);
                WindowManager.LayoutParams p = dialogWindow.getAttributes();  //获取对话框当前的参数值
                p.width = Math.round(mDialogPosInfo.bottomDialogWidth);
                p.height = Math.round(mDialogPosInfo.height);
                dialogWindow.setAttributes(p);
                parent.setBackgroundColor(Color.TRANSPARENT); //透明
                mCustomView.setBackgroundColor(Color.TRANSPARENT);
            }
        }
    }

    /**
     * The window exists only once the dialog is created, so its options are applied here, again on
     * each start.
     */
    @Override
    public void onStart() {
        super.onStart();
        setDialogAttr();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Clearing sHelper only when it still points here keeps a newer helper from a later build() in
     * place.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The static reference is dropped so the finished activity in mContext can be collected.
        if (sHelper == this) {
            sHelper = null;
        }
        if (mCustomView != null) {
            // Removes the custom view from its container. A View that still has a parent cannot be
            // added to a new dialog and throws IllegalStateException.
            ViewGroup parent = (ViewGroup) mCustomView.getParent();
            if (parent != null) {
                parent.removeAllViews();
            }
        }
    }

    /**
     * Runs on every dismissal, including back press and touch outside, so the show guard in
     * show(manager, int) is released each time.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        //取消显示
        mStatusIsShow = false;
        if (mStatusListener == null) {
            return;
        }

        mStatusListener.onDismiss();
    }

    /**
     * Holds the context weakly while the options are set. build() reads it once and stores a
     * strong reference in the helper.
     */
    public static class DialogBuilder {
        private String title;
        private String positiveBtnName;
        private String neutralBtnName;
        private String negativeBtnName;
        private String message;
        private View customView;

        private String[] items;
        private int defaultIndex;

        private int popType;
        private DialogInterface.OnClickListener listener;
        private WeakReference<Context> context;

        public DialogBuilder(Context ctx) {
            context = new WeakReference<>(ctx);
        }

        public DialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * This and the other button and item setters all write the same listener, so the last call
         * wins for every button.
         */
        public DialogBuilder setPostiveBtnName(String positiveBtnName
                , @Nullable DialogInterface.OnClickListener listener) {
            this.positiveBtnName = positiveBtnName;
            this.listener = listener;
            return this;
        }

        public DialogBuilder setNeutralBtnName(String neutralBtnName
                , @Nullable DialogInterface.OnClickListener listener) {
            this.neutralBtnName = neutralBtnName;
            this.listener = listener;
            return this;
        }

        public DialogBuilder setNegativeBtnName(String negativeBtnName
                , @Nullable DialogInterface.OnClickListener listener) {
            this.negativeBtnName = negativeBtnName;
            this.listener = listener;
            return this;
        }

        public DialogBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        public DialogBuilder setCustomView(View view) {
            this.customView = view;
            return this;
        }

        /**
         * Inflates with no parent, so layout parameters on the root of the layout are not applied.
         */
        public DialogBuilder setCustomView(@LayoutRes int layoutId) {
            this.customView = View.inflate(context.get(), layoutId, null);
            return this;
        }

        public DialogBuilder setPopType(int type) {
            this.popType = type;
            return this;
        }

        public DialogBuilder setItems(String[] items,
                                      @Nullable DialogInterface.OnClickListener listener) {
            this.items = items;
            this.listener = listener;
            return this;
        }

        public DialogBuilder setItems(String[] items,
                                      @Nullable DialogInterface.OnClickListener listener,
                                      int defaultIndex) {
            this.items = items;
            this.listener = listener;
            this.defaultIndex = defaultIndex;
            return this;
        }

        /**
         * Each call makes a new helper and replaces sHelper. A helper built earlier is then no
         * longer the one that show(manager, int) adds.
         */
        public DialogHelper build() {
            sHelper = new DialogHelper();
            sHelper.mTitle = title;
            sHelper.mPositiveBtnName = positiveBtnName;
            sHelper.mNegativeBtnName = negativeBtnName;
            sHelper.mNeutralBtnName = neutralBtnName;
            sHelper.mMessage = message;
            sHelper.mCustomView = customView;
            sHelper.mDialogPopType = popType;
            sHelper.mItems = items;
            sHelper.mListener = listener;
            // The two-argument setItems leaves defaultIndex at 0, so the first item starts
            // checked.
            sHelper.mDefaultPos = defaultIndex;
            sHelper.mContext = context.get();
            return sHelper;
        }
    }

    /**
     * Adds the fragment through mContext's support FragmentManager, not the manager argument,
     * which is used only for the destroyed check. FragmentManager.isDestroyed exists only from API
     * 17, hence the version gate. Exceptions from the transaction are logged and swallowed.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        Log.d("dialog", "cur switchShowMode cls is" + ((FragmentActivity) mContext).getClass());
        if (Build.VERSION.SDK_INT > 16 && manager.isDestroyed()) {  // 已经销毁
            Log.d("dialog","manager is destroy");
            return;
        }

        try {
            FragmentTransaction ft = ((FragmentActivity) mContext).getSupportFragmentManager().beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("dialog","exception is " + e.toString());
        }
    }

    public void show(FragmentManager manager) {
        show(manager, -1);
    }

    /**
     * Returns early if the activity is finishing or this helper is already marked shown. It then
     * adds sHelper rather than the receiver; after a single build() on the receiver, the two are
     * the same object.
     */
    public void show(FragmentManager manager, int showAnim) {
        if (((FragmentActivity) mContext).isFinishing()) {
            Log.d("dialog","activity is finishing");
            return;
        }

        if (mStatusIsShow) {
            //防止弹出多个dialog
            Log.d("dialog","activity had showed");
            return;
        }

        // -1, which show(manager) passes, keeps the window's default animation.
        if (showAnim != -1) {
            mIsSetInAnim = true;
            mAnimRes = showAnim;
        }

        if (sHelper == null) {
            Log.d("dialog", "helper is null");
            return;
        }

        sHelper.show(manager, DIALOG_FRAGMENT);
        // commitAllowingStateLoss only schedules the transaction, so the flag and onShow run
        // before the dialog is actually on screen, and even if the add failed.
        mStatusIsShow = true;  //标志已显示
        if (mStatusListener != null) {
            mStatusListener.onShow();
        }
    }

    public boolean isShow() {
        return mStatusIsShow;
    }

    /**
     * Shows the existing Dialog directly, with no fragment transaction. It does nothing before
     * onCreateDialog has built mDialog.
     */
    public void show(int showAnim) {
        if (((FragmentActivity) mContext).isFinishing()) {
            return;
        }

        if (mDialog == null) {
            return;
        }

        if (showAnim != -1 && mDialog.getWindow() != null) {
            mDialog.getWindow().setWindowAnimations(showAnim);
        }
        mDialog.show();
    }

    public void dismissDialog() {
        dismissDialog(-1);
    }

    /**
     * Dismisses the dialog, removes the fragment, then recycles the background bitmap, so
     * setDialogBackground must be called again before a background is shown again.
     */
    public void dismissDialog(int exitAnim) {
        if (((FragmentActivity) mContext).isFinishing()) {
            return;
        }

        if (mDialog == null) {
            return;
        }

        if (exitAnim != -1 && mDialog.getWindow() != null) {
            mDialog.getWindow().setWindowAnimations(exitAnim);
        }

        mDialog.dismiss();
        dismissAllowingStateLoss();

        if (mTempBmp != null) {
            mTempBmp.recycle();
        }
    }

    /**
     * Takes effect at the next onStart, through setDialogAttr.
     */
    public void setDialogDimenParams(DialogPositionBean dialogPosInfo) {
        mIsSetDimen = true;
        mDialogPosInfo = dialogPosInfo;
    }

    //设置点击空白处是否关闭dialog
    public void setCancelableOutside(boolean isCancelable) {
        this.mCancelableOutside = isCancelable;
    }

    public void setOnClickListener(DialogInterface.OnClickListener listener) {
        this.mListener = listener;
    }

    public void setOnDialogStatusListener(DialogStatusListener l) {
        this.mStatusListener = l;
    }

    //设置dialog背景透明
    public void setDialogBackgroundTransparent() {
        // Also sets mIsSetBackground through setDialogBackgroundColor.
        mIsSetTransparent = true;
        setDialogBackgroundColor(Color.TRANSPARENT);
    }

    public void setDialogBackgroundColor(@ColorInt int color) {
        setDialogBackgroundDrawable(new ColorDrawable(color));
    }

    //dialog自定义背景
    public void setDialogBackground(int imgRes) {
        // Decodes the full resource into a bitmap that this helper keeps until dismissDialog
        // recycles it.
        mTempBmp = BitmapFactory.decodeResource(mContext.getResources(), imgRes);
        setDialogBackgroundDrawable(new BitmapDrawable(mContext.getResources(), mTempBmp));
    }

    //dialog全屏显示，否则按控件大小拉伸
    public void setDialogFullScreen(boolean isFullScreen) {
        mIsDialogFullScreen = isFullScreen;
    }

    /**
     * Every background setter ends here, so the last one called decides the background.
     */
    public void setDialogBackgroundDrawable(@NonNull Drawable drawable) {
        mIsSetBackground = true;
        mBackgroundDrawable = drawable;
    }

    //设置弹出对话框的状态监听
    public interface DialogStatusListener {
        /**
         * Called right after the show transaction is committed.
         */
        void onShow();

        /**
         * Called from onDismiss after the shown flag is cleared.
         */
        void onDismiss();
    }
}
