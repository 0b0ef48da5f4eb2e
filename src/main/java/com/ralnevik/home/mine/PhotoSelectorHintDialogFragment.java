/*
 * Bottom sheet offering to take a photo or pick one. It reports the choice through a Boolean
 * callback and closes itself on every tap.
 */
package com.ralnevik.home.mine;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quanozo.sdk.Callback;
import com.quanozo.sdk.helper.ViewHelper;
import com.ralnevik.home.R;

public class PhotoSelectorHintDialogFragment extends BottomSheetDialogFragment implements View.OnClickListener {

    /**
     * Must be set before the sheet is tapped, since onClick calls it without a null check.
     */
    private Callback<Boolean> mCallback;

    public void setCallback(Callback<Boolean> callback) {
        mCallback = callback;
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching, so the bottom sheet adds the view itself.
        return inflater.inflate(R.layout.dialog_select_photo_hint, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewHelper viewHelper = new ViewHelper(view);
        viewHelper.setClickListener(R.id.take, this);
        viewHelper.setClickListener(R.id.select, this);
        viewHelper.setClickListener(R.id.cancel, this);
    }

    @Override
    public void onClick(View v) {
        // Take reports true, select reports false and cancel reports nothing; dismiss runs for all
        // three.
        if (v.getId() == R.id.take) {
            mCallback.callback(true);
        } else if (v.getId() == R.id.select) {
            mCallback.callback(false);
        }
        dismiss();
    }
}
