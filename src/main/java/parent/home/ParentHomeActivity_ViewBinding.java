/*
 * Binds the five selection-bar views of ParentHomeActivity by id, so they are set after
 * ButterKnife.bind. Each lookup requires the view to exist with the right type. unbind nulls the
 * same fields and may run only once per binding.
 */
package parent.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrefen.R;

public class ParentHomeActivity_ViewBinding implements Unbinder {
  private ParentHomeActivity target;

  @UiThread
  public ParentHomeActivity_ViewBinding(ParentHomeActivity target) {
    // The window's decor view is the root for every id lookup, so the views must be in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ParentHomeActivity_ViewBinding(ParentHomeActivity target, View source) {
    this.target = target;

    target.multiplechoice5 = Utils.findRequiredView(source, R.id.multiplechoice5, "field 'multiplechoice5'");
    target.downicon44 = Utils.findRequiredViewAsType(source, R.id.downicon44, "field 'downicon44'", ImageView.class);
    target.delicon44 = Utils.findRequiredViewAsType(source, R.id.delicon44, "field 'delicon44'", ImageView.class);
    target.downtext44 = Utils.findRequiredViewAsType(source, R.id.downtext44, "field 'downtext44'", TextView.class);
    target.deltext44 = Utils.findRequiredViewAsType(source, R.id.deltext44, "field 'deltext44'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ParentHomeActivity target = this.target;
    // A second unbind finds target already cleared and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.multiplechoice5 = null;
    target.downicon44 = null;
    target.delicon44 = null;
    target.downtext44 = null;
    target.deltext44 = null;
  }
}
