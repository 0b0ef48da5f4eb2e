/*
 * Builds a lesson card entirely in code: a fixed-size rounded background, a cover picture at its
 * left, and to the cover's right a stack of title, a row of tag chips and the anthor line, plus a
 * badge image in the bottom-end corner. initView creates and constrains all six children once
 * during construction, giving them resource ids so they can anchor to each other. After that only
 * the reload methods touch the children, swapping content and visibility.
 * reload(ChildLessonCardModel) chooses between an empty state and a filled state, and for the
 * filled state hands cover, title, tags and anthor text to reload(String, String, String, String).
 */
package v.homeworkinfocard;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Constraints;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jalrefen.R;
import com.google.android.flexbox.FlexboxLayout;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import other.fitscreen.FitControl;

public class ChildLessonCard extends ConstraintLayout {

    /**
     * initView assigns every one of these during construction, and both reload methods rely on
     * them being set.
     */
    private ImageView bg;
    private ImageView cover;
    private TextView name;
    private FlexboxLayout flexboxLayout;
    private TextView anthor;
    private ImageView banquan;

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

    private void initView(){

        // The padding goes on the card itself, so the background and everything anchored to it sit
        // inset from the card's edges; every size in this class goes through
        // FitControl.INSTANCE.getSize rather than being used as raw pixels.
        setPadding(FitControl.INSTANCE.getSize(31),FitControl.INSTANCE.getSize(19),FitControl.INSTANCE.getSize(31),FitControl.INSTANCE.getSize(36));

        /*
        背景
         */
        bg=new ImageView(getContext());
        // Ids are needed because the other children's constraints refer to this view by id, not by
        // reference.
        bg.setId(R.id.lessoncardbg58);
        // The background has a fixed size and no constraints of its own, so ConstraintLayout
        // places it at the padded top-start corner and every other child is positioned relative to
        // it.
        bg.setLayoutParams(new Constraints.LayoutParams(FitControl.INSTANCE.getSize(658),FitControl.INSTANCE.getSize(235)));

        /*
        封面图
         */
        cover=new ImageView(getContext());
        cover.setId(R.id.lessoncardcover58);
        // FIT_XY stretches any loaded image to exactly fill the 140 by 194 box, ignoring its
        // aspect ratio.
        cover.setScaleType(ImageView.ScaleType.FIT_XY);

        LayoutParams coverlaoutparams=new Constraints.LayoutParams(FitControl.INSTANCE.getSize(140),FitControl.INSTANCE.getSize(194));
        coverlaoutparams.topToTop=R.id.lessoncardbg58;
        coverlaoutparams.startToStart=R.id.lessoncardbg58;
        // Top and bottom are both tied to the background, so the cover is centred vertically
        // inside it, offset by the 20 and 21 margins, and inset 39 from its start edge.
        coverlaoutparams.bottomToBottom=R.id.lessoncardbg58;
        coverlaoutparams.horizontalBias=0f;
        coverlaoutparams.setMargins(FitControl.INSTANCE.getSize(39),FitControl.INSTANCE.getSize(20),FitControl.INSTANCE.getSize(0),FitControl.INSTANCE.getSize(21));

        cover.setLayoutParams(coverlaoutparams);


        /*name*/
        name=new TextView(getContext());
        name.setId(R.id.lessoncardname58);
        LayoutParams nameparams=new Constraints.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        // Constrained between the cover's end and the background's end; a horizontalBias of 0
        // keeps the title against the cover instead of centring it in that gap.
        nameparams.startToEnd=R.id.lessoncardcover58;
        nameparams.topToTop=R.id.lessoncardbg58;
        nameparams.endToEnd=R.id.lessoncardbg58;
        nameparams.horizontalBias=0f;
        nameparams.setMargins(FitControl.INSTANCE.getSize(45),FitControl.INSTANCE.getSize(33),FitControl.INSTANCE.getSize(0),FitControl.INSTANCE.getSize(39));
        name.setLayoutParams(nameparams);
        FitControl.INSTANCE.setFontSize(name,28);
        name.setTextColor(Color.parseColor("#333333"));
        name.getPaint().setFakeBoldText(true);
        // The 343 cap with one line and an end ellipsis cuts long titles; the same 343 is the
        // width budget the tag loop in reload uses.
        name.setMaxWidth(FitControl.INSTANCE.getSize(343));
        name.setSingleLine();
        name.setEllipsize(TextUtils.TruncateAt.valueOf("END"));


        /*
        tags
         */
        flexboxLayout=new FlexboxLayout(getContext());
        flexboxLayout.setId(R.id.lessoncardtags58);
        LayoutParams flexboxparams=new Constraints.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        flexboxparams.startToEnd=R.id.lessoncardcover58;
        // The tag row hangs below the title, and the anthor line below the tag row, forming a
        // vertical chain to the right of the cover.
        flexboxparams.topToBottom=R.id.lessoncardname58;
        flexboxparams.endToEnd=R.id.lessoncardbg58;
        flexboxparams.horizontalBias=0f;
        flexboxparams.setMargins(FitControl.INSTANCE.getSize(45),FitControl.INSTANCE.getSize(16),FitControl.INSTANCE.getSize(0),FitControl.INSTANCE.getSize(39));
        flexboxLayout.setLayoutParams(flexboxparams);
        // Direction 0 is FlexboxLayout's row direction, so chips run left to right; the width
        // budget in reload limits how many are added.
        flexboxLayout.setFlexDirection(0);

        /*
        anthor
         */
        anthor=new TextView(getContext());
        anthor.setId(R.id.lessoncardanthor58);
        LayoutParams anthorparams=new Constraints.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        anthorparams.startToEnd=R.id.lessoncardcover58;
        anthorparams.topToBottom=R.id.lessoncardtags58;
        anthorparams.endToEnd=R.id.lessoncardbg58;
        anthorparams.horizontalBias=0f;
        anthorparams.setMargins(FitControl.INSTANCE.getSize(45),FitControl.INSTANCE.getSize(16),FitControl.INSTANCE.getSize(0),FitControl.INSTANCE.getSize(39));

        anthor.setLayoutParams(anthorparams);
        FitControl.INSTANCE.setFontSize(anthor,24);
        anthor.setTextColor(Color.parseColor("#969B9B"));
        anthor.setMaxWidth(FitControl.INSTANCE.getSize(343));
        anthor.setSingleLine();
        anthor.setEllipsize(TextUtils.TruncateAt.valueOf("END"));


    /*版权*/
        banquan=new ImageView(getContext());
        // A 150 square pinned to the background's bottom-end corner; it gets no id because nothing
        // is constrained to it.
        LayoutParams  blparams=new Constraints.LayoutParams(FitControl.INSTANCE.getSize(150),FitControl.INSTANCE.getSize(150));
        blparams.endToEnd=R.id.lessoncardbg58;
        blparams.bottomToBottom=R.id.lessoncardbg58;
        banquan.setLayoutParams(blparams);
        /*
        add view
         */

        if (this.bg != null) {
            // Add order is drawing order: bg goes first so it lies beneath the rest, and banquan
            // goes last so it is drawn over the background corner.
            this.addView(bg);
        }
        if (this.cover != null) {
            this.addView(cover);
        }
        if (this.name != null) {
            this.addView(name);
        }
        if (this.flexboxLayout != null) {
            this.addView(flexboxLayout);
        }
        if (this.anthor != null) {
            this.addView(anthor);
        }
        if (this.banquan != null) {
            this.addView(banquan);
        }
    }

