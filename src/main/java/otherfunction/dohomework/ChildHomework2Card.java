/*
 * A rounded white card showing a circular avatar, a bold single-line teacher name beside it and
 * the homework text below. initView builds every child in code and gives each an id, so the others
 * can be constrained to it; reload fills them with data. Padding, sizes, margins and fonts go
 * through FitControl with design-unit numbers as inputs.
 */
package otherfunction.dohomework;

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

import other.fitscreen.FitControl;

public class ChildHomework2Card extends ConstraintLayout {
    //背景
    private ImageView bg;

    //头像
    private ImageView head;

    //老师名
    private TextView teacher;

    //作业内容
    private TextView content;

    public ChildHomework2Card(Context context) {
        super(context);
        initView();
    }

    public ChildHomework2Card(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ChildHomework2Card(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {

        // A bottom padding of 66 leaves more room under the card than the 10 used by
        // ChildHomeworkCard; the rest of the layout is the same.
        setPadding(FitControl.INSTANCE.getSize(22),
                FitControl.INSTANCE.getSize(23),
                FitControl.INSTANCE.getSize(24),
                FitControl.INSTANCE.getSize(66));


        bg = new ImageView(getContext());
        bg.setId(R.id.cardbg59);
        // 0 is the parent id, so the background fills the card inside its padding; the other
        // children are constrained to its id rather than to the parent.
        Constraints.LayoutParams bgLp = new Constraints.LayoutParams(0, 0);
        bgLp.topToTop = 0;
        bgLp.startToStart = 0;
        bgLp.endToEnd = 0;
        bgLp.bottomToBottom = 0;
        bg.setLayoutParams(bgLp);
        GradientDrawable bgDrawable = new GradientDrawable();
        bgDrawable.setColor(Color.WHITE);
        // A white fill with a 15-unit corner radius gives the card its rounded look behind the
        // content.
        bgDrawable.setCornerRadius(FitControl.INSTANCE.getSize(15));
        bg.setBackground(bgDrawable);


        head = new ImageView(getContext());
        head.setId(R.id.cardhead59);
        head.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // A 72-unit square avatar pinned to the background's top-start corner, offset 31 units
        // across and 27 down.
        Constraints.LayoutParams headLp = new Constraints.LayoutParams(FitControl.INSTANCE.getSize(72), FitControl.INSTANCE.getSize(72));
        headLp.topToTop = R.id.cardbg59;
        headLp.startToStart = R.id.cardbg59;
        headLp.setMargins(FitControl.INSTANCE.getSize(31),
                FitControl.INSTANCE.getSize(27),
                FitControl.INSTANCE.getSize(0),
                FitControl.INSTANCE.getSize(0));
        head.setLayoutParams(headLp);

        teacher = new TextView(getContext());
        teacher.setId(R.id.cardteacher59);
        Constraints.LayoutParams teacherLp = new Constraints.LayoutParams(Constraints.LayoutParams.WRAP_CONTENT, Constraints.LayoutParams.WRAP_CONTENT);
        // A wrap-content width between the avatar and the time id with bias 0 keeps the name at
        // its start edge, 43 units below the background top.
        teacherLp.startToEnd = R.id.cardhead59;
        teacherLp.topToTop = R.id.cardbg59;
        teacherLp.endToStart = R.id.cardtime59;
        teacherLp.horizontalBias = 0;
        teacherLp.setMargins(FitControl.INSTANCE.getSize(16),
                FitControl.INSTANCE.getSize(43),
                FitControl.INSTANCE.getSize(16),
                FitControl.INSTANCE.getSize(0));
        teacher.setLayoutParams(teacherLp);
        FitControl.INSTANCE.setFontSize(teacher, 28);
        teacher.setTextColor(Color.parseColor("#444444"));
        teacher.getPaint().setFakeBoldText(true);
        teacher.setSingleLine();
        // valueOf("END") resolves to TruncateAt.END; a name not in the enum would throw
        // IllegalArgumentException while the card is built.
        teacher.setEllipsize(TextUtils.TruncateAt.valueOf("END"));

        content = new TextView(getContext());
        content.setId(R.id.cardtxt59);
        Constraints.LayoutParams contentLp = new Constraints.LayoutParams(Constraints.LayoutParams.MATCH_PARENT, Constraints.LayoutParams.WRAP_CONTENT);
        // Top is tied to the avatar's bottom and the sides and bottom to the background, with
        // margins of 38, 29, 23 and 37 units.
        contentLp.topToBottom = R.id.cardhead59;
        contentLp.startToStart = R.id.cardbg59;
        contentLp.endToEnd = R.id.cardbg59;
        contentLp.bottomToBottom = R.id.cardbg59;
        contentLp.setMargins(FitControl.INSTANCE.getSize(38),
                FitControl.INSTANCE.getSize(29),
                FitControl.INSTANCE.getSize(23),
                FitControl.INSTANCE.getSize(37));
        content.setLayoutParams(contentLp);
        FitControl.INSTANCE.setFontSize(content, 28);
        content.setTextColor(Color.parseColor("#333333"));

        // The background is added first so it draws under the other three children.
        addView(bg);
        addView(head);
        addView(teacher);
        addView(content);

    }

    /**
     * The placeholder avatar shows while the image loads; setText on a TextView shows null as
     * empty text.
     */
    public void reload(String imgPath, String teacherNme, String contentStr) {
        Glide.with(ChildHomework2Card.this).load(imgPath)
                .apply(RequestOptions.placeholderOf(R.drawable.ic_avatar_default))
                .apply(RequestOptions.circleCropTransform()).into(head);

        teacher.setText(teacherNme);
        content.setText(contentStr);
    }

}
