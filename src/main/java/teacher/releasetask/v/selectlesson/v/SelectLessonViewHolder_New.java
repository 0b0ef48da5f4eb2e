package teacher.releasetask.v.selectlesson.v;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.BaseActivity;

import com.bumptech.glide.Glide;
import com.jalrefen.R;
import com.google.android.flexbox.FlexboxLayout;
import com.makeramen.roundedimageview.RoundedImageView;

import control.AppControl;

import interfaces.SimpleNoDoubleClickListener;

import m.BookDesBean;
import m.MessageEvent;
import m.net.NetBean_SelectLessonList;

import org.greenrobot.eventbus.EventBus;

import other.fitscreen.FitControl;
import other.fitscreen.FitRelativeLayoutFactory;

public class SelectLessonViewHolder_New extends RecyclerView.ViewHolder {
    public SelectLessonViewHolder_New(View view) {
        super(view);
    }

    /**
     * Takes the already inflated row and rewrites its sizes through the BaseActivity scaling
     * helpers. Each layout-params lookup can return null, and every such call is guarded except
     * the two spacer views.
     */
    public static void reSize(View view){
        CardView cvRoot60 = view.findViewById(R.id.cvRoot60);
        CardView cvCourse60 = view.findViewById(R.id.cvCourse60);
        RoundedImageView ivCoursePic60 = view.findViewById(R.id.ivCoursePic60);
        LinearLayout llContentLayout60 = view.findViewById(R.id.llContentLayout60);
        TextView tvName60 = view.findViewById(R.id.tvName60);
        FlexboxLayout flexboxTag60 = view.findViewById(R.id.flexboxTag60);
        TextView tvStartTime60 = view.findViewById(R.id.tvStartTime60);
        TextView tvClassType60 = view.findViewById(R.id.tvClassType60);
        TextView tvTimeLong60 = view.findViewById(R.id.tvTimeLong60);
        ImageView ivDetail60 = view.findViewById(R.id.ivDetail60);
        TextView tvIssue = view.findViewById(R.id.tvIssue);
        View viewTopEmpty60 = view.findViewById(R.id.viewTopEmpty60);
        View viewBottomEmpty60 = view.findViewById(R.id.viewBottomEmpty60);
        RelativeLayout banquanwai60 = (RelativeLayout) view.findViewById(R.id.banquanwai60);
        ImageView banquan60 = (ImageView) view.findViewById(R.id.banquan60);

        // Height 24 with width 0 for the top spacer; bind shows this spacer only above the first
        // row.
        viewTopEmpty60.setLayoutParams(BaseActivity.getRelativeLayoutLayoutParams(viewTopEmpty60, 0, 24));
        // The root card gets a height of 364 and equal 32 side margins.
        RelativeLayout.LayoutParams layoutParams = BaseActivity.getRelativeLayoutLayoutParams(cvRoot60, 0, 364);
        if (layoutParams != null) {
            layoutParams.setMargins(BaseActivity.getSizeWidth(32), 0, BaseActivity.getSizeWidth(32), 0);
            cvRoot60.setLayoutParams(layoutParams);
        }
        // The cover card is 218 by 300, with 24 on its right side to separate it from the text
        // column.
        RelativeLayout.LayoutParams layoutParams1 = BaseActivity.getRelativeLayoutLayoutParams(cvCourse60, 218, 300);
        if (layoutParams1 != null) {
            layoutParams1.setMargins(BaseActivity.getSizeWidth(32), BaseActivity.getSizeWidth(32), BaseActivity.getSizeWidth(24), BaseActivity.getSizeWidth(32));
            cvCourse60.setLayoutParams(layoutParams1);
        }
        LinearLayout.LayoutParams layoutParams2 = BaseActivity.getLinearLayoutLayoutParams(llContentLayout60, 0, 0);
        if (layoutParams2 != null) {
            layoutParams2.setMargins(BaseActivity.getSizeWidth(24), 0, 0, 0);
            llContentLayout60.setLayoutParams(layoutParams2);
        }

        tvName60.setPadding(0, BaseActivity.getSizeWidth(40), 0, 0);
        BaseActivity.setFontSize(tvName60, 28);
        flexboxTag60.setPadding(0, BaseActivity.getSizeWidth(10), 0, 0);
        tvStartTime60.setPadding(0, BaseActivity.getSizeWidth(10), 0, 0);
        BaseActivity.setFontSize(tvStartTime60, 24);
        tvClassType60.setPadding(0, BaseActivity.getSizeWidth(8), 0, 0);
        BaseActivity.setFontSize(tvClassType60, 24);
        tvTimeLong60.setPadding(0, BaseActivity.getSizeWidth(8), 0, 0);
        BaseActivity.setFontSize(tvTimeLong60, 24);
        RelativeLayout.LayoutParams layoutParams3 = BaseActivity.getRelativeLayoutLayoutParams(ivDetail60, 40, 40);
        if (layoutParams3 != null) {
            layoutParams3.setMargins(0, BaseActivity.getSizeWidth(10), BaseActivity.getSizeWidth(16), 0);
            ivDetail60.setLayoutParams(layoutParams3);
        }
        RelativeLayout.LayoutParams layoutParams4 = BaseActivity.getRelativeLayoutLayoutParams(tvIssue, 180, 56);
        if (layoutParams4 != null) {
            layoutParams4.setMargins(0, 0, BaseActivity.getSizeWidth(32), 0);
            tvIssue.setLayoutParams(layoutParams4);
        }
        BaseActivity.setFontSize(tvIssue, 26);
        viewBottomEmpty60.setLayoutParams(BaseActivity.getRelativeLayoutLayoutParams(viewBottomEmpty60, 0, 24));
        FitRelativeLayoutFactory.setDesignSize(banquan60, 150, 150);
    }

