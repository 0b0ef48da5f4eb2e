/*
 * Parent-side screen showing the child's school, class and teacher; it creates its presenter, asks
 * it to load the class info, and draws each row the presenter sends back.
 */
package com.ralnevik.home.classes;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.quanozo.business.mvp.EllaBaseActivity;
import com.quanozo.sdk.helper.ViewHelper;
import com.ralnevik.home.R;

public class ParentClassActivity extends EllaBaseActivity<ClassContract.ParentPresenter>
        implements ClassContract.ParentView {

    @Override
    protected ClassContract.ParentPresenter createPresenter() {
        return new ParentClassPresenter(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_parent);
        // The layout is set first because show looks up rows by id.
        getPresenter().loadClassInfo();
    }

    @Override
    public void show(int resId, int drawableId, String label, String name) {
        // resId is a row container; wrapping it lets the same label, name and image ids resolve
        // inside each row separately.
        ViewHelper helper = new ViewHelper(findViewById(resId));
        helper.setText(R.id.label, label);
        helper.setText(R.id.name, name);
        helper.setImage(R.id.image, drawableId);
    }
}
