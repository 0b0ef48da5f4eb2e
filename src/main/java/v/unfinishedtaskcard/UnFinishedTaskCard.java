/*
 * Builds, in code, a card for a task still to be done. It holds a white rounded background filling
 * the card, a round avatar with teacher name and time, a text body, an embedded ChildLessonCard
 * for the book, a task-type badge followed by two flower icons, and a "去完成" action button. Each
 * constructor runs initView once to create the views and constrain them against the background's
 * id. reload then fills them from an UnFinishedTaskCardModel, picks voice or photo styling for the
 * badge, and shows or hides the button. setClickListener hands the caller's handler to that
 * button.
 */
package v.unfinishedtaskcard;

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
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jalrefen.R;

import interfaces.SimpleNoDoubleClickListener;

import other.fitscreen.FitControl;

public class UnFinishedTaskCard extends android.support.constraint.ConstraintLayout {
    private ImageView bg;
    private ImageView head;
    private TextView teacher;
    private TextView time;
    private TextView content;
    private ChildLessonCard book;
    private TextView type;
    /**
     * Action button; reload sets its visibility and clickability from the model.
     */
    private TextView button;

    public UnFinishedTaskCard(Context context) {
        super(context);
        initView();
    }

    public UnFinishedTaskCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public UnFinishedTaskCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * The button exists once any constructor has run. setOnClickListener marks the view clickable
     * again, so calling this after a reload that disabled the button undoes that reload's
     * setClickable(false).
     */
    public void setClickListener(SimpleNoDoubleClickListener clickListener) {
        button.setOnClickListener(clickListener);
    }

