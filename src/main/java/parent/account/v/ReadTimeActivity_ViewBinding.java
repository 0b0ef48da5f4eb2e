/*
 * Connects ReadTimeActivity's annotated fields and click handler to the views of its layout, and
 * releases them later. The constructor looks up each required view by id in the source view (the
 * window's decor view for the one-argument form), casts it to the field's type and assigns it. The
 * confirm view also gets a debouncing click listener that calls sureClick. unbind reverses all of
 * this and may run only once.
 */
package parent.account.v;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrefen.R;

import v.PatternEditText;

public class ReadTimeActivity_ViewBinding implements Unbinder {
  private ReadTimeActivity target;

  /**
   * Confirm view kept here so unbind can still remove its listener after the sureTv field has been
   * nulled.
   */
  private View view2131755733;

  @UiThread
  public ReadTimeActivity_ViewBinding(ReadTimeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReadTimeActivity_ViewBinding(final ReadTimeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted field description if the id is missing or the
    // view has another type.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.text48, "field 'titleTv'", TextView.class);
    target.backImg = Utils.findRequiredViewAsType(source, R.id.img45, "field 'backImg'", ImageView.class);
    target.backTv = Utils.findRequiredViewAsType(source, R.id.title_bar_back, "field 'backTv'", TextView.class);
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.title_bar_edit, "field 'rightTv'", TextView.class);
    target.text119 = Utils.findRequiredViewAsType(source, R.id.text119, "field 'text119'", TextView.class);
    target.edit100 = Utils.findRequiredViewAsType(source, R.id.edit100, "field 'edit100'", PatternEditText.class);
    // One lookup serves both the sureTv field and the click listener, hence the combined
    // description.
    view = Utils.findRequiredView(source, R.id.id_sure, "field 'sureTv' and method 'sureClick'");
    target.sureTv = Utils.castView(view, R.id.id_sure, "field 'sureTv'", TextView.class);
    view2131755733 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sureClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadTimeActivity target = this.target;
    // A second call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.backImg = null;
    target.backTv = null;
    target.rightTv = null;
    target.text119 = null;
    target.edit100 = null;
    target.sureTv = null;

    view2131755733.setOnClickListener(null);
    view2131755733 = null;
  }
}
