/*
 * Screen listing the current teacher's classes. Its overrides supply what the RefreshFragment base
 * needs: the request method, the uid and user type as parameters, a parser for the classInfo part
 * of the response and ClassInfo as the item type. showList puts the class count in a header above
 * the list before passing the items on, and refresh and load-more are both turned off.
 */
package com.ralnevik.home.classes;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanozo.business.UserControl;
import com.quanozo.business.bean.ClassInfo;
import com.quanozo.business.mvp.ListContract;
import com.quanozo.business.mvp.RefreshFragment;
import com.quanozo.net.parser.EmbeddedJsonParser;
import com.quanozo.net.parser.Parser;
import com.quanozo.sdk.helper.ParamHelper;
import com.quanozo.sdk.helper.StatusBarHelper;
import com.jalrefen.uicomponent.list.BaseAdapter;
import com.jalrefen.uicomponent.widget.Toolbar;
import com.ralnevik.home.R;

import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class TeacherClassFragment extends RefreshFragment<ClassInfo, ListContract.Presenter> {

    private TextView mHeadView;

    @Override
    protected BaseAdapter<ClassInfo> createAdapter() {
        return new TeacherClassAdapter(getContext());
    }

    @Override
    public Class getModelClass() {
        return ClassInfo.class;
    }

    @Override
    public Parser getParser() {
        // Items are read from the classInfo field of the response rather than from its top level.
        return new EmbeddedJsonParser("classInfo");
    }

    @Override
    protected JSONObject getParam(BaseAdapter adapter,
                                  boolean isLoadMore, boolean empty) {
        // The same uid and user type are sent whatever the paging flags say, since load-more is
        // disabled and the list is never paged.
        return new ParamHelper()
                .put("uid", UserControl.getInstance().getUid())
                .put("userType", UserControl.getInstance().getUserType())
                .getObject();
    }

    @Override
    public int getLayoutFile() {
        return R.layout.fragment_teacher_class;
    }

    @Override
    protected View beforeViewAdd(View contentView, ViewGroup layoutContainer) {
        // The base setup runs first; the adapter obtained below is then given the count text view
        // as its header.
        super.beforeViewAdd(contentView, layoutContainer);

        Toolbar toolbar = (Toolbar) contentView.findViewById(R.id.toolbar);
        toolbar.setTitle("我的班级");

        StatusBarHelper.toolbarStatusWithElevation(toolbar);
        mHeadView = (TextView) contentView.findViewById(R.id.class_count);
        getAdapter().setHeaderView(mHeadView);
        return contentView;
    }

    @Override
    public void showList(List<ClassInfo> dataList, boolean isLoadMore) {
        mHeadView.setVisibility(View.VISIBLE);
        // The count is the size of the list just received; with three classes the header reads
        // "我目前有3个班级".
        mHeadView.setText(String.format(Locale.getDefault(), "我目前有%d个班级", dataList.size()));
        super.showList(dataList, isLoadMore);
    }

    @Override
    protected boolean canRefresh() {
        // Refresh is turned off, and load-more is turned off below.
        return false;
    }

    @Override
    protected boolean canLoadMore() {
        return false;
    }

    @Override
    protected String getMethod() {
        return "ella.home.getClassByUid";
    }

}
