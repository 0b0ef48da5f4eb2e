/*
 * Screen for managing one class, with a renamable title, a two-tab header that shows parent and
 * teacher counts, and a list of members for the chosen tab. The activity only renders. Its
 * presenter loads the class, and the tab callback, the rename dialog and the list adapter all send
 * user actions back to that presenter. onCreate builds the tabs with zero counts before calling
 * start, so the header shows until the first load replaces it.
 */
package com.ralnevik.home.teacher;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;

import com.quanozo.business.bean.Role;
import com.quanozo.business.dialog.AlertDialog;
import com.quanozo.business.mvp.EllaBaseActivity;
import com.quanozo.sdk.Callback;
import com.jalrefen.uicomponent.list.ListDividerDecoration;
import com.jalrefen.uicomponent.widget.TabLayout;
import com.jalrefen.uicomponent.widget.Toolbar;
import com.ralnevik.home.R;

import java.util.ArrayList;
import java.util.List;

public class ClassManageActivity extends EllaBaseActivity<ManageContract.Presenter> implements ManageContract.View {
    private TabLayout mTabLayout;
    private Toolbar mToolbar;
    /**
     * Shared with showRole, which refills it each time the presenter reports a tab's members.
     */
    private RoleAdapter mAdapter;

    @Override
    protected ManageContract.Presenter createPresenter() {
        return new ClassManagePresenter(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_manage);
        mTabLayout = (TabLayout) findViewById(R.id.tabs);
        // The label is matched by its ending because getTabText puts the count first, as in
        // "12\n家长". That label selects index 0 (parents), and any other label selects 1
        // (teachers).
        mTabLayout.setCallback(new Callback<CharSequence>() {
            @Override
            public void callback(CharSequence value) {
                if (value.toString().endsWith("家长")) {
                    getPresenter().select(0);
                } else {
                    getPresenter().select(1);
                }
            }
        });
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        // 4 is the toolbar's right-side child view
        mToolbar.setClickListener(4, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEditDialog();
            }
        });
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new ListDividerDecoration());
        mAdapter = new RoleAdapter(this, getPresenter(), getSupportFragmentManager());
        recyclerView.setAdapter(mAdapter);
        // Counts of 0 make both tabs exist before the presenter's load returns the real counts.
        showTab(0, 0);
        getPresenter().start();
    }

    /**
     * The builder gets a min of 1 and a max of 10 for the name. The confirmed text goes to the
     * presenter, which sends it to the server and updates the title only on success.
     */
    private void showEditDialog() {
        new AlertDialog.Builder()
                .title("设置新的班级名称")
                .input(true)
                .hint("班级名称")
                .min(1)
                .max(10)
                .cancel("取消")
                .confirm("确定")
                .confirmCallback(new Callback<String>() {
                    @Override
                    public void callback(String value) {
                        getPresenter().modify(value);
                    }
                })
                .show(getSupportFragmentManager());
    }

    @Override
    public void showTitle(String name) {
        mToolbar.setTitle(name);
    }

    @Override
    public void showTab(int parent, int teacher) {
        List<CharSequence> labels = new ArrayList<>();
        labels.add(getTabText(parent, "家长"));
        labels.add(getTabText(teacher, "老师"));
        mTabLayout.setTabs(labels);
    }

    @Override
    public void showRole(List<Role> roles, boolean isParent) {
        // The flag is set before addData, so rows bound during addData already know whether to
        // show the delete button.
        mAdapter.setParent(isParent);
        mAdapter.addData(roles, true);
    }

    /**
     * Builds a two-line label: the count in bold at 20dp in the accent colour, then a newline and
     * the plain suffix. For count 3 and the teacher suffix the text is "3\n老师", and the spans
     * cover only "3". They are set before the suffix is appended and use SPAN_INCLUSIVE_EXCLUSIVE,
     * so the appended text stays unstyled.
     */
    private CharSequence getTabText(int count, String end) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(String.valueOf(count));
        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.ella)), 0, builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.setSpan(new StyleSpan(Typeface.BOLD), 0, builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.setSpan(new AbsoluteSizeSpan(20, true), 0, builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.append("\n").append(end);
        return builder;
    }
}
