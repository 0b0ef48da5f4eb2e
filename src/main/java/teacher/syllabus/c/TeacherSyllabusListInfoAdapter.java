/*
 * Feeds the teacher's day syllabus list with three row kinds: a thin spacer, a book card, and a
 * full-screen empty or error page. setData fills dataList with one spacer entry followed by the
 * books, while notifyNoData replaces it with a single empty entry and records which message to
 * show. getItemViewType maps each entry to an enum ordinal, onCreateViewHolder builds the matching
 * holder, and onBindViewHolder fills either a book card (cover, name, author, tags, detail button)
 * or the empty page. Tapping a book opens a course-detail or lesson screen depending on
 * courseType. Tapping the empty page asks TeacherSyllabusActivity to reload.
 */
package teacher.syllabus.c;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.BaseActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.quanozo.business.bean.Book;
import com.jalrefen.R;
import com.google.android.flexbox.FlexboxLayout;

import control.AppControl;

import interfaces.NoDoubleClickListener;
import interfaces.SimpleNoDoubleClickListener;
import interfaces.bean.DayScheduleInfoInterface;

import java.util.ArrayList;
import java.util.List;

import m.net.NetBean_Syllabus_DayInfo;

import other.fitscreen.FitControl;
import other.fitscreen.FitRelativeLayoutFactory;

import parent.home.c.ParentHomeControl;

import teacher.syllabus.v.TeacherSyllabusActivity;

