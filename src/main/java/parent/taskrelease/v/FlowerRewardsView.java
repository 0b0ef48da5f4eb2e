/*
 * Shows one 20dp square flower icon per reward in a horizontal row, up to five; setData clears the
 * old icons first, so each call replaces the row.
 */
package parent.taskrelease.v;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quanozo.business.util.BaseUtils;
import com.jalrefen.R;

import parent.v.ImgLoader;

public class FlowerRewardsView extends LinearLayout {

    /**
     * Caps the icon count however many rewards are passed.
     */
    private static final int MAX_FLOWERS_NUM = 5;
    private Context mContext;

    public FlowerRewardsView(Context context) {
        this(context, null);
    }

    public FlowerRewardsView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowerRewardsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        this.setHorizontalGravity(Gravity.NO_GRAVITY);
    }

    public void setData(int FlowerRewardsCount){
        this.removeAllViews();
        // One params object is shared by every icon added in this call.
        LayoutParams layoutParams = new LayoutParams(Math.round(BaseUtils.dp2px(mContext, 20)), Math.round(BaseUtils.dp2px(mContext, 20)));
        // For example, 7 gives 5 icons and 3 gives 3; zero or a negative count adds none.
        int count = FlowerRewardsCount <= MAX_FLOWERS_NUM ? FlowerRewardsCount : MAX_FLOWERS_NUM;
        for (int i = 0; i < count; i++) {
            ImageView flower = new ImageView(mContext);
            // FIT_XY stretches the drawable to fill the 20dp square.
            flower.setScaleType(ImageView.ScaleType.FIT_XY);
            ImgLoader.loadImg(mContext, R.drawable.p_icon_flower, flower);
            addView(flower, layoutParams);
        }
    }
}
