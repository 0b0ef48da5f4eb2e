/*
 * Binds the fragment's refresh layout and recycler view from the inflated root and clears both on
 * unbind.
 */
package teacher.booktype4library.v;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.jalrefen.R;

public class TeacherLibraryTypeFragment_ViewBinding implements Unbinder {
  private TeacherLibraryTypeFragment target;

  @UiThread
  public TeacherLibraryTypeFragment_ViewBinding(TeacherLibraryTypeFragment target, View source) {
    this.target = target;

    // Either lookup throws if its id is absent from the root or the view has the wrong type.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.push51, "field 'mRefreshLayout'", BGARefreshLayout.class);
    target.dataRlv = Utils.findRequiredViewAsType(source, R.id.recyclerview51, "field 'dataRlv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherLibraryTypeFragment target = this.target;
    // A second unbind throws, because the target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.dataRlv = null;
  }
}
