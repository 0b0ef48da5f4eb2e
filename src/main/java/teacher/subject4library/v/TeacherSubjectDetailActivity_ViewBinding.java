/*
 * Connects the four annotated view fields of TeacherSubjectDetailActivity to views found under a
 * source view, and routes clicks on the back icon to backFinish. unbind reverses both steps and
 * can run only once.
 */
package teacher.subject4library.v;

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

public class TeacherSubjectDetailActivity_ViewBinding implements Unbinder {
  private TeacherSubjectDetailActivity target;

  /**
   * The back icon is kept here so that unbind can remove its click listener.
   */
  private View view7f0a0113;

  @UiThread
  public TeacherSubjectDetailActivity_ViewBinding(TeacherSubjectDetailActivity target) {
    // Looks views up under the window decor view, so setContentView must run before binding, as
    // onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeacherSubjectDetailActivity_ViewBinding(final TeacherSubjectDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // A required lookup fails at bind time if the layout has no view with this id or it has the
    // wrong type.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title47, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.backicon47, "field 'backImg' and method 'backFinish'");
    target.backImg = Utils.castView(view, R.id.backicon47, "field 'backImg'", ImageView.class);
    view7f0a0113 = view;
    // The debouncing listener filters out rapid repeated clicks before calling backFinish.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backFinish(p0);
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress48, "field 'progressBar'", ProgressBar.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView48, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherSubjectDetailActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.backImg = null;
    target.progressBar = null;
    target.webView = null;

    view7f0a0113.setOnClickListener(null);
    view7f0a0113 = null;
  }
}
