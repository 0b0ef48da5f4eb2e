/*
 * Shows one homework entry as a white rounded card: the teacher's round avatar, the teacher name
 * with a time at the right, an optional text body and an embedded ChildLessonCard for the attached
 * book. initView builds and constrains all children once during construction.
 * reload(HomeworkInfoCardModel) then fills them, hands the book model to the embedded card and
 * installs a click listener that may open the book detail screen. A null model hides the whole
 * card.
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

import control.AppControl;

import interfaces.SimpleNoDoubleClickListener;

import other.fitscreen.FitControl;

public class HomeworkInfoCard extends ConstraintLayout {

    private ImageView bg;
    private ImageView head;
    private TextView teacher;
    private TextView time;
    private TextView content;
    private ChildLessonCard book;

    public HomeworkInfoCard(Context context) {
        super(context);
        initView();
    }

    public HomeworkInfoCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HomeworkInfoCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private  void initView(){
        /*
        背景
         */
        bg=new ImageView(getContext());
        bg.setId(R.id.cardbg59);
        // A size of 0 with all four sides tied to 0, ConstraintLayout's parent id, makes the
        // background stretch to fill the whole card whatever its content height.
        LayoutParams bgparams=new Constraints.LayoutParams(0,0);
        bgparams.topToTop=0;
        bgparams.startToStart=0;
        bgparams.endToEnd=0;
        bgparams.bottomToBottom=0;
        bg.setLayoutParams(bgparams);
        
        // The rounded white shape is set as the view's background, so it covers the full stretched
        // bounds.
        GradientDrawable gradientDrawable=new GradientDrawable();
        gradientDrawable.setColor(Color.parseColor("#FFFFFF"));
        gradientDrawable.setCornerRadius(FitControl.INSTANCE.getSize(15));
        bg.setBackground(gradientDrawable);

        /*
        老师头像
         */
        head=new ImageView(getContext());
        head.setId(R.id.cardhead59);
        // CENTER_CROP fills the 72 square before Glide's circle crop is applied in reload.
        head.setScaleType(ImageView.ScaleType.CENTER_CROP);
        LayoutParams headParams=new Constraints.LayoutParams(FitControl.INSTANCE.getSize(72),FitControl.INSTANCE.getSize(72));
        headParams.topToTop=R.id.cardbg59;
        headParams.startToStart=R.id.cardbg59;
        headParams.setMargins(FitControl.INSTANCE.getSize(31),FitControl.INSTANCE.getSize(31)
                ,FitControl.INSTANCE.getSize(0),FitControl.INSTANCE.getSize(0));
        head.setLayoutParams(headParams);

        /*
 teacher
  */
        teacher=new TextView(getContext());
        teacher.setId(R.id.cardteacher59);
        LayoutParams teacherparams=new Constraints.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        teacherparams.startToEnd=R.id.cardhead59;
        teacherparams.topToTop=R.id.cardbg59;
        // This names the time view's id before that view is created; constraints are resolved by
        // id at layout time, so it works once time is added below.
        teacherparams.endToStart=R.id.cardtime59;
        // A bias of 0 keeps the name against the avatar instead of centring it between the avatar
        // and the time.
        teacherparams.horizontalBias=0f;
        teacherparams.setMargins(FitControl.INSTANCE.getSize(20),FitControl.INSTANCE.getSize(47),FitControl.INSTANCE.getSize(16),FitControl.INSTANCE.getSize(0));
        teacher.setLayoutParams(teacherparams);
        FitControl.INSTANCE.setFontSize(teacher,28);
        teacher.setTextColor(Color.parseColor("#444444"));
        teacher.getPaint().setFakeBoldText(true);
        teacher.setSingleLine();
        teacher.setEllipsize(TextUtils.TruncateAt.valueOf("END"));

  /*
  time
   */
        time=new TextView(getContext());
        time.setId(R.id.cardtime59);
        LayoutParams timeParams=new Constraints.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        timeParams.topToTop=R.id.cardbg59;
        // The time is pinned to the top-end corner; its top margin of 52 versus the teacher's 47
        // offsets the two texts vertically.
        timeParams.endToEnd=R.id.cardbg59;
        timeParams.setMargins(FitControl.INSTANCE.getSize(0),FitControl.INSTANCE.getSize(52),FitControl.INSTANCE.getSize(32),FitControl.INSTANCE.getSize(0));
        time.setLayoutParams(timeParams);
        FitControl.INSTANCE.setFontSize(time,24);
        time.setTextColor(Color.parseColor("#BABABA"));
        time.setSingleLine();
        time.setEllipsize(TextUtils.TruncateAt.valueOf("END"));

        /*
content
 */
        content=new TextView(getContext());
        content.setId(R.id.cardtxt59);
        LayoutParams contentParams=new Constraints.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        // When reload hides content, ConstraintLayout treats the gone view as a point with zero
        // margins, so the book card moves up under the avatar, keeping only its own 19 top margin.
        contentParams.topToBottom=R.id.cardhead59;
        contentParams.startToStart=R.id.cardbg59;
        contentParams.endToEnd=R.id.cardbg59;
        contentParams.setMargins(FitControl.INSTANCE.getSize(32),FitControl.INSTANCE.getSize(29),FitControl.INSTANCE.getSize(32),FitControl.INSTANCE.getSize(0));
        content.setLayoutParams(contentParams);
        FitControl.INSTANCE.setFontSize(content,24);
        content.setTextColor(Color.parseColor("#7C7C7C"));

        /*book*/
        book=new ChildLessonCard(getContext());
        book.setId(R.id.cardbook59);
        // The embedded card spans the width at a fixed height of 290 and hangs below the content
        // text.
        LayoutParams bookParams=new Constraints.LayoutParams(LayoutParams.MATCH_PARENT,FitControl.INSTANCE.getSize(290));
        bookParams.topToBottom=R.id.cardtxt59;
        bookParams.setMargins(FitControl.INSTANCE.getSize(0),FitControl.INSTANCE.getSize(19),FitControl.INSTANCE.getSize(0),FitControl.INSTANCE.getSize(0));
        book.setLayoutParams(bookParams);

        /*once done ,add view!*/
        this.addView(bg);
        this.addView(head);
        this.addView(teacher);
        this.addView(time);
        this.addView(content);
        this.addView(book);
    }

    public void reload(HomeworkInfoCardModel model){
        // A null model only hides the card; the children keep whatever the previous reload put in
        // them.
        if (model==null){
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);

        // The default avatar shows while loading, and the loaded image is cropped to a circle.
        Glide.with(this).load(model.getHeadUrl()).apply(RequestOptions.placeholderOf(R.drawable.ic_avatar_default)).apply(RequestOptions.circleCropTransform()).into(head);
        teacher.setText(model.getTeacherName());
        time.setText(model.getTime());

        if (TextUtils.isEmpty(model.getContent())){
            content.setVisibility(View.GONE);
        }else {
            content.setVisibility(View.VISIBLE);
            content.setText(model.getContent());
        }

        // A null book puts the embedded card into its empty state rather than hiding it.
        book.reload(model.getBook());
        // Code and flag are copied into locals because the anonymous listener can capture only
        // effectively final locals; they keep the values from this reload, and each reload
        // replaces the previous listener.
        String codee=model.getBookCode();
        boolean banquan=model.isBanquan();
        book.setOnClickListener(new SimpleNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Clicks open the detail screen only when the homework model's banquan is true;
                // otherwise the tap does nothing. This reads the homework model's flag, not the
                // book model's.
                if (banquan){
                    AppControl.startActivity_ParentBookDetailActivity(v.getContext(),codee);
                }
            }
        });

    }
}
