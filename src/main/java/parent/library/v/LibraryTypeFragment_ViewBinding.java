/*
 * Connects LibraryTypeFragment's refresh layout, grid and three status views to its fields, and
 * sends clicks on refresh_text_no_data to retryRefesh; unbind undoes both.
 */
package parent.library.v;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.jalrefen.R;

public class LibraryTypeFragment_ViewBinding implements Unbinder {
  private LibraryTypeFragment target;

  private View view2131755867;

  @UiThread
  public LibraryTypeFragment_ViewBinding(final LibraryTypeFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup is required, so the inflated layout must contain all five ids, or binding fails.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.push29, "field 'mRefreshLayout'", BGARefreshLayout.class);
    target.dataRlv = Utils.findRequiredViewAsType(source, R.id.recyclerview43, "field 'dataRlv'", RecyclerView.class);
    target.mNoData = Utils.findRequiredView(source, R.id.library_no_data, "field 'mNoData'");
    target.mNoNet = Utils.findRequiredView(source, R.id.library_no_net, "field 'mNoNet'");
    target.mServerError = Utils.findRequiredView(source, R.id.library_server_error, "field 'mServerError'");
    view = Utils.findRequiredView(source, R.id.refresh_text_no_data, "method 'retryRefesh'");
    view2131755867 = view;
    // DebouncingOnClickListener ignores rapid repeat taps, so one burst of taps starts one retry.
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
    LibraryTypeFragment target = this.target;
    // A second unbind throws, which onDestroyView would cause if it ran twice on the same binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment's destroyed views be released while the fragment
    // instance itself lives on.
    target.mRefreshLayout = null;
    target.dataRlv = null;
    target.mNoData = null;
    target.mNoNet = null;
    target.mServerError = null;

    // Removing the listener drops the anonymous class's reference to the fragment.
    view2131755867.setOnClickListener(null);
    view2131755867 = null;
  }
}
