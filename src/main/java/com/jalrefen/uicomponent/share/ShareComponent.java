/*
 * Drives a share flow. showShareDialog asks for storage write permission and, once it is granted,
 * shows a ShareDialogFragment listing Share entries. A tap comes back through callback(Share),
 * which maps the entry's tag to a SHARE_MEDIA, stores it in mShareMedia and forwards the entry to
 * the caller's callback. share and shareWeb then send content to mShareMedia through an Umeng
 * ShareAction and report a RESULT_ code to the callback passed with that call. A lifecycle
 * listener counts page stops while WEIXIN or QQ is the target and uses that count to report or
 * hold back results.
 */
package com.jalrefen.uicomponent.share;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.DrawableRes;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.util.SimpleArrayMap;
import android.util.SparseArray;

import com.quanozo.sdk.Callback;
import com.quanozo.sdk.architecture.lifecycle.LifecycleRegistry;
import com.quanozo.sdk.architecture.lifecycle.SimpleLifecycleListener;
import com.quanozo.sdk.architecture.mvp.IProgress;
import com.quanozo.sdk.helper.Log;
import com.quanozo.sdk.helper.ToastHelper;
import com.quanozo.sdk.permission.Permissions;
import com.quanozo.sdk.permission.annotation.Failure;
import com.quanozo.sdk.permission.annotation.Forbidden;
import com.quanozo.sdk.permission.annotation.Refuse;
import com.quanozo.sdk.permission.annotation.Success;
import com.jalrefen.uicomponent.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareComponent implements Callback<ShareComponent.Share>, IProgress {
	/**
	 * Result codes passed to the Callback<Integer> given to share or shareWeb.
	 */
	public static final int RESULT_CANCELLED = 3;
	public static final int RESULT_SUCCESS = 1;
	public static final int RESULT_FAILED = 2;
	public static final int RESULT_NOT_INSTALL = 4;
	/**
	 * Share.tag values, used as keys of mShareTypeMap to pick the SHARE_MEDIA.
	 */
	static final int SHARE_TIMELINE = 4;
	static final int SHARE_QQ = 3;
	static final int SHARE_WX = 2;
	static final int SHARE_QQ_ZONE = 5;
	static final int SHARE_WB = 6;
	private Share[] shares;
	private Context context;
	private Log mLog = Log.DEFAULT("share_component");
	private Callback<ShareComponent.Share> mCallback;
	private DialogInterface.OnCancelListener mCancelListener;
	private SHARE_MEDIA mShareMedia;
	private SimpleArrayMap<SHARE_MEDIA, String> mPlatformNameMap;
	private SparseArray<SHARE_MEDIA> mShareTypeMap;
	/**
	 * Counts onLifecycleStop calls while the target is WEIXIN or QQ. It is reset in
	 * callback(Share) and when a WEIXIN success is reported on start.
	 */
	private int stopCount;
	private Callback<Integer> mResultCallback;
	/**
	 * Set on a page start after two or more stops with QQ as the target; while it is set, a QQ
	 * cancel is not reported.
	 */
	private boolean intercept;
	private ShareDialogFragment mDialog;
	private UMShareListener mDefaultShareCallback = new UMShareListener() {
		/**
		 * @descrption 分享开始的回调
		 * @param platform 平台类型
		 */
		@Override
		public void onStart(SHARE_MEDIA platform) {

		}

		/**
		 * @descrption 分享成功的回调
		 * @param platform 平台类型
		 */
		@Override
		public void onResult(SHARE_MEDIA platform) {
			// The share dialog, when one was shown, is closed; success is reported either way, so
			// a share started without it (the invite dialog's) hears it too. Dismissing allowing
			// state loss avoids an exception if this runs after the activity saved its state.
			if (mDialog != null) {
				mDialog.dismissAllowingStateLoss();
			}
			handleResult(RESULT_SUCCESS);
		}

		/**
		 * @descrption 分享失败的回调
		 * @param platform 平台类型
		 * @param t 错误原因
		 */
		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			handleResult(RESULT_FAILED);
		}

		/**
		 * @descrption 分享取消的回调
		 * @param platform 平台类型
		 */
		@Override
		public void onCancel(SHARE_MEDIA platform) {
			mLog.d("onCancel");
			// A cancel is reported for every target except QQ after intercept was set; in that
			// case it is dropped and the result callback hears nothing for it.
			if (!isShareToQQ() || !intercept) {
				handleResult(RESULT_CANCELLED);
			}
				
		}
	};

	private boolean isShareToWeChat() {
		return mShareMedia == SHARE_MEDIA.WEIXIN;
	}

	private boolean isShareToQQ() {
		return mShareMedia == SHARE_MEDIA.QQ;
	}

	public ShareComponent(Context context, Callback<ShareComponent.Share> callback, DialogInterface.OnCancelListener cancelListener, Share... shares) {
		this.context = context;
		mCallback = callback;
		mCancelListener = cancelListener;
		// 通过页面停止次数判断是否已跳转到微信/QQ并返回
		LifecycleRegistry.register(context, new SimpleLifecycleListener() {
			@Override
			public void onLifecycleStart() {
				mLog.d("onLifecycleStart");
				// Example: with WEIXIN chosen, stop (1), start (nothing, since 1 < 2), stop (2),
				// start: the count resets and success is reported through mDefaultShareCallback,
				// which also dismisses the dialog.
				if (isShareToWeChat() && stopCount >= 2) {
					stopCount = 0;
					mDefaultShareCallback.onResult(mShareMedia);
				}
				// QQ does not reset stopCount here, so every later start with QQ still the target
				// keeps intercept set until callback(Share) clears it.
				if (isShareToQQ() && stopCount >= 2) {
					intercept = true;
				}
			}

			@Override
			public void onLifecycleStop() {
				mLog.d("onLifecycleStop");
				if (isShareToWeChat() || isShareToQQ()) {
					stopCount++;
				}
			}
		});
		setShares(shares);
		mShareTypeMap = new SparseArray<>();
		mShareTypeMap.put(SHARE_WX, SHARE_MEDIA.WEIXIN);
		mShareTypeMap.put(SHARE_QQ, SHARE_MEDIA.QQ);
		mShareTypeMap.put(SHARE_QQ_ZONE, SHARE_MEDIA.QZONE);
		mShareTypeMap.put(SHARE_TIMELINE, SHARE_MEDIA.WEIXIN_CIRCLE);
		mShareTypeMap.put(SHARE_WB, SHARE_MEDIA.SINA);
		mPlatformNameMap = new SimpleArrayMap<>();
		mPlatformNameMap.put(SHARE_MEDIA.WEIXIN_CIRCLE, "微信");
		mPlatformNameMap.put(SHARE_MEDIA.WEIXIN, "微信");
		mPlatformNameMap.put(SHARE_MEDIA.QQ, "QQ");
		mPlatformNameMap.put(SHARE_MEDIA.QZONE, "QQ");
		mPlatformNameMap.put(SHARE_MEDIA.SINA, "微博");
	}

	public void showShareDialog() {
		Permissions.with(context, context)
				.receiver(this)
				.permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
				.request();
	}

	@SuppressWarnings("unused")
	@Success
	public void showShareDialogInternal() {
		// The dialog is built once and reused on later calls; setShares keeps its share list in
		// step.
		if (mDialog == null) {
			mDialog = new ShareDialogFragment(shares, this);
			mDialog.setCancelListener(mCancelListener);
		}
		mDialog.show(getFragmentManager(), "share");
	}

	@SuppressWarnings("unused")
	@Failure
	@Refuse
	public void permissionDenied() {
		ToastHelper.showToast("权限不足，无法操作");
	}

	@SuppressWarnings("unused")
	@Forbidden
	public void permissionForbidden() {
		ToastHelper.showToast("已禁止存储权限，无法执行操作");
	}

	public FragmentManager getFragmentManager() {
		// Throws ClassCastException unless the context is a FragmentActivity.
		return ((FragmentActivity) context).getSupportFragmentManager();
	}

	public void setShares(Share[] shares) {
		this.shares = shares;
		if (mDialog != null) {
			mDialog.setShares(shares);
		}
	}

	public String  getSharePlatform(SHARE_MEDIA shareMedia){
		if (shareMedia == null) {
			return null;
		}
		// Collapses paired targets into one platform key, so WEIXIN_CIRCLE reports WEIXIN and
		// QZONE reports QQ. Null and any other media give null.
		switch (shareMedia) {
			case WEIXIN:
			case WEIXIN_CIRCLE:
				return "WEIXIN";
			case QQ:
			case QZONE:
				return "QQ";
			case SINA:
				return "SINA";
		}
		return null;
	}

	public String getSharePlatform() {
		return getSharePlatform(mShareMedia);
	}

	public void setShareMedia(SHARE_MEDIA shareMedia) {
		this.mShareMedia = shareMedia;
	}

	public String getCurrentSharePlatformName() {
		return mPlatformNameMap.get(mShareMedia);
	}

	private void handleResult(int result) {
		if (mResultCallback != null) {
			mResultCallback.callback(result);
		}
	}

	public Object getRequestHost() {
		return mDialog;
	}

	public void shareWeb(String url, String title, String description, String thumbUrl, Callback<Integer> callback) {
		shareWeb(url, title, description, new UMImage(context, thumbUrl), callback);
	}

	public void shareWeb(String url, String title, String description, @DrawableRes int thumb, Callback<Integer> callback) {
		shareWeb(url, title, description, new UMImage(context, thumb), callback);
	}

	public void shareWeb(String url, String title, String description, UMImage thumb, Callback<Integer> callback) {
		UMWeb umWeb = new UMWeb(url);
		umWeb.setThumb(thumb);
		umWeb.setDescription(description);
		umWeb.setTitle(title);
		share(new ShareAction((Activity) context).withMedia(umWeb), callback);
	}

	public void share(ShareAction shareAction, Callback<Integer> callback) {
		// Stored before the install check so that a RESULT_NOT_INSTALL also reaches this call's
		// callback. Each call replaces the previous callback.
		mResultCallback = callback;
		if (checkApp()) {
			shareAction
					.setPlatform(mShareMedia)
					.setCallback(mDefaultShareCallback)
					.share();
		} else {
			handleResult(RESULT_NOT_INSTALL);
		}
	}

	private boolean checkApp() {
		// Passes when the target app is installed, when QZONE is the target and QQ is installed,
		// or always when the target is SINA.
		return UMShareAPI.get(context).isInstall((Activity) context, mShareMedia)
				|| mShareMedia == SHARE_MEDIA.QZONE && UMShareAPI.get(context).isInstall((Activity) context, SHARE_MEDIA.QQ)
				|| mShareMedia == SHARE_MEDIA.SINA;
	}

	@SuppressWarnings("unused")
	@Override
	public void update(long max, long progress, float percent, String filePath) {
	}

	@Override
	public void callback(Share target) {
		// Clearing stopCount and intercept starts the stop counting afresh for the new target.
		// GALLERY's tag -1 has no entry in mShareTypeMap, so picking it leaves mShareMedia null.
		stopCount = 0;
		intercept = false;
		mShareMedia = mShareTypeMap.get(target.tag);
		if (mCallback != null) {
			mCallback.callback(target);
		}
	}

	public Context getContext() {
		return context;
	}

	@Override
	public void showProgress() {
		// mDialog is set only by showShareDialogInternal, so the progress calls rely on the dialog
		// having been shown first.
		mDialog.showProgress();
	}

	@Override
	public void stopProgress() {
		mDialog.hideProgress();
	}

	public void clearShareMedia() {
		mShareMedia = null;
	}

	public ShareDialogFragment getDialog() {
		return mDialog;
	}

	/**
	 * Each entry holds its label, its icon drawable and its tag for mShareTypeMap.
	 */
	public enum Share {
		QQ("QQ好友", R.drawable.share_qq, SHARE_QQ),
		WX("微信好友", R.drawable.share_weixin, SHARE_WX),
		WX_TIMELINE("朋友圈", R.drawable.share_pengyouquan, SHARE_TIMELINE),
		WB("微博", R.drawable.share_weibo, SHARE_WB),
		QQ_ZONE("QQ空间", R.drawable.share_qqzone, SHARE_QQ_ZONE),
		GALLERY("保存到相册", R.drawable.share_save, -1);
		public String name;
		public int res;
		public int tag;

		Share(String name, int res, int tag) {
			this.name = name;
			this.res = res;
			this.tag = tag;
		}
	}

}
