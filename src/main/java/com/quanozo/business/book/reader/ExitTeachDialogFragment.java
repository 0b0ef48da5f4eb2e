/*
 * Shows the reader's menu dialog, where the user either picks a play mode or leaves the book. Each
 * option reports back through the two callbacks given to getInstance: exit goes to the
 * ExitListener, and the mode rows send a byte mode value to the Callback, which the caller then
 * applies. The viewer's current mode decides which row gets the selected check icon, and the teach
 * row is hidden unless teach support was passed in. Every tap, close included, dismisses the
 * dialog afterwards.
 */
package com.quanozo.business.book.reader;

import android.app.DialogFragment;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import cn.quanozo.QuanoZoViewer;

import com.quanozo.business.R;
import com.quanozo.business.UserControl;
import com.quanozo.sdk.Callback;
import com.quanozo.sdk.architecture.BaseFrameworkDialogFragment;
import com.quanozo.sdk.helper.ViewHelper;
import com.quanozo.sdk.util.Converter;

public class ExitTeachDialogFragment extends BaseFrameworkDialogFragment implements View.OnClickListener {
    private ExitListener mExitListener;
    private Callback<Byte> mModeCallback;

    private boolean supportTeachMode;

    /**
     * This overload leaves supportTeachMode false, so the teach row and its check are hidden.
     */
    public static ExitTeachDialogFragment getInstance(ExitListener listener, Callback<Byte> callback) {
        ExitTeachDialogFragment fragment = new ExitTeachDialogFragment();
        fragment.mExitListener = listener;
        fragment.mModeCallback = callback;
        return fragment;
    }

    public static ExitTeachDialogFragment getInstance(ExitListener listener, Callback<Byte> callback,boolean isSupportTeachMode) {
        ExitTeachDialogFragment fragment = new ExitTeachDialogFragment();
        fragment.mExitListener = listener;
        fragment.mModeCallback = callback;
        fragment.supportTeachMode = isSupportTeachMode;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, getTheme());
    }

    @Override
    public int getLayoutFile() {
        return R.layout.fragment_exit_teach;
    }

    @Override
    protected View beforeViewAdd(View view, ViewGroup container) {
        ViewHelper viewHelper = new ViewHelper(view);
        viewHelper.setClickListener(R.id.close, this);
        viewHelper.setClickListener(R.id.manual, this);
        viewHelper.setClickListener(R.id.teach, this);
        viewHelper.setClickListener(R.id.exit, this);
        viewHelper.setClickListener(R.id.extensive, this);
        // Mode 0 marks the manual row, 3 the teach row and 1 the extensive row; these are the same
        // bytes onClick sends, so the marked row matches what tapping it would select.
        viewHelper.setCompoundDrawable(R.id.manual_check, QuanoZoViewer.getBookPlayMode() == 0 ? R.drawable.pickers_sel : R.drawable.pickers_default);
        viewHelper.setCompoundDrawable(R.id.teach_check,QuanoZoViewer.getBookPlayMode() == 3 ? R.drawable.pickers_sel : R.drawable.pickers_default);
        viewHelper.setCompoundDrawable(R.id.extensive_check,QuanoZoViewer.getBookPlayMode() == 1 ? R.drawable.pickers_sel : R.drawable.pickers_default);
        if (!supportTeachMode)
        {
            viewHelper.setVisibility(R.id.teach, false);
            viewHelper.setVisibility(R.id.teach_check, false);
        }
        // The teach row's label depends on the user's role: teachers and head masters get one
        // wording, everyone else the other.
        if (UserControl.isTeacher() || UserControl.isHeadMaster()){
            viewHelper.setText(R.id.teach_check,"教学模式");
        }else {
            viewHelper.setText(R.id.teach_check,"伴读模式");
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Transparent background and a fixed 365 by 260 dp window, converted to pixels.
        getDialog().getWindow().setLayout(Converter.dip2px(365), Converter.dip2px(260));
    }

    @Override
    public void onClick(View v) {
        // Close matches no branch, so it dismisses without calling either callback.
        if (v.getId() == R.id.exit){
            mExitListener.exit();
        }else if (v.getId() == R.id.manual){
            mModeCallback.callback((byte) 0);
        }else if (v.getId() == R.id.teach){
            mModeCallback.callback((byte) 3);
        }else if (v.getId() == R.id.extensive){
            mModeCallback.callback((byte) 1);
        }

        this.dismiss();
    }
}