    /**
     * Binds one row. A null bean still replaces the tag with null, but it leaves every visible
     * view, listener and visibility as the previous bind set them. showFb chooses the "send again"
     * label and the publish-time line; otherwise the row shows the "select this book" label and
     * the class-time line.
     */
    public static void bind(View view, BookDesBean data, int position,boolean showFb) {
        RoundedImageView ivCoursePic = view.findViewById(R.id.ivCoursePic60);
        TextView tvName = view.findViewById(R.id.tvName60);
        FlexboxLayout flexboxTag = view.findViewById(R.id.flexboxTag60);
        TextView tvStartTime = view.findViewById(R.id.tvStartTime60);
        TextView tvClassType = view.findViewById(R.id.tvClassType60);
        TextView tvTimeLong = view.findViewById(R.id.tvTimeLong60);
        ImageView ivDetail = view.findViewById(R.id.ivDetail60);
        TextView tvIssue = view.findViewById(R.id.tvIssue);
        View viewTopEmpty = view.findViewById(R.id.viewTopEmpty60);
        RelativeLayout banquanwai = (RelativeLayout) view.findViewById(R.id.banquanwai60);
        // The tag is the single source for the click handlers below. They call getTag() at click
        // time instead of capturing data.
        view.setTag(data);

        if (data != null) {
            boolean canClick = false;
            if (data.getCopyrightStatus()!=null) {
                canClick = data.getCopyrightStatus().equals("SHELVES_ON");
            }

            if (canClick) {
                banquanwai.setVisibility(View.GONE);
                tvIssue.setVisibility(View.VISIBLE);
            }else {
                banquanwai.setVisibility(View.VISIBLE);
                tvIssue.setVisibility(View.GONE);
            }

            // The arguments sit one slot off from refreshBookInfo's parameters. tvStartTime
            // receives the author, tvClassType receives the time line, tvTimeLong is hidden, and
            // the trailing null skips the last view.
            refreshBookInfo(showFb,ivCoursePic,tvName,flexboxTag,tvStartTime,tvClassType,tvTimeLong,null,data,view.getContext());


            if (showFb) {
                tvIssue.setClickable(true);
                tvIssue.setText("再发一次");
                tvIssue.setBackgroundResource(R.drawable.t_shape_bulebackground_radius50);
                // The status is copied into a final local so the anonymous listener can capture
                // it. When the status is off, the button stays clickable but the click does
                // nothing.
                boolean finalCanClick = canClick;
                tvIssue.setOnClickListener(new SimpleNoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        if (!finalCanClick) return;
                        // Posts event type 10003 with the bound bean to the default EventBus. This
                        // is the only way a selection leaves this row, so a subscriber for that
                        // type must be registered.
                        EventBus.getDefault().post(new MessageEvent().setType(10003).setObject1(view.getTag()));
                    }
                });
            }else {
                tvIssue.setClickable(true);
                tvIssue.setText("选中这本书");
                tvIssue.setBackgroundResource(R.drawable.t_shape_bulebackground_radius50);
                boolean finalCanClick1 = canClick;
                tvIssue.setOnClickListener(new SimpleNoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        if (!finalCanClick1) return;
                        EventBus.getDefault().post(new MessageEvent().setType(10003).setObject1(view.getTag()));
                    }
                });
            }
            // Only the first row gets the top spacer, which adds space above the whole list.
            if (position == 0) {
                viewTopEmpty.setVisibility(View.VISIBLE);
            } else {
                viewTopEmpty.setVisibility(View.GONE);
            }

            boolean finalCanClick2 = canClick;
            ivDetail.setClickable(true);
            ivDetail.setOnClickListener(new SimpleNoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    if (!finalCanClick2) return;

                    // The detail screen opens only when the tagged object is a ReleaseBean. Any
                    // other bean type, or a null tag, leaves the click with no effect.
                    Object object = view.getTag();
                    if (object != null) {
                        if (object instanceof NetBean_SelectLessonList.DataBean.ReleaseBean) {
                            AppControl.startActivity_LessonActivity(v.getContext(), false, ((NetBean_SelectLessonList.DataBean.ReleaseBean) object).getBookCode());
                        }
                    }
                }
            });
        }
    }



    /**
     * Fills any of the given views that are non-null from data and returns early on a null bean.
     * Every step runs inside one try block, so an exception stops the remaining steps and is only
     * printed. Views already set keep their new values.
     */
    public static void refreshBookInfo(boolean showfb,ImageView ivCoursePic, TextView tvName, FlexboxLayout flexboxTag,
                                       TextView tvAuthor, TextView tvTime, TextView tvClassType,TextView tvTimeLong,BookDesBean data,Context context) {
        if (data == null) return;
        try {
            if (ivCoursePic != null) {
                Glide.with(context).load(data.getBookImg()).into(ivCoursePic);
            }

            if (tvName != null) {
                tvName.setText(data.getBookName());
            }

            if (tvAuthor!=null) {
                tvAuthor.setText(data.getAnthor());
            }

            if (tvTime != null) {
                // showfb picks which timestamp is shown: the creation time, or the course start
                // time.
                if (showfb) {
                    tvTime.setText("发布时间："+data.getCreateTime());
                }else {
                    tvTime.setText("上课时间：" + data.getBookStartCourseTime());
                }
            }

            if (tvClassType != null) {
                tvClassType.setVisibility(View.GONE);
            }

            if (tvTimeLong != null) {
                tvTimeLong.setVisibility(View.GONE);
            }

            // A null tag string throws inside split. The catch below handles that, so the chips
            // are never cleared.
            if (flexboxTag != null) {
                // An empty tag string still splits into one empty element, which produces a single
                // blank chip.
                String[] split = data.getBookTags().split(",");
                // Width budget for the chips, starting at a scaled 400. Each chip costs its
                // measured width plus a scaled 32 of margin and slack.
                int totalWidth = FitControl.INSTANCE.getSize(400);
                flexboxTag.removeAllViews();
                if (split != null && split.length > 0) {
                    for (int i = 0; i < split.length; i++) {
                        TextView textView = new TextView(flexboxTag.getContext());
                        FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT,
                                FlexboxLayout.LayoutParams.WRAP_CONTENT);
                        layoutParams.setMargins(0, 0, FitControl.INSTANCE.getSize(16), 0);
                        textView.setLayoutParams(layoutParams);
                        textView.setPadding(FitControl.INSTANCE.getSize(8), FitControl.INSTANCE.getSize(6), FitControl.INSTANCE.getSize(8), FitControl.INSTANCE.getSize(6));
                        FitControl.INSTANCE.setFontSize(textView, 20);
                        textView.setSingleLine(true);

                        textView.setText(split[i]);
                        // measure(0, 0) uses UNSPECIFIED specs, which gives the chip's natural
                        // single-line width before it is attached.
                        textView.measure(0, 0);
                        // stop adding tags once the remaining width is used up
                        totalWidth = totalWidth - textView.getMeasuredWidth() - FitControl.INSTANCE.getSize(32);
                        // The first two chips are always added, whatever their width. For example,
                        // with three chips 150 wide and a gap of 32, the budget goes 400 → 218 →
                        // 36 → −146, so the third chip is dropped.
                        if (flexboxTag.getChildCount() > 1 && totalWidth <= 0) {
                            break;
                        } else {
                            flexboxTag.addView(textView);
                        }
                        // Background and colour are applied after addView, so a chip that hits the
                        // break never receives them.
                        textView.setBackgroundResource(R.drawable.search_fragment_result_tagbackground);
                        textView.setTextColor(Color.parseColor("#AAAAAA"));

                    }
                }
            }
        }catch (NullPointerException e){
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
