/*
 * Builds a fixed-size card view in code and fills it from a LessonCardModel. The constructors all
 * run initView, which creates the background, cover, name, tag row, anthor line, time line and
 * banquan overlay, then adds them once; the two reload methods only change their content and
 * visibility afterwards. reload(LessonCardModel) picks between an empty state and a filled state
 * and delegates the text, tag and cover work to the five-argument reload. Tags are added into a
 * FlexboxLayout until a fixed width budget runs out.
 */
package v.lessoncard;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Constraints;
import android.support.v7.content.res.AppCompatResources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jalrefen.R;
import com.google.android.flexbox.FlexboxLayout;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import other.fitscreen.FitControl;

public class LessonCard extends ConstraintLayout {

    /**
     * All three constructors end in initView, so a card made in code and one inflated from XML
     * with attributes get the same children.
     */
    public LessonCard(Context context) {
        super(context);
        initView();
    }

    public LessonCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public LessonCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Every size below is a design value passed through FitControl.INSTANCE.getSize, never a
        // raw pixel count.
        this.setPadding(FitControl.INSTANCE.getSize(27), FitControl.INSTANCE.getSize(5), FitControl.INSTANCE.getSize(28), FitControl.INSTANCE.getSize(40));
        bg = new ImageView(getContext());
        bg.setId(R.id.lessoncardbg58);
        // bg has a fixed size and is the anchor that every other child is constrained to, so its
        // id must be set before the others reference it.
        Constraints.LayoutParams lp = new Constraints.LayoutParams(FitControl.INSTANCE.getSize(665), FitControl.INSTANCE.getSize(361));
        bg.setLayoutParams(lp);

        cover = new ImageView(getContext());
        cover.setId(R.id.lessoncardcover58);
        cover.setScaleType(ImageView.ScaleType.FIT_XY);
        lp = new Constraints.LayoutParams(FitControl.INSTANCE.getSize(218), FitControl.INSTANCE.getSize(300));
        // Constraining top, start and bottom to bg keeps the cover on bg's left edge, and the
        // margins set its inset within bg.
        lp.topToTop = R.id.lessoncardbg58;
        lp.startToStart = R.id.lessoncardbg58;
        lp.bottomToBottom = R.id.lessoncardbg58;
        lp.setMargins(FitControl.INSTANCE.getSize(26), FitControl.INSTANCE.getSize(29), FitControl.INSTANCE.getSize(37), FitControl.INSTANCE.getSize(32));
        cover.setLayoutParams(lp);

        name = new TextView(getContext());
        name.setId(R.id.lessoncardname58);
        lp = new Constraints.LayoutParams(-2, -2);
        // The text column sits to the right of the cover, and each following view is placed with
        // topToBottom on the one above, forming a vertical stack: name, tags, anthor, time.
        lp.startToEnd = R.id.lessoncardcover58;
        lp.topToTop = R.id.lessoncardbg58;
        lp.setMargins(FitControl.INSTANCE.getSize(37), FitControl.INSTANCE.getSize(33), FitControl.INSTANCE.getSize(0), FitControl.INSTANCE.getSize(0));
        name.setLayoutParams(lp);
        FitControl.INSTANCE.setFontSize(name, 34);
        name.setTextColor(Color.parseColor("#333333"));
        name.getPaint().setFakeBoldText(true);
        // A max width of 358 matches the limitWidth budget the tag row uses, so every line in the
        // column shares one width.
        name.setMaxWidth(FitControl.INSTANCE.getSize(358));
        name.setSingleLine();
        name.setEllipsize(TextUtils.TruncateAt.valueOf("END"));

        flexboxLayout = new FlexboxLayout(getContext());
        flexboxLayout.setId(R.id.lessoncardtags58);
        lp = new Constraints.LayoutParams(-2, -2);
        lp.startToEnd = R.id.lessoncardcover58;
        lp.topToBottom = R.id.lessoncardname58;
        lp.endToEnd = R.id.lessoncardbg58;
        // The tag row is constrained on both sides; a bias of 0 pins it to the start side instead
        // of centering it between cover and bg end.
        lp.horizontalBias = 0;
        lp.setMargins(FitControl.INSTANCE.getSize(37), FitControl.INSTANCE.getSize(15), FitControl.INSTANCE.getSize(0), FitControl.INSTANCE.getSize(26));
        flexboxLayout.setLayoutParams(lp);

