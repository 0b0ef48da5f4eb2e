/*
 * Shows a small untitled dialog with cancel and confirm buttons and reports a confirm tap to the
 * ExitListener given at creation. The listener comes in through getInstance rather than fragment
 * arguments, and either button closes the dialog after it is handled.
 */
package com.quanozo.business.book.reader;

import android.app.DialogFragment;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.quanozo.business.R;
import com.quanozo.sdk.architecture.BaseFrameworkDialogFragment;
import com.quanozo.sdk.helper.ViewHelper;
import com.quanozo.sdk.util.Converter;

public class ExitDialogFragment extends BaseFrameworkDialogFragment implements View.OnClickListener {
    private ExitListener mExitListener;

    /**
     * The listener must be supplied here, because onClick calls it without a null check when
     * confirm is tapped.
     */
    public static ExitDialogFragment getInstance(ExitListener listener) {
        ExitDialogFragment fragment = new ExitDialogFragment();
        fragment.mExitListener = listener;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, getTheme());
    }

    @Override
    public int getLayoutFile() {
        return R.layout.fragment_exit_reader;
    }

    @Override
    protected View beforeViewAdd(View view, ViewGroup container) {
        ViewHelper viewHelper = new ViewHelper(view);
        viewHelper.setClickListener(R.id.cancel, this);
        viewHelper.setClickListener(R.id.confirm, this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Color 0 gives the window a transparent background so only the layout draws, and the
        // window is then fixed at 260 by 150 dp converted to pixels.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getDialog().getWindow().setLayout(Converter.dip2px(260), Converter.dip2px(150));
    }

    @Override
    public void onClick(View v) {
        // Cancel matches no branch, so it only reaches the dismiss below.
        if (v.getId() == R.id.confirm){
            mExitListener.exit();
        }
        this.dismiss();
    }
}