    private void initView() {
        setPadding(FitControl.INSTANCE.getSize(22), FitControl.INSTANCE.getSize(23), FitControl.INSTANCE.getSize(24), FitControl.INSTANCE.getSize(10));
        bg = new ImageView(getContext());
        bg.setId(R.id.cardbg59);
        // A size of 0 means match-constraint, so with all four sides tied to the parent the
        // background fills the card inside its padding.
        ConstraintLayout.LayoutParams layoutParams = new Constraints.LayoutParams(0, 0);
        layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        bg.setLayoutParams(layoutParams);
        // The white rounded shape is set as the view's background rather than its image.
        GradientDrawable drawable=new GradientDrawable();
        drawable.setColor(Color.WHITE);
        drawable.setCornerRadius(FitControl.INSTANCE.getSize(15));
        bg.setBackground(drawable);

        head = new ImageView(getContext());
        head.setId(R.id.cardhead59);
        head.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Fixed 72-unit square; reload loads the avatar into it with a circle crop.
        ConstraintLayout.LayoutParams headlayoutParams = new Constraints.LayoutParams(FitControl.INSTANCE.getSize(72), FitControl.INSTANCE.getSize(72));
        headlayoutParams.topToTop = R.id.cardbg59;
        headlayoutParams.startToStart = R.id.cardbg59;
        headlayoutParams.setMargins(FitControl.INSTANCE.getSize(31), FitControl.INSTANCE.getSize(27), FitControl.INSTANCE.getSize(0), FitControl.INSTANCE.getSize(0));
        head.setLayoutParams(headlayoutParams);

        teacher = new TextView(getContext());
        teacher.setId(R.id.cardteacher59);
        LayoutParams teacherlayoutParams = new Constraints.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        teacherlayoutParams.startToEnd = R.id.cardhead59;
        teacherlayoutParams.topToTop = R.id.cardbg59;
        // Tied from the avatar's end to the time's start, with bias 0 keeping the name at the
        // start of that space and 16-unit gaps on both sides.
        teacherlayoutParams.endToStart = R.id.cardtime59;
        teacherlayoutParams.horizontalBias = 0;
        teacherlayoutParams.setMargins(FitControl.INSTANCE.getSize(16), FitControl.INSTANCE.getSize(43), FitControl.INSTANCE.getSize(16), FitControl.INSTANCE.getSize(0));
        teacher.setLayoutParams(teacherlayoutParams);
        FitControl.INSTANCE.setFontSize(teacher, 28);
        teacher.setTextColor(Color.parseColor("#444444"));
        teacher.getPaint().setFakeBoldText(true);
        teacher.setSingleLine();
        teacher.setEllipsize(TextUtils.TruncateAt.valueOf("END"));

        time = new TextView(getContext());
        time.setId(R.id.cardtime59);
        ConstraintLayout.LayoutParams timelayoutParams = new Constraints.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        timelayoutParams.topToTop = R.id.cardbg59;
        timelayoutParams.endToEnd = R.id.cardbg59;
        // Time sits at the top-end of the background, 30 units in from the edge.
        timelayoutParams.setMargins(FitControl.INSTANCE.getSize(0), FitControl.INSTANCE.getSize(48), FitControl.INSTANCE.getSize(30), FitControl.INSTANCE.getSize(0));
        time.setLayoutParams(timelayoutParams);
        FitControl.INSTANCE.setFontSize(time, 24);
        time.setTextColor(Color.parseColor("#BABABA"));
        time.setSingleLine();
        time.setEllipsize(TextUtils.TruncateAt.valueOf("END"));

        content = new TextView(getContext());
        content.setId(R.id.cardtxt59);
        ConstraintLayout.LayoutParams contentlayoutParams = new Constraints.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The body text starts below the avatar, 29 units down, spanning the background's width
        // less its margins.
        contentlayoutParams.topToBottom = R.id.cardhead59;
        contentlayoutParams.startToStart=R.id.cardbg59;
        contentlayoutParams.endToEnd=R.id.cardbg59;
        contentlayoutParams.setMargins(FitControl.INSTANCE.getSize(38), FitControl.INSTANCE.getSize(29), FitControl.INSTANCE.getSize(23),FitControl.INSTANCE. getSize(0));
        content.setLayoutParams(contentlayoutParams);
        FitControl.INSTANCE.setFontSize(content, 24);
        content.setTextColor(Color.parseColor("#7C7C7C"));

        book = new ChildLessonCard(getContext());
        book.setId(R.id.cardbook59);
        // Only its top is tied, to the body's bottom; its height is a fixed 291 units (309 - 18).
        ConstraintLayout.LayoutParams booklayoutParams = new Constraints.LayoutParams(LayoutParams.MATCH_PARENT, FitControl.INSTANCE.getSize(309-18));
        booklayoutParams.topToBottom = R.id.cardtxt59;
        book.setLayoutParams(booklayoutParams);

        type = new TextView(getContext());
        type.setId(R.id.cardtype59);
        ConstraintLayout.LayoutParams typelayoutParams = new Constraints.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        typelayoutParams.topToBottom = R.id.cardbook59;
        typelayoutParams.startToStart = R.id.cardbg59;
        // The start margin 35 + 3 = 38 matches the body's 38, so the badge lines up with the body
        // text.
        typelayoutParams.setMargins(FitControl.INSTANCE.getSize(35+3), FitControl.INSTANCE.getSize(9), FitControl.INSTANCE.getSize(0), FitControl.INSTANCE.getSize(0));
        type.setLayoutParams(typelayoutParams);
        type.setPadding(FitControl.INSTANCE.getSize(15), FitControl.INSTANCE.getSize(10), FitControl.INSTANCE.getSize(15), FitControl.INSTANCE.getSize(9));
        FitControl.INSTANCE.setFontSize(type, 24);
        // Gap between the badge label and the icon that reload places on its left.
        type.setCompoundDrawablePadding(FitControl.INSTANCE.getSize(10));

        ImageView imageView1 = new ImageView(getContext());
        ConstraintLayout.LayoutParams lp = new Constraints.LayoutParams(FitControl.INSTANCE.getSize(40), FitControl.INSTANCE.getSize(40));
        lp.startToEnd = R.id.cardtype59;
        lp.topToBottom = R.id.cardbook59;
        // Both flower icons are 40 wide and placed after the badge. Their start margins of 30 and
        // 70 put the second exactly after the first, since 30 + 40 = 70. They are not fields, so
        // reload never changes them.
        lp.setMargins(FitControl.INSTANCE.getSize(30), FitControl.INSTANCE.getSize(15), FitControl.INSTANCE.getSize(0), FitControl.INSTANCE.getSize(0));
        imageView1.setLayoutParams(lp);
        imageView1.setImageResource(R.drawable.public_icon_flower_full);

        ImageView imageView = new ImageView(getContext());
        ConstraintLayout.LayoutParams imagelp = new Constraints.LayoutParams(FitControl.INSTANCE.getSize(40), FitControl.INSTANCE.getSize(40));
        imagelp.startToEnd = R.id.cardtype59;
        imagelp.topToBottom = R.id.cardbook59;
        // Same drawable and top as the first icon, shifted 40 units further along.
        imagelp.setMargins(FitControl.INSTANCE.getSize(70), FitControl.INSTANCE.getSize(15), FitControl.INSTANCE.getSize(0), FitControl.INSTANCE.getSize(0));
        imageView.setLayoutParams(imagelp);
        imageView.setImageResource(R.drawable.public_icon_flower_full);

        button=new TextView(getContext());
        GradientDrawable drawable1  = new GradientDrawable();
        drawable1.setColor(Color.parseColor("#40D8B0"));
        drawable1.setCornerRadius(FitControl.INSTANCE.getSize(100));
        button.setBackground(drawable1);
        button.setText("去完成");
        button.setTextColor(Color.WHITE);
        button.setGravity(Gravity.CENTER);
        FitControl.INSTANCE.setFontSize(button, 28 );

        // 279 by 77 button at the end of the card. Its top is tied to the book with margin 0 (15 -
        // 15) and its bottom to the background with a 58-unit margin.
        ConstraintLayout.LayoutParams btnlayoutParams = new Constraints.LayoutParams(FitControl.INSTANCE.getSize(279), FitControl.INSTANCE.getSize(77));
        btnlayoutParams.endToEnd = R.id.cardbg59;
        btnlayoutParams.topToBottom = R.id.cardbook59;
        btnlayoutParams.bottomToBottom = R.id.cardbg59;
        btnlayoutParams.setMargins(FitControl.INSTANCE.getSize(0), FitControl.INSTANCE.getSize(15-15), FitControl.INSTANCE.getSize(22), FitControl.INSTANCE.getSize(58));
        button.setLayoutParams(btnlayoutParams);

        // The background is added first so it is drawn under every other child.
        addView(bg);
        addView(head);
        addView(teacher);
        addView(time);
        addView(content);
        addView(book);
        addView(type);
        addView(imageView1);
        addView(imageView);
        addView(button);
    }

