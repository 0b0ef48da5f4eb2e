/*
 * Builds a white rounded card view entirely in code: a cover image on the left, a name, a colored
 * task-type badge, a read line, a reward label followed by a row of flower icons, a divider, a
 * time line and a details button. initView creates and constrains the children once, from
 * whichever constructor runs, and reload fills them from a FinishedTaskCardModel and can be called
 * again on the same instance. Children are placed by ConstraintLayout constraints that name
 * sibling ids set in initView, and all sizes and font sizes pass through FitControl.INSTANCE. Taps
 * on the button go to the listener given to setClickListener.
 */
package v.finishedtaskcard;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Constraints;
import android.support.v7.content.res.AppCompatResources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jalrefen.R;

import interfaces.SimpleNoDoubleClickListener;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import other.fitscreen.FitControl;

public class FinishedTaskCard extends ConstraintLayout {
    /**
     * Full-size rounded white backdrop; its id is the anchor most other children constrain to.
     */
    private ImageView bg;
    private ImageView banquanbg;
    private ImageView banquan;
    private ImageView cover;
    private TextView name;
    private TextView type;
    private TextView read;
    private TextView jianglitxt;
    private LinearLayout flowers;
    private ImageView fenggexian;
    private TextView time;
    private TextView button;

    /**
     * Every constructor ends in initView, so the children exist whether the card is created in
     * code or inflated with attributes.
     */
    public FinishedTaskCard(Context context) {
        super(context);
        initView();
    }

    public FinishedTaskCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public FinishedTaskCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Only the details button gets the listener, so the rest of the card does not react to taps.
     * The button is created during construction, so this may be called any time after the
     * constructor, and a later call replaces the earlier listener.
     */
    public void setClickListener(SimpleNoDoubleClickListener simpleNoDoubleClickListener) {

        button.setOnClickListener(simpleNoDoubleClickListener);

    }

