/*
 * Generated ButterKnife binder for SubjectListAdapter.LibraryViewHolder. The constructor looks up
 * five child views by id and assigns them to the holder's fields. unbind clears those fields and
 * drops the holder reference, so it can run only once.
 */
package teacher.subject4library.c;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.Space;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrefen.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class SubjectListAdapter$LibraryViewHolder_ViewBinding implements Unbinder {
    private SubjectListAdapter.LibraryViewHolder target;

    @UiThread
    public SubjectListAdapter$LibraryViewHolder_ViewBinding(SubjectListAdapter.LibraryViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has a different type. The
        // quoted field name is used in that error message.
        target.space = Utils.findRequiredViewAsType(source, R.id.space14, "field 'space'", Space.class);
        target.cover45 = Utils.findRequiredViewAsType(source, R.id.cover45, "field 'cover45'", RoundedImageView.class);
        target.text117 = Utils.findRequiredViewAsType(source, R.id.text117, "field 'text117'", TextView.class);
        target.text118 = Utils.findRequiredViewAsType(source, R.id.text118, "field 'text118'", TextView.class);
        target.itemview = Utils.findRequiredViewAsType(source, R.id.id_itemview, "field 'itemview'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SubjectListAdapter.LibraryViewHolder target = this.target;
        // A second unbind call fails here, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.space = null;
        target.cover45 = null;
        target.text117 = null;
        target.text118 = null;
        target.itemview = null;
    }
}
