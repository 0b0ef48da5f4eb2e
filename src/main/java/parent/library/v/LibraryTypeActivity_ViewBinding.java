/*
 * Connects LibraryTypeActivity's views to its fields and sends back-bar clicks to backFinish;
 * unbind undoes both.
 */
package parent.library.v;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrefen.R;
import com.flyco.tablayout.SlidingTabLayout;

public class LibraryTypeActivity_ViewBinding implements Unbinder {
  private LibraryTypeActivity target;

  private View view2131756231;

  @UiThread
  public LibraryTypeActivity_ViewBinding(LibraryTypeActivity target) {
    // Views are looked up in the window's decor view, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LibraryTypeActivity_ViewBinding(final LibraryTypeActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_bar_tv, "field 'titleTv'", TextView.class);
    target.backImg = Utils.findRequiredViewAsType(source, R.id.title_bar_iv, "field 'backImg'", ImageView.class);
    target.typeTl = Utils.findRequiredViewAsType(source, R.id.id_tabs, "field 'typeTl'", SlidingTabLayout.class);
    target.fragmentVp = Utils.findRequiredViewAsType(source, R.id.id_vpager, "field 'fragmentVp'", ViewPager.class);
    // Clicks are taken from title_bar_back, a different view from the title_bar_iv image stored in
    // backImg.
    view = Utils.findRequiredView(source, R.id.title_bar_back, "method 'backFinish'");
    view2131756231 = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap calls backFinish
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backFinish(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LibraryTypeActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the bindings as released before any field is reset.
    this.target = null;

    target.titleTv = null;
    target.backImg = null;
    target.typeTl = null;
    target.fragmentVp = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    view2131756231.setOnClickListener(null);
    view2131756231 = null;
  }
}
