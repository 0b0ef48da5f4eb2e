/*
 * Dialog offering reading modes. The manual, teach and extensive entries each pass a byte code to
 * the callback given to getInstance, and any click, close included, dismisses the dialog. The
 * teach entry and its label stay visible only when supportTeachMode was set, and the label reads
 * differently for teachers and headmasters.
 */
package com.quanozo.business.book.reader;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.quanozo.business.R;
import com.quanozo.business.UserControl;
import com.quanozo.sdk.Callback;
import com.quanozo.sdk.architecture.BaseFrameworkDialogFragment;
import com.quanozo.sdk.helper.ViewHelper;
import com.quanozo.sdk.util.Converter;

public class ChooseModeDialogFragment extends BaseFrameworkDialogFragment implements View.OnClickListener {
    private Callback<Byte> mModeCallback;
    private boolean supportTeachMode;

    /**
     * Leaves supportTeachMode false, so this form always hides the teach entry.
     */
    public static ChooseModeDialogFragment getInstance(Callback<Byte> modeCallback) {
        ChooseModeDialogFragment fragment = new ChooseModeDialogFragment();
        fragment.mModeCallback = modeCallback;
        return fragment;
    }

    public static ChooseModeDialogFragment getInstance(Callback<Byte> modeCallback, boolean supportTeachMode) {
        ChooseModeDialogFragment fragment = new ChooseModeDialogFragment();
        fragment.mModeCallback = modeCallback;
        fragment.supportTeachMode = supportTeachMode;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removes the dialog title bar so only the layout shows.
        setStyle(STYLE_NO_TITLE,0);
    }

    @Override
    public int getLayoutFile() {
        return R.layout.fragment_choose_reader_mode;
    }

    @Override
    protected View beforeViewAdd(View body, ViewGroup container) {
        ViewHelper viewHelper = new ViewHelper(body);
        viewHelper.setClickListener(R.id.close, this);
        viewHelper.setClickListener(R.id.manual, this);
        viewHelper.setClickListener(R.id.teach, this);
        viewHelper.setClickListener(R.id.extensive, this);
        // 不支持教学模式时隐藏教学模式入口
        if (!supportTeachMode) {
            viewHelper.setVisibility(R.id.teach, false);
            viewHelper.setVisibility(R.id.tv2, false);
        }
        // The label text is set even when the entry is hidden.
        if (UserControl.isTeacher() || UserControl.isHeadMaster()) {
            viewHelper.setText(R.id.tv2, "教学模式");
        } else {
            viewHelper.setText(R.id.tv2, "伴读模式");
        }

        return body;
    }

    @Override
    public void onStart() {
        super.onStart();
        // A transparent window background lets the layout's own shape show, and the size is fixed
        // at 365 by 230 dp converted to pixels.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setLayout(Converter.dip2px(365), Converter.dip2px(230));
    }

    @Override
    public void onClick(View v) {
        // close matches no branch, so it only reaches dismiss; manual sends 0, teach 3 and
        // extensive 1.
        int id = v.getId();
        if (id == R.id.manual) {
            mModeCallback.callback((byte) 0);
        } else if (id == R.id.teach) {
            mModeCallback.callback((byte) 3);
        } else if (id == R.id.extensive) {
            mModeCallback.callback((byte) 1);
        }
        dismiss();
    }
}
