/*
 * Binds the activity's header, tab, pager and no-data views by id and routes clicks on the back
 * area to backFinish; unbind later releases all of them.
 */
package teacher.booktype4library.v;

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

public class TeacherLibraryTypeActivity_ViewBinding implements Unbinder {
  private TeacherLibraryTypeActivity target;

  private View backView;

  @UiThread
  public TeacherLibraryTypeActivity_ViewBinding(TeacherLibraryTypeActivity target) {
    // With no explicit root, views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeacherLibraryTypeActivity_ViewBinding(final TeacherLibraryTypeActivity target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has another type, so
    // layout changes show up at bind time.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title47, "field 'titleTv'", TextView.class);
    target.backImg = Utils.findRequiredViewAsType(source, R.id.backicon47, "field 'backImg'", ImageView.class);
    target.typeTl = Utils.findRequiredViewAsType(source, R.id.id_tabs, "field 'typeTl'", SlidingTabLayout.class);
    target.fragmentVp = Utils.findRequiredViewAsType(source, R.id.id_vpager, "field 'fragmentVp'", ViewPager.class);
    target.nodata49 = Utils.findRequiredViewAsType(source, R.id.nodata49, "field 'nodata49'", TextView.class);
    backView = Utils.findRequiredView(source, R.id.back47, "method 'backFinish'");
    // The debouncing listener drops clicks that arrive right after one already handled, so a quick
    // double tap calls backFinish only once.
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.backFinish(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherLibraryTypeActivity target = this.target;
    // Unbinding twice throws; clearing the target first marks the binding as spent before the
    // fields and the click listener are released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.backImg = null;
    target.typeTl = null;
    target.fragmentVp = null;
    target.nodata49 = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
