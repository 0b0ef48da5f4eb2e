package parent.home.c;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.BaseActivity;

import com.quanozo.business.bean.Book;
import com.quanozo.business.bean.ClassBundle;
import com.quanozo.business.bean.ClassInfo;
import com.jalrefen.R;
import com.google.android.flexbox.FlexboxLayout;

import control.AppControl;

import interfaces.NoDoubleClickListener;

import java.util.ArrayList;
import java.util.List;

import util.EmptyUtils;

import v.lessoncard.LessonCard;
import v.lessoncard.LessonCardModel;

/**
 * 标签适配器
 */
public class HomeTagAdapter extends PagerAdapter {

    //界面集合
    private List<LessonCard> mViewList = new ArrayList<>();

    //数据集合
    private List<Book> mDataList = new ArrayList<>();

    /**
     * 获取数据集合
     */
    public List<Book> getData() {
        // Returns the live list rather than a copy, so a caller's changes are seen here, but no
        // card is rebuilt until setData runs again.
        return mDataList;
    }

    /**
     * 设置班级数据
     *
     * @param bundle 班级详情
     */
    public void setData(Context context, ClassBundle bundle) {
        //清空所有数据
        mDataList.clear();
        // Both lists are cleared together so that cards match books one to one, or the list holds
        // a single placeholder card.
        mViewList.clear();
        if (bundle != null) {
            if (EmptyUtils.isNotEmpty(bundle.getClassInfo())) {
                ClassInfo classInfo = bundle.getClassInfo().get(0);
                if(classInfo!=null){
                    // The click listener reads this code at click time, so it reflects the last
                    // bundle passed to setData, not the bundle the card was built from.
                    ParentHomeControl.setClassCode(classInfo.getClassCode());
                }
            }

            // getCourse() is expected to be non-null here. Only the first course is kept, so three
            // courses still give one card.
            if (bundle.getCourse().size() > 0) {
                mDataList.add(bundle.getCourse().get(0));
            }

            //config ui
            if (EmptyUtils.isNotEmpty(mDataList)) {
                // Because at most one book was added above, this loop runs at most once.
                for (int i = 0; i < mDataList.size(); i++) {
                    LessonCard lessonCard = new LessonCard(context);
                    setItemData(lessonCard, mDataList.get(i));
                    mViewList.add(lessonCard);
                }
            } else {
                //config ui
                LessonCard card = new LessonCard(context);
                // A card reloaded with null is the placeholder shown when the bundle has no
                // courses.
                setItemData(card, null);
                mViewList.add(card);
            }
        } else {
            //config ui
            LessonCard card = new LessonCard(context);
            // The same placeholder is used for a null bundle, so after setData getCount is never
            // zero.
            setItemData(card, null);
            mViewList.add(card);
        }
        notifyDataSetChanged();
    }

