/*
 * Binds each view field of the library list's view holder to its view in an item layout, and
 * clears those fields again on unbind. The constructor looks up each field by resource id inside
 * the source view and casts it to the field's type. unbind nulls the same fields and can run only
 * once per binding.
 */
package parent.library.c;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrefen.R;
import com.google.android.flexbox.FlexboxLayout;
import com.makeramen.roundedimageview.RoundedImageView;

public class LibraryTypeAdapter2$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled here; unbind sets it to null, which marks the binding as
   * cleared.
   */
  private LibraryTypeAdapter2.ViewHolder target;

  @UiThread
  public LibraryTypeAdapter2$ViewHolder_ViewBinding(LibraryTypeAdapter2.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when the id is absent from the source view
    // or the view has another type, so the layout must contain all eleven views.
    target.itemview1 = Utils.findRequiredViewAsType(source, R.id.itemview1, "field 'itemview1'", RelativeLayout.class);
    target.coverRiv = Utils.findRequiredViewAsType(source, R.id.cover46, "field 'coverRiv'", RoundedImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.id_title, "field 'titleTv'", TextView.class);
    target.synjTv = Utils.findRequiredViewAsType(source, R.id.id_synj, "field 'synjTv'", TextView.class);
    target.ydscTv = Utils.findRequiredViewAsType(source, R.id.id_ydsc, "field 'ydscTv'", TextView.class);
    target.nrbqTv = Utils.findRequiredViewAsType(source, R.id.id_nrbq, "field 'nrbqTv'", TextView.class);
    target.readcountTv = Utils.findRequiredViewAsType(source, R.id.id_readcount, "field 'readcountTv'", TextView.class);
    target.vip_free = Utils.findRequiredViewAsType(source, R.id.vip_free, "field 'vip_free'", TextView.class);
    target.person = Utils.findRequiredViewAsType(source, R.id.id_person, "field 'person'", TextView.class);
    target.button = Utils.findRequiredViewAsType(source, R.id.tvCourseIndex71, "field 'button'", Button.class);
    target.flex_label = Utils.findRequiredViewAsType(source, R.id.flex_label, "field 'flex_label'", FlexboxLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LibraryTypeAdapter2.ViewHolder target = this.target;
    // A second call finds the reference already null and throws, so the fields are never cleared
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemview1 = null;
    target.coverRiv = null;
    target.titleTv = null;
    target.synjTv = null;
    target.ydscTv = null;
    target.nrbqTv = null;
    target.readcountTv = null;
    target.vip_free = null;
    target.person = null;
    target.button = null;
    target.flex_label = null;
  }
}
