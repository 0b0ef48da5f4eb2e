/*
 * Loads a class's member lists from the server, keeps the latest result and the selected tab, and
 * pushes the title, counts and members to the view. start shows the stored class name and then
 * loads. Rename and delete each reload the class on success, and every load re-applies the stored
 * tab, so the view refreshes whichever tab the user is on.
 */
package com.ralnevik.home.teacher;

import android.support.annotation.NonNull;

import com.quanozo.business.UserControl;
import com.quanozo.business.bean.ClassMemberBundle;
import com.quanozo.business.bean.Role;
import com.quanozo.business.net.EllaBean;
import com.quanozo.business.net.EllaParam;
import com.quanozo.business.net.EllaTask;
import com.quanozo.business.net.callback.SimpleCallback;
import com.quanozo.sdk.architecture.mvp.MvpBasePresenter;

import java.util.Map;

public class ClassManagePresenter extends MvpBasePresenter<ManageContract.View> implements ManageContract.Presenter {
    /**
     * The latest server result, null until the first load succeeds. Until then select only records
     * the tab.
     */
    private ClassMemberBundle mClassMemberBundle;
    /**
     * 0 means parents and any other value means teachers. It defaults to 0, which matches the tab
     * the activity shows first.
     */
    private int selected;

    public ClassManagePresenter(ManageContract.View view) {
        super(view);
    }

    @Override
    public void start() {
        getView().showTitle(UserControl.getInstance().getClassName());
        loadClass();
    }

    @Override
    public void select(int type) {
        // The choice is stored before the null check, so a tab picked before data arrives is
        // applied by loadClass once the data does arrive.
        selected = type;
        if (mClassMemberBundle == null) {
            return;
        }
        if (type == 0) {
            getView().showRole(mClassMemberBundle.getParentInfo(), true);
        } else {
            getView().showRole(mClassMemberBundle.getTeacherInfo(), false);
        }
    }

    @Override
    public void modify(final String className) {
        EllaParam param = new EllaParam("ella.home.updateCalssName")
                .param("classCode", UserControl.getInstance().getClassCode())
                .param("className", className)
                .post();
        EllaTask.fetchData(this, param, new SimpleCallback<EllaBean>(getView()) {
            @Override
            public void onSuccess(@NonNull EllaBean data, Map<String, String> headers) {
                // Keeps the stored user's class name in step with the server, so later calls to
                // getClassName return the new name. After that the title is refreshed and the
                // class is reloaded.
                if (UserControl.getInstance().getUser() != null && UserControl.getInstance().getUser().getClassInfo() != null) {
                    UserControl.getInstance().getUser().getClassInfo().setClassName(className);
                }
                UserControl.update(UserControl.getInstance().getUser());
                getView().showTitle(className);
                loadClass();
            }
        });
    }

    @Override
    public void delete(final Role role) {
        EllaParam param = new EllaParam("ella.home.delectParentFromClass")
                .param("uid", role.getUid())
                .param("classCode", UserControl.getInstance().getClassCode())
                .post();
        EllaTask.fetchData(this, param, new SimpleCallback<EllaBean>(getView()) {
            @Override
            public void onSuccess(@NonNull EllaBean data, Map<String, String> headers) {
                // The removed member is dropped from the local bundle and the parent list is shown
                // at once, before the reload brings the server's counts and lists.
                getView().showRole(mClassMemberBundle.delete(role), true);
                loadClass();
            }
        });
    }

    private void loadClass() {
        EllaParam param = new EllaParam("ella.home.classManage")
                .param("classCode", UserControl.getInstance().getClassCode())
                .post();
        EllaTask.fetchData(this, param, new SimpleCallback<ClassMemberBundle>(getView()) {
            @Override
            public void onSuccess(@NonNull ClassMemberBundle data, Map<String, String> headers) {
                mClassMemberBundle = data;
                // The counts relabel the tabs, then select redraws the list for the stored tab.
                getView().showTab(data.getParentCount(), data.getTeacherCount());
                select(selected);
            }
        });
    }
}
