// Stand-in for Android-PickerView 3.x (com.bigkoo.pickerview.OptionsPickerView): a dialog at the
// bottom of the screen with a wheel of the options (their toString) and 取消 / 确定 buttons;
// 确定 hands the chosen position to the OnOptionsSelectListener (one level: option2 and option3
// are 0). Either button, or a tap outside when allowed, closes it.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnDismissListener;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private boolean outSideCancelable = true;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setOutSideCancelable(boolean cancelable) {
            outSideCancelable = cancelable;
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }

    private final Dialog mDialog;
    private final NumberPicker mWheel;
    private final List<T> mItems = new ArrayList<>();
    private OnDismissListener mOnDismissListener;
    private boolean mShowing;

    private OptionsPickerView(Builder builder) {
        Context context = builder.context;
        // This stub shows the picker in its own Dialog window, while Android-PickerView 3.x by
        // default adds the picker's view on top of the activity's content view.
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setCanceledOnTouchOutside(builder.outSideCancelable);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        Button cancel = new Button(context);
        cancel.setText("取消");
        final Button submit = new Button(context);
        submit.setText("确定");
        View gap = new View(context);
        bar.addView(cancel);
        bar.addView(gap, new LinearLayout.LayoutParams(0, 1, 1f));
        bar.addView(submit);
        root.addView(bar);
        mWheel = new NumberPicker(context);
        mWheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        mWheel.setWrapSelectorWheel(false);
        root.addView(mWheel, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mDialog.setContentView(root);

        final OnOptionsSelectListener listener = builder.listener;
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && !mItems.isEmpty()) {
                    listener.onOptionsSelect(mWheel.getValue(), 0, 0, submit);
                }
                dismiss();
            }
        });
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                dismiss();
            }
        });
    }

    public void setPicker(List<T> optionsItems) {
        mItems.clear();
        if (optionsItems != null) mItems.addAll(optionsItems);
        String[] labels = new String[Math.max(1, mItems.size())];
        labels[0] = "";
        for (int i = 0; i < mItems.size(); i++) {
            // Each label here is String.valueOf(item). Android-PickerView 3.x shows
            // getPickerViewText() for items that implement IPickerViewData, and toString() only
            // for other items.
            labels[i] = String.valueOf(mItems.get(i));
        }
        mWheel.setDisplayedValues(null);
        mWheel.setMinValue(0);
        mWheel.setMaxValue(labels.length - 1);
        mWheel.setDisplayedValues(labels);
    }

    public void setSelectOptions(int option1) {
        if (option1 >= mWheel.getMinValue() && option1 <= mWheel.getMaxValue()) {
            mWheel.setValue(option1);
        }
    }

    public void setOnDismissListener(OnDismissListener onDismissListener) {
        mOnDismissListener = onDismissListener;
    }

    public void show() {
        if (mShowing) return;
        mShowing = true;
        mDialog.show();
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public boolean isShowing() {
        return mShowing;
    }

    public void dismiss() {
        if (!mShowing) return;
        mShowing = false;
        mDialog.dismiss();
        // This stub tells the listener as soon as dismiss runs. Android-PickerView 3.x tells it
        // only after the closing animation has ended.
        if (mOnDismissListener != null) mOnDismissListener.onDismiss(this);
    }
}
