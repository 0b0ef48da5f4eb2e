/*
 * Shows a fixed layout with a record button. Tapping it posts the current user's uid to the
 * ella.home.interestCollect endpoint, and on success it shows a fixed acknowledgement toast.
 * Nothing else is displayed or fetched.
 */
package com.ralnevik.home.task;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.quanozo.business.UserControl;
import com.quanozo.business.mvp.EllaBaseFragment;
import com.quanozo.business.net.EllaBean;
import com.quanozo.business.net.EllaParam;
import com.quanozo.business.net.EllaTask;
import com.quanozo.business.net.callback.SimpleCallback;
import com.quanozo.sdk.helper.ToastHelper;
import com.ralnevik.home.R;

import java.util.Map;

public class EmptyTaskFragment extends EllaBaseFragment {

    @Override
    public int getLayoutFile() {
        return R.layout.fragment_empty_task;
    }

    @Override
    protected View beforeViewAdd(View layout, ViewGroup parent) {
        // The listener is attached before the layout is handed to the base class, so the button
        // works as soon as the view is added.
        layout.findViewById(R.id.record).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                record();
            }
        });
        return super.beforeViewAdd(layout, parent);
    }

    private void record() {
        String uid = UserControl.getInstance().getUid();
        EllaTask.fetchData(null, new EllaParam("ella.home.interestCollect")
                        .param("uid", uid)
                        .post(),
                new SimpleCallback<EllaBean>(EmptyTaskFragment.this) {
                    @Override
                    public void onSuccess(@NonNull EllaBean data, Map<String, String> argument) {
                        ToastHelper.showToast("非常感谢，我们已经收到了您的反馈");
                    }
                });
    }
}
