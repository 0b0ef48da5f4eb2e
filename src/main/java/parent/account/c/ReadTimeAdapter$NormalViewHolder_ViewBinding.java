/*
 * Butter Knife binding for ReadTimeAdapter.NormalViewHolder. The constructor finds three required
 * TextViews in source and stores them on the holder's fields, and unbind sets them back to null so
 * the holder no longer references those views.
 */
package parent.account.c;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrefen.R;

public class ReadTimeAdapter$NormalViewHolder_ViewBinding implements Unbinder {
  private ReadTimeAdapter.NormalViewHolder target;

  @UiThread
  public ReadTimeAdapter$NormalViewHolder_ViewBinding(ReadTimeAdapter.NormalViewHolder target,
      View source) {
    this.target = target;

    // A required lookup fails at bind time if the id is absent from source, and the name string is
    // used in that error.
    target.text120 = Utils.findRequiredViewAsType(source, R.id.text120, "field 'text120'", TextView.class);
    target.text121 = Utils.findRequiredViewAsType(source, R.id.text121, "field 'text121'", TextView.class);
    target.text122 = Utils.findRequiredViewAsType(source, R.id.text122, "field 'text122'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadTimeAdapter.NormalViewHolder target = this.target;
    // The first unbind nulls target, so unbinding twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text120 = null;
    target.text121 = null;
    target.text122 = null;
  }
}
