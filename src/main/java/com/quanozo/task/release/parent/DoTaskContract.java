/*
 * Declares the homework screen's view, plus the presenter calls that place the first fragment and
 * move between steps.
 */
package com.quanozo.task.release.parent;

import com.quanozo.business.mvp.EllaView;
import com.quanozo.sdk.architecture.mvp.MvpPresenter;

public interface DoTaskContract {
    interface View extends EllaView{

    }

    interface Presenter extends MvpPresenter{
        void loadUI(int container);
        void updateFragment(DoTaskEvent event);
    }

}
