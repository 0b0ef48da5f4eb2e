/*
 * Loads the teacher's released and unreleased books in one request and keeps them, so the tabs can
 * switch between the two groups without fetching again. load posts the user's uid, class grade and
 * class code. On success it caches the response, tags every book in each group with a waiting flag
 * and shows the unreleased group first. showReleased and showUnReleased read only the cache, so
 * they do nothing until a load has succeeded.
 */
package com.quanozo.task.release.list;

import android.support.annotation.NonNull;

import com.quanozo.business.UserControl;
import com.quanozo.business.bean.Book;
import com.quanozo.business.bean.ChooseLesson;
import com.quanozo.business.net.EllaParam;
import com.quanozo.business.net.EllaTask;
import com.quanozo.business.net.callback.SimpleCallback;
import com.quanozo.sdk.architecture.mvp.MvpBasePresenter;

import java.util.Map;

import org.json.JSONObject;

public class TeacherChooseListPresenter extends MvpBasePresenter<TeacherChooseListContract.View>
        implements TeacherChooseListContract.Presenter {

    /**
     * Holds the last successful response; null until load succeeds, and replaced on every later
     * success.
     */
    private ChooseLesson mData;

    public TeacherChooseListPresenter(TeacherChooseListContract.View view) {
        super(view);
    }

    @Override
    public void load(String page, JSONObject params, Map<String, String> refreshParam, boolean clear) {
        EllaTask.fetchData(this, new EllaParam("ella.home.choiceCourseByTeacher")
                        .param("uid", UserControl.getInstance().getUid())
                        .param("classGrade", UserControl.getInstance().getClassGrade())
                        .param("classCode", UserControl.getInstance().getClassCode())
                        .post(),
                new SimpleCallback<ChooseLesson>(getView()) {
                    @Override
                    public void onSuccess(@NonNull ChooseLesson object, Map<String, String> params) {
                        mData = object;
                        // Either group may be missing from the response, so a null list is skipped
                        // rather than iterated; the waiting flag set here drives the adapter's
                        // label and button text.
                        if (object.getRelease() != null) {
                            for (Book book : object.getRelease()) {
                                book.setWaiting(false);
                            }
                        }
                        if (object.getUnRelease() != null) {
                            for (Book book : object.getUnRelease()) {
                                book.setWaiting(true);
                            }
                        }
                        // Shows the unreleased group first, the same group that tab 0 selects.
                        showUnReleased();
                    }
                });
    }

    @Override
    public void showReleased() {
        // Returns silently before the first successful load, or when the response had no released
        // list, leaving the current rows on screen.
        if (mData == null || mData.getRelease() == null){
            return;
        }
        getView().showList(mData.getRelease(), true);
    }

    @Override
    public void showUnReleased() {
        if (mData == null || mData.getUnRelease() == null){
            return;
        }
        getView().showList(mData.getUnRelease(), true);
    }
}
