/*
 * Shows one icon above a text label as a grade or category tile. The constructor inflates the
 * layout, binds iconClass and txtClass through ImgTxtView_ViewBinding, then sizes them in
 * initView. Each bindData overload maps a name to an icon and, for two of the names, to
 * LinearLayout margins, then sets the label and stores the item's code under R.id.BOOKTAG. Window
 * attach and detach rebind and clear the bound fields, so the setters need a live binding.
 */
package v;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jalrefen.R;

import m.net.NetBean_LibIndexV2;
import m.net.NetBean_QueryLibIndex;

public class ImgTxtView extends FrameLayout {
    private Unbinder mUnbinder;

    public ImgTxtView(@NonNull Context context) {
        this(context, null);
    }

    public ImgTxtView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Inflated with a null parent, so the root element's layout_* attributes are dropped and
        // addView below gives it FrameLayout default params.
        View root_view = LayoutInflater.from(context).inflate(R.layout.parent_view_imgtxt, null);
        // Binding has to come before initView, which dereferences iconClass and txtClass.
        mUnbinder = ButterKnife.bind(this, root_view);
        addView(root_view);
        initView();
    }

    @Override
    protected void onAttachedToWindow() {
        // On the first attach this replaces the constructor's binding with a new one over the
        // child at index 0, which is the inflated root.
        super.onAttachedToWindow();
        // Binds again what an earlier detach cleared.
        mUnbinder = ButterKnife.bind(this, getChildAt(0));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // After this the bound fields are null until the view is attached again.
        mUnbinder.unbind();
    }

    @BindView(R.id.iconClass)
    ImageView iconClass;
    @BindView(R.id.txtClass)
    TextView txtClass;

    private void initView() {
        // The icon's 120 by 120 size goes through the BaseActivity helper, and the cast needs that
        // helper to return RelativeLayout params for iconClass.
        RelativeLayout.LayoutParams layoutParam = (RelativeLayout.LayoutParams) BaseActivity.getRelativeLayoutLayoutParams(iconClass, 120, 120);
        layoutParam.bottomMargin = BaseActivity.getSizeWidth(25);
        iconClass.setLayoutParams(layoutParam);
        BaseActivity.setFontSize(txtClass, 32);
    }

    public void setClassName(String className) {
        txtClass.setText(className);
    }

    public void setClassIcon(int iconResId) {
        iconClass.setImageResource(iconResId);
    }

    /**
     * 年级，书库 适配器
     */
    public void bindData(NetBean_QueryLibIndex.DataBean.GradeListBean gradeListBean) {
        // A String switch calls hashCode, so a null grade name throws here. The default case and
        // the first named case leave this view's layout params unchanged. The other two named
        // cases replace them with LinearLayout params, which assumes a LinearLayout parent.
        switch (gradeListBean.getGradeName()) {
            case "小班":
                setClassIcon(R.drawable.p_icon_bottom_class);
                break;
            case "中班":
                setClassIcon(R.drawable.p_icon_middle_class);
                // 68 on the left and 69 on the right are raw pixel values passed to setMargins.
                LinearLayout.LayoutParams clearLp_6_7 = (LinearLayout.LayoutParams) BaseActivity.getLinearLayoutLayoutParams(this, 0, 0);
                clearLp_6_7.setMargins(68, 0, 69, 0);
                setLayoutParams(clearLp_6_7);
                break;
            case "大班":
                setClassIcon(R.drawable.p_icon_top_class);
                LinearLayout.LayoutParams clearLp_11 = (LinearLayout.LayoutParams) BaseActivity.getLinearLayoutLayoutParams(this, 0, 0);
                clearLp_11.setMargins(0, 0, 68, 0);
                setLayoutParams(clearLp_11);
                break;
            default:
                setClassIcon(R.drawable.p_icon_all);
                break;
        }
        setClassName(gradeListBean.getGradeName());
        // The grade code is stored as a keyed tag, so whoever handles this tile can read it back
        // with getTag(R.id.BOOKTAG).
        setTag(R.id.BOOKTAG, gradeListBean.getGradeCode());
    }


    /**
     * 适配器 ，分类
     */
    public void bindData(NetBean_LibIndexV2.DataBean.WikiListBean wikiListBean) {
        // Follows the grade overload: the name picks one of four icons, and the second and third
        // named cases set the same margins as the grade version.
        switch (wikiListBean.getWikiName()) {
            case "全部分类":
                setClassIcon(R.drawable.hp_btn_all);
                break;
            case "英语启蒙":
                setClassIcon(R.drawable.hp_btn_english);
                LinearLayout.LayoutParams clearLp_6_7 = (LinearLayout.LayoutParams) BaseActivity.getLinearLayoutLayoutParams(this, 0, 0);
                clearLp_6_7.setMargins(68, 0, 69, 0);
                setLayoutParams(clearLp_6_7);
                break;
            case "安全教育":
                setClassIcon(R.drawable.hp_btn_safety);
                LinearLayout.LayoutParams clearLp_11 = (LinearLayout.LayoutParams) BaseActivity.getLinearLayoutLayoutParams(this, 0, 0);
                clearLp_11.setMargins(0, 0, 68, 0);
                setLayoutParams(clearLp_11);
                break;
            default:
                setClassIcon(R.drawable.hp_btn_chinese);
                break;
        }
        setClassName(wikiListBean.getWikiName());
        // The wiki code goes under the same R.id.BOOKTAG key as a grade code, so a reader of the
        // tag cannot tell which overload set it.
        setTag(R.id.BOOKTAG, wikiListBean.getWikiCode());
    }
}
