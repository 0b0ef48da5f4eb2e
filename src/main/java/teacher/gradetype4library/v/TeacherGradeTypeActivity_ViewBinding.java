/*
 * Looks up TeacherGradeTypeActivity's bound views by id, assigns them to its fields and routes
 * clicks on back47 to backFinish; unbind() reverses all of this. The one-argument constructor
 * searches the activity window's decor view.
 */
package teacher.gradetype4library.v;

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
import com.flyco.tablayout.CommonTabLayout;

public class TeacherGradeTypeActivity_ViewBinding implements Unbinder {
  private TeacherGradeTypeActivity target;

  private View backClickView;

  @UiThread
  public TeacherGradeTypeActivity_ViewBinding(TeacherGradeTypeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeacherGradeTypeActivity_ViewBinding(final TeacherGradeTypeActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title47, "field 'titleTv'", TextView.class);
    target.backImg = Utils.findRequiredViewAsType(source, R.id.backicon47, "field 'backImg'", ImageView.class);
    // back47 is both a field and a click target, so the view is also kept in backClickView so its
    // listener can be removed in unbind().
    view = Utils.findRequiredView(source, R.id.back47, "field 'backTv' and method 'backFinish'");
    target.backTv = Utils.castView(view, R.id.back47, "field 'backTv'", TextView.class);
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.backFinish(clicked);
      }
    });
    target.tabTl = Utils.findRequiredViewAsType(source, R.id.id_gradeTabs52, "field 'tabTl'", CommonTabLayout.class);
    target.fragmentVp = Utils.findRequiredViewAsType(source, R.id.id_vpager52, "field 'fragmentVp'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherGradeTypeActivity target = this.target;
    // A second unbind() throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.backImg = null;
    target.backTv = null;
    target.tabTl = null;
    target.fragmentVp = null;

    // Removing the listener drops its reference to the activity.
    backClickView.setOnClickListener(null);
    backClickView = null;
  }
}
