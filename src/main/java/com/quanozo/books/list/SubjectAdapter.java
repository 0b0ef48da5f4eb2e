/*
 * Renders Topic items as white cards with 4dp rounded corners, each showing a title, a subtitle
 * and an image. The image is loaded through GlideHelper with only its top corners rounded. A click
 * routes to page 102 and passes the topic's target page as the "webUrl" query.
 */
package com.quanozo.books.list;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;
import com.quanozo.books.R;
import com.quanozo.business.bean.Topic;
import com.quanozo.business.transform.RoundedCornersTransformation;
import com.quanozo.business.util.GlideHelper;
import com.quanozo.sdk.helper.ShapeHelper;
import com.quanozo.sdk.helper.ViewHelper;
import com.quanozo.sdk.router.Router;
import com.quanozo.sdk.util.Converter;
import com.jalrefen.uicomponent.list.SingleTypeAdapter2;

public class SubjectAdapter extends SingleTypeAdapter2<Topic> {
    public SubjectAdapter(Context context) {
        super(context);
    }

    @Override
    protected View onViewInflated(ViewGroup parent, View view, int viewType) {
        // The background shape is applied once per inflated view rather than on every bind,
        // because it is the same for all items.
        ShapeHelper.rectangle()
                .color(Color.WHITE)
                .radius(Converter.dip2px(4))
                .into(view);
        return super.onViewInflated(parent, view, viewType);
    }



    @Override
    protected int getItemLayout() {
        return R.layout.recycler_item_topic;
    }

    @Override
    public void setData(ViewHelper helper, int position, Topic data) {

        helper.setText(R.id.title, data.getTopicTitle());
        helper.setText(R.id.intro, data.getTopicSubTitle());

        ImageView image = helper.getView(R.id.image);
        // Uses the same 4dp radius as the card, limited to the top corners. img_banner stands in
        // both while the image loads and when loading fails.
        GlideHelper.centerCropRoundRect(image,data.getTopicImg(),Converter.dip2px(4), RoundedCornersTransformation.CornerType.TOP
                , RequestOptions.placeholderOf(R.drawable.img_banner)
                , RequestOptions.errorOf(R.drawable.img_banner));
    }

    @Override
    public void onClick(View view, int position, Topic data) {
        // The topic's target page is handed over unchanged as the "webUrl" query value.
        Router.with(view).page(102).query("webUrl",data.getTargetPage()).go();
    }
}
