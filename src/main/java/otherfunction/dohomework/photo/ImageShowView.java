/*
 * Shows one photo, read only, as a 182-unit rounded card centred in its tile. The hierarchy is
 * built once in initView, whichever constructor is used. setImageSel then stores the path and
 * position and loads the file with Glide, cropped to fill the card. The view sets no click
 * listeners of its own.
 */
package otherfunction.dohomework.photo;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Constraints;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;

import other.fitscreen.FitControl;

public class ImageShowView extends ConstraintLayout {
  private ImageView          mPic;
  private CardView           cardView;
  private String             path;
  private int                position = -1;

  public ImageShowView(@NonNull Context context) {
    super(context);
    initView();
  }

  public ImageShowView(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    initView();
  }

  public ImageShowView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView();
  }

  /**
   * The card gets a 5-unit margin on each side inside the tile. Sizes scale through FitControl,
   * and card elevation is set only from Lollipop on.
   */
  public void initView() {
    cardView = new CardView(getContext());
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      cardView.setCardElevation(4);
    }
    cardView.setRadius(FitControl.INSTANCE.getSize(6));
    mPic = new ImageView(getContext());
    LayoutParams layoutParams = new Constraints.LayoutParams(FitControl.INSTANCE.getSize(182), FitControl.INSTANCE.getSize(182));
    layoutParams.startToStart = LayoutParams.PARENT_ID;
    layoutParams.topToTop = LayoutParams.PARENT_ID;
    layoutParams.endToEnd = LayoutParams.PARENT_ID;
    layoutParams.bottomToBottom = LayoutParams.PARENT_ID;
    layoutParams.setMargins(FitControl.INSTANCE.getSize(5), FitControl.INSTANCE.getSize(5), FitControl.INSTANCE.getSize(5), FitControl.INSTANCE.getSize(5));
    cardView.setLayoutParams(layoutParams);
    FrameLayout.LayoutParams picLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
    mPic.setLayoutParams(picLayoutParams);
    addView(cardView);
    cardView.addView(mPic);

  }

  /**
   * Can be called again on a recycled view, and each call replaces the previous image. A null path
   * throws from the File constructor before Glide runs.
   */
  public void setImageSel(String path, int position) {
    this.position = position;
    this.path = path;
    mPic.setScaleType(ImageView.ScaleType.CENTER_CROP);
    Glide.with(this).load(Uri.fromFile(new File(this.path))).into(mPic);

  }

  /**
   * Returns -1 until a position has been stored.
   */
  public int getPosition() {
    return position;
  }

  public void setPosition(int position) {
    this.position = position;
  }

}