public class TeacherSyllabusListInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Chooses the empty-page message: 0 is the network error, 1 the server error, and any other
     * value the no-course text. Only notifyNoData sets it.
     */
    private int tipType;

    /**
     * View types are these ordinals: PARKDATA 0, ALLDATA 1, EMPTYDATA 2.
     */
    public enum TeacherSyllabusListInfoAdapterType {
        PARKDATA,
        ALLDATA,
        EMPTYDATA;
    }

    private Context mContext;
    /**
     * A value of 1 makes the detail button open the course detail screen; any other value opens
     * the lesson screen.
     */
    private int courseType;
    /**
     * Holds mixed entries (spacer, empty marker and Book objects), all seen through
     * DayScheduleInfoInterface.
     */
    private List<DayScheduleInfoInterface> dataList;

    public TeacherSyllabusListInfoAdapter(Context mContext, int courseType) {
        this.mContext = mContext;
        this.courseType=courseType;
        dataList = new ArrayList<>();
    }

    /**
     * 设置数据源
     *
     * @param list
     */
    public synchronized void setData(List<Book> list) {
        // A null list is ignored and keeps whatever was shown, including an empty page from
        // notifyNoData. An empty list leaves just the spacer row.
        if(list == null){
            return;
        }
        dataList.clear();
        // After this call dataList holds one park item (the spacer) followed by the day's books.
        dataList.add(new NetBean_Syllabus_DayInfo.DayScheduleParkInfo());
        dataList.addAll(list);

        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        if (i == TeacherSyllabusListInfoAdapterType.ALLDATA.ordinal()) {
            // Inflated with a null root, so the XML layout params of the row's root are dropped;
            // row sizes come from the FitControl calls in the holders.
            View infoview = View.inflate(viewGroup.getContext(), R.layout.teacher_item_syllabus_listinfo, null);
            TeacherSyllabusListInfoViewHolder holder = new TeacherSyllabusListInfoViewHolder(infoview);
            return holder;
        } else if (i == TeacherSyllabusListInfoAdapterType.EMPTYDATA.ordinal()) {
            View nodataview = View.inflate(viewGroup.getContext(), R.layout.precycleviewempty, null);
            TeacherSyllabusNoDataHolder holder = new TeacherSyllabusNoDataHolder(nodataview);
            return holder;
        } else {
            // Any type that is neither ALLDATA nor EMPTYDATA, which means PARKDATA, falls through
            // to the spacer holder.
            View parkview = View.inflate(viewGroup.getContext(), R.layout.precycleviemark, null);
            TeacherSyllabusParkHolder holder = new TeacherSyllabusParkHolder(parkview);
            return holder;
        }
    }

    /**
     * RecycleView 分隔的item
     */
    private class TeacherSyllabusParkHolder extends RecyclerView.ViewHolder {
        public TeacherSyllabusParkHolder(View itemView) {
            super(itemView);
            // Writes full width and a getSize(10) height into the params FitControl returns for
            // the spacer. Any exception is printed and construction carries on.
            try {
                View root = itemView.findViewById(R.id.precycleViewMark);
                android.widget.LinearLayout.LayoutParams rlEmptyLayout = FitControl.INSTANCE.getLinearLayoutLayoutParams(root);
                //全屏
                rlEmptyLayout.width = FitControl.INSTANCE.getFullWidth();
                rlEmptyLayout.height = FitControl.INSTANCE.getSize(10);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public class TeacherSyllabusNoDataHolder extends RecyclerView.ViewHolder {
        public View rlEmptyLayout;
        public ImageView ivEmpty;
        public TextView tvEmpty,tvRefresh;


        public TeacherSyllabusNoDataHolder(View itemView) {
            super(itemView);
            try {
                rlEmptyLayout = itemView.findViewById(R.id.rlEmptyLayout);
                ivEmpty = itemView.findViewById(R.id.ivEmpty);
                tvEmpty = itemView.findViewById(R.id.tvEmpty);
                tvRefresh = itemView.findViewById(R.id.tvRefresh);
                // This local shadows the rlEmptyLayout field: this.rlEmptyLayout is the view, and
                // the local holds its layout params.
                android.widget.RelativeLayout.LayoutParams rlEmptyLayout = FitControl.INSTANCE.getRelativeLayoutLayoutParams(this.rlEmptyLayout);
                //全屏
                rlEmptyLayout.width = FitControl.INSTANCE.getFullWidth();
                rlEmptyLayout.height = FitControl.INSTANCE.getFullHeight();
                FitControl.INSTANCE.setRelativeLayoutLayoutParams(this.rlEmptyLayout, rlEmptyLayout);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    public class TeacherSyllabusListInfoViewHolder extends RecyclerView.ViewHolder {
        View viewContent71;//内容框
        ImageView img71;
        Button tvCourseIndex71;
        TextView name71;
        FlexboxLayout tag71;
        TextView class71;
        TextView time71;
        TextView read71;
        android.widget.Button btnShowDetails71;
        RelativeLayout banquanwai071;
        ImageView banquan071;

        public TeacherSyllabusListInfoViewHolder(View itemView) {
            super(itemView);
            try {
                viewContent71 = itemView.findViewById(R.id.viewContent71);
                viewContent71.setVisibility(View.VISIBLE);
                img71 = itemView.findViewById(R.id.img71);
                tvCourseIndex71 = itemView.findViewById(R.id.tvCourseIndex71);
                name71 = itemView.findViewById(R.id.name71);
                tag71 = itemView.findViewById(R.id.tag71);
                class71 = itemView.findViewById(R.id.class71);
                time71 = itemView.findViewById(R.id.time71);
                read71 = itemView.findViewById(R.id.read71);
                btnShowDetails71 = itemView.findViewById(R.id.btnShowDetails71);
                banquanwai071 = itemView.findViewById(R.id.banquanwai071);
                banquan071 = itemView.findViewById(R.id.banquan071);


                btnShowDetails71.setVisibility(View.VISIBLE);
                btnShowDetails71.setText("查看详情");
                FitControl.INSTANCE.setFontSize(btnShowDetails71, 26);
                class71.setVisibility(View.VISIBLE);
                time71.setVisibility(View.GONE);
                read71.setVisibility(View.GONE);

                // The card row is full width and getSize(364) high. The cover inside it is 218 by
                // 300 with a margin of 32 on each side, all passed through FitControl.getSize.
                RelativeLayout rlroot = itemView.findViewById(R.id.root71);
                LinearLayout.LayoutParams rlEmptyLayout = FitControl.INSTANCE.getLinearLayoutLayoutParams(rlroot);
                rlEmptyLayout.width = FitControl.INSTANCE.getFullWidth();
                rlEmptyLayout.height = FitControl.INSTANCE.getSize(364);
                FitControl.INSTANCE.setLinearLayoutLayoutParams(rlroot, rlEmptyLayout);
                CardView tempimg71 = itemView.findViewById(R.id.cover71);
                RelativeLayout.LayoutParams imgLayout = FitControl.INSTANCE.getRelativeLayoutLayoutParams(tempimg71);
                imgLayout.width = FitControl.INSTANCE.getSize(218);//图片宽度
                imgLayout.height = FitControl.INSTANCE.getSize(300);//图片高度
                ((RelativeLayout.LayoutParams) imgLayout).setMargins(FitControl.INSTANCE.getSize(32), FitControl.INSTANCE.getSize(32), FitControl.INSTANCE.getSize(32), FitControl.INSTANCE.getSize(32));
                FitControl.INSTANCE.setRelativeLayoutLayoutParams(tempimg71, imgLayout);
                RelativeLayout.LayoutParams layoutParams = FitControl.INSTANCE.getRelativeLayoutLayoutParams(tvCourseIndex71);
                layoutParams.width = FitControl.INSTANCE.getSize(140);
                layoutParams.height = FitControl.INSTANCE.getSize(48);
                FitControl.INSTANCE.setRelativeLayoutLayoutParams(tvCourseIndex71, layoutParams);
                FitControl.INSTANCE.setFontSize(name71, 28);
                name71.setPadding(0, FitControl.INSTANCE.getSize(63), 0, 0);
                FitControl.INSTANCE.setFontSize(class71, 24);
                class71.setPadding(0, FitControl.INSTANCE.getSize(16), 0, 0);
                FitControl.INSTANCE.setFontSize(time71, 24);
                time71.setPadding(0, FitControl.INSTANCE.getSize(16), 0, 0);
                FitControl.INSTANCE.setFontSize(read71, 24);
                read71.setPadding(0, FitControl.INSTANCE.getSize(16), 0, 0);
                tag71.setPadding(0, BaseActivity.getSizeWidth(10), 0, 0);


                FitRelativeLayoutFactory.setDesignSizeMargins(btnShowDetails71, 180, 56, 0, 0, 32, 32);
                FitRelativeLayoutFactory.setDesignSize(banquan071, 150, 150);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int i) {
        // The type comes from getItemViewType, so the casts below match the holder classes as long
        // as onCreateViewHolder and getItemViewType agree on the ordinals.
        int type = getItemViewType(i);
        if (type == TeacherSyllabusListInfoAdapterType.ALLDATA.ordinal()) {
            final TeacherSyllabusListInfoViewHolder holder = (TeacherSyllabusListInfoViewHolder) viewHolder;
            if(dataList == null || dataList.size() == 0){
                return;
            }
            // Entries reporting neither empty nor park are taken to be Books, as setData supplies.
            final Book dayScheduleInfo = (Book)dataList.get(i);

            // Glide ties the load to mContext and shows the small no-class drawable if the cover
            // fails to load.
            Glide.with(mContext).load(dayScheduleInfo.getCoverUrl()).apply(RequestOptions.errorOf(R.drawable.t_pic_noclass_small)).into(holder.img71);
            holder.name71.setText(dayScheduleInfo.getBookName());
            holder.class71.setText(dayScheduleInfo.getAuthor());
            // The label uses the adapter position. The spacer occupies position 0, so the first
            // book reads 课程1 and the second reads 课程2.
            holder.tvCourseIndex71.setText("课程" + i);

            /**点击查看详情*/
            holder.btnShowDetails71.setOnClickListener(new SimpleNoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    if(!dayScheduleInfo.getCopyrightStatus().equals("SHELVES_ON")){
                        return;
                    }
                    if(1 == courseType){
                        //进入S0 课程详情界面
                        String bookCode=dayScheduleInfo.getBookCode();
                        AppControl.startActivity_ParentCourseDetailActivity(mContext, bookCode, ParentHomeControl.getClassCode(), null, null, null);
                    }else{
                        AppControl.startActivity_LessonActivity(mContext, true, dayScheduleInfo.getBookCode());   //阅读按钮
                    }

                }
            });

            if(holder.tag71 != null){
                // split always returns at least one element, so an empty tag string yields one
                // empty tag view.
                String[] tags = dayScheduleInfo.getTag().split(",");
                int maxFlexWidth = FitControl.INSTANCE.getSize(400);
                int currFlexWidth = maxFlexWidth;
                // Cleared first because recycled holders still carry the previous book's tags.
                holder.tag71.removeAllViews();
                if (tags != null && tags.length > 0) {
                    for (int j = 0; j < tags.length; j++) {
                        TextView tvTag = new TextView(holder.tag71.getContext());
                        FlexboxLayout.LayoutParams llp = new FlexboxLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        llp.setMargins(0, 0, FitControl.INSTANCE.getSize(16), 0);
                        tvTag.setLayoutParams(llp);
                        tvTag.setPadding(FitControl.INSTANCE.getSize(8), FitControl.INSTANCE.getSize(6), FitControl.INSTANCE.getSize(8), FitControl.INSTANCE.getSize(6));
                        FitControl.INSTANCE.setFontSize(tvTag, 20);
                        tvTag.setSingleLine(true);
                        tvTag.setText(tags[j]);
                        //计算宽度
                        tvTag.measure(0, 0);
                        // Each tag uses its width plus a spacing of 32 from a budget of
                        // getSize(400). The test runs before adding and needs two tags already
                        // present, so the first two tags always show. Example with getSize(400) =
                        // 400, each tag 100 wide and getSizeWidth(32) = 32: after tags one to
                        // three, 268, 136 and 4 remain, and all three are added. Tag four drops
                        // the budget to -128 with three children present, so the loop stops.
                        currFlexWidth -= tvTag.getMeasuredWidth() + BaseActivity.getSizeWidth(32);

                        //当前宽度小于0，表示不显示
                        if (holder.tag71.getChildCount() > 1 && currFlexWidth <= 0) {
                            break;
                        }

                        holder.tag71.addView(tvTag);
                        tvTag.setBackgroundResource(R.drawable.search_fragment_result_tagbackground);
                        tvTag.setTextColor(Color.parseColor("#AAAAAA"));
                    }
                }
            }
            // A null status counts as not on shelf. In that case the banquanwai071 layout appears
            // and the button turns INVISIBLE, which keeps its space.
            boolean   isLoan = dayScheduleInfo.getCopyrightStatus()!= null ? dayScheduleInfo.getCopyrightStatus().equals("SHELVES_ON") : false  ;
            if(isLoan){
                holder.banquanwai071.setVisibility(View.GONE);
                holder.btnShowDetails71.setVisibility(View.VISIBLE);
            }else{
                holder.banquanwai071.setVisibility(View.VISIBLE);
                holder.btnShowDetails71.setVisibility(View.INVISIBLE);
            }

        }else if(type == TeacherSyllabusListInfoAdapterType.EMPTYDATA.ordinal()){
            TeacherSyllabusNoDataHolder holder=(TeacherSyllabusNoDataHolder)viewHolder;
            if(tipType == 0){
                holder.tvEmpty.setText(mContext.getResources().getString(R.string.error_network));
                holder.ivEmpty.setImageResource(R.drawable.p_offtheinternet);
                holder.tvRefresh.setVisibility(View.VISIBLE);
            }else if(tipType == 1){
                holder.tvEmpty.setText(mContext.getResources().getString(R.string.error_service));
                holder.ivEmpty.setImageResource(R.drawable.p_servererror);
                holder.tvRefresh.setVisibility(View.VISIBLE);
            }else{
                holder.ivEmpty.setImageResource(R.drawable.img_course_empty);
                holder.tvEmpty.setText(mContext.getResources().getString(R.string.teacher_nocourse));
                holder.tvRefresh.setVisibility(View.GONE);
            }

            // Both the whole empty area and the refresh text reload through
            // TeacherSyllabusActivity.retryLoadData. With any other context, the tap does nothing.
            holder.rlEmptyLayout.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View view) {
                    if(mContext instanceof TeacherSyllabusActivity){
                        ((TeacherSyllabusActivity) mContext).retryLoadData();
                    }
                }

                @Override
                public boolean onNoDoubleLongClick(View view) {
                    return false;
                }
            });

            holder.tvRefresh.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View view) {
                    if(mContext instanceof TeacherSyllabusActivity){
                        ((TeacherSyllabusActivity) mContext).retryLoadData();
                    }
                }

                @Override
                public boolean onNoDoubleLongClick(View view) {
                    return false;
                }
            });
        }
    }


    @Override

    public int getItemCount() {
        return dataList != null ? dataList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        int count = getItemCount();
        // Checked before dataList.get, so a call on an empty list returns EMPTYDATA instead of
        // throwing.
        if(count == 0){
            return TeacherSyllabusListInfoAdapterType.EMPTYDATA.ordinal();
        }
        DayScheduleInfoInterface info = dataList.get(position);
        // Empty is tested before park, so an entry reporting both becomes an empty page.
        if (info.isEmptyItem()) {
            return TeacherSyllabusListInfoAdapterType.EMPTYDATA.ordinal();
        } else if (info.isParkItem()) {
            return TeacherSyllabusListInfoAdapterType.PARKDATA.ordinal();
        } else {
            return TeacherSyllabusListInfoAdapterType.ALLDATA.ordinal();
        }
    }

    /**
     * Replaces all rows with one EMPTYDATA marker. It is synchronized like setData, so the two
     * never interleave their clear and add steps.
     */
    public synchronized void notifyNoData(int type) {
        this.tipType = type;
        dataList.clear();
        dataList.add(new NetBean_Syllabus_DayInfo.DayScheduleEmptyInfo());
        notifyDataSetChanged();
    }

}
