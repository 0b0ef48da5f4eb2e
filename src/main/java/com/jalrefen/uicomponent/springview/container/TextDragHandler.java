/*
 * Builds its row in getView and keeps the spinner and text for the later callbacks. onPull shows
 * the pull or ready text with the spinner hidden; onWork shows the spinner and the work text. Both
 * callbacks need getView to have run first.
 */
package com.jalrefen.uicomponent.springview.container;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalrefen.uicomponent.widget.SpringView;

/**
 * A row with a spinner and a line of text telling the user what the pull will do.
 */
abstract class TextDragHandler implements SpringView.DragHandler {
    private final String mPullText;
    private final String mReadyText;
    private final String mWorkText;
    private TextView mText;
    private ProgressBar mProgress;

    TextDragHandler(String pullText, String readyText, String workText) {
        mPullText = pullText;
        mReadyText = readyText;
        mWorkText = workText;
    }

    @Override
    public View getView(ViewGroup parent) {
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setGravity(Gravity.CENTER);
        // 16 dp in pixels. It is also the base for the spinner's size (24 dp) and the text's left
        // gap (8 dp).
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, parent.getResources().getDisplayMetrics());
        row.setPadding(0, padding, 0, padding);
        mProgress = new ProgressBar(parent.getContext());
        mProgress.setVisibility(View.GONE);
        row.addView(mProgress, new LinearLayout.LayoutParams(padding * 3 / 2, padding * 3 / 2));
        mText = new TextView(parent.getContext());
        mText.setTextColor(Color.parseColor("#999999"));
        mText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mText.setPadding(padding / 2, 0, 0, 0);
        mText.setText(mPullText);
        row.addView(mText);
        return row;
    }

    @Override
    public void onPull(boolean ready) {
        // Hides the spinner again, because SpringView calls onPull(false) on both handlers when a
        // refresh or load ends.
        mProgress.setVisibility(View.GONE);
        mText.setText(ready ? mReadyText : mPullText);
    }

    @Override
    public void onWork() {
        mProgress.setVisibility(View.VISIBLE);
        mText.setText(mWorkText);
    }
}
