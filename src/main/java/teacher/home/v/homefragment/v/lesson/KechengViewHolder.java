/*
 * Builds lesson-card views from one layout for the home pager. createInitView makes an empty
 * placeholder card and createView fills a card from a Book, and both pass the view through reSize
 * for margins and font sizes. createView stores the Book as the view's tag, and the click listener
 * added afterwards reads that tag to open the lesson screen by book code.
 */
package teacher.home.v.homefragment.v.lesson;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.BaseActivity;

import com.bumptech.glide.Glide;
import com.quanozo.business.bean.Book;
import com.jalrefen.R;
import com.google.android.flexbox.FlexboxLayout;

import control.AppControl;

import interfaces.SimpleNoDoubleClickListener;

import m.BookDesBean;

public class KechengViewHolder{
    public static View createInitView(Context context) {
        View v = View.inflate(context, R.layout.teacher_view_home_kecheng,null);
        reSize(v);
        // The placeholder hides the text column and shows only the no-class picture in the cover
        // slot.
        LinearLayout linearlayout2 = (LinearLayout) v.findViewById(R.id.linearlayout2);linearlayout2.setVisibility(View.GONE);

        ImageView kechengcover2 = (ImageView) v.findViewById(R.id.kechengcover2);
        Glide.with(context).load(R.drawable.t_pic_noclass_small).into(kechengcover2);

        return v;
    }
    public static View createView( Context context,Book bean) {
        View v = View.inflate(context, R.layout.teacher_view_home_kecheng,null);
        // A null book yields the bare inflated layout, with no sizing, tag or click listener, so
        // tapping it does nothing.
        if(bean==null){
            return v;
        }
        LinearLayout linearlayout2 = (LinearLayout) v.findViewById(R.id.linearlayout2);linearlayout2.setVisibility(View.VISIBLE);
        // addClickEvent reads this tag at click time, so without it a tap would not find the book.
        v.setTag(bean);
        ImageView kechengcover2= (ImageView) v.findViewById(R.id.kechengcover2);
        TextView title2 = (TextView) v.findViewById(R.id.title2);
        FlexboxLayout tag2 = (FlexboxLayout) v.findViewById(R.id.tag2);
        TextView tvCourseTime = (TextView) v.findViewById(R.id.tvCourseTime);
        TextView banji2 = (TextView) v.findViewById(R.id.banji2);
        TextView time2 = (TextView) v.findViewById(R.id.time2);
        TextView task2 = (TextView) v.findViewById(R.id.task2);

        // Sizing runs after the lookups and before the data is bound, and it only adjusts layout
        // parameters, padding and font sizes.
        reSize(v);


        // Copies the book's fields into a BookDesBean so the shared AppControl.refreshBookInfo can
        // fill the card; the page count becomes a string, so 12 becomes "12".
        BookDesBean pd = new BookDesBean();
        pd.setBookImg(bean.getCoverUrl());
        pd.setBookName(bean.getBookName());
        pd.setBookTags(bean.getTag());
        pd.setGradeName(bean.getGradeName());
        pd.setBookPage(""+bean.getBookPage());

        // The fourth view slot is passed as null, so tvCourseTime is looked up and sized but not
        // filled here.
        AppControl.refreshBookInfo(kechengcover2,title2,tag2,null,banji2,time2,task2,pd,context);

        addClickEvent(v);


        return v;
    }

