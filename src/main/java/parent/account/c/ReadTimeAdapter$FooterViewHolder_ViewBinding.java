/*
 * Butter Knife binding for ReadTimeAdapter.FooterViewHolder. The constructor finds the required
 * footer TextView in source and stores it on the holder, and unbind clears that field.
 */
package parent.account.c;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrefen.R;

public class ReadTimeAdapter$FooterViewHolder_ViewBinding implements Unbinder {
  private ReadTimeAdapter.FooterViewHolder target;

  @UiThread
  public ReadTimeAdapter$FooterViewHolder_ViewBinding(ReadTimeAdapter.FooterViewHolder target,
      View source) {
    this.target = target;

    target.footTv = Utils.findRequiredViewAsType(source, R.id.footerTv, "field 'footTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadTimeAdapter.FooterViewHolder target = this.target;
    // target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.footTv = null;
  }
}