    /**
     * Each child is created with its layout params first, and all of them are added in one pass at
     * the end. Constraints name siblings by id, and ConstraintLayout resolves those ids among its
     * own children at layout time, so a child referenced by id must carry that id and be added.
     */
    private void initView() {

        // Padding order is left, top, right, bottom, so the insets are uneven: 22, 23, 24 and 10
        // units before FitControl scales them.
        setPadding(FitControl.INSTANCE.getSize(22), FitControl.INSTANCE.getSize(23), FitControl.INSTANCE.getSize(24), FitControl.INSTANCE.getSize(10));

        bg = new ImageView(getContext());
        bg.setId(R.id.cardbg60);
        // Width and height 0 mean match-constraint; with all four sides tied to id 0, the parent,
        // the backdrop stretches to fill the card inside its padding.
        LayoutParams bgParams = new Constraints.LayoutParams(0, 0);
        bgParams.topToTop = 0;
        bgParams.startToStart = 0;
        bgParams.endToEnd = 0;
        bgParams.bottomToBottom = 0;
        bg.setLayoutParams(bgParams);

        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(FitControl.INSTANCE.getSize(15));
        bg.setBackground(background);

        cover = new ImageView(getContext());
        cover.setId(R.id.cardcover60);
        // FIT_XY stretches any cover image to exactly the 188 by 258 unit box, ignoring its aspect
        // ratio.
        cover.setScaleType(ImageView.ScaleType.FIT_XY);
        //封面尺寸
        LayoutParams coverParams = new Constraints.LayoutParams(FitControl.INSTANCE.getSize(188), FitControl.INSTANCE.getSize(258));
        coverParams.topToTop = R.id.cardbg60;
        coverParams.startToStart = R.id.cardbg60;
        coverParams.setMargins(FitControl.INSTANCE.getSize(29), FitControl.INSTANCE.getSize(42), FitControl.INSTANCE.getSize(0), FitControl.INSTANCE.getSize(0));
        cover.setLayoutParams(coverParams);

        banquanbg = new ImageView(getContext());
        // -1 is MATCH_PARENT for both dimensions.
        LayoutParams banquanbgParams = new Constraints.LayoutParams(-1, -1);
        banquanbg.setLayoutParams(banquanbgParams);

        banquan = new ImageView(getContext());
        // Tying end and bottom to the cover places this 150-unit square at the cover's lower
        // right; being added after the cover, it draws on top of it.
        LayoutParams banquanParams = new Constraints.LayoutParams(FitControl.INSTANCE.getSize(150), FitControl.INSTANCE.getSize(150));
        banquanParams.endToEnd = R.id.cardcover60;
        banquanParams.bottomToBottom = R.id.cardcover60;
        banquan.setLayoutParams(banquanParams);

        name = new TextView(getContext());
        name.setId(R.id.cardname60);
        LayoutParams nameParams = new Constraints.LayoutParams(-2, -2);
        // Start is tied to the cover's end and end to the backdrop's end; horizontalBias 0 pushes
        // the wrapped text to the start of that span instead of centering it.
        nameParams.startToEnd = R.id.cardcover60;
        nameParams.topToTop = R.id.cardbg60;
        nameParams.endToEnd = R.id.cardbg60;
        nameParams.horizontalBias = 0F;
        nameParams.setMargins(FitControl.INSTANCE.getSize(37), FitControl.INSTANCE.getSize(40), FitControl.INSTANCE.getSize(0), FitControl.INSTANCE.getSize(29));
        name.setLayoutParams(nameParams);
        FitControl.INSTANCE.setFontSize(name, 32);
        name.setTextColor(Color.parseColor("#333333"));
        name.getPaint().setFakeBoldText(true);
        name.setSingleLine();
        // valueOf("END") yields TruncateAt.END, so with a single line an overlong name ends in an
        // ellipsis.
        name.setEllipsize(TextUtils.TruncateAt.valueOf("END"));

        //任务类型
        type = new TextView(getContext());
        type.setId(R.id.cardtype60);
        LayoutParams typeParams = new Constraints.LayoutParams(-2, -2);
        // The badge's colors, text, icon and background depend on the task kind and are set in
        // reload.
        typeParams.topToBottom = R.id.cardname60;
        typeParams.startToEnd = R.id.cardcover60;
        typeParams.setMargins(FitControl.INSTANCE.getSize(41), FitControl.INSTANCE.getSize(13), FitControl.INSTANCE.getSize(0), FitControl.INSTANCE.getSize(0));
        type.setLayoutParams(typeParams);
        type.setPadding(FitControl.INSTANCE.getSize(15), FitControl.INSTANCE.getSize(10), FitControl.INSTANCE.getSize(15), FitControl.INSTANCE.getSize(9));
        FitControl.INSTANCE.setFontSize(type, 24);
        type.setCompoundDrawablePadding(FitControl.INSTANCE.getSize(10));

        read = new TextView(getContext());
        read.setId(R.id.cardread60);
        LayoutParams readParams = new Constraints.LayoutParams(-2, -2);
        // The text column chains downward: name, type, read, jianglitxt, then the button, each
        // topToBottom of the one before.
        readParams.topToBottom = R.id.cardtype60;
        readParams.startToEnd = R.id.cardcover60;
        readParams.setMargins(FitControl.INSTANCE.getSize(37), FitControl.INSTANCE.getSize(38), FitControl.INSTANCE.getSize(0), FitControl.INSTANCE.getSize(0));
        read.setLayoutParams(readParams);
        FitControl.INSTANCE.setFontSize(read, 24);
        read.setTextColor(Color.parseColor("#666666"));

        // 获得花朵
        jianglitxt = new TextView(getContext());
        jianglitxt.setId(R.id.cardjiangli60);
        LayoutParams jianglitxtParams = new Constraints.LayoutParams(-2, -2);
        jianglitxtParams.topToBottom = R.id.cardread60;
        jianglitxtParams.startToEnd = R.id.cardcover60;
        jianglitxtParams.setMargins(FitControl.INSTANCE.getSize(37), FitControl.INSTANCE.getSize(21), FitControl.INSTANCE.getSize(0), FitControl.INSTANCE.getSize(0));
        jianglitxt.setLayoutParams(jianglitxtParams);
        FitControl.INSTANCE.setFontSize(jianglitxt, 24);
        jianglitxt.setTextColor(Color.parseColor("#666666"));
        // The label is fixed; the reward itself is shown as icons in flowers.
        jianglitxt.setText("获取奖励: ");

        flowers = new LinearLayout(getContext());
        flowers.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams flowersParams = new Constraints.LayoutParams(-2, -2);
        // Flowers share read as their top anchor and start right after the label, with a top
        // margin 6 units smaller than the label's 21.
        flowersParams.topToBottom = R.id.cardread60;
        flowersParams.startToEnd = R.id.cardjiangli60;
        flowersParams.setMargins(FitControl.INSTANCE.getSize(0), FitControl.INSTANCE.getSize(15), FitControl.INSTANCE.getSize(0), FitControl.INSTANCE.getSize(0));
        flowers.setLayoutParams(flowersParams);

        fenggexian = new ImageView(getContext());
        // A 406 by 2 unit line bottom-aligned with the cover, running from the cover's end toward
        // the backdrop's end.
        LayoutParams fenggexianParams = new Constraints.LayoutParams(FitControl.INSTANCE.getSize(406), FitControl.INSTANCE.getSize(2));
        fenggexianParams.bottomToBottom = R.id.cardcover60;
        fenggexianParams.startToEnd = R.id.cardcover60;
        fenggexianParams.endToEnd = R.id.cardbg60;
        fenggexianParams.setMargins(FitControl.INSTANCE.getSize(26), FitControl.INSTANCE.getSize(0), FitControl.INSTANCE.getSize(25), FitControl.INSTANCE.getSize(0));
        fenggexian.setLayoutParams(fenggexianParams);
        fenggexian.setBackgroundColor(Color.parseColor("#E3E3E3"));

        time = new TextView(getContext());
        LayoutParams timeParams = new Constraints.LayoutParams(-2, -2);
        // Anchored below the cover at the backdrop's start edge, so the time line sits under the
        // cover column.
        timeParams.topToBottom = R.id.cardcover60;
        timeParams.startToStart = R.id.cardbg60;
        timeParams.setMargins(FitControl.INSTANCE.getSize(34), FitControl.INSTANCE.getSize(42), FitControl.INSTANCE.getSize(0), FitControl.INSTANCE.getSize(0));
        time.setLayoutParams(timeParams);
        FitControl.INSTANCE.setFontSize(time, 24);
        time.setTextColor(Color.parseColor("#C6CCCC"));
        time.setCompoundDrawablePadding(FitControl.INSTANCE.getSize(18));
        Drawable timedrawable = AppCompatResources.getDrawable(getContext(), R.drawable.public_icon_time);
        // setCompoundDrawables draws with the drawable's current bounds, so setBounds to 25 by 24
        // units must come first; if the resource cannot be loaded the time shows as text alone.
        if (timedrawable != null) {
            timedrawable.setBounds(0, 0, FitControl.INSTANCE.getSize(25), FitControl.INSTANCE.getSize(24));
            time.setCompoundDrawables(timedrawable, null, null, null);
        }

        button = new TextView(getContext());
        GradientDrawable background2 = new GradientDrawable();
        background2.setColor(Color.parseColor("#40D8B0"));
        background2.setCornerRadius(FitControl.INSTANCE.getSize(28));
        button.setBackground(background2);
        button.setText("查看详情");
        button.setTextColor(Color.WHITE);
        button.setGravity(Gravity.CENTER);
        FitControl.INSTANCE.setFontSize(button, 28);
        LayoutParams buttonParams = new Constraints.LayoutParams(FitControl.INSTANCE.getSize(180), FitControl.INSTANCE.getSize(56));
        // With both top and bottom constraints the button is centered vertically between the
        // reward label and the backdrop bottom, after the 52 top and 37 bottom margins, and its
        // end sits 25 units in from the backdrop end.
        buttonParams.topToBottom = R.id.cardjiangli60;
        buttonParams.endToEnd = R.id.cardbg60;
        buttonParams.bottomToBottom = R.id.cardbg60;
        buttonParams.setMargins(FitControl.INSTANCE.getSize(0), FitControl.INSTANCE.getSize(52), FitControl.INSTANCE.getSize(25), FitControl.INSTANCE.getSize(37));
        button.setLayoutParams(buttonParams);

        // Add order sets drawing order: bg first stays behind everything, and banquan after cover
        // draws over it.
        addView(bg);
        addView(cover);
        addView(banquan);
        addView(name);
        addView(type);
        addView(read);
        addView(jianglitxt);
        addView(flowers);
        addView(fenggexian);
        addView(time);
        addView(button);

    }

