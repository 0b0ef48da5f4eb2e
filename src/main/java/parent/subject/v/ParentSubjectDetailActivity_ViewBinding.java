/*
 * Connects ParentSubjectDetailActivity's annotated fields to views: the constructor looks each one
 * up in the source view, by default the activity's decor view, and wires the back button's click
 * to backFinish. unbind drops those references and the listener. Binding must come before any use
 * of the fields, and unbind can run only once per instance.
 */
package parent.subject.v;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrefen.R;

public class ParentSubjectDetailActivity_ViewBinding implements Unbinder {
  private ParentSubjectDetailActivity target;

  private View view2131756231;

  @UiThread
  public ParentSubjectDetailActivity_ViewBinding(ParentSubjectDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ParentSubjectDetailActivity_ViewBinding(final ParentSubjectDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup fails at once if its id is missing or the view is of another type, so
    // the layout must contain all four.
    target.titleTv = Utils.findRequiredViewAsType(source, 2131756233, "field 'titleTv'", TextView.class);
    target.backImg = Utils.findRequiredViewAsType(source, R.id.back, "field 'backImg'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.sub_web_progress, "field 'progressBar'", ProgressBar.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView1, "field 'webView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.title_bar_back, "method 'backFinish'");
    view2131756231 = view;
    // The debouncing listener filters rapid repeat taps before calling backFinish.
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
    ParentSubjectDetailActivity target = this.target;
    // target is cleared first, so a second unbind throws instead of touching stale views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.backImg = null;
    target.progressBar = null;
    target.webView = null;

    view2131756231.setOnClickListener(null);
    view2131756231 = null;
  }
}
