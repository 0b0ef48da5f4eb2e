/*
 * Supplies full-screen guide pages to a ViewPager: reload builds one stretched ImageView per
 * drawable resource id, and the pager adds or removes those prebuilt views from its container as
 * pages come and go.
 */
package start;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class GuideViewPagerAdapter extends PagerAdapter {
    private List<View> viewList = new ArrayList<>();

    /**
     * Clears and rebuilds the views but does not call notifyDataSetChanged, so the pager must be
     * given the adapter or told of the change afterward.
     */
    public void reload(Context context,Integer...videoidlist){
        viewList.clear();
        for (int i:videoidlist){
            ImageView imageView = new ImageView(context);
            imageView.setImageResource(i);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            viewList.add(imageView);
        }
    }
    @Override
    public int getCount() {
        return viewList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(viewList.get(position));
        return viewList.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(viewList.get(position));
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }
}
