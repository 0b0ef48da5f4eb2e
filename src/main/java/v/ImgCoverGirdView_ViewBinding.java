/*
 * Connects ImgCoverGirdView's annotated fields and its btfClick handler to views found under a
 * source view. The constructor resolves each required id and attaches a debouncing click listener
 * to the twelve cover and title views. It then fills the four view lists in the order the host
 * view indexes them. References to the clicked views are kept so unbind can remove those listeners
 * and null the target's fields. unbind may run only once.
 */
package v;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrefen.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class ImgCoverGirdView_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind, which uses null here to detect a second call.
     */
    private ImgCoverGirdView target;

    /**
     * Each reference below is kept only so that unbind can detach the listener set on that view.
     */
    private View row1Img1CoverView;
    private View row1Txt1TvView;
    private View row1Img2CoverView;
    private View row1Txt2TvView;
    private View row1Img3CoverView;
    private View row1Txt3TvView;
    private View row2Img1CoverView;
    private View row2Txt1TvView;
    private View row2Img2CoverView;
    private View row2Txt2TvView;
    private View row2Img3CoverView;
    private View row2Txt3TvView;

    /**
     * Looks up views within the target itself. ImgCoverGirdView instead binds with its inflated
     * root as the source, which reaches the constructor below.
     */
    @UiThread
    public ImgCoverGirdView_ViewBinding(ImgCoverGirdView target) {
        this(target, target);
    }

    /**
     * Every lookup is required: if an id is missing from the source layout, binding fails with an
     * exception rather than leaving a field null. The description string names the field or method
     * in that message.
     */
    @UiThread
    public ImgCoverGirdView_ViewBinding(final ImgCoverGirdView target, View source) {
        this.target = target;

        View view;
        // The typed lookup makes a view of the wrong class fail here rather than at its first use.
        target.parent_tag1_row2 = Utils.findRequiredViewAsType(source, R.id.parent_tag1_row2, "field 'parent_tag1_row2'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.row1_img1_cover, "method 'btfClick'");
        row1Img1CoverView = view;
        // DebouncingOnClickListener suppresses rapid repeat clicks. doClick then forwards the
        // clicked view, so btfClick can read that view's tag.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.btfClick(clicked);
            }
        });
        // Title views get the same handler as covers, so tapping either part of a cell gives the
        // same Book.
        view = Utils.findRequiredView(source, R.id.row1_txt1_tv, "method 'btfClick'");
        row1Txt1TvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.btfClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.row1_img2_cover, "method 'btfClick'");
        row1Img2CoverView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.btfClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.row1_txt2_tv, "method 'btfClick'");
        row1Txt2TvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.btfClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.row1_img3_cover, "method 'btfClick'");
        row1Img3CoverView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.btfClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.row1_txt3_tv, "method 'btfClick'");
        row1Txt3TvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.btfClick(clicked);
            }
        });
        // Second-row covers and titles are wired the same way as the first row.
        view = Utils.findRequiredView(source, R.id.row2_img1_cover, "method 'btfClick'");
        row2Img1CoverView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.btfClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.row2_txt1_tv, "method 'btfClick'");
        row2Txt1TvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.btfClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.row2_img2_cover, "method 'btfClick'");
        row2Img2CoverView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.btfClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.row2_txt2_tv, "method 'btfClick'");
        row2Txt2TvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.btfClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.row2_img3_cover, "method 'btfClick'");
        row2Img3CoverView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.btfClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.row2_txt3_tv, "method 'btfClick'");
        row2Txt3TvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.btfClick(clicked);
            }
        });
        // List order must match the host's indices. items, rivs, buttons and tvs at the same index
        // describe one cell, first row and then second.
        target.items = Utils.listOf(
            Utils.findRequiredViewAsType(source, R.id.item1, "field 'items'", RelativeLayout.class), 
            Utils.findRequiredViewAsType(source, R.id.item2, "field 'items'", RelativeLayout.class), 
            Utils.findRequiredViewAsType(source, R.id.item3, "field 'items'", RelativeLayout.class), 
            Utils.findRequiredViewAsType(source, R.id.item4, "field 'items'", RelativeLayout.class), 
            Utils.findRequiredViewAsType(source, R.id.item5, "field 'items'", RelativeLayout.class), 
            Utils.findRequiredViewAsType(source, R.id.item6, "field 'items'", RelativeLayout.class));
        // These lookups return the same cover views that received click listeners above, so each
        // id's listener and list entry are one object.
        target.rivs = Utils.listOf(
            Utils.findRequiredViewAsType(source, R.id.row1_img1_cover, "field 'rivs'", RoundedImageView.class), 
            Utils.findRequiredViewAsType(source, R.id.row1_img2_cover, "field 'rivs'", RoundedImageView.class), 
            Utils.findRequiredViewAsType(source, R.id.row1_img3_cover, "field 'rivs'", RoundedImageView.class), 
            Utils.findRequiredViewAsType(source, R.id.row2_img1_cover, "field 'rivs'", RoundedImageView.class), 
            Utils.findRequiredViewAsType(source, R.id.row2_img2_cover, "field 'rivs'", RoundedImageView.class), 
            Utils.findRequiredViewAsType(source, R.id.row2_img3_cover, "field 'rivs'", RoundedImageView.class));
        // The buttons are only bound into a list and get no click listener here.
        target.buttons = Utils.listOf(
            Utils.findRequiredViewAsType(source, R.id.tvCourseIndex71, "field 'buttons'", Button.class), 
            Utils.findRequiredViewAsType(source, R.id.tvCourseIndex72, "field 'buttons'", Button.class), 
            Utils.findRequiredViewAsType(source, R.id.tvCourseIndex73, "field 'buttons'", Button.class), 
            Utils.findRequiredViewAsType(source, R.id.tvCourseIndex74, "field 'buttons'", Button.class), 
            Utils.findRequiredViewAsType(source, R.id.tvCourseIndex75, "field 'buttons'", Button.class), 
            Utils.findRequiredViewAsType(source, R.id.tvCourseIndex76, "field 'buttons'", Button.class));
        // The title views likewise serve both as click sources and as entries in the tvs list.
        target.tvs = Utils.listOf(
            Utils.findRequiredViewAsType(source, R.id.row1_txt1_tv, "field 'tvs'", TextView.class), 
            Utils.findRequiredViewAsType(source, R.id.row1_txt2_tv, "field 'tvs'", TextView.class), 
            Utils.findRequiredViewAsType(source, R.id.row1_txt3_tv, "field 'tvs'", TextView.class), 
            Utils.findRequiredViewAsType(source, R.id.row2_txt1_tv, "field 'tvs'", TextView.class), 
            Utils.findRequiredViewAsType(source, R.id.row2_txt2_tv, "field 'tvs'", TextView.class), 
            Utils.findRequiredViewAsType(source, R.id.row2_txt3_tv, "field 'tvs'", TextView.class));
    }

    @Override
    @CallSuper
    public void unbind() {
        ImgCoverGirdView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the host's view lists are null. Any later initData call with books then ends
        // in its catch block.
        target.parent_tag1_row2 = null;
        target.items = null;
        target.rivs = null;
        target.buttons = null;
        target.tvs = null;

        // Listeners are removed view by view in the order they were attached. This drops the
        // anonymous listeners' references to the target.
        row1Img1CoverView.setOnClickListener(null);
        row1Img1CoverView = null;
        row1Txt1TvView.setOnClickListener(null);
        row1Txt1TvView = null;
        row1Img2CoverView.setOnClickListener(null);
        row1Img2CoverView = null;
        row1Txt2TvView.setOnClickListener(null);
        row1Txt2TvView = null;
        row1Img3CoverView.setOnClickListener(null);
        row1Img3CoverView = null;
        row1Txt3TvView.setOnClickListener(null);
        row1Txt3TvView = null;
        row2Img1CoverView.setOnClickListener(null);
        row2Img1CoverView = null;
        row2Txt1TvView.setOnClickListener(null);
        row2Txt1TvView = null;
        row2Img2CoverView.setOnClickListener(null);
        row2Img2CoverView = null;
        row2Txt2TvView.setOnClickListener(null);
        row2Txt2TvView = null;
        row2Img3CoverView.setOnClickListener(null);
        row2Img3CoverView = null;
        row2Txt3TvView.setOnClickListener(null);
        row2Txt3TvView = null;
    }
}
