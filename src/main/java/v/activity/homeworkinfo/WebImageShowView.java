/*
 * Builds an image tile in code: a rounded CardView with elevation, centred in this
 * ConstraintLayout at a fixed square size with small margins, holding an ImageView that fills the
 * card. Each constructor calls initView, so the view tree exists before setImage is used. setImage
 * records the URL and a list position and loads the URL into the ImageView through Glide with
 * centre cropping. Click handling later reads the stored position back with getPosition to tell
 * which tile was tapped.
 */
package v.activity.homeworkinfo;

import android.content.Context;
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

import other.fitscreen.FitControl;

public class WebImageShowView extends ConstraintLayout{

    private CardView cardView;
    private ImageView mPic;

    private String url;
    /**
     * Stays -1 until setImage or setPosition assigns an index, so getPosition on a tile that was
     * never bound returns -1.
     */
    private int position = -1;

    public WebImageShowView(@NonNull Context context) {
        super(context);

        initView();

    }

    public WebImageShowView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    public WebImageShowView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();
    }



    /**
     * Each call adds another card to this layout, so the constructors run it exactly once.
     */
    public void initView() {

        cardView = new CardView(getContext());
        // Elevation is set only on API 21 and up; older versions keep the CardView default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cardView.setCardElevation(4);
        }
        cardView.setRadius(FitControl.INSTANCE.getSize(5));

        mPic = new ImageView(getContext());

        // Constraining all four sides to the parent centres the square card, and the margins of
        // getSize(3) on every side leave a gap around it.
        LayoutParams cvLp = new Constraints.LayoutParams(FitControl.INSTANCE.getSize(165), FitControl.INSTANCE.getSize(165));
        cvLp.startToStart = LayoutParams.PARENT_ID;
        cvLp.topToTop = LayoutParams.PARENT_ID;
        cvLp.endToEnd = LayoutParams.PARENT_ID;
        cvLp.bottomToBottom = LayoutParams.PARENT_ID;
        cvLp.setMargins(FitControl.INSTANCE.getSize(3), FitControl.INSTANCE.getSize(3), FitControl.INSTANCE.getSize(3),
                FitControl.INSTANCE.getSize(3));
        cardView.setLayoutParams(cvLp);

        // CardView is a FrameLayout subclass, so the child needs FrameLayout params; MATCH_PARENT
        // makes the image cover the whole card.
        FrameLayout.LayoutParams picLP = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mPic.setLayoutParams(picLP);


        addView(cardView);

        cardView.addView(mPic);
    }

    /**
     * The position is stored before the load starts, so a click that arrives while the image is
     * still loading already sees the new index.
     */
    public void setImage(String url, int position) {
        this.position = position;
        this.url = url;
        mPic.setScaleType(ImageView.ScaleType.CENTER_CROP);

        Glide.with(this).load(this.url).into(mPic);
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

}
