/*
 * Links ParentSubjectListActivity's annotated fields to views in the source view, by default the
 * activity's decor view, including the three state views, which are found as plain View objects.
 * The constructor also attaches a click listener to the retry view that calls retryRefesh. unbind
 * clears every field, detaches that listener and marks the binding as used, so it can run only
 * once.
 */
package parent.subject.v;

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

public class ParentSubjectListActivity_ViewBinding implements Unbinder {
  private ParentSubjectListActivity target;

  private View view2131755867;

  @UiThread
  public ParentSubjectListActivity_ViewBinding(ParentSubjectListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ParentSubjectListActivity_ViewBinding(final ParentSubjectListActivity target,
      View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, 2131756233, "field 'titleTv'", TextView.class);
    target.backImg = Utils.findRequiredViewAsType(source, R.id.back, "field 'backImg'", ImageView.class);
    // title_bar_back is bound here only as a field; no click handler is attached to it in this
    // class.
    target.backTv = Utils.findRequiredViewAsType(source, R.id.title_bar_back, "field 'backTv'", TextView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.push28, "field 'mRefreshLayout'", BGARefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview30, "field 'mRecyclerView'", RecyclerView.class);
    // These lookups are untyped because the fields are plain View, but they still fail if the id
    // is absent from the layout.
    target.mNoData = Utils.findRequiredView(source, R.id.subject_no_data, "field 'mNoData'");
    target.mNoNet = Utils.findRequiredView(source, R.id.subject_no_net, "field 'mNoNet'");
    target.mServerError = Utils.findRequiredView(source, R.id.subject_server_error, "field 'mServerError'");
    view = Utils.findRequiredView(source, R.id.refresh_text_no_data, "method 'retryRefesh'");
    // The retry view is kept so unbind can remove its listener.
    view2131755867 = view;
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
    ParentSubjectListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of nulling the fields twice.
    this.target = null;

    target.titleTv = null;
    target.backImg = null;
    target.backTv = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.mNoData = null;
    target.mNoNet = null;
    target.mServerError = null;

    view2131755867.setOnClickListener(null);
    view2131755867 = null;
  }
}
