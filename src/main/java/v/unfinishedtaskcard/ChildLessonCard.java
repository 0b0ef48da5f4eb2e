/*
 * Builds a book card entirely in code: a background, a cover image, a bold title, a row of tag
 * chips, an author line and a corner badge. Every size comes from FitControl.getSize, and the
 * other children are placed by ConstraintLayout rules that refer to the background's id. Each
 * constructor calls initView once to create and add the views. reload(ChildLessonCardModel) then
 * shows either an empty-course image or the model's data, passing cover URL, title, tags and
 * author to the four-argument reload. That method rebuilds the tag chips on every call and keeps
 * only as many as fit a fixed width.
 */
package v.unfinishedtaskcard;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Constraints;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jalrefen.R;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayout;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import other.fitscreen.FitControl;

public class ChildLessonCard extends ConstraintLayout {
    private ImageView bg;
    private ImageView cover;
    private TextView name;
    private FlexboxLayout flexboxLayout;
    private TextView anthor;
    /**
     * Badge pinned to the background's bottom-end corner; reload shows it only when the model's
     * isBanquan() is false.
     */
    private ImageView banquan;//版权

    public ChildLessonCard(Context context) {
        super(context);
        initView();
    }

    public ChildLessonCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ChildLessonCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setPadding(FitControl.INSTANCE.getSize(37), FitControl.INSTANCE.getSize(19), FitControl.INSTANCE.getSize(31), FitControl.INSTANCE.getSize(37));
        bg = new ImageView(getContext());
        bg.setId(R.id.lessoncardbg58);
        // The background has a fixed 606 by 235 size and no constraints, so it sits at the
        // top-left inside the padding; the other children are anchored to its id.
        ConstraintLayout.LayoutParams layoutParams = new Constraints.LayoutParams(FitControl.INSTANCE.getSize(606), FitControl.INSTANCE.getSize(235));
        bg.setLayoutParams(layoutParams);

        cover = new ImageView(getContext());
        cover.setId(R.id.lessoncardcover58);
        cover.setScaleType(ImageView.ScaleType.FIT_XY);
        LayoutParams coverlayoutParams = new Constraints.LayoutParams(FitControl.INSTANCE.getSize(140), FitControl.INSTANCE.getSize(194));
        coverlayoutParams.topToTop = R.id.lessoncardbg58;
        coverlayoutParams.startToStart = R.id.lessoncardbg58;
        coverlayoutParams.bottomToBottom = R.id.lessoncardbg58;
        coverlayoutParams.horizontalBias = 0;
        // Top and bottom are both tied to the background, and the margins 20 + 21 equal the 235 -
        // 194 height gap, so the cover spans the background's height less those margins.
        coverlayoutParams.setMargins(FitControl.INSTANCE.getSize(39), FitControl.INSTANCE.getSize(20), FitControl.INSTANCE.getSize(0), FitControl.INSTANCE.getSize(21));
        cover.setLayoutParams(coverlayoutParams);

        name = new TextView(getContext());
        name.setId(R.id.lessoncardname58);
        LayoutParams nameLayoutParams = new Constraints.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        nameLayoutParams.startToEnd = R.id.lessoncardcover58;
        nameLayoutParams.topToTop = R.id.lessoncardbg58;
        nameLayoutParams.endToEnd = R.id.lessoncardbg58;
        nameLayoutParams.horizontalBias = 0;
        // Bias 0 keeps the title at the start, just after the cover; the 343 max width with one
        // line and an end ellipsis cuts a long title short.
        nameLayoutParams.setMargins(FitControl.INSTANCE.getSize(45), FitControl.INSTANCE.getSize(33), FitControl.INSTANCE.getSize(0), FitControl.INSTANCE.getSize(39));
        name.setLayoutParams(nameLayoutParams);
        FitControl.INSTANCE.setFontSize(name, 28);
        name.setTextColor(android.graphics.Color.parseColor("#333333"));
        name.getPaint().setFakeBoldText(true);
        name.setMaxWidth(FitControl.INSTANCE.getSize(343));
        name.setSingleLine();
        name.setEllipsize(TextUtils.TruncateAt.valueOf("END"));

