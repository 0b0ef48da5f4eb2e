/*
 * Binds the views of one library list row to the fields of LibraryTypeAdapter.ViewHolder, and
 * later clears them. The constructor looks up each view by its id in the inflated row and casts it
 * to the field's type. unbind nulls those same fields so that the holder no longer references the
 * row's views.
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

public class LibraryTypeAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * The holder whose fields are filled in; it is set to null by unbind.
     */
    private LibraryTypeAdapter.ViewHolder target;

    @UiThread
    public LibraryTypeAdapter$ViewHolder_ViewBinding(LibraryTypeAdapter.ViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field, if the id is missing or the view has
        // another type, so the row layout must contain every id listed here with a matching view
        // class.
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
        LibraryTypeAdapter.ViewHolder target = this.target;
        // A second unbind throws instead of doing nothing, because the first call already cleared
        // target.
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
