/*
 * Fills LibraryFragment's view fields from a root view with ButterKnife and sends clicks on some
 * of those views to the fragment's btfClick or onButtonClick. The constructor looks up each
 * field's view by id and casts it to the field's type. It gives each clickable view a
 * DebouncingOnClickListener and keeps that view in a private field. unbind() undoes this: it nulls
 * the fragment's fields, removes each stored listener and drops the stored views. Both methods run
 * on the UI thread, and unbind works only once after the constructor.
 */
package parent.home.v.libraryfragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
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

public class LibraryFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields this binding fills. It is set to null by the first unbind, which is how
   * a second unbind call is detected and rejected.
   */
  private LibraryFragment target;

  /**
   * This field and the fourteen below each hold one view that got a click listener, so that unbind
   * can remove that listener later; they are set only in the constructor and nulled only in
   * unbind.
   */
  private View view2131756235;

  private View view2131755951;

  private View view2131755955;

  private View view2131755954;

  private View view2131755956;

  private View view2131755980;

  private View view2131755984;

  private View view2131755945;

  private View view2131755946;

  private View view2131755947;

  private View view2131755948;

  private View view2131755960;

  private View view2131755965;

  private View view2131755970;

  private View view2131755975;

  /**
   * source must contain every id used below with a view of the expected type. The quoted text
   * passed with each lookup names the field or method, so a failed lookup or cast reports which
   * binding broke.
   */
  @UiThread
  public LibraryFragment_ViewBinding(final LibraryFragment target, View source) {
    this.target = target;

    // Reused for each clickable view, so that one lookup serves the cast into the field, the
    // stored reference for unbind, and the listener.
    View view;
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.parent_library_banner, "field 'mBanner'", Banner.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_bar_title, "field 'titleTv'", TextView.class);
    // Looked up untyped first because this view is both the rightImg field and a btfClick target;
    // the type check is done by castView on the next line.
    view = Utils.findRequiredView(source, R.id.title_bar_right_iv, "field 'rightImg' and method 'btfClick'");
    target.rightImg = Utils.castView(view, R.id.title_bar_right_iv, "field 'rightImg'", ImageView.class);
    view2131756235 = view;
    // The debouncing listener drops a click that arrives before it has re-enabled itself after an
    // earlier one, so a quick double tap reaches btfClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on because btfClick serves eight views in this binding and
        // must tell them apart, presumably by id.
        target.btfClick(p0);
      }
    });
    target.progress49 = Utils.findRequiredViewAsType(source, R.id.progress49, "field 'progress49'", ProgressView.class);
    // Bound as a plain View, so no type check is done for root147.
    target.root147 = Utils.findRequiredView(source, R.id.root147, "field 'root147'");
    // Same pattern as rightImg: one lookup gives the ztpicIv field, the stored view and the
    // btfClick listener.
    view = Utils.findRequiredView(source, R.id.parent_ztpic_iv, "field 'ztpicIv' and method 'btfClick'");
    target.ztpicIv = Utils.castView(view, R.id.parent_ztpic_iv, "field 'ztpicIv'", RoundedImageView.class);
    view2131755955 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btfClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.parentAllzt, "field 'parentAllztTv' and method 'btfClick'");
    target.parentAllztTv = Utils.castView(view, R.id.parentAllzt, "field 'parentAllztTv'", TextView.class);
    view2131755954 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btfClick(p0);
      }
    });
    // parentTjzt only fills a field and gets no listener, unlike its neighbours.
    target.parentTjzt = Utils.findRequiredViewAsType(source, R.id.parentTjzt, "field 'parentTjzt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.parent_zt_content_tv, "field 'ztdescTv' and method 'btfClick'");
    target.ztdescTv = Utils.castView(view, R.id.parent_zt_content_tv, "field 'ztdescTv'", TextView.class);
    view2131755956 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btfClick(p0);
      }
    });
    // Five tag views and seven cover grids below are plain typed lookups with no listeners; the
    // tag numbering of the grids goes up to 7 while the tag views stop at 5.
    target.tag1Ttv = Utils.findRequiredViewAsType(source, R.id.parent_tag1_layout, "field 'tag1Ttv'", TagTypeView.class);
    target.tag2Ttv = Utils.findRequiredViewAsType(source, R.id.parent_tag2_layout, "field 'tag2Ttv'", TagTypeView.class);
    target.tag3Ttv = Utils.findRequiredViewAsType(source, R.id.parent_tag3_layout, "field 'tag3Ttv'", TagTypeView.class);
    target.tag4Ttv = Utils.findRequiredViewAsType(source, R.id.parent_tag4_layout, "field 'tag4Ttv'", TagTypeView.class);
    target.tag5Ttv = Utils.findRequiredViewAsType(source, R.id.parent_tag5_layout, "field 'tag5Ttv'", TagTypeView.class);
    target.tag1ImgCoverGrid = Utils.findRequiredViewAsType(source, R.id.parent_tag1_content, "field 'tag1ImgCoverGrid'", ImgCoverGirdView.class);
    target.tag2ImgCoverGrid = Utils.findRequiredViewAsType(source, R.id.parent_tag2_content, "field 'tag2ImgCoverGrid'", ImgCoverGirdView.class);
    target.tag3ImgCoverGrid = Utils.findRequiredViewAsType(source, R.id.parent_tag3_content, "field 'tag3ImgCoverGrid'", ImgCoverGirdView.class);
    target.tag4ImgCoverGrid = Utils.findRequiredViewAsType(source, R.id.parent_tag4_content, "field 'tag4ImgCoverGrid'", ImgCoverGirdView.class);
    target.tag5ImgCoverGrid = Utils.findRequiredViewAsType(source, R.id.parent_tag5_content, "field 'tag5ImgCoverGrid'", ImgCoverGirdView.class);
    target.tag6ImgCoverGrid = Utils.findRequiredViewAsType(source, R.id.parent_tag6_content, "field 'tag6ImgCoverGrid'", ImgCoverGirdView.class);
    target.tag7ImgCoverGrid = Utils.findRequiredViewAsType(source, R.id.parent_tag7_content, "field 'tag7ImgCoverGrid'", ImgCoverGirdView.class);
    target.freeBookList = Utils.findRequiredViewAsType(source, R.id.freeBookList, "field 'freeBookList'", RecyclerView.class);
    // From here the listeners call onButtonClick instead of btfClick: the free-division "all" view
    // and the "all" views for tags 1 to 6 share it.
    view = Utils.findRequiredView(source, R.id.free_division_all_tv, "field 'freeDevisionAll' and method 'onButtonClick'");
    target.freeDevisionAll = Utils.castView(view, R.id.free_division_all_tv, "field 'freeDevisionAll'", TextView.class);
    view2131755951 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.parent_tag1_tv_all, "field 'parent_tag1_tv_all' and method 'onButtonClick'");
    target.parent_tag1_tv_all = Utils.castView(view, R.id.parent_tag1_tv_all, "field 'parent_tag1_tv_all'", TextView.class);
    view2131755960 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.parent_tag2_tv_all, "field 'parent_tag2_tv_all' and method 'onButtonClick'");
    target.parent_tag2_tv_all = Utils.castView(view, R.id.parent_tag2_tv_all, "field 'parent_tag2_tv_all'", TextView.class);
    view2131755965 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.parent_tag3_tv_all, "field 'parent_tag3_tv_all' and method 'onButtonClick'");
    target.parent_tag3_tv_all = Utils.castView(view, R.id.parent_tag3_tv_all, "field 'parent_tag3_tv_all'", TextView.class);
    view2131755970 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.parent_tag4_tv_all, "field 'parent_tag4_tv_all' and method 'onButtonClick'");
    target.parent_tag4_tv_all = Utils.castView(view, R.id.parent_tag4_tv_all, "field 'parent_tag4_tv_all'", TextView.class);
    view2131755975 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.parent_tag5_tv_all, "field 'parent_tag5_tv_all' and method 'onButtonClick'");
    target.parent_tag5_tv_all = Utils.castView(view, R.id.parent_tag5_tv_all, "field 'parent_tag5_tv_all'", TextView.class);
    view2131755980 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.parent_tag6_tv_all, "field 'parent_tag6_tv_all' and method 'onButtonClick'");
    target.parent_tag6_tv_all = Utils.castView(view, R.id.parent_tag6_tv_all, "field 'parent_tag6_tv_all'", TextView.class);
    view2131755984 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    // parent_tag7_tv_all is only bound to its field and gets no listener, so there is no stored
    // view for it and unbind clears only the field.
    target.parent_tag7_tv_all = Utils.findRequiredViewAsType(source, R.id.parent_tag7_tv_all, "field 'parent_tag7_tv_all'", TextView.class);
    target.parent_tag1_tv = Utils.findRequiredViewAsType(source, R.id.parent_tag1_tv, "field 'parent_tag1_tv'", TextView.class);
    target.parent_tag2_tv = Utils.findRequiredViewAsType(source, R.id.parent_tag2_tv, "field 'parent_tag2_tv'", TextView.class);
    target.parent_tag3_tv = Utils.findRequiredViewAsType(source, R.id.parent_tag3_tv, "field 'parent_tag3_tv'", TextView.class);
    target.parent_tag4_tv = Utils.findRequiredViewAsType(source, R.id.parent_tag4_tv, "field 'parent_tag4_tv'", TextView.class);
    target.parent_tag5_tv = Utils.findRequiredViewAsType(source, R.id.parent_tag5_tv, "field 'parent_tag5_tv'", TextView.class);
    target.parent_tag6_tv = Utils.findRequiredViewAsType(source, R.id.parent_tag6_tv, "field 'parent_tag6_tv'", TextView.class);
    target.parent_tag7_tv = Utils.findRequiredViewAsType(source, R.id.parent_tag7_tv, "field 'parent_tag7_tv'", TextView.class);
    // The four class views below have no field of their own here; they are found only to attach
    // btfClick and are looked up again further down as mClassList entries.
    view = Utils.findRequiredView(source, R.id.parent_smallclass_tv, "method 'btfClick'");
    view2131755945 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btfClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.parent_middleclass_tv, "method 'btfClick'");
    view2131755946 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btfClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.parent_bigclass_tv, "method 'btfClick'");
    view2131755947 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btfClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.parent_allclass_tv, "method 'btfClick'");
    view2131755948 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btfClick(p0);
      }
    });
    // Same four ids as the btfClick views above, this time type-checked as ImgTxtView. The list
    // order small, middle, big, all gives them indexes 0, 1, 2 and 3.
    target.mClassList = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.parent_smallclass_tv, "field 'mClassList'", ImgTxtView.class), 
        Utils.findRequiredViewAsType(source, R.id.parent_middleclass_tv, "field 'mClassList'", ImgTxtView.class), 
        Utils.findRequiredViewAsType(source, R.id.parent_bigclass_tv, "field 'mClassList'", ImgTxtView.class), 
        Utils.findRequiredViewAsType(source, R.id.parent_allclass_tv, "field 'mClassList'", ImgTxtView.class));
    // lines holds the views line44 to line47 in that order as untyped Views, at indexes 0 to 3.
    target.lines = Utils.listOf(
        Utils.findRequiredView(source, R.id.line44, "field 'lines'"), 
        Utils.findRequiredView(source, R.id.line45, "field 'lines'"), 
        Utils.findRequiredView(source, R.id.line46, "field 'lines'"), 
        Utils.findRequiredView(source, R.id.line47, "field 'lines'"));
  }

  /**
   * Call once, after the constructor. A second call throws IllegalStateException because the first
   * one already cleared target, and subclasses that override it must call this version.
   */
  @Override
  @CallSuper
  public void unbind() {
    LibraryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the binding as used, so a repeat call stops at the check above.
    this.target = null;

    // Drops the fragment's references to every bound view, the two lists included; the fragment
    // must not touch these fields after unbind.
    target.mBanner = null;
    target.titleTv = null;
    target.rightImg = null;
    target.progress49 = null;
    target.root147 = null;
    target.ztpicIv = null;
    target.parentAllztTv = null;
    target.parentTjzt = null;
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
    target.tag6ImgCoverGrid = null;
    target.tag7ImgCoverGrid = null;
    target.freeBookList = null;
    target.freeDevisionAll = null;
    target.parent_tag1_tv_all = null;
    target.parent_tag2_tv_all = null;
    target.parent_tag3_tv_all = null;
    target.parent_tag4_tv_all = null;
    target.parent_tag5_tv_all = null;
    target.parent_tag6_tv_all = null;
    target.parent_tag7_tv_all = null;
    target.parent_tag1_tv = null;
    target.parent_tag2_tv = null;
    target.parent_tag3_tv = null;
    target.parent_tag4_tv = null;
    target.parent_tag5_tv = null;
    target.parent_tag6_tv = null;
    target.parent_tag7_tv = null;
    target.mClassList = null;
    target.lines = null;

    // Each anonymous listener captured the fragment, so the listener is removed from its view
    // before the stored view reference is dropped. Every one of the fifteen stored views is
    // handled this way.
    view2131756235.setOnClickListener(null);
    view2131756235 = null;
    view2131755955.setOnClickListener(null);
    view2131755955 = null;
    view2131755954.setOnClickListener(null);
    view2131755954 = null;
    view2131755956.setOnClickListener(null);
    view2131755956 = null;
    view2131755951.setOnClickListener(null);
    view2131755951 = null;
    view2131755960.setOnClickListener(null);
    view2131755960 = null;
    view2131755965.setOnClickListener(null);
    view2131755965 = null;
    view2131755970.setOnClickListener(null);
    view2131755970 = null;
    view2131755975.setOnClickListener(null);
    view2131755975 = null;
    view2131755980.setOnClickListener(null);
    view2131755980 = null;
    view2131755984.setOnClickListener(null);
    view2131755984 = null;
    view2131755945.setOnClickListener(null);
    view2131755945 = null;
    view2131755946.setOnClickListener(null);
    view2131755946 = null;
    view2131755947.setOnClickListener(null);
    view2131755947 = null;
    view2131755948.setOnClickListener(null);
    view2131755948 = null;
  }
}
