/*
 * Shows the current user's glory wall as a list with a header row, loaded from the network.
 * startTask checks connectivity, shows progress and sends the request; the callback then fills the
 * adapter or shows the server-error view. The first load and all three retry buttons go through
 * startTask. Both the title-bar back button and system back go through finishPage, so an event is
 * posted before the screen closes.
 */
package parent.account;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import base.BaseActivity;

import com.jalrefen.R;
import com.trello.rxlifecycle2.android.ActivityEvent;

import control.NetControl2;

import interfaces.NoDoubleClickListener;

import m.MessageEvent;
import m.net.NetBean_GloryData;

import net.NetCallback;

import org.greenrobot.eventbus.EventBus;

import parent.account.c.GloryWallAdapter;
import parent.home.c.ParentHomeControl;
import parent.m.ParentModuleData;

/**
 * Glory wall activity
 */
public class GloryWallActivity extends BaseActivity {
  private ProgressBar mProgress;
  private View        mNoNet, mServerError, mNoData;
  private GloryWallAdapter            mAdapter;
  /**
   * Shared by the back button and the three retry buttons. It dispatches on view id, so every
   * retry button triggers the same reload.
   */
  private NoDoubleClickListener       mClickListener   = new NoDoubleClickListener() {
    @Override
    public boolean onNoDoubleLongClick(View v) {
      return false;
    }

    @Override
    public void onNoDoubleClick(View v) {
      int id = v.getId();
      if (id == R.id.title_bar_back) {
        finishPage();
      } else if (id == R.id.refresh_text || id == R.id.refresh_text_no_data || id == R.id.refresh_text_server_error) {
        startTask();
      }

    }
  };

  private NetCallback<NetBean_GloryData> mGloryWallCB = new NetCallback<NetBean_GloryData>() {

    @Override
    public void success(NetBean_GloryData netBean) {
      ParentHomeControl.hideLoading(mProgress);
      // A null body only hides the progress bar and leaves the empty views as they were.
      if (netBean != null) {
        mAdapter.setData(netBean.getData());
        ParentHomeControl.showEmptyView(mNoData, false);
        ParentHomeControl.showEmptyView(mNoNet, false);
        ParentHomeControl.showEmptyView(mServerError, false);
      }
    }

    // fail shows the server-error view with its retry button; the list keeps whatever it showed
    // before.
    @Override
    public void fail(NetBean_GloryData netBean) {
      ParentHomeControl.hideLoading(mProgress);
      ParentHomeControl.showEmptyView(mNoData, false);
      ParentHomeControl.showEmptyView(mNoNet, false);
      ParentHomeControl.showEmptyView(mServerError, true);
    }

    // The error text is not shown; the screen looks the same as for a failed response.
    @Override
    public void error(String error) {
      ParentHomeControl.hideLoading(mProgress);
      ParentHomeControl.showEmptyView(mNoData, false);
      ParentHomeControl.showEmptyView(mNoNet, false);
      ParentHomeControl.showEmptyView(mServerError, true);
    }

    // Cached results are only logged, so the list changes only when the live response arrives.
    @Override
    public void onCache(NetBean_GloryData netBean) {
      Log.d("devtag", "on cache-");

    }
  };

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.parent_activity_glory_wall);
    // Removes the window background so only the layout's own background is drawn.
    getWindow().setBackgroundDrawable(null);
    initView();

  }

  private void initView() {
    RecyclerView listView = findViewById(R.id.parent_rv_glory_wall_list);
    TextView title = findViewById(R.id.topbar_title_tv);
    findViewById(R.id.title_bar_back).setOnClickListener(mClickListener);
    findViewById(R.id.title_add_tv).setVisibility(View.VISIBLE);
    mNoData = findViewById(R.id.glory_wall_no_data);
    mNoNet = findViewById(R.id.glory_wall_no_net);
    mServerError = findViewById(R.id.glory_wall_server_error);
    mProgress = findViewById(R.id.glory_wall_progress);
    mNoNet.findViewById(R.id.refresh_text).setOnClickListener(mClickListener);
    mServerError.findViewById(R.id.refresh_text_server_error).setOnClickListener(mClickListener);
    mNoData.findViewById(R.id.refresh_text_no_data).setOnClickListener(mClickListener);
    title.setText("荣誉墙");
    listView.setLayoutManager(new LinearLayoutManager(this));
    mAdapter = new GloryWallAdapter(this);
    // Inflating with the list as parent but not attached gives the header RecyclerView layout
    // parameters, while leaving it to the adapter to add.
    View header = LayoutInflater.from(this).inflate(R.layout.parent_view_glory_wall_header, listView, false);
    mAdapter.setHeader(header);
    listView.setAdapter(mAdapter);

    Intent intent = new Intent();
    intent.resolveActivity(getPackageManager());
    startTask();
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);

  }

  /**
   * The request is tied to the activity through RxLifecycle until its PAUSE event. The empty views
   * are hidden as soon as the request is sent.
   */
  public void startTask() {
    if (ParentHomeControl.isNetAvailable(this)) {
      ParentHomeControl.showLoading(mProgress);

      NetControl2.honourWall(2, ParentModuleData.getInstance().getUid(), mGloryWallCB,
          bindUntilEvent(ActivityEvent.PAUSE));
      ParentHomeControl.showEmptyView(mNoNet, false);
      ParentHomeControl.showEmptyView(mNoData, false);
      ParentHomeControl.showEmptyView(mServerError, false);
    } else {
      ParentHomeControl.showEmptyView(mNoNet, true);
      ParentHomeControl.showEmptyView(mNoData, false);
      ParentHomeControl.showEmptyView(mServerError, false);
    }

  }

  @Override
  public void onBackPressed() {
    finishPage();
  }

  /**
   * Posts the event to the default EventBus before finish, so subscribers receive it while this
   * activity still exists.
   */
  private void finishPage() {
    EventBus.getDefault().post(new MessageEvent().setType(12005));
    finish();

  }
}
