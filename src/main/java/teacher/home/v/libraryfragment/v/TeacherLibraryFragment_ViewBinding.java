/*
 * Connects a TeacherLibraryFragment to the views of its inflated layout. The constructor looks up
 * each view by id in source, casts it, stores it in the fragment's fields and wires debounced
 * click listeners that all forward to the fragment's btfClick. unbind reverses this: it nulls the
 * fragment's fields and detaches the listeners. This object keeps the seven clickable views in its
 * own fields so that unbind can reach them again. The constructor runs once per layout on the UI
 * thread, and unbind runs once after it.
 */
package teacher.home.v.libraryfragment.v;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrefen.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.youth.banner.Banner;

import v.ImgCoverGirdView;
import v.ImgTxtView;
import v.ProgressView;
import v.TagTypeView;

public class TeacherLibraryFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled; it is set to null by unbind, which is how a second
   * unbind is detected.
   */
  private TeacherLibraryFragment target;

  /**
   * Each of these holds a view that was given a click listener, so unbind can remove it; the last
   * four are reachable from the fragment only through mClassList.
   */
  private View ztpicIvView;
  private View ztdescTvView;
  private View allzttv46View;
  private View smallClassTv46View;
  private View middleClassTv46View;
  private View bigClassTv46View;
  private View allClassTv46View;

  @UiThread
  public TeacherLibraryFragment_ViewBinding(final TeacherLibraryFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from source or the view is not of the given
    // class, and the quoted description is what the error message names.
    target.banner46 = Utils.findRequiredViewAsType(source, R.id.banner46, "field 'banner46'", Banner.class);
    target.title47 = Utils.findRequiredViewAsType(source, R.id.title47, "field 'title47'", TextView.class);
    target.righticon47 = Utils.findRequiredViewAsType(source, R.id.righticon47, "field 'righticon47'", ImageView.class);
    // This view is both a field and a click target, so it is fetched untyped first and then cast,
    // and its description names both uses.
    view = Utils.findRequiredView(source, R.id.ztpiciv46, "field 'ztpicIv' and method 'btfClick'");
    target.ztpicIv = Utils.castView(view, R.id.ztpiciv46, "field 'ztpicIv'", RoundedImageView.class);
    ztpicIvView = view;
    // With a debounced listener, a second tap that arrives before the first has been handled is
    // dropped, so one double tap does not run btfClick twice; the handler receives the tapped
    // view, which is the only thing that tells these shared handlers apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btfClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ztcontenttv46, "field 'ztdescTv' and method 'btfClick'");
    target.ztdescTv = Utils.castView(view, R.id.ztcontenttv46, "field 'ztdescTv'", TextView.class);
    ztdescTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btfClick(p0);
      }
    });
    target.tag1Ttv = Utils.findRequiredViewAsType(source, R.id.tag1layout46, "field 'tag1Ttv'", TagTypeView.class);
    target.tag2Ttv = Utils.findRequiredViewAsType(source, R.id.tag2layout46, "field 'tag2Ttv'", TagTypeView.class);
    target.tag3Ttv = Utils.findRequiredViewAsType(source, R.id.tag3layout46, "field 'tag3Ttv'", TagTypeView.class);
    target.tag4Ttv = Utils.findRequiredViewAsType(source, R.id.tag4layout46, "field 'tag4Ttv'", TagTypeView.class);
    target.tag5Ttv = Utils.findRequiredViewAsType(source, R.id.tag5layout46, "field 'tag5Ttv'", TagTypeView.class);
    target.tag1ImgCoverGrid = Utils.findRequiredViewAsType(source, R.id.tag1content46, "field 'tag1ImgCoverGrid'", ImgCoverGirdView.class);
    target.tag2ImgCoverGrid = Utils.findRequiredViewAsType(source, R.id.tag2content46, "field 'tag2ImgCoverGrid'", ImgCoverGirdView.class);
    target.tag3ImgCoverGrid = Utils.findRequiredViewAsType(source, R.id.tag3content46, "field 'tag3ImgCoverGrid'", ImgCoverGirdView.class);
    target.tag4ImgCoverGrid = Utils.findRequiredViewAsType(source, R.id.tag4content46, "field 'tag4ImgCoverGrid'", ImgCoverGirdView.class);
    target.tag5ImgCoverGrid = Utils.findRequiredViewAsType(source, R.id.tag5content46, "field 'tag5ImgCoverGrid'", ImgCoverGirdView.class);
    view = Utils.findRequiredView(source, R.id.allzttv46, "field 'allzttv46' and method 'btfClick'");
    target.allzttv46 = Utils.castView(view, R.id.allzttv46, "field 'allzttv46'", TextView.class);
    allzttv46View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btfClick(p0);
      }
    });
    target.zttitle46 = Utils.findRequiredViewAsType(source, R.id.zttitle46, "field 'zttitle46'", TextView.class);
    target.progress46 = Utils.findRequiredViewAsType(source, R.id.progress46, "field 'progress46'", ProgressView.class);
    // The class selectors get no field of their own here; they are bound only for clicks, and then
    // bound again below as list items.
    view = Utils.findRequiredView(source, R.id.smallclasstv46, "method 'btfClick'");
    smallClassTv46View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btfClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.middleclasstv46, "method 'btfClick'");
    middleClassTv46View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btfClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bigclasstv46, "method 'btfClick'");
    bigClassTv46View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btfClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.allclasstv46, "method 'btfClick'");
    allClassTv46View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btfClick(p0);
      }
    });
    // These are the same four class views, listed in the order small, middle, big, all; an index
    // into mClassList follows this order, so reordering these lines changes which view each index
    // refers to.
    target.mClassList = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.smallclasstv46, "field 'mClassList'", ImgTxtView.class), 
        Utils.findRequiredViewAsType(source, R.id.middleclasstv46, "field 'mClassList'", ImgTxtView.class), 
        Utils.findRequiredViewAsType(source, R.id.bigclasstv46, "field 'mClassList'", ImgTxtView.class), 
        Utils.findRequiredViewAsType(source, R.id.allclasstv46, "field 'mClassList'", ImgTxtView.class));
    // Four separator views, indexed first to fourth in this order.
    target.lines = Utils.listOf(
        Utils.findRequiredView(source, R.id.firstfengetiao46, "field 'lines'"), 
        Utils.findRequiredView(source, R.id.secondfengetiao46, "field 'lines'"), 
        Utils.findRequiredView(source, R.id.threefengetiao46, "field 'lines'"), 
        Utils.findRequiredView(source, R.id.fourfengetiao46, "field 'lines'"));
  }

  /**
   * Call this once only; afterwards the fragment's bound fields are null, so any code that touches
   * them after unbinding gets null.
   */
  @Override
  @CallSuper
  public void unbind() {
    TeacherLibraryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before any other work, so a repeated call fails at the check above
    // instead of clearing fields that are already null.
    this.target = null;

    target.banner46 = null;
    target.title47 = null;
    target.righticon47 = null;
    target.ztpicIv = null;
    target.ztdescTv = null;
    target.tag1Ttv = null;
    target.tag2Ttv = null;
    target.tag3Ttv = null;
    target.tag4Ttv = null;
    target.tag5Ttv = null;
    target.tag1ImgCoverGrid = null;
    target.tag2ImgCoverGrid = null;
    target.tag3ImgCoverGrid = null;
    target.tag4ImgCoverGrid = null;
    target.tag5ImgCoverGrid = null;
    target.allzttv46 = null;
    target.zttitle46 = null;
    target.progress46 = null;
    target.mClassList = null;
    target.lines = null;

    // The anonymous listeners capture the fragment, so removing them stops views that are still
    // alive from holding on to it after unbind.
    ztpicIvView.setOnClickListener(null);
    ztpicIvView = null;
    ztdescTvView.setOnClickListener(null);
    ztdescTvView = null;
    allzttv46View.setOnClickListener(null);
    allzttv46View = null;
    smallClassTv46View.setOnClickListener(null);
    smallClassTv46View = null;
    middleClassTv46View.setOnClickListener(null);
    middleClassTv46View = null;
    bigClassTv46View.setOnClickListener(null);
    bigClassTv46View = null;
    allClassTv46View.setOnClickListener(null);
    allClassTv46View = null;
  }
}