    public void reload(ChildLessonCardModel model){
        // bg stays visible in both states because it carries either the empty-state picture or the
        // rounded panel.
        bg.setVisibility(View.VISIBLE);
        if (model==null){
            cover.setVisibility(View.GONE);
            name.setVisibility(View.GONE);
            flexboxLayout.setVisibility(View.GONE);
            anthor.setVisibility(View.GONE);
            // In the empty state bg shows this drawable through Glide instead of the rounded panel
            // used for filled cards.
            Glide.with(this).load(R.drawable.img_course_empty).into(bg);
            banquan.setVisibility(View.GONE);
        }else{
            cover.setVisibility(View.VISIBLE);
            name.setVisibility(View.VISIBLE);
            flexboxLayout.setVisibility(View.VISIBLE);
            // anthor is made visible here first, but the four-argument reload hides it again when
            // anthorName is empty, so this order must be kept.
            anthor.setVisibility(View.VISIBLE);
            reload(model.getUrl(),model.getBookname(),model.getTag(),model.getAnthorName());
            // The panel uses the same corner radius, getSize(14), as the rounded transformation
            // applied to the cover.
            int radius=FitControl.INSTANCE.getSize(14);
            int color = Color.parseColor("#F0F3F3");
            GradientDrawable gradientDrawable=new GradientDrawable();
            gradientDrawable.setColor(color);
            gradientDrawable.setCornerRadius(radius);
            bg.setImageDrawable(gradientDrawable);

            // A true banquan flag hides the badge; false shows the expired-book icon over the
            // corner.
            if (model.isBanquan())
            {
                banquan.setVisibility(View.GONE);
            }
            else
            {
                banquan.setVisibility(View.VISIBLE);
                Glide.with(this).load(R.drawable.ic_book_expired).into(banquan);
            }
        }

    }

