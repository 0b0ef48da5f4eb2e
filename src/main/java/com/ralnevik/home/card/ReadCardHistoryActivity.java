/*
 * Shows the user's card activation history in a RecyclerView backed by RecordAdapter.
 * loadInitialData posts the uid when the activity is created. When the reply's parent account is a
 * trial member, it adds a footer line before handing the record list to the adapter.
 */
package com.ralnevik.home.card;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanozo.business.UserControl;
import com.quanozo.business.bean.ActivationHistory;
import com.quanozo.business.bean.User;
import com.quanozo.business.mvp.EllaBaseActivity;
import com.quanozo.business.net.EllaParam;
import com.quanozo.business.net.EllaTask;
import com.quanozo.business.net.callback.SimpleCallback;
import com.ralnevik.home.R;

import java.util.Map;

public class ReadCardHistoryActivity
    extends EllaBaseActivity {

  /**
   * Created once in onCreate, and the load callback both sets its footer and adds its rows.
   */
  private RecordAdapter mRecordAdapter;

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_read_card_records);
    RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    mRecordAdapter = new RecordAdapter(this);
    recyclerView.setAdapter(mRecordAdapter);
    // Runs after the adapter is attached, so the reply always has an adapter to fill.
    loadInitialData();
  }

  @Override protected boolean enableTransition() {
    return true;
  }

  @Override public void loadInitialData() {
    EllaTask.fetchData(this,
        new EllaParam("ella.home.activeVipHistory").param("uid", UserControl.getInstance().getUid())
            .post(), new SimpleCallback<ActivationHistory>(this) {
          @Override public void onSuccess(@NonNull ActivationHistory data,
              Map<String, String> extra) {
            User parent = data.getParent();
            // The footer appears only for a trial parent, and no footer is set when the parent is
            // null or not on trial.
            if (parent != null && parent.isTrialVip()) {
              // The decor root is passed only for layout parameters, and attachToRoot false keeps
              // the view out of the window until the adapter shows it as the footer.
              TextView tip = (TextView) LayoutInflater.from(ReadCardHistoryActivity.this)
                  .inflate(R.layout.recycler_item_record_footer,
                      (ViewGroup) ReadCardHistoryActivity.this.getWindow().getDecorView().getRootView(), false);
              // Inside the trial branch, isVip still chooses between the two tip messages.
              tip.setText(
                  parent.isVip() ? "能力阅读卡课程试用中" : "您还没有激活过能力阅读卡");
              mRecordAdapter.setFooterView(tip);
            }
            // The footer is set before the rows are added.
            mRecordAdapter.addData(data.getHistoryList(), true);
          }
        });
  }
}
