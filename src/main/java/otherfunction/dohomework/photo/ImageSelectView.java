/*
 * Builds a photo-grid tile in code that switches one instance between two modes: a selected photo
 * with a delete badge, or a dashed take-photo placeholder. A holder calls setImageSel or
 * setImageTake, then the listener setters. Each mode installs click wrappers that forward to the
 * listener fields at click time. Each mode also undoes the other's visual changes, so a recycled
 * tile can change mode.
 */
package otherfunction.dohomework.photo;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Constraints;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.jalrefen.R;

import interfaces.SimpleNoDoubleClickListener;

import java.io.File;

import other.fitscreen.FitControl;
import other.fitscreen.FitFrameLayoutFactory;

public class ImageSelectView extends ConstraintLayout {
  private ImageView mClose, mPic;
  private CardView cardView;
  private View       closeButton;
  private String              path;
  private int                 position = -1;
  /**
   * One drawable reused by every take-mode bind, set as the card background while in that mode.
   */
  private GradientDrawable    gradientDrawable = new GradientDrawable();
  /**
   * The CardView's own background, captured before any mode runs, so setImageSel can restore it
   * after take mode replaced it.
   */
  private Drawable            cardBackground;
  private SimpleNoDoubleClickListener imageListener, takeListener, closeListener;

  public ImageSelectView(@NonNull Context context) {
    super(context);
    initView();
  }

  public ImageSelectView(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    initView();
  }

  public ImageSelectView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView();
  }

  /**
   * Builds the hierarchy once per instance: a 198-unit square card centred with 5-unit margins and
   * the picture filling it, a 36-unit close icon at the top-end corner, and a 100-unit transparent
   * view over that corner. Sizes pass through FitControl; elevations are set only from Lollipop
   * on.
   */
  public void initView() {
    cardView = new CardView(getContext());
    cardBackground = cardView.getBackground();
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      cardView.setCardElevation(4);
    }
    cardView.setRadius(FitControl.INSTANCE.getSize(6));
    mPic = new ImageView(getContext());
    mClose = new ImageView(getContext());
    LayoutParams layoutParams = new Constraints.LayoutParams(FitControl.INSTANCE.getSize(198), FitControl.INSTANCE.getSize(198));
    layoutParams.startToStart = LayoutParams.PARENT_ID;
    layoutParams.topToTop = LayoutParams.PARENT_ID;
    layoutParams.endToEnd = LayoutParams.PARENT_ID;
    layoutParams.bottomToBottom = LayoutParams.PARENT_ID;
    layoutParams.setMargins(FitControl.INSTANCE.getSize(5), FitControl.INSTANCE.getSize(5), FitControl.INSTANCE.getSize(5), FitControl.INSTANCE.getSize(5));
    cardView.setLayoutParams(layoutParams);
    FrameLayout.LayoutParams picLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
    mPic.setLayoutParams(picLayoutParams);
    LayoutParams closeLayoutParams = new Constraints.LayoutParams(FitControl.INSTANCE.getSize(36), FitControl.INSTANCE.getSize(36));
    closeLayoutParams.topToTop = LayoutParams.PARENT_ID;
    closeLayoutParams.endToEnd = LayoutParams.PARENT_ID;
    closeLayoutParams.setMargins(FitControl.INSTANCE.getSize(0), FitControl.INSTANCE.getSize(10), FitControl.INSTANCE.getSize(10), FitControl.INSTANCE.getSize(0));
    mClose.setLayoutParams(closeLayoutParams);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      mClose.setElevation(5F);
    }
    // This transparent view, not the icon, receives close taps, which gives the badge a 100-unit
    // touch area. Its elevation of 5 matches the icon, keeping both above the card at 4.
    closeButton = new View(getContext());
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      closeButton.setElevation(5F);
    }
    LayoutParams closeLayoutParams1 = new Constraints.LayoutParams(FitControl.INSTANCE.getSize(100), FitControl.INSTANCE.getSize(100));
    closeLayoutParams1.topToTop = LayoutParams.PARENT_ID;
    closeLayoutParams1.endToEnd = LayoutParams.PARENT_ID;
    closeButton.setLayoutParams(closeLayoutParams1);
    addView(cardView);
    cardView.addView(mPic);
    addView(mClose);
    addView(closeButton);
  }


  /**
   * Selected-photo mode: a tap on the tile goes to imageListener, and a tap on the close area goes
   * to closeListener.
   */
  public void setImageSel(String path, int position) {
    this.position = position;
    this.path = path;
    this.setOnClickListener(new SimpleNoDoubleClickListener() {
      @Override
      public void onNoDoubleClick(View v) {
        if (null != imageListener) imageListener.onNoDoubleClick(v);

      }
    });
    mClose.setVisibility(VISIBLE);
    closeButton.setVisibility(VISIBLE);
    Glide.with(this).load(R.drawable.p_delete).into(mClose);
    // Stores the position on the close view, so the close listener, which receives that view, can
    // read which item was tapped.
    closeButton.setTag(R.id.tag_Data, position);
    closeButton.setOnClickListener(new SimpleNoDoubleClickListener() {

      @Override
      public void onNoDoubleClick(View v) {
        if (null != closeListener) closeListener.onNoDoubleClick(v);

      }
    });
    // Clears the margins that take mode puts on the picture when this tile is reused. The next
    // line restores the card's original background in the same way.
    mPic.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    cardView.setBackground(cardBackground);
    mPic.setScaleType(ImageView.ScaleType.CENTER_CROP);
    // A null path throws from the File constructor before Glide is reached.
    Glide.with(this).load(Uri.fromFile(new File(this.path))).into(mPic);

  }

  /**
   * Take mode: the whole tile forwards taps to takeListener. The badge and its touch area are
   * hidden and lose their listener, and the card gets a dashed rounded border instead of its card
   * background.
   */
  public void setImageTake() {
    this.setOnClickListener(new SimpleNoDoubleClickListener() {

      @Override
      public void onNoDoubleClick(View v) {
        if (null != takeListener) takeListener.onNoDoubleClick(v);

      }
    });
    // Insets the picture by fixed design-unit margins so the take icon draws smaller than a photo;
    // setImageSel resets this.
    FitFrameLayoutFactory.setDesignSizeMargins(mPic, 67, 53, 64, 72, 0, 0);
    mClose.setVisibility(GONE);
    closeButton.setVisibility(GONE);
    closeButton.setOnClickListener(null);
    // setStroke takes width, colour, dash length and gap, so this draws a 4-unit line in 10-unit
    // dashes with 3-unit gaps.
    gradientDrawable.setStroke(FitControl.INSTANCE.getSize(4), Color.parseColor("#E3E7E7"), FitControl.INSTANCE.getSize(10), FitControl.INSTANCE.getSize(3));
    gradientDrawable.setCornerRadius(FitControl.INSTANCE.getSize(6));
    Glide.with(this).load(R.drawable.p_selecttake).into(mPic);

    cardView.setBackground(gradientDrawable);

  }

  public void setImageListener(SimpleNoDoubleClickListener imageListener) {
    this.imageListener = imageListener;
  }


  public void setTakeListener(SimpleNoDoubleClickListener takeListener) {
    this.takeListener = takeListener;
  }

  public void setCloseListener(SimpleNoDoubleClickListener closeListener) {
    this.closeListener = closeListener;
  }

  public int getPosition() {

    return position;
  }

  public void setPosition(int position) {
    this.position = position;
  }

}