    /**
     * Sets margins and text sizes on the card's parts, with distances taken through
     * BaseActivity.getSizeWidth. Each layout-params result is null-checked, and a null result
     * leaves that child's layout as inflated.
     */
    public static void reSize(View v) {

        CardView allcard2= (CardView) v.findViewById(R.id.allcard2);
        CardView card2= (CardView) v.findViewById(R.id.card2);


        TextView title2 = (TextView) v.findViewById(R.id.title2);
        TextView banji2 = (TextView) v.findViewById(R.id.banji2);
        TextView time2 = (TextView) v.findViewById(R.id.time2);
        FlexboxLayout tag2 = (FlexboxLayout) v.findViewById(R.id.tag2);
        TextView task2 = (TextView) v.findViewById(R.id.task2);
        TextView tvCourseTime = (TextView) v.findViewById(R.id.tvCourseTime);
        LinearLayout linearlayout2 = (LinearLayout) v.findViewById(R.id.linearlayout2);


        // The outer card spans the width with wrap-content height, with side margins of 32 and
        // vertical margins of 16 units.
        RelativeLayout.LayoutParams layoutParams = BaseActivity.getRelativeLayoutLayoutParams( allcard2, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if(null != layoutParams) {
            layoutParams.setMargins(BaseActivity.getSizeWidth(32),BaseActivity.getSizeWidth(16),BaseActivity.getSizeWidth(32),BaseActivity.getSizeWidth(16));
            allcard2.setLayoutParams(layoutParams);
        }

        // The cover card is requested at 218 by 300 with no right margin; the text column below
        // gets a left margin of 24.
        RelativeLayout.LayoutParams layoutParams2 = BaseActivity.getRelativeLayoutLayoutParams( card2, 218, 300);
        if(null != layoutParams2) {
            layoutParams2.setMargins(BaseActivity.getSizeWidth(32),BaseActivity.getSizeWidth(30),0,BaseActivity.getSizeWidth(30));//左上右下
            card2.setLayoutParams(layoutParams2);
        }

        RelativeLayout.LayoutParams layoutParams1 = BaseActivity.getRelativeLayoutLayoutParams( linearlayout2, 0, 0);
        if(null != layoutParams1) {
            layoutParams1.setMargins(BaseActivity.getSizeWidth(24),0, 0, 0);
            linearlayout2.setLayoutParams(layoutParams1);
        }

        LinearLayout.LayoutParams textParams = BaseActivity.getLinearLayoutLayoutParams( title2, 0, 0);
        if(null != textParams) {
            textParams.setMargins(0, BaseActivity.getSizeWidth(20), 0, 0);
            title2.setLayoutParams(textParams);
        }
        BaseActivity.setFontSize(title2,28);

        LinearLayout.LayoutParams textParams0 = BaseActivity.getLinearLayoutLayoutParams( banji2, 0, 0);
        if(null != textParams0) {
            textParams0.setMargins(0, BaseActivity.getSizeWidth(12), 0, 0);
            banji2.setLayoutParams(textParams0);
        }
        BaseActivity.setFontSize(banji2,24);

        LinearLayout.LayoutParams textParams1 = BaseActivity.getLinearLayoutLayoutParams( time2, 0, 0);
        if(null != textParams1) {
            textParams1.setMargins(0, BaseActivity.getSizeWidth(12), 0, 0);
            time2.setLayoutParams(textParams1);
        }
        BaseActivity.setFontSize(time2,24);


        tag2.setPadding(0, BaseActivity.getSizeWidth(10),0,0);
        LinearLayout.LayoutParams textParams2 = BaseActivity.getLinearLayoutLayoutParams( task2, 0, 0);
        if(null != textParams2) {
            textParams2.setMargins(0, BaseActivity.getSizeWidth(12),0, 0);
            task2.setLayoutParams(textParams2);
        }
        BaseActivity.setFontSize(task2,24);


        LinearLayout.LayoutParams textParams3 = BaseActivity.getLinearLayoutLayoutParams( tvCourseTime, 0, 0);
        if(null != textParams3) {
            textParams3.setMargins(0, BaseActivity.getSizeWidth(12),0, 0);
            tvCourseTime.setLayoutParams(textParams3);
        }
        BaseActivity.setFontSize(tvCourseTime,24);
    }
    /**
     * The Book is read from the clicked view's tag at click time, so the book opened is whichever
     * one createView stored; a view whose tag is not a Book ignores the click.
     */
    public static void addClickEvent( View v){
        v.setOnClickListener(new SimpleNoDoubleClickListener() {
            @Override public void onNoDoubleClick(View v) {
                Object o = v.getTag();
                if(o instanceof Book) {
                    Book bean = (Book) o;
                    AppControl.startActivity_LessonActivity(v.getContext(),true,bean.getBookCode());
                }
            }
        });
    }

}
