/*
 * Static helpers for the parent's view of a homework item. showImages splits a comma-separated
 * path string into a three-column image grid. showHomework copies a finished-task card's teacher,
 * book and content fields into a HomeworkInfoCard and makes tapping the card open the book detail
 * screen. Both methods work only on the views passed in and keep no state of their own.
 */
package c.activity.homeworkinfo.parent;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import c.activity.homeworkinfo.WebImageAdapter;

import com.jalrefen.R;

import control.AppControl;

import debug.LogDebug;

import interfaces.SimpleNoDoubleClickListener;

import java.util.ArrayList;
import java.util.Arrays;

import v.finishedtaskcard.FinishedTaskCardModel;
import v.homeworkinfocard.ChildLessonCardModel;
import v.homeworkinfocard.HomeworkInfoCard;
import v.homeworkinfocard.HomeworkInfoCardModel;

public class ParentHomeworkInfoActivityControl {


    /**
     * 处理展示图片的RecyclerView
     *
     * @param context   Activity的context
     * @param pullimgs  原路径字符串（以","切割）
     */
    public static void showImages(Context context, RecyclerView recyclerView, String pullimgs) {
        // Null or empty input returns at once, leaving the RecyclerView as it was, so images from
        // an earlier call stay on screen.
        if (TextUtils.isEmpty(pullimgs)) {
            return;
        }
        try {
            // For example, "a.jpg,b.jpg" gives two paths. String.split drops trailing empty
            // pieces, but a middle one stays: "a,,b" gives three paths, one of them empty.
            ArrayList<String> paths = new ArrayList<String>(Arrays.asList(pullimgs.split(",")));
            // The layout manager and adapter are created only on first use, so repeated calls
            // reuse them and just reload the data.
            if (recyclerView.getLayoutManager() == null) {
                recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
            }
            // An adapter of another type already on the view makes this cast throw
            // ClassCastException, which the catch below only logs.
            WebImageAdapter adapter = (WebImageAdapter) recyclerView.getAdapter();
            if (adapter == null) {
                adapter = new WebImageAdapter();
                recyclerView.setAdapter(adapter);
            }
            adapter.reload(paths);
        } catch (Exception e) {
            LogDebug.e("201803101359", e.toString(), e);
        }
    }

    //导入老师布置的作业信息
    public static void showHomework(HomeworkInfoCard hc, ImageView finishedImg, FinishedTaskCardModel homeworkCard) {
        // Without a card, both the card and the finished image are hidden, so nothing from an
        // earlier item stays visible.
        if (homeworkCard == null) {
            hc.setVisibility(View.GONE);
            finishedImg.setVisibility(View.GONE);
            return;
        }
        String bookcode = homeworkCard.getBookcode();
        hc.setVisibility(View.VISIBLE);
        finishedImg.setVisibility(View.VISIBLE);
        HomeworkInfoCardModel model = new HomeworkInfoCardModel();
        model.setHeadUrl(homeworkCard.getTeacherHeadUrl());
        model.setTeacherName(homeworkCard.getTeacherName());
        model.setTime(homeworkCard.getTime());
        model.setContent(homeworkCard.getHomeworkContent());
        model.setBook(new ChildLessonCardModel(homeworkCard.getCoverUrl(), //coverUrl
                homeworkCard.getBookName(), //bookname
                homeworkCard.getTags(),
                homeworkCard.getAnthorName(),
                homeworkCard.isBanquan()));
        model.setBookCode(bookcode);
        model.setBanquan(homeworkCard.isBanquan());
        hc.reload(model);
        //设置绘本跳转
        hc.setTag(R.id.BOOKCODE, bookcode);
        hc.setOnClickListener(new SimpleNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                //跳转到绘本详情页
                AppControl.startActivity_ParentBookDetailActivity(v.getContext(), v.getTag(R.id.BOOKCODE).toString());
            }
        });
    }
}