    /**
     * Fills cover, title, tag chips and anthor line; it leaves the visibility of cover, name and
     * the tag row as it finds them, which reload(ChildLessonCardModel) sets first.
     */
    public void reload(String url,String bookname,String tag,String anthorName){
        // The placeholder shows while the url loads, and the image gets rounded corners of radius
        // getSize(14) with no margin.
        Glide.with(this).load(url).apply(RequestOptions.placeholderOf(R.drawable.t_pic_placepic)).apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(FitControl.INSTANCE.getSize(14), 0))).into(cover);
        name.setText(bookname);
        /*以下是为flexboxlayout动态添加内容*/
        flexboxLayout.removeAllViews();
        if (!TextUtils.isEmpty(tag)){
            // null or empty tag skips chips entirely. split drops trailing empty pieces, so a tag
            // made only of commas gives an empty array, which the length check catches, while a
            // middle empty piece such as in "a,,b" still becomes a chip.
            String[] tagArrays=tag.split(",");
            int availableWidth=FitControl.INSTANCE.getSize(343);
            if (tagArrays.length>0){
                for (String itemString :tagArrays){
                    TextView itemTag=new TextView(flexboxLayout.getContext());
                    FlexboxLayout.LayoutParams tagParams=new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.MATCH_PARENT,FlexboxLayout.LayoutParams.WRAP_CONTENT);
                    // The child count is read before this chip is added, so only the second and
                    // later chips get the 12 start margin.
                    if (flexboxLayout.getChildCount()>0){
                        tagParams.setMargins(FitControl.INSTANCE.getSize(12),0,0,0);
                    }
                    itemTag.setLayoutParams(tagParams);
                    itemTag.setPadding(FitControl.INSTANCE.getSize(18),FitControl.INSTANCE.getSize(6),FitControl.INSTANCE.getSize(18),FitControl.INSTANCE.getSize(6));
                    FitControl.INSTANCE.setFontSize(itemTag,24);
                    itemTag.setSingleLine(true);
                    itemTag.setText(itemString);
                    // Both measure specs of 0 mean UNSPECIFIED, so the chip reports its natural
                    // single-line width including its 18 side paddings.
                    itemTag.measure(0,0);
                    // Each later chip costs its width plus 32. If the sizes come back unchanged, a
                    // budget of 343 and chips measuring 100, 120 and 80 go 343 → 243 (added) → 91
                    // (added) → −21, so only two chips are shown.
                    availableWidth-=(flexboxLayout.getChildCount()>0?itemTag.getMeasuredWidth()+FitControl.INSTANCE.getSize(32):itemTag.getMeasuredWidth());
                    if (availableWidth>0){
                        flexboxLayout.addView(itemTag);
                        GradientDrawable gradientDrawable=new GradientDrawable();
                        gradientDrawable.setColor(Color.parseColor("#E3E8EB"));
                        gradientDrawable.setCornerRadius(FitControl.INSTANCE.getSize(39.6f));
                        itemTag.setBackground(gradientDrawable);
                        itemTag.setTextColor(Color.parseColor("#969B9B"));
                    }else{
                        // Once one chip does not fit, the loop stops, so a shorter chip later in
                        // the list is never tried.
                        break;
                    }
                }
            }
        }
        if (TextUtils.isEmpty(anthorName)){
            anthor.setVisibility(View.GONE);
        }else{
            anthor.setVisibility(View.VISIBLE);
            anthor.setText(anthorName);
        }
    }
}
