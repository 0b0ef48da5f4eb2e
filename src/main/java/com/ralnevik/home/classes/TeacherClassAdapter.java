/*
 * List adapter for a teacher's classes: each row shows the class name and parent count and marks
 * the saved class as selected, and a tap saves that class and reports success to the host
 * activity.
 */
package com.ralnevik.home.classes;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.quanozo.business.bean.ClassInfo;
import com.quanozo.business.bean.User;
import com.quanozo.sdk.helper.ContextHelper;
import com.quanozo.sdk.helper.ViewHelper;
import com.jalrefen.uicomponent.list.SingleTypeAdapter2;
import com.ralnevik.home.R;

import java.util.Locale;

public class TeacherClassAdapter extends SingleTypeAdapter2<ClassInfo> {

    public TeacherClassAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemLayout() {
        return R.layout.recycler_item_class_info;
    }

    @Override
    public void setData(ViewHelper viewHelper, int i, ClassInfo classInfo) {
        viewHelper.setText(R.id.name, classInfo.getClassName());
        // For example, a class with 12 parents shows "12名家长".
        viewHelper.setText(R.id.count, String.format(Locale.getDefault(), "%d名家长", classInfo.getParentNum()));
        viewHelper.setSelected(R.id.name, User.isSaved(classInfo));
    }

    @Override
    public void onClick(View view, int i, ClassInfo classInfo) {
        User.save(classInfo);
        // All rows are rebound so the selection mark moves from the previously saved class to the
        // tapped one.
        notifyDataSetChanged();
        setResult(view.getContext());
    }

    private void setResult(Context context) {
        // RESULT_OK is set on the activity that hosts the list, so its caller sees that a class
        // was chosen.
        ContextHelper.getActivity(context).setResult(Activity.RESULT_OK);
    }
}
