/*
 * Builds the main screen as four tabs in a FragmentTabHost and reacts to intents, broadcasts and
 * bus events that switch tabs, log out or check for updates. The activity creates HomePresenter,
 * which runs the version request and calls back into showUpdateDialog when the server reports a
 * newer build. The dialog's confirm button passes the presenter's bundle on to InstallService.
 * Registration with EventBus in onCreate is paired with unregistration in onDestroy, so both calls
 * must stay in those callbacks.
 */
package com.ralnevik.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.quanozo.business.InstallService;
import com.quanozo.business.UserControl;
import com.quanozo.business.bean.EventBusMessage;
import com.quanozo.business.dialog.AlertDialog;
import com.quanozo.business.mvp.EllaBaseActivity;
import com.quanozo.business.net.ResponseInterceptor;
import com.quanozo.sdk.helper.ToastHelper;
import com.quanozo.sdk.router.FinishOptions;
import com.quanozo.sdk.router.Router;
import com.quanozo.sdk.selfmanage.OnBroadcastAction;
import com.quanozo.sdk.selfmanage.SelfManageBroadcast;
import com.ralnevik.home.classes.ClassFragment;
import com.ralnevik.home.main.MainFragment;
import com.ralnevik.home.mine.MineFragment;
import com.ralnevik.home.store.BookStoreFragment;
import com.ralnevik.home.task.TaskFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeActivity extends EllaBaseActivity<HomeContract.Presenter>
    implements HomeContract.View {

  /**
   * Once registered in onCreate, any self-managed broadcast with this action starts a version
   * check whose result is shown to the user.
   */
  public static final String CHECK_VERSION = "com.ralnevik.home.check_version";

  private FragmentTabHost mTabHost;

  @Override protected HomeContract.Presenter createPresenter() {
    return new HomePresenter(this);
  }

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main);
    mTabHost = (FragmentTabHost) findViewById(R.id.container);
    // setup must run before any addTab call, since it binds the host to the fragment manager and
    // to the tabcontent frame that holds the fragments.
    mTabHost.setup(this, getSupportFragmentManager(), android.R.id.tabcontent);
    mTabHost.getTabWidget().setDividerDrawable(null);
    // The three arrays are read in parallel by index, so they must keep the same length and order.
    // The third title depends on the teacher and headmaster roles, while the third fragment
    // depends on the parent role.
    int[] titles = new int[] {
        R.string.tab_library, R.string.tab_book,
        UserControl.isTeacher() || UserControl.isHeadMaster() ? R.string.tab_class : R.string.tab_task,
        R.string.tab_mine
    };
    int[] icons = new int[] {
        R.drawable.selector_library, R.drawable.selector_book,
        R.drawable.selector_task, R.drawable.selector_mine
    };
    Class[] classes = new Class[] {
        MainFragment.class, BookStoreFragment.class, getThirdFragment(), MineFragment.class
    };
    for (int i = 0; i < titles.length; i++) {
      View view = getIndicator(titles[i], icons[i]);
      // Each tab's tag is its fragment's class name, so tags stay unique as long as no fragment
      // class repeats.
      TabHost.TabSpec tabSpec = mTabHost.newTabSpec(classes[i].getName()).setIndicator(view);
      mTabHost.addTab(tabSpec, classes[i], null);
    }
    new SelfManageBroadcast(this, new OnBroadcastAction() {
      @Override public void onAction(String action, Intent data) {
        // A check started by the broadcast passes true, so the user sees a toast even when the app
        // is already current.
        getPresenter().checkVersion(true);
      }
    }).registerAction(CHECK_VERSION);
    // The check at start-up passes false, so an up-to-date app shows nothing.
    getPresenter().checkVersion(false);
    ResponseInterceptor.intercepting = false;
    EventBus.getDefault().register(this);
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  private Class getThirdFragment() {
    // Parents get TaskFragment in the third tab, and every other role gets ClassFragment.
    return UserControl.isParent() ? TaskFragment.class : ClassFragment.class;
  }

  private View getIndicator(int title, int icon) {
    // The view is inflated with no parent, so the tab widget supplies its layout parameters when
    // the indicator is attached.
    View view = LayoutInflater.from(this).inflate(R.layout.activity_home_tab, null);
    ((TextView) view.findViewById(R.id.title)).setText(title);
    ((ImageView) view.findViewById(R.id.image)).setImageResource(icon);
    return view;
  }

  @Override protected boolean isShareEnabled() {
    return true;
  }

  @Override protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // The three extras are checked independently, so one intent can both switch tab and route
    // away.
    if (intent.getBooleanExtra("login", false)) {
      Router.with(this).page(104).finish(FinishOptions.FINISH()).go();
    }
    // "page" is a tab index from 0 to 3 in the order built in onCreate, and the default -1 leaves
    // the current tab. HomeModule.getExtraBundle supplies 1 for BookStoreFragment, which is its
    // position here.
    int page = intent.getIntExtra("page", -1);
    if (page != -1) {
      mTabHost.setCurrentTab(page);
    }
    if (intent.getBooleanExtra("noClass", false)) {
      UserControl.logout();
      // 2006 is the id that HomeModule.getPageById maps to NoClassFragment. The user is logged out
      // first, and this activity is finished through FinishOptions.
      Router.with(this).page(2006).finish(FinishOptions.FINISH()).go();
    }
  }

  /**
   * Holds the time of the last back press that only showed the toast, and is zero until the first
   * press.
   */
  private long lastPressTime;

  @Override public void onBackPressed() {
    long now = System.currentTimeMillis();
    // Leaving takes two presses within 2500 ms. With the field at 0 the first press always toasts
    // and stores, say, t. A press at t+1200 falls through to super and leaves, while one at t+3000
    // toasts again and starts a new window.
    if (now - lastPressTime > 2500) {
      lastPressTime = now;
      ToastHelper.showToast("再按一次退出");
    } else {
      super.onBackPressed();
    }
  }

  @Override public void showUpdateDialog(String description, boolean forceUpdate, final Bundle bundle) {
    AlertDialog.Builder builder = new AlertDialog.Builder();
    builder.title("版本更新");
    builder.content(description);
    builder.confirm("立即更新");
    builder.confirmListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        Intent intent = new Intent(HomeActivity.this, InstallService.class);
        intent.putExtras(bundle);
        startService(intent);
      }
    });
    // A forced update gets no cancel button, which leaves only the install action.
    if (!forceUpdate) {
      builder.cancel("稍后再说");
    }
    builder.show(getSupportFragmentManager());
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void noClass(EventBusMessage message) {
    // Bus messages of type 10001 take the same logout-and-route path as the "noClass" intent
    // extra, run on the main thread.
    if (message.getEventType() == 10001) {
      UserControl.logout();
      Router.with(this).page(2006).finish(FinishOptions.FINISH()).go();
    }
  }

  @Override public void showSubmitDialog(String msg, int duration) {

  }
}
