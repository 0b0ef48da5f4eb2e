/*
 * Connects the fragment's annotated view fields and its retry click to views found in the inflated
 * layout, and undoes both in unbind. The constructor looks up each required view by id and wires
 * the retry view's click to retryRefesh. unbind sets those fields to null and removes the click
 * listener; calling it a second time throws.
 */
package parent.grade.v;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.jalrefen.R;

import v.faith.FixedRecyclerView;

public class GradeTypeFragment_ViewBinding implements Unbinder {
  private GradeTypeFragment target;

  /**
   * The retry view is kept so that unbind can remove its listener.
   */
  private View view2131755867;

  @UiThread
  public GradeTypeFragment_ViewBinding(final GradeTypeFragment target, View source) {
    this.target = target;

    View view;
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.push30, "field 'mRefreshLayout'", BGARefreshLayout.class);
    target.dataRlv = Utils.findRequiredViewAsType(source, R.id.recyclerview44, "field 'dataRlv'", FixedRecyclerView.class);
    target.mNoData = Utils.findRequiredView(source, R.id.grade_no_data, "field 'mNoData'");
    target.mNoNet = Utils.findRequiredView(source, R.id.grade_no_net, "field 'mNoNet'");
    target.mServerError = Utils.findRequiredView(source, R.id.grade_server_error, "field 'mServerError'");
    view = Utils.findRequiredView(source, R.id.refresh_text_no_data, "method 'retryRefesh'");
    view2131755867 = view;
    // The debouncing listener ignores rapid repeat taps, so one tap starts only one retry.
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
    GradeTypeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a second call fails the null check above.
    this.target = null;

    target.mRefreshLayout = null;
    target.dataRlv = null;
    target.mNoData = null;
    target.mNoNet = null;
    target.mServerError = null;

    view2131755867.setOnClickListener(null);
    view2131755867 = null;
  }
}