    private void setItemData(LessonCard card, final Book data) {
        if (data == null) {
            card.reload(null);
        } else {
            // The last argument is true only for status "SHELVES_ON". getCopyrightStatus() must
            // not be null, or equals throws a NullPointerException.
            card.reload(new LessonCardModel(
                    data.getCoverUrl(),
                    data.getBookName(),
                    data.getTag(),
                    data.getAuthor(),
                    data.getScheduleTime(),
                    data.getCopyrightStatus().equals("SHELVES_ON")));

            // The code is read once, when the card is filled, and the listener keeps that value.
            final String bookCode = data.getBookCode();
            card.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    // Clicks on a book that is not "SHELVES_ON" do nothing. Otherwise the detail
                    // screen opens with this book and the class code currently held by
                    // ParentHomeControl.
                    if (!data.getCopyrightStatus().equals("SHELVES_ON")) {
                        return;
                    }
                    //跳转到课程详情
                    AppControl.startActivity_ParentCourseDetailActivity(v.getContext(), bookCode, ParentHomeControl.getClassCode(), null, null, null);
                }

                @Override
                public boolean onNoDoubleLongClick(View v) {
                    // Returning false leaves a long click unconsumed.
                    return false;
                }
            });
        }
    }
    /**
     * Each size passes through BaseActivity.getSizeWidth before use. A margin or font change is
     * skipped when the params helper returns null. For allcard2, -1 and -2 are the platform values
     * of MATCH_PARENT and WRAP_CONTENT.
     */
    public static void reSize(View itemView) {
        CardView allcard2 = (CardView) itemView.findViewById(R.id.allcard2);
        CardView card2 = (CardView) itemView.findViewById(R.id.card2);
        TextView title2 = (TextView) itemView.findViewById(R.id.title2);
        TextView banji2 = (TextView) itemView.findViewById(R.id.banji2);
        TextView time2 = (TextView) itemView.findViewById(R.id.time2);
        FlexboxLayout tag2 = (FlexboxLayout) itemView.findViewById(R.id.tag2);
        TextView tvCourseTime= (TextView) itemView.findViewById(R.id.tvCourseTime);
        TextView task2 = (TextView) itemView.findViewById(R.id.task2);
        LinearLayout linearlayout2 = (LinearLayout) itemView.findViewById(R.id.linearlayout2);
        RelativeLayout.LayoutParams allcard2params=BaseActivity.getRelativeLayoutLayoutParams(allcard2,-1,-2);
        if (allcard2params!=null){
            allcard2params.setMargins(BaseActivity.getSizeWidth(32),BaseActivity.getSizeWidth(16),BaseActivity.getSizeWidth(32),BaseActivity.getSizeWidth(16));
            allcard2.setLayoutParams(allcard2params);
        }
        RelativeLayout.LayoutParams card2params=BaseActivity.getRelativeLayoutLayoutParams(card2,218,300);
        if (card2params!=null){
            card2params.setMargins(BaseActivity.getSizeWidth(32),BaseActivity.getSizeWidth(30),0,BaseActivity.getSizeWidth(30));
            card2.setLayoutParams(card2params);
        }
        RelativeLayout.LayoutParams linearlayout2params=BaseActivity.getRelativeLayoutLayoutParams(linearlayout2,0,0);
        if (linearlayout2params!=null){
            linearlayout2params.setMargins(BaseActivity.getSizeWidth(24),0,0,0);
            linearlayout2.setLayoutParams(linearlayout2params);
        }
        LinearLayout.LayoutParams title2Params=BaseActivity.getLinearLayoutLayoutParams(title2,0,0);
        if (title2Params!=null){
            title2Params.setMargins(0,BaseActivity.getSizeWidth(20),0,0);
            title2.setLayoutParams(title2Params);
        }
        BaseActivity.setFontSize(title2,28);
        LinearLayout.LayoutParams banji2Params=BaseActivity.getLinearLayoutLayoutParams(banji2,0,0);
        if (banji2Params!=null){
            banji2Params.setMargins(0,BaseActivity.getSizeWidth(12),0,0);
            banji2.setLayoutParams(banji2Params);
        }
        BaseActivity.setFontSize(banji2,24);
        LinearLayout.LayoutParams time2Params=BaseActivity.getLinearLayoutLayoutParams(time2,0,0);
        if (time2Params!=null){
            time2Params.setMargins(0,BaseActivity.getSizeWidth(12),0,0);
            time2.setLayoutParams(time2Params);
        }
        BaseActivity.setFontSize(time2,24);
        // Unlike the other views, tag2 is used without a null check, so the layout must contain
        // it.
        tag2.setPadding(0,BaseActivity.getSizeWidth(10),0,0);
        LinearLayout.LayoutParams task2Params=BaseActivity.getLinearLayoutLayoutParams(task2,0,0);
        if (task2Params!=null){
            task2Params.setMargins(0,BaseActivity.getSizeWidth(12),0,0);
            task2.setLayoutParams(task2Params);
        }
        BaseActivity.setFontSize(task2,24);
        LinearLayout.LayoutParams tvCourseTimeParams=BaseActivity.getLinearLayoutLayoutParams(tvCourseTime,0,0);
        if (tvCourseTimeParams!=null){
            tvCourseTimeParams.setMargins(0,BaseActivity.getSizeWidth(12),0,0);
            tvCourseTime.setLayoutParams(tvCourseTimeParams);
        }
        BaseActivity.setFontSize(tvCourseTime,24);
    }
    @Override
    public int getCount() {
        // The page count is the number of prebuilt cards: one after any call to setData, and zero
        // before the first call.
        return mViewList.size();
    }

    //判断是否由对象生成界面
    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Each page object is the card view itself, so an identity check is enough.
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Only positions backed by a prebuilt card are served; any other position falls back to
        // the base class.
        if (mViewList != null && mViewList.size() > position) {
            View itemView = mViewList.get(position);
            // The page's position is stored as the view's tag.
            itemView.setTag(position);
            // The same card instance is added each time. destroyItem removes it from the container
            // first, so it has no parent when it is added again.
            container.addView(itemView);//添加页卡
            return itemView;
        }
        return super.instantiateItem(container, position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The card leaves the container but stays in mViewList, so it can be shown again later.
        container.removeView((View) object);//删除页卡
    }

    /**
     * getItemPosition(Object object) 在notifyDataSetChanged()时起作用 切记！
     */
    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and re-create every page on notifyDataSetChanged.
        // setData depends on this, because it replaces the card instances.
        return  PagerAdapter.POSITION_NONE;
    }
}
