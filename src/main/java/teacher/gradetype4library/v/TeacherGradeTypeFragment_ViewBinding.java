/*
 * Connects the fragment's refresh layout and recycler view fields to views in its inflated layout,
 * and clears them again. The constructor looks up both ids and requires each view to exist with
 * the expected type. unbind nulls both fields and the stored target.
 */
package teacher.gradetype4library.v;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.jalrefen.R;

import v.faith.FixedRecyclerView;

public class TeacherGradeTypeFragment_ViewBinding implements Unbinder {
  private TeacherGradeTypeFragment target;

  @UiThread
  public TeacherGradeTypeFragment_ViewBinding(TeacherGradeTypeFragment target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.push50, "field 'mRefreshLayout'", BGARefreshLayout.class);
    target.dataRlv = Utils.findRequiredViewAsType(source, R.id.recyclerview50, "field 'dataRlv'", FixedRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherGradeTypeFragment target = this.target;
    // Because target is nulled below, a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.dataRlv = null;
  }
}
