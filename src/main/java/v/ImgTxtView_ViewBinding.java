/*
 * Sets ImgTxtView's iconClass and txtClass fields from views found under the source view, and
 * unbind sets both back to null.
 */
package v;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrefen.R;

public class ImgTxtView_ViewBinding implements Unbinder {
  private ImgTxtView target;

  @UiThread
  public ImgTxtView_ViewBinding(ImgTxtView target) {
    this(target, target);
  }

  @UiThread
  public ImgTxtView_ViewBinding(ImgTxtView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view has another type.
    target.iconClass = Utils.findRequiredViewAsType(source, R.id.iconClass, "field 'iconClass'", ImageView.class);
    target.txtClass = Utils.findRequiredViewAsType(source, R.id.txtClass, "field 'txtClass'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImgTxtView target = this.target;
    // A second unbind without a new binding fails here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconClass = null;
    target.txtClass = null;
  }
}