        anthor = new TextView(getContext());
        anthor.setId(R.id.lessoncardanthor58);
        lp = new Constraints.LayoutParams(-2, -2);
        lp.startToEnd = R.id.lessoncardcover58;
        lp.topToBottom = R.id.lessoncardtags58;
        lp.setMargins(FitControl.INSTANCE.getSize(37), FitControl.INSTANCE.getSize(15), FitControl.INSTANCE.getSize(0), FitControl.INSTANCE.getSize(0));
        anthor.setLayoutParams(lp);
        FitControl.INSTANCE.setFontSize(anthor, 24);
        anthor.setTextColor(Color.parseColor("#6A6A6A"));
        anthor.setMaxWidth(FitControl.INSTANCE.getSize(358));
        anthor.setSingleLine();
        anthor.setEllipsize(TextUtils.TruncateAt.valueOf("END"));

        time = new TextView(getContext());
        time.setId(R.id.lessoncardtime58);
        lp = new Constraints.LayoutParams(-2, -2);
        lp.startToEnd = R.id.lessoncardcover58;
        lp.topToBottom = R.id.lessoncardanthor58;
        lp.setMargins(FitControl.INSTANCE.getSize(37), FitControl.INSTANCE.getSize(15), FitControl.INSTANCE.getSize(0), FitControl.INSTANCE.getSize(0));
        time.setLayoutParams(lp);
        FitControl.INSTANCE.setFontSize(time, 24);
        time.setTextColor(Color.parseColor("#6A6A6A"));
        time.setMaxWidth(FitControl.INSTANCE.getSize(358));
        time.setSingleLine();
        time.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
        time.setCompoundDrawablePadding(FitControl.INSTANCE.getSize(7));
        // setCompoundDrawables draws nothing unless the bounds are set first; if the resource
        // lookup returns null the time text is shown without an icon.
        Drawable drawable = AppCompatResources.getDrawable(getContext(), R.drawable.public_lessontimeicon);
        if (null != drawable) {
            drawable.setBounds(0, 0, FitControl.INSTANCE.getSize(25), FitControl.INSTANCE.getSize(22));
            time.setCompoundDrawables(drawable, null, null, null);
        }

        banquan = new ImageView(getContext());
        // banquan has no id because nothing is constrained to it; it sits in bg's bottom-end
        // corner.
        lp = new Constraints.LayoutParams(FitControl.INSTANCE.getSize(150), FitControl.INSTANCE.getSize(150));
        lp.bottomToBottom = R.id.lessoncardbg58;
        lp.endToEnd = R.id.lessoncardbg58;
        banquan.setLayoutParams(lp);

