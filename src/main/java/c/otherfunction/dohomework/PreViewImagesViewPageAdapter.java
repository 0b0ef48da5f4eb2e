/*
 * Pages through image URLs for preview, loading each into a SeeImageView with Glide. destroyItem
 * puts detached views into a pool, and getView takes from that pool before it creates a new view,
 * so the pager reuses image views. reload only replaces the URL list and calls no notify method
 * itself.
 */
package c.otherfunction.dohomework;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jalrefen.R;

import java.util.ArrayList;

import v.seeimageview.SeeImageView;

public class PreViewImagesViewPageAdapter extends PagerAdapter {
    private ArrayList<String> datas = new ArrayList<>();
    /**
     * Detached views waiting for reuse; each one was removed from the container in destroyItem.
     */
    private ArrayList<ImageView> views = new ArrayList<>();

    @Override
    public int getCount() {
        return datas.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        return getView(position, container);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
        views.add((ImageView) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    public void reload(ArrayList<String> data) {
        datas.clear();
        datas.addAll(data);
    }

    private View getView(int position, ViewGroup container) {
        ImageView v;
        if (views.size() > 0) {
            v = views.get(0);
            views.remove(0);
        } else {
            v = new SeeImageView(container.getContext());
        }
        // A pooled view was removed from the container, so it is added back here; the parent check
        // keeps an attached view from being added twice.
        if (v.getParent() == null) {
            container.addView(v);
        }
        String url = datas.get(position);
        // The placeholder drawable shows until the URL's image has loaded.
        Glide.with(v).load(url).apply(RequestOptions.placeholderOf(R.drawable.t_pic_placepic)).into(v);
        return v;
    }
}
