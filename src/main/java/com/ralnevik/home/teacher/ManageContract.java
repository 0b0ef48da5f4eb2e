/*
 * Pairs the class-management screen with its presenter. The view draws the title, the tab counts
 * and a member list flagged as parents or teachers. The presenter handles start, tab index, rename
 * and removal.
 */
package com.ralnevik.home.teacher;

import com.quanozo.business.bean.Role;
import com.quanozo.business.mvp.EllaView;
import com.quanozo.sdk.architecture.mvp.MvpPresenter;

import java.util.List;

public interface ManageContract {
    interface View extends EllaView {
        void showTitle(String title);

        void showTab(int parent, int teacher);

        void showRole(List<Role> roles, boolean isParent);
    }

    interface Presenter extends MvpPresenter {
        void start();
        void select(int type);
        void modify(String className);
        void delete(Role role);
    }
}