        flexboxLayout = new FlexboxLayout(getContext());
        flexboxLayout.setId(R.id.lessoncardtags58);
        LayoutParams flexlayoutParams = new Constraints.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        flexlayoutParams.startToEnd = R.id.lessoncardcover58;
        // Title, tag row and author line form a vertical column, each top tied to the bottom of
        // the view before it by id.
        flexlayoutParams.topToBottom = R.id.lessoncardname58;
        flexlayoutParams.horizontalBias = 0;
        flexlayoutParams.setMargins(FitControl.INSTANCE.getSize(45), FitControl.INSTANCE.getSize(16), FitControl.INSTANCE.getSize(0), FitControl.INSTANCE.getSize(39));
        flexboxLayout.setLayoutParams(flexlayoutParams);
        flexboxLayout.setFlexDirection(FlexDirection.ROW);

        anthor = new TextView(getContext());
        anthor.setId(R.id.lessoncardanthor58);
        LayoutParams authorLayoutParams = new Constraints.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        authorLayoutParams.startToEnd = R.id.lessoncardcover58;
        authorLayoutParams.topToBottom = R.id.lessoncardtags58;
        authorLayoutParams.endToEnd = R.id.lessoncardbg58;
        authorLayoutParams.horizontalBias = 0;
        authorLayoutParams.setMargins(FitControl.INSTANCE.getSize(45), FitControl.INSTANCE.getSize(16), FitControl.INSTANCE.getSize(0), FitControl.INSTANCE.getSize(39));
        anthor.setLayoutParams(authorLayoutParams);
        FitControl.INSTANCE.setFontSize(anthor, 24);
        anthor.setTextColor(android.graphics.Color.parseColor("#969B9B"));
        anthor.setMaxWidth(FitControl.INSTANCE.getSize(343));
        anthor.setSingleLine();
        anthor.setEllipsize(TextUtils.TruncateAt.valueOf("END"));

