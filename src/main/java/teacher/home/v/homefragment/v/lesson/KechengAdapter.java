/*
 * Holds prebuilt page views for a ViewPager of lesson cards. initView fills the list with a single
 * placeholder page, and reload swaps in one card per book. The pager callbacks attach, detach and
 * match those same view objects, so a page scrolled back into range reuses its existing view.
 */
package teacher.home.v.homefragment.v.lesson;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.quanozo.business.bean.Book;

import java.util.ArrayList;

public class KechengAdapter extends PagerAdapter {
    private ArrayList<View> views = new ArrayList<>();
    public void initView(Context context) {
        views.clear();
        views.add(KechengViewHolder.createInitView(context));
    }
    /**
     * A null or empty list keeps the current pages, such as the placeholder, instead of leaving
     * the pager with zero pages.
     */
    public void reload(Context context, ArrayList<Book> kechenglist) {
        if (kechenglist != null && kechenglist.size()>0){
            views.clear();
            for (Book bean:kechenglist){
                views.add(KechengViewHolder.createView(context,bean));
            }
        }
    }
    public View getView(int position) {
        return views.get(position);
    }
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        container.addView(view);
        return view;
    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }


}