    /**
     * Fills every data-driven child from the model. Strings are used as they are, so a null name,
     * read or time leaves that TextView empty.
     */
    public void reload(FinishedTaskCardModel finishedTaskCardModel) {

        // Glide.with(this) ties the load to the view's host lifecycle, and into(cover) cancels an
        // earlier request on the same ImageView, so a repeated reload does not end with a stale
        // cover.
        Glide
                .with(this)
                .load(finishedTaskCardModel.getCoverUrl())
                .apply(RequestOptions.placeholderOf(R.drawable.t_pic_placepic))
                .apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(FitControl.INSTANCE.getSize(8), 0)))
                .into(cover);

        // True hides both overlay views; false shows banquan loaded with the ic_book_expired
        // drawable over the cover.
        if (finishedTaskCardModel.isBanquan()){
            banquanbg.setVisibility(View.GONE);
            banquan.setVisibility(View.GONE);
        }else {
            banquanbg.setVisibility(View.VISIBLE);
            banquan.setVisibility(View.VISIBLE);
            Glide
                    .with(this)
                    .load(R.drawable.ic_book_expired)
                    .into(banquan);
            // Alpha B3 is 179 of 255, about 70 percent black.
            banquanbg.setBackgroundColor(Color.parseColor("#B3000000"));
        }

        name.setText(finishedTaskCardModel.getBookName());
        time.setText(finishedTaskCardModel.getTime());

        GradientDrawable background2;
        int taskType;
        // isVoice picks one of two badge styles. Each call builds a fresh GradientDrawable, so no
        // two cards share drawable state. An argb alpha of 26 out of 255 is about 10 percent
        // opacity, giving a faint tint under the stronger stroke color.
        if (finishedTaskCardModel.isVoice()) {
            taskType = R.drawable.parent_icon_record;
            type.setTextColor(Color.parseColor("#2FC69E"));
            type.setText("语音任务");
            background2 = new GradientDrawable();
            background2.setColor(Color.argb(26,92,214,168));
            background2.setCornerRadius(FitControl.INSTANCE.getSize(8));
            background2.setStroke(FitControl.INSTANCE.getSize(1), Color.parseColor("#7FEFC5"));
        } else {
            taskType = R.drawable.parent_icon_photo;
            type.setTextColor(Color.parseColor("#EDAB2D"));
            type.setText("拍照任务");
            background2 = new GradientDrawable();
            background2.setColor(Color.argb(26,250,183,56));
            background2.setCornerRadius(FitControl.INSTANCE.getSize(8));
            background2.setStroke(FitControl.INSTANCE.getSize(1), Color.parseColor("#FCD998"));
        }
        // Bounds of 30 by 30 units are needed for the same reason as the time icon; a null
        // drawable leaves the badge with no icon.
        Drawable taskDrawable = AppCompatResources.getDrawable(getContext(), taskType);
        if (taskDrawable != null) {
            taskDrawable.setBounds(0,0,FitControl.INSTANCE.getSize(30),FitControl.INSTANCE.getSize(30));
        }
        type.setCompoundDrawables(taskDrawable, null, null, null);
        type.setBackground(background2);


        read.setText(finishedTaskCardModel.getRead());

        // Old icons are removed first, otherwise each reload would append another row's worth. A
        // flowerNumber of 3 gives three 40 by 40 unit icons; 0 or a negative count leaves the row
        // empty.
        flowers.removeAllViews();
        for(int i = 0; i < finishedTaskCardModel.getFlowerNumber(); i++){
            ImageView flower = new ImageView(getContext());
            LinearLayout.LayoutParams flowerParams = new LinearLayout.LayoutParams(FitControl.INSTANCE.getSize(40), FitControl.INSTANCE.getSize(40));
            flower.setLayoutParams(flowerParams);
            flower.setImageResource(R.drawable.public_icon_flower_full);
            flowers.addView(flower);
        }

        time.setText(finishedTaskCardModel.getTime());

    }

}
