/*
 * Shows the Share entries as a horizontal list in a bottom sheet and reports a tapped entry to the
 * callback, which ShareComponent passes as itself. The cancel view calls the cancel listener and
 * dismisses the dialog. Because the fragment is not cancelable, that view is the dialog's only way
 * to cancel. A ViewSwitcher swaps the list for a progress bar while ShareComponent's showProgress
 * and stopProgress run.
 */
package com.jalrefen.uicomponent.share;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.quanozo.sdk.Callback;
import com.quanozo.sdk.architecture.BaseDialogFragment;
import com.quanozo.sdk.util.Converter;
import com.jalrefen.uicomponent.R;

public class ShareDialogFragment extends BaseDialogFragment implements View.OnClickListener {
	private ViewSwitcher mViewSwitcher;
	private ProgressBar mProgressBar;
	private RecyclerView mRecyclerView;
	private ShareComponent.Share[] shares;
	private Callback<ShareComponent.Share> mCallback;
	private DialogInterface.OnCancelListener mCancelListener;

	/**
	 * State passes through fields, not arguments. An instance made by the no-argument constructor
	 * has no shares and no callback, so it lists nothing and ignores taps.
	 */
	public ShareDialogFragment(ShareComponent.Share[] shares, Callback<ShareComponent.Share> callback) {
		this.shares = shares;
		mCallback = callback;
	}

	/**
	 * The array is read into the adapter in onViewCreated, so a change made after the view exists
	 * shows only the next time the view is created.
	 */
	public void setShares(ShareComponent.Share[] shares) {
		this.shares = shares;
	}

	public void setCancelListener(DialogInterface.OnCancelListener cancelListener) {
		mCancelListener = cancelListener;
	}

	public ShareDialogFragment() {
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCancelable(false);
	}

	@Override
	public int getLayoutFile() {
		return R.layout.dialog_share;
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		mViewSwitcher = (ViewSwitcher) view.findViewById(R.id.switcher);
		mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler);
		mProgressBar = (ProgressBar) view.findViewById(R.id.progress);
		mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
		mRecyclerView.setAdapter(new ShareAdapter(getContext(), shares));
		mRecyclerView.addItemDecoration(new SpaceShift(Converter.dip2px(16)));
		view.findViewById(R.id.cancel).setOnClickListener(this);
	}

	public void showProgress() {
		// The switcher holds the list and the progress bar. These checks make repeated
		// showProgress or hideProgress calls do nothing, and both methods need the views found in
		// onViewCreated.
		if (mViewSwitcher.getCurrentView() != mProgressBar) {
			mViewSwitcher.showNext();
		}
	}

	public void hideProgress() {
		if (mViewSwitcher.getCurrentView() != mRecyclerView) {
			mViewSwitcher.showPrevious();
		}
	}

	@NonNull
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		return new BottomSheetDialog(getContext(), getTheme());
	}

	@Override
	public void onClick(View v) {
		// The listener gets the dialog before dismiss runs, while it is still showing.
		if (mCancelListener != null) {
			mCancelListener.onCancel(getDialog());
		}
		dismiss();
	}

	private class ShareAdapter extends RecyclerView.Adapter<ShareViewHolder> {
		private LayoutInflater inflater;
		private ShareComponent.Share[] mShares;

		public ShareAdapter(Context context, ShareComponent.Share[] shares) {
			inflater = LayoutInflater.from(context);
			mShares = shares;
		}

		@Override
		public ShareViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			return new ShareViewHolder(inflater.inflate(R.layout.recycler_item_share, null));
		}

		@Override
		public void onBindViewHolder(ShareViewHolder holder, int position) {
			// Binding also sets mShare, so a recycled holder reports the entry it now shows.
			holder.setShare(mShares[position]);
		}

		@Override
		public int getItemCount() {
			// A null array yields an empty list rather than an exception.
			return mShares != null ? mShares.length : 0;
		}
	}

	private class ShareViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		private ShareComponent.Share mShare;

		public ShareViewHolder(View itemView) {
			super(itemView);
			itemView.setOnClickListener(this);
		}

		public void setShare(ShareComponent.Share share) {
			mShare = share;
			((ImageView) itemView.findViewById(R.id.image)).setImageResource(share.res);
			((TextView) itemView.findViewById(R.id.text)).setText(share.name);
		}

		@Override
		public void onClick(View v) {
			// The callback receives the Share itself; ShareComponent maps its tag to a
			// SHARE_MEDIA.
			if (mCallback != null) {
				mCallback.callback(mShare);
			}
		}
	}

	// 除第一个外，每个item左侧留出间距
	private class SpaceShift extends RecyclerView.ItemDecoration {
		int space;

		public SpaceShift(int space) {
			this.space = space;
		}

		@Override
		public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
			// Position 0 and NO_POSITION (-1) get no left offset; space is 16 dp converted to
			// pixels.
			if (parent.getChildViewHolder(view).getAdapterPosition() > 0) {
				outRect.left = space;
			}
		}
	}
}
