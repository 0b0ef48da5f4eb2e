/*
 * Fills and clears LibraryItemView's bound fields. The constructor finds three single views and
 * three lists of six, and unbind sets all six fields to null. The order of ids in each list fixes
 * the indices that LibraryItemView relies on, with slot i of items, rivs and tvs being the same
 * cell.
 */
package v;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrefen.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class LibraryItemView_ViewBinding implements Unbinder {
  private LibraryItemView target;

  @UiThread
  public LibraryItemView_ViewBinding(LibraryItemView target) {
    // Uses the view itself as the lookup root when no separate source is given.
    this(target, target);
  }

  @UiThread
  public LibraryItemView_ViewBinding(LibraryItemView target, View source) {
    this.target = target;

    target.tagview = Utils.findRequiredViewAsType(source, R.id.tagview, "field 'tagview'", LinearLayout.class);
    // covergridview is looked up without a type check, so any View type fits.
    target.covergridview = Utils.findRequiredView(source, R.id.covergridview, "field 'covergridview'");
    target.parent_tag1_row2 = Utils.findRequiredViewAsType(source, R.id.parent_tag1_row2, "field 'parent_tag1_row2'", LinearLayout.class);
    // Utils.listOf keeps argument order, so item1 to item6 become indices 0 to 5, first row and
    // then second row.
    target.items = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.item1, "field 'items'", RelativeLayout.class),
        Utils.findRequiredViewAsType(source, R.id.item2, "field 'items'", RelativeLayout.class),
        Utils.findRequiredViewAsType(source, R.id.item3, "field 'items'", RelativeLayout.class),
        Utils.findRequiredViewAsType(source, R.id.item4, "field 'items'", RelativeLayout.class),
        Utils.findRequiredViewAsType(source, R.id.item5, "field 'items'", RelativeLayout.class),
        Utils.findRequiredViewAsType(source, R.id.item6, "field 'items'", RelativeLayout.class));
    target.rivs = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.row1_img1_cover, "field 'rivs'", RoundedImageView.class),
        Utils.findRequiredViewAsType(source, R.id.row1_img2_cover, "field 'rivs'", RoundedImageView.class),
        Utils.findRequiredViewAsType(source, R.id.row1_img3_cover, "field 'rivs'", RoundedImageView.class),
        Utils.findRequiredViewAsType(source, R.id.row2_img1_cover, "field 'rivs'", RoundedImageView.class),
        Utils.findRequiredViewAsType(source, R.id.row2_img2_cover, "field 'rivs'", RoundedImageView.class),
        Utils.findRequiredViewAsType(source, R.id.row2_img3_cover, "field 'rivs'", RoundedImageView.class));
    target.tvs = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.row1_txt1_tv, "field 'tvs'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.row1_txt2_tv, "field 'tvs'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.row1_txt3_tv, "field 'tvs'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.row2_txt1_tv, "field 'tvs'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.row2_txt2_tv, "field 'tvs'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.row2_txt3_tv, "field 'tvs'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    LibraryItemView target = this.target;
    // Throws on a repeated unbind. LibraryItemView avoids this by nulling mUnbinder right after it
    // unbinds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later call hit the check above.
    this.target = null;

    target.tagview = null;
    target.covergridview = null;
    target.parent_tag1_row2 = null;
    target.items = null;
    target.rivs = null;
    target.tvs = null;
  }
}
