/*
 * View holder for one lesson card. bind fills the cover, name and week label from a LessonData and
 * posts an EventBus event on click, while resize rescales the card and its texts through
 * BaseActivity size helpers. Views are looked up by id on each call rather than cached. A cover
 * PNG named after the book code in the public temp directory is shown directly when it exists;
 * otherwise Glide loads the cover URL.
 */
package teacher.lessonlist.v;

import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.BaseActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.quanozo.business.util.FileControl;
import com.jalrefen.R;

import control.AppControl;

import debug.LogDebug;

import interfaces.SimpleNoDoubleClickListener;

import java.io.File;

import m.MessageEvent;

import org.greenrobot.eventbus.EventBus;

import teacher.lessonlist.m.LessonData;

public class LessonItemHolder extends RecyclerView.ViewHolder
{
    private View view;

    public LessonItemHolder(View itemView)
    {
        super(itemView);
        view = itemView;
    }

    public void bind(final LessonData dataBean)
    {

        ImageView cover16 = (ImageView) view.findViewById(R.id.cover16);
        TextView benzhou16 = ((TextView) view.findViewById(R.id.benzhou16));
        TextView name16 = ((TextView) view.findViewById(R.id.name16));

        // The local cover path is the public temp directory, a separator, the book code and
        // ".png". For example, book code X gives a file ending in X.png.
        String path = FileControl.getFullPath(AppControl.getInstance().getContext(), FileControl.getDir_PublicTemp()) + File.separator + dataBean.getBookCode() + ".png";
        File iconFile = new File(path);

        if (iconFile.exists())
        {
            // Clearing first cancels any Glide request still pending from an earlier bind of this
            // view, so it cannot overwrite the local image.
            Glide.with(view.getContext()).clear(cover16);
            cover16.setImageURI(Uri.fromFile(iconFile));
        }
        else
        {

            // Shows the placeholder while loading and the failure drawable if the URL cannot be
            // loaded.
            Glide.with(view.getContext()).load(dataBean.getCoverUrl())
                    .apply(RequestOptions.placeholderOf(R.drawable.t_pic_placepic))
                    .apply(RequestOptions.errorOf(R.drawable.t_pic_fail))
                    .into(cover16);

        }

        name16.setText(dataBean.getBookName());
        benzhou16.setText(dataBean.getWeekName());

        // 设置点击事件
        view.setOnClickListener(new SimpleNoDoubleClickListener()
        {
            @Override
            public void onNoDoubleClick(View v)
            {
                CardView cardView = (CardView) view.findViewById(R.id.card16);
                // Event type 10017 carries the book code as object1 and the card view as object2
                // to whichever subscriber handles it.
                EventBus.getDefault().post(new MessageEvent()
                        .setType(10017)
                        .setObject1(dataBean.getBookCode())
                        .setObject2(cardView)
                );
            }
        });


        // 判断是不是本周课程
        if (dataBean.getNowWeek().equals("1"))//本周课程
        {
            benzhou16.setBackgroundResource(R.drawable.t_shape_gradient_blue);

        }
        else
        {
            // Other weeks get black at alpha (int)(255 * 0.3) = 76.
            int color = Color.argb((int) (255 * 0.3), 0, 0, 0);
            benzhou16.setBackgroundColor(color);
        }

    }

    /**
     * 重新设置尺寸
     */
    public void resize()
    {
        // Sizes are given in design units and converted by the BaseActivity helpers. Any exception
        // is logged and the remaining steps are skipped.
        try
        {
            CardView card16 = (CardView) view.findViewById(R.id.card16);
            ImageView cover16 = (ImageView) view.findViewById(R.id.cover16);

            TextView benzhou16 = ((TextView) view.findViewById(R.id.benzhou16));
            TextView name16 = ((TextView) view.findViewById(R.id.name16));

            RelativeLayout.LayoutParams lp;

            // 1. 重新设置 框框 的 尺寸
            int frameWidth = 208;
            int frameHeight = 286;
            // The card is 208 × 286 units with side margins of 8. Margins are set only when the
            // helper returns params, but setLayoutParams and the radius run either way.
            lp = BaseActivity.getRelativeLayoutLayoutParams(card16, frameWidth, frameHeight);
            if (lp != null)
            {
                lp.setMargins(BaseActivity.getSizeWidth(8), 0, BaseActivity.getSizeWidth(8), 0);
            }
            card16.setLayoutParams(lp);
            card16.setRadius(BaseActivity.getSizeWidth(8));

            // 2. 重新设置 课程 的 尺寸
            //布局处理
            int titleWidth = -1;
            // The name gets width -1 and height 80, passed as-is to the helper, with top and
            // bottom margins of 16 and 36.
            int titleHeight = 80;

            lp = BaseActivity.getRelativeLayoutLayoutParams(name16, titleWidth, titleHeight);
            if (lp != null)
            {
                lp.setMargins(0, BaseActivity.getSizeWidth(16), 0, BaseActivity.getSizeWidth(36));
            }
            name16.setLayoutParams(lp);

            BaseActivity.setFontSize(name16, 26);

            // 3. 重新设置 本周 的 尺寸
            int zhouWidth = 208;
            // The week label matches the card's width of 208 at a height of 48.
            int zhouHeight = 48;
            lp = BaseActivity.getRelativeLayoutLayoutParams(benzhou16, zhouWidth, zhouHeight);
            benzhou16.setLayoutParams(lp);
            BaseActivity.setFontSize(benzhou16, 24);


        }
        catch (Exception e)
        {
            LogDebug.e("201801131427", e.toString(), e);
        }

    }
}