    /**
     * The model must not be null, because its getters are called with no check. The avatar URL
     * loads with a default-avatar placeholder and a circle crop.
     */
    public void reload(UnFinishedTaskCardModel model) {
        Glide.with(this).load(model.getHeadUrl())
                .apply(RequestOptions.placeholderOf(R.drawable.ic_avatar_default))
                .apply(RequestOptions.circleCropTransform())
                .into(head);
        teacher.setText(model.getTeacherName());
        time.setText(model.getTime());
        content.setText(model.getContent());
        // The book model is passed straight on; a null there puts ChildLessonCard in its
        // empty-course state.
        book.reload(model.getBook());
        int imgResId;
        GradientDrawable gradientDrawable ;
        // isVoice chooses the icon, label, text colour and badge colours; any other task gets the
        // photo branch. A fill alpha of 26 out of 255 is about 10% opacity, so the badge fill is a
        // faint tint behind the label.
        if (model.isVoice()) {//语音任务
            imgResId=R.drawable.parent_icon_record;
            type.setTextColor(Color.parseColor("#2FC69E"));
            type.setText("语音任务");
             gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(Color.argb(26,92,214,168));
            gradientDrawable.setCornerRadius(FitControl.INSTANCE.getSize(8));
            gradientDrawable.setStroke(FitControl.INSTANCE.getSize(1),Color.parseColor("#7FEFC5"));
        } else {
            imgResId=R.drawable.parent_icon_photo;
            type.setTextColor(Color.parseColor("#EDAB2D"));
            type.setText("拍照任务");
             gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(Color.argb(26,250,183,56));
            gradientDrawable.setCornerRadius(FitControl.INSTANCE.getSize(8));
            gradientDrawable.setStroke(FitControl.INSTANCE.getSize(1),Color.parseColor("#FCD998"));

        }
        // setCompoundDrawables uses the drawable's own bounds, so they are set to 30 by 30 here;
        // if the resource gives null, the badge simply has no left icon.
        Drawable drawable=AppCompatResources.getDrawable(getContext(),imgResId);
        if (drawable!=null)
            drawable.setBounds(0,0,FitControl.INSTANCE.getSize(30),FitControl.INSTANCE.getSize(30));
        type.setCompoundDrawables(drawable,null,null,null);
        type.setBackground(gradientDrawable);
        // Without isBanquan() the button is hidden and made unclickable. INVISIBLE rather than
        // GONE keeps its space, so the constraints tied to it and the card's layout stay the same.
        if (!model.isBanquan()) {//无版权
            button.setVisibility(INVISIBLE);
            button.setClickable(false);
        } else {
            button.setVisibility(VISIBLE);
            button.setClickable(true);
        }
    }

}
