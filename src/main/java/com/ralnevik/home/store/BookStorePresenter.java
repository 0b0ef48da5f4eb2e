/*
 * Loads the study book list for the current user and narrows it by a filter that is kept between
 * loads. The result passes first through onDataReady, which removes books by install state. It
 * then reaches onSuccess, which shows the filter label before the base ListCallback delivers the
 * list.
 */
package com.ralnevik.home.store;

import android.support.annotation.NonNull;

import com.quanozo.business.UserControl;
import com.quanozo.business.bean.Book;
import com.quanozo.business.book.download.BookManager;
import com.quanozo.business.mvp.ListContract;
import com.quanozo.business.net.EllaCacheParamHelper;
import com.quanozo.business.net.EllaParam;
import com.quanozo.business.net.EllaTask;
import com.quanozo.business.net.callback.ListCallback;
import com.quanozo.sdk.AppInfo;
import com.quanozo.sdk.architecture.mvp.MvpBasePresenter;
import com.quanozo.sdk.helper.ParamHelper;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class BookStorePresenter extends MvpBasePresenter<StoreContract.View> implements StoreContract.Presenter {

    /**
     * Null or the all-books label means no filtering. The downloaded label keeps installed books,
     * and any other value keeps books that are not installed.
     */
    private String filter;

    public BookStorePresenter(StoreContract.View view) {
        super(view);
    }

    @Override
    public void load(String url, final JSONObject param, Map<String, String> header, final boolean refresh) {
        String classCode = UserControl.getInstance().getClassCode();
        EllaParam ellaParam = new EllaParam("ella.home.getStudyList")
                .param("uid", UserControl.getInstance().getUid())
                .param("classCode", classCode)
                .param("userType", UserControl.getInstance().getUserType())
                .param("resource", AppInfo.getBookResource())
                .extra("REFRESH_KEY", ListCallback.chooseValue(refresh))
                .cacheKey(UserControl.isTeacher() || UserControl.isHeadMaster() ? classCode : null)
                .listType(Book.class)
                .post();
        EllaCacheParamHelper.setCacheParams(refresh, param.optBoolean("refresh_type"), ellaParam);

        EllaTask.fetchData(this, ellaParam,
                new ListCallback<Book>((ListContract.View) getView()) {
                    @Override
                    public void onDataReady(@NonNull List<Book> data, Map<String, String> extra) {
                        // Removes in place while iterating; i-- after a removal rechecks the same
                        // index, which now holds the next book. For installed, not installed,
                        // installed with the downloaded filter: index 0 stays, index 1 is removed,
                        // then the third book moves to index 1 and stays.
                        if (filter != null && !"全部绘本".equals(filter)) {
                            boolean installFilter = "已下载".equals(filter);
                            for (int i = 0; i < data.size(); i++) {
                                if (installFilter != BookManager.isBookInstalled(data.get(i).getBookCode())) {
                                    data.remove(i--);
                                }
                            }
                        }
                    }

                    @Override
                    public void onSuccess(@NonNull List<Book> data, Map<String, String> extra) {
                        BookStorePresenter.this.getView().showFilterName(filter == null ? "全部绘本" : filter);
                        super.onSuccess(data, extra);
                    }
                });
    }

    @Override
    public void filter(String filter) {
        this.filter = filter;
        //重新加载
        load(null, new ParamHelper().put("refresh_type", false).getObject(), null, true);
    }
}
