/*
 * Connects ReadTimeResultActivity's fields to the views of its layout and its back view to
 * backFinish, and releases them on unbind. Views are looked up by id in the source view (the
 * window's decor view for the one-argument constructor) and cast to each field's type. The back
 * view has no field, only a debouncing listener, so its reference is kept separately for unbind.
 */
package parent.account.v;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.jalrefen.R;

public class ReadTimeResultActivity_ViewBinding implements Unbinder {
  private ReadTimeResultActivity target;

  private View view2131756231;

  @UiThread
  public ReadTimeResultActivity_ViewBinding(ReadTimeResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReadTimeResultActivity_ViewBinding(final ReadTimeResultActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.text48, "field 'titleTv'", TextView.class);
    target.backImg = Utils.findRequiredViewAsType(source, R.id.img45, "field 'backImg'", ImageView.class);
    target.push49 = Utils.findRequiredViewAsType(source, R.id.push49, "field 'push49'", BGARefreshLayout.class);
    target.recyclerview45 = Utils.findRequiredViewAsType(source, R.id.recyclerview45, "field 'recyclerview45'", RecyclerView.class);
    // The description names only the method because no field is bound to title_bar_back.
    view = Utils.findRequiredView(source, R.id.title_bar_back, "method 'backFinish'");
    view2131756231 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backFinish(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadTimeResultActivity target = this.target;
    // unbind may run only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.backImg = null;
    target.push49 = null;
    target.recyclerview45 = null;

    // The listener is taken off the stored back view so the view no longer holds a reference to
    // the activity.
    view2131756231.setOnClickListener(null);
    view2131756231 = null;
  }
}
