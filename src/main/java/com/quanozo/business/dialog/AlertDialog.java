package com.quanozo.business.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatDialogFragment;
import android.text.Editable;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.quanozo.sdk.Callback;
import com.quanozo.sdk.simple.SimpleTextWatcher;

/**
 * Confirm dialog built with Builder: a title, a message or a text field, and up to two buttons.
 * The confirm button closes the dialog after its listener (or, for a text field, the callback with
 * the entered text) has run; with a text field it is enabled only for min to max characters.
 */
public class AlertDialog extends AppCompatDialogFragment {

    private Builder mBuilder;

    /**
     * Recreated by the system (a turned screen, a restored process), the dialog has no builder and
     * its listeners belong to the old screen, so it closes without showing.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mBuilder == null) {
            setShowsDialog(false);
            dismissAllowingStateLoss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getContext())
                .setTitle(mBuilder.title)
                .setMessage(mBuilder.content);
        final EditText input = mBuilder.input ? new EditText(getContext()) : null;
        if (input != null) {
            input.setHint(mBuilder.hint);
            input.setSingleLine();
            if (mBuilder.max > 0) {
                input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mBuilder.max)});
            }
            builder.setView(input);
        }
        if (mBuilder.confirm != null) {
            builder.setPositiveButton(mBuilder.confirm, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (mBuilder.confirmListener != null) {
                        mBuilder.confirmListener.onClick(((android.support.v7.app.AlertDialog) dialog).getButton(which));
                    }
                    if (mBuilder.confirmCallback != null && input != null) {
                        mBuilder.confirmCallback.callback(input.getText().toString());
                    }
                }
            });
        }
        if (mBuilder.cancel != null) {
            builder.setNegativeButton(mBuilder.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (mBuilder.cancelListener != null) {
                        mBuilder.cancelListener.onClick(((android.support.v7.app.AlertDialog) dialog).getButton(which));
                    }
                }
            });
        }
        setCancelable(mBuilder.cancelable);
        final android.support.v7.app.AlertDialog dialog = builder.create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                final Button confirm = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                if (confirm == null) {
                    return;
                }
                if (mBuilder.confirmColor != null) {
                    confirm.setTextColor(mBuilder.confirmColor);
                }
                if (input != null) {
                    confirm.setEnabled(input.length() >= mBuilder.min);
                    input.addTextChangedListener(new SimpleTextWatcher() {
                        @Override
                        public void afterTextChanged(Editable s) {
                            confirm.setEnabled(s.length() >= mBuilder.min);
                        }
                    });
                }
            }
        });
        return dialog;
    }

    public static class Builder {
        private String title;
        private String content;
        private String confirm;
        private String cancel;
        private Integer confirmColor;
        private boolean cancelable;
        private boolean input;
        private String hint;
        private int min;
        private int max;
        private View.OnClickListener confirmListener;
        private View.OnClickListener cancelListener;
        private Callback<String> confirmCallback;

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder content(String content) {
            this.content = content;
            return this;
        }

        /**
         * Text of the confirm button; without it the dialog has none.
         */
        public Builder confirm(String confirm) {
            this.confirm = confirm;
            return this;
        }

        /**
         * Text of the cancel button; without it the dialog has none.
         */
        public Builder cancel(String cancel) {
            this.cancel = cancel;
            return this;
        }

        public Builder confirmColor(int color) {
            this.confirmColor = color;
            return this;
        }

        /**
         * Whether back or a tap outside closes the dialog; off by default.
         */
        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * Shows a text field instead of the message.
         */
        public Builder input(boolean input) {
            this.input = input;
            return this;
        }

        public Builder hint(String hint) {
            this.hint = hint;
            return this;
        }

        public Builder min(int min) {
            this.min = min;
            return this;
        }

        public Builder max(int max) {
            this.max = max;
            return this;
        }

        public Builder confirmListener(View.OnClickListener listener) {
            this.confirmListener = listener;
            return this;
        }

        public Builder cancelListener(View.OnClickListener listener) {
            this.cancelListener = listener;
            return this;
        }

        /**
         * Receives the entered text when a text field is shown.
         */
        public Builder confirmCallback(Callback<String> callback) {
            this.confirmCallback = callback;
            return this;
        }

        public AlertDialog show(FragmentManager manager) {
            AlertDialog dialog = new AlertDialog();
            dialog.mBuilder = this;
            dialog.show(manager, "AlertDialog");
            return dialog;
        }
    }
}