        // Children draw in the order they are added, so bg goes first and everything else appears
        // on top of it.
        if (null != bg) {
            addView(bg);
        }
        if (null != cover) {
            addView(cover);
        }
        if (null != name) {
            addView(name);
        }
        if (null != flexboxLayout) {
            addView(flexboxLayout);
        }
        if (null != anthor) {
            addView(anthor);
        }
        if (null != time) {
            addView(time);
        }
        if (null != banquan) {
            addView(banquan);
        }
    }

    /**
     * A null model hides all content views and loads the empty-course image into bg. Otherwise,
     * all content views become visible and bg is replaced with a drawn rounded frame.
     */
    public void reload(LessonCardModel model) {
        bg.setVisibility(VISIBLE);
        if (null == model) {
            cover.setVisibility(GONE);
            name.setVisibility(GONE);
            flexboxLayout.setVisibility(GONE);
            anthor.setVisibility(GONE);
            time.setVisibility(GONE);
            Glide.with(this).load(R.drawable.img_course_empty).into(bg);
            banquan.setVisibility(GONE);
        } else {
            // Clearing first cancels any empty-state load still in flight on bg, so it cannot
            // finish later and overwrite the frame drawable set below.
            Glide.with(this).clear(bg);
            cover.setVisibility(VISIBLE);
            name.setVisibility(VISIBLE);
            flexboxLayout.setVisibility(VISIBLE);
            anthor.setVisibility(VISIBLE);
            time.setVisibility(VISIBLE);
            reload(model.getUrl(), model.getBookname(), model.getTag(), model.getAnthorName(), model.getTimeStr());
            int width = FitControl.INSTANCE.getSize(1);
            int radius = FitControl.INSTANCE.getSize(8);
            int stokeColor = Color.parseColor("#AAAAAA");
            int fillColor = Color.parseColor("#FFFFFF");
            // White fill with a 1-unit #AAAAAA stroke and 8-unit corners; the cover uses the same
            // 8-unit radius.
            GradientDrawable gd = new GradientDrawable();
            gd.setColor(fillColor);
            gd.setCornerRadius(radius);
            gd.setStroke(width, stokeColor);
            bg.setImageDrawable(gd);

            // The overlay shows the expired icon only when isBanquan() is false.
            if (model.isBanquan()) {
                banquan.setVisibility(GONE);
            } else {
                banquan.setVisibility(VISIBLE);
                Glide.with(this).load(R.drawable.ic_book_expired).into(banquan);
            }
        }
    }

    /**
     * Fills the content views without touching visibility, so callers outside reload(model) must
     * make the views visible themselves.
     */
    public void reload(String url, String bookname, String tag, String anthorName, String timeStr) {
        Glide.with(this).load(url).apply(RequestOptions.placeholderOf(R.drawable.t_pic_placepic)).apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(FitControl.INSTANCE.getSize(8), 0))).into(cover);
        name.setText(bookname);
        // split drops trailing empty strings: ",,".split(",") gives an empty array and no tags,
        // while "" gives one empty tag.
        String[] tags = tag.split(",");
        int limitWidth = FitControl.INSTANCE.getSize(358);
        // The row is rebuilt from scratch on each call, so reusing a card never keeps old tags.
        flexboxLayout.removeAllViews();
        if (tags.length > 0) {
            for (String tagStr : tags) {
                TextView v = new TextView(flexboxLayout.getContext());
                FlexboxLayout.LayoutParams mLayoutParams = new FlexboxLayout.LayoutParams(-2, -2);
                // Only tags after the first get a start margin, so the first tag lines up with the
                // name above.
                if (flexboxLayout.getChildCount() > 0) {
                    mLayoutParams.setMargins(FitControl.INSTANCE.getSize(12), 0, 0, 0);
                }
                v.setLayoutParams(mLayoutParams);
                v.setPadding(FitControl.INSTANCE.getSize(18), FitControl.INSTANCE.getSize(6), FitControl.INSTANCE.getSize(18), FitControl.INSTANCE.getSize(6));
                FitControl.INSTANCE.setFontSize(v, 20);
                v.setSingleLine(true);
                v.setText(tagStr);
                // measure(0, 0) passes UNSPECIFIED specs, giving the tag's natural one-line width
                // before it is added.
                v.measure(0, 0);
                // For example, with a budget of 358, tags measuring 100, 150 and 60 leave 258,
                // then 76 (150+32 subtracted), then -16. The third tag hits the break, so it and
                // every later tag are left out.
                limitWidth -= flexboxLayout.getChildCount() > 0 ? (v.getMeasuredWidth() + FitControl.INSTANCE.getSize(32)) : v.getMeasuredWidth();
                if (limitWidth <= 0) {
                    break;
                } else {
                    flexboxLayout.addView(v);
                }
                // Background and color are set after addView, and only for tags that were added;
                // the tag that triggers the break is discarded.
                v.setBackgroundResource(R.drawable.search_fragment_result_tagbackground);
                v.setTextColor(Color.parseColor("#AAAAAA"));
            }
        }
        // Null or empty anthorName falls back to a fixed default string.
        if (TextUtils.isEmpty(anthorName)) {
            anthor.setText("咿啦看书原创");
        } else {
            anthor.setText(anthorName);
        }

        // An empty timeStr keeps the prefix and shows dashes, so the line is never blank.
        if (TextUtils.isEmpty(timeStr)) {
            time.setText("上课时间: ------");
        } else {
            time.setText("上课时间: " + timeStr);
        }
    }

    /**
     * Assigned once in initView from every constructor, so the reload methods can use them without
     * null checks.
     */
    private ImageView bg, cover, banquan;
    private TextView name, anthor, time;
    private FlexboxLayout flexboxLayout;
}
