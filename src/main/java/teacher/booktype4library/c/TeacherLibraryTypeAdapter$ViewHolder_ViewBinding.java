/*
 * Binds the views of one library row layout to the fields of TeacherLibraryTypeAdapter.ViewHolder,
 * and releases them again. The constructor looks up each view id inside the given root view and
 * casts it to the field's type. unbind clears every field, and it may be called only once per
 * binding.
 */
package teacher.booktype4library.c;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrefen.R;
import com.google.android.flexbox.FlexboxLayout;
import com.makeramen.roundedimageview.RoundedImageView;

public class TeacherLibraryTypeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TeacherLibraryTypeAdapter.ViewHolder target;

  @UiThread
  public TeacherLibraryTypeAdapter$ViewHolder_ViewBinding(TeacherLibraryTypeAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception if the id is missing from source or the view
    // has another class. The quoted field name is used only in that error message.
    target.itemview1 = Utils.findRequiredViewAsType(source, R.id.itemview1, "field 'itemview1'", RelativeLayout.class);
    target.coverRiv = Utils.findRequiredViewAsType(source, R.id.cover46, "field 'coverRiv'", RoundedImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.id_title, "field 'titleTv'", TextView.class);
    target.synjTv = Utils.findRequiredViewAsType(source, R.id.id_synj, "field 'synjTv'", TextView.class);
    target.ydscTv = Utils.findRequiredViewAsType(source, R.id.id_ydsc, "field 'ydscTv'", TextView.class);
    target.readcountTv = Utils.findRequiredViewAsType(source, R.id.id_readcount, "field 'readcountTv'", TextView.class);
    target.person = Utils.findRequiredViewAsType(source, R.id.id_person, "field 'person'", TextView.class);
    target.tvCourseTag = Utils.findRequiredViewAsType(source, R.id.tvCourseTag46, "field 'tvCourseTag'", TextView.class);
    target.flexboxTags46 = Utils.findRequiredViewAsType(source, R.id.flexboxTags46, "field 'flexboxTags46'", FlexboxLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherLibraryTypeAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding is released exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first means the holder is no longer reachable from this binding, even
    // while its fields are being cleared.
    this.target = null;

    target.itemview1 = null;
    target.coverRiv = null;
    target.titleTv = null;
    target.synjTv = null;
    target.ydscTv = null;
    target.readcountTv = null;
    target.person = null;
    target.tvCourseTag = null;
    target.flexboxTags46 = null;
  }
}