        banquan = new ImageView(getContext());
        // The badge has no id and is 150 by 150; nothing else is anchored to it.
        LayoutParams bqLayoutParams = new Constraints.LayoutParams(FitControl.INSTANCE.getSize(150), FitControl.INSTANCE.getSize(150));
        bqLayoutParams.bottomToBottom = R.id.lessoncardbg58;
        bqLayoutParams.endToEnd = R.id.lessoncardbg58;
        banquan.setLayoutParams(bqLayoutParams);
        // The background is added first, so it is drawn underneath, and the badge last, so it is
        // drawn on top.
        if (bg != null)
            addView(bg);
        if (cover != null)
            addView(cover);
        if (name != null)
            addView(name);
        if (flexboxLayout != null)
            addView(flexboxLayout);
        if (anthor != null)
            addView(anthor);
        if (banquan != null)
            addView(banquan);
    }

    public void reload(ChildLessonCardModel model) {
        bg.setVisibility(VISIBLE);

        if (model == null) {
            cover.setVisibility(GONE);
            name.setVisibility(GONE);
            flexboxLayout.setVisibility(GONE);
            anthor.setVisibility(GONE);
            // With no model, only the background stays visible and shows the empty-course image.
            Glide.with(this).load(R.drawable.img_course_empty).into(bg);
            banquan.setVisibility(GONE);
        } else {
            cover.setVisibility(VISIBLE);
            name.setVisibility(VISIBLE);
            flexboxLayout.setVisibility(VISIBLE);
            // The author is made visible here, but the four-argument reload hides it again when
            // the author name is empty.
            anthor.setVisibility(VISIBLE);
            reload(model.getUrl(), model.getBookname(), model.getTag(), model.getAnthorName());
            int radius=FitControl.INSTANCE.getSize(14);
            int bgColor=Color.parseColor("#F0F3F3");
            GradientDrawable gradientDrawable=new GradientDrawable();
            gradientDrawable.setColor(bgColor);
            gradientDrawable.setCornerRadius(radius);
            // In the filled state the background is a flat fill with 14-unit corners, drawn in
            // code instead of an image.
            bg.setImageDrawable(gradientDrawable);

            // A true flag hides the badge; a false one shows it with the expired-book drawable.
            if (model.isBanquan()) {//有版权
                banquan.setVisibility(GONE);
            } else {//无版权
                banquan.setVisibility(VISIBLE);
                Glide.with(this).load(R.drawable.ic_book_expired).into(banquan);
            }
        }
    }

    /**
     * Fills the content views but leaves their visibility alone, except for the author line. After
     * a null-model reload, callers using this method directly still see cover, title and tags
     * hidden. A null tag string leaves the chip row empty.
     */
    public void reload(String cover1, String name1, String tag, String anthorName) {
        // Glide shows a placeholder while the cover loads and rounds its corners with the same
        // 14-unit radius as the background.
        Glide.with(this)
                .load(cover1)
                .apply(RequestOptions.placeholderOf(R.drawable.t_pic_placepic))
                .apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(FitControl.INSTANCE.getSize(14), 0)))
                .into(cover);
        name.setText(name1);
        String[] tags = null;
        if (tag != null) {
            // split drops trailing empty pieces but keeps inner ones, so "a,,b" gives "a", "" and
            // "b".
            tags = tag.split(",");
        }

        // Width budget for the chips, the same 343 units used as the title's max width.
        int size = FitControl.INSTANCE.getSize(878 - 535);
        // Old chips are cleared first, so the child count below counts only chips added in this
        // call.
        flexboxLayout.removeAllViews();

        if (tags != null && tags.length > 0) {
            for (String s : tags) {//取到数据
                // An empty piece ends the loop, so "a,,b" shows only "a".
                if (TextUtils.isEmpty(s)) break;
                TextView tagText = new TextView(flexboxLayout.getContext());
                FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                // Only chips after the first get a 12-unit start margin, so the row starts flush
                // with the title.
                if (flexboxLayout.getChildCount() > 0)
                    layoutParams.setMargins(FitControl.INSTANCE.getSize(12), 0, 0, 0);
                tagText.setLayoutParams(layoutParams);
                tagText.setPadding(FitControl.INSTANCE.getSize(18), FitControl.INSTANCE.getSize(6), FitControl.INSTANCE.getSize(18), FitControl.INSTANCE.getSize(6));
                FitControl.INSTANCE.setFontSize(tagText, 24);
                tagText.setSingleLine(true);
                tagText.setText(s);
                // measure(0, 0) passes an UNSPECIFIED spec, which gives the chip's natural
                // one-line width before it is added.
                tagText.measure(0, 0);
                if (flexboxLayout.getChildCount() > 0) {
                    // Later chips also use up 32 units besides their width. For example, if
                    // getSize returned its argument, a budget of 343 and chips of 100, 120 and 100
                    // would leave 243, then 91, then -41.
                    size -= tagText.getMeasuredWidth() + FitControl.INSTANCE.getSize(32);
                } else {
                    size -= tagText.getMeasuredWidth();
                }

                // The check comes before addView, so the chip that overruns is never added and the
                // loop stops there, even if a shorter tag follows.
                if (size <= 0) break;
                flexboxLayout.addView(tagText);
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setColor(Color.parseColor("#E3E8EB"));
                gradientDrawable.setCornerRadius(FitControl.INSTANCE.getSize(39.6f));
                tagText.setBackground(gradientDrawable);
                tagText.setTextColor(android.graphics.Color.parseColor("#969B9B"));

            }
        }
        // A null or empty author name hides the line.
        if (TextUtils.isEmpty(anthorName)) {
            anthor.setVisibility(GONE);
        } else {
            anthor.setVisibility(VISIBLE);
            anthor.setText(anthorName);
        }
    }
}
