// Stand-in for Android-PickerView 3.x (com.bigkoo.pickerview.listener.OnDismissListener): told
// when the picker closes, with the picker as argument.
package com.bigkoo.pickerview.listener;

public interface OnDismissListener {
    void onDismiss(Object o);
}
