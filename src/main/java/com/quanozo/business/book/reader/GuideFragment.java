/*
 * Shows an untitled reader guide dialog whose only action is the confirm button, which closes it.
 * QuanoZoReader opens it when the viewer is ready on page 2 in play mode 3 and the stored guide
 * flag is on.
 */
package com.quanozo.business.book.reader;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.quanozo.business.R;
import com.quanozo.sdk.architecture.BaseFrameworkDialogFragment;

public class GuideFragment extends BaseFrameworkDialogFragment implements View.OnClickListener {

    @Override
    public int getLayoutFile() {
        return R.layout.fragment_guide_reader;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, getTheme());
    }

    @Override
    protected View beforeViewAdd(View view, ViewGroup container) {
        view.findViewById(R.id.confirm).setOnClickListener(this);
        return super.beforeViewAdd(view, container);
    }

    @Override
    public void onClick(View v) {
        this.dismiss();
    }
}
