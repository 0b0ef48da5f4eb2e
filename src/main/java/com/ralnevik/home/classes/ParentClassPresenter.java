/*
 * Loads the current user's class details from the server and hands them to the parent view as
 * three labelled rows: school, class and teacher. The request is posted with the class code held
 * by UserControl, and the response is read as ClassDetails.
 */
package com.ralnevik.home.classes;

import android.support.annotation.NonNull;

import com.quanozo.business.UserControl;
import com.quanozo.business.bean.ClassDetails;
import com.quanozo.business.net.EllaParam;
import com.quanozo.business.net.EllaTask;
import com.quanozo.business.net.callback.SimpleCallback;
import com.quanozo.sdk.architecture.mvp.MvpBasePresenter;
import com.ralnevik.home.R;

import java.util.Map;

public class ParentClassPresenter extends MvpBasePresenter<ClassContract.ParentView>
        implements ClassContract.ParentPresenter {

    public ParentClassPresenter(ClassContract.ParentView view) {
        super(view);
    }

    @Override
    public void loadClassInfo() {
        EllaTask.fetchData(this,
                new EllaParam("ella.home.getParentMyClassInfo")
                        .param("classCode", UserControl.getInstance().getClassCode())
                        .post(),
                new SimpleCallback<ClassDetails>(getView()) {
                    @Override
                    public void onSuccess(@NonNull ClassDetails data,
                                          Map<String, String> headers) {
                        // Each row gets a container id, an icon, a fixed label and one field of
                        // the response; the view binds them in show, in the order school, class,
                        // teacher.
                        ParentClassPresenter.this.getView().show(R.id.school, R.drawable.ic_parent_school, "孩子学校",
                                data.getKindergartenName());
                        ParentClassPresenter.this.getView().show(R.id._class, R.drawable.ic_parent_class, "孩子班级",
                                data.getClassName());
                        ParentClassPresenter.this.getView().show(R.id.teacher, R.drawable.ic_parent_teacher, "班级老师",
                                data.getTeacherName());
                    }
                });
    }
}
