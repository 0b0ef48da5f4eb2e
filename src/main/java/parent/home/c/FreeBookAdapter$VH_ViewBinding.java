/*
 * Looks up the view with id free_book_item in each row and stores it in VH.freeBookImg, failing if
 * it is missing or not an ImageView; unbind sets the field back to null.
 */
package parent.home.c;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrefen.R;

public class FreeBookAdapter$VH_ViewBinding implements Unbinder {
  private FreeBookAdapter.VH target;

  @UiThread
  public FreeBookAdapter$VH_ViewBinding(FreeBookAdapter.VH target, View source) {
    this.target = target;

    target.freeBookImg = Utils.findRequiredViewAsType(source, R.id.free_book_item, "field 'freeBookImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FreeBookAdapter.VH target = this.target;
    // target doubles as the bound flag: null means already unbound, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.freeBookImg = null;
  }
}
