/*
 * Binds the eight annotated view fields of TeacherSubjectListActivity and routes clicks on the
 * refresh_text_no_data view to retryRefesh. The retry view is bound only for its click and is not
 * stored in the activity. unbind nulls all eight fields, detaches the listener, and throws if
 * called a second time.
 */
package teacher.subject4library.v;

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

public class TeacherSubjectListActivity_ViewBinding implements Unbinder {
  private TeacherSubjectListActivity target;

  /**
   * Holds the retry view, which exists only here, so unbind can detach its click listener.
   */
  private View view7f0a0120;

  @UiThread
  public TeacherSubjectListActivity_ViewBinding(TeacherSubjectListActivity target) {
    // Looks views up under the window decor view, so setContentView must run first, as it does in
    // onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeacherSubjectListActivity_ViewBinding(final TeacherSubjectListActivity target,
      View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title47, "field 'titleTv'", TextView.class);
    target.backImg = Utils.findRequiredViewAsType(source, R.id.backicon47, "field 'backImg'", ImageView.class);
    target.backTv = Utils.findRequiredViewAsType(source, R.id.back47, "field 'backTv'", TextView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.push48, "field 'mRefreshLayout'", BGARefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview48, "field 'mRecyclerView'", RecyclerView.class);
    // The three placeholder views are bound as plain View, so any view type with these ids is
    // accepted.
    target.mNoData = Utils.findRequiredView(source, R.id.t_subject_no_data, "field 'mNoData'");
    target.mNoNet = Utils.findRequiredView(source, R.id.t_subject_no_net, "field 'mNoNet'");
    target.mServerError = Utils.findRequiredView(source, R.id.t_subject_server_error, "field 'mServerError'");
    // The layout must contain this id, or binding fails even though no field receives the view.
    view = Utils.findRequiredView(source, R.id.refresh_text_no_data, "method 'retryRefesh'");
    view7f0a0120 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.retryRefesh();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherSubjectListActivity target = this.target;
    // Clearing target makes unbind one-shot, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.backImg = null;
    target.backTv = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.mNoData = null;
    target.mNoNet = null;
    target.mServerError = null;

    view7f0a0120.setOnClickListener(null);
    view7f0a0120 = null;
  }
}
