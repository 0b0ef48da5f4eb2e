/*
 * Builds a library page with a title, a topic image, a non-scrolling list of category rows filled
 * from a fixed in-code list, and an auto-playing banner. The banner first shows the default list
 * from ParentHomeControl. startTask then asks for banner data over the network, and
 * mBannerCallback swaps in the server's images or falls back to the defaults. The request is bound
 * to the fragment's PAUSE event. LibraryBean and its nested ImgBean hold each row's tag text and
 * its book images.
 */
package parent.home.v.libraryfragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import base.BaseFragment;

import com.jalrefen.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.youth.banner.Banner;

import control.AppControl;
import control.NetControl2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import m.net.NetBean_Banner;

import net.NetCallback;

import parent.home.c.LibraryHomeAdapter;
import parent.home.c.ParentHomeControl;
import parent.home.v.ZdyDividerItemDecoration;
import parent.v.BannerImgLoader;
import parent.v.ImgLoader;

public class LibraryFragment1 extends BaseFragment implements View.OnClickListener {

    private TextView mTitle;
    private Banner mBanner;
    private RecyclerView mRecyclerView;
    /**
     * Row adapter; its data is set once from mockData during initView.
     */
    private LibraryHomeAdapter mAdapter;

    /**
     * Delay in milliseconds between automatic banner slides, so each image shows for three
     * seconds.
     */
    private static final int BANNER_TIME = 3000;
    private static final String[] strs = new String[]{
            "健康", "身体", "卫生", "安全", "体育"
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.parent_fragment_library1, container, false);

        // initView also calls startTask, so the banner request is sent while the view is still
        // being created.
        initView(view);
        return view;
    }

    private void initView(View view) {
        mTitle = view.findViewById(R.id.tv_title);
        mBanner = view.findViewById(R.id.parent_library_banner);
        mTitle.setText("图书馆");

        // The topic image is loaded from a fixed address, with a placeholder drawable shown while
        // loading and a failure drawable if the load fails.
        RoundedImageView iv = view.findViewById(R.id.parent_ztpic_iv);
        ImgLoader.loadImg(getContext(), "http://kindergarten.cdn.example/7579ab1ddc824f908948957d0d75e103.jpg",
                R.drawable.t_pic_placepic, R.drawable.t_pic_fail, iv);

        //初始化recyclerview
        mRecyclerView = view.findViewById(R.id.recyclerview28);
        // Turning off vertical scrolling lets the list lay out all its rows without scrolling by
        // itself, so it does not consume vertical drags.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRecyclerView.setLayoutManager(layoutManager);
        // The divider draws the common_line drawable instead of the default one.
        ZdyDividerItemDecoration dividerItemDecoration = new ZdyDividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.common_line));
        mRecyclerView.addItemDecoration(dividerItemDecoration);

        mAdapter = new LibraryHomeAdapter(getContext());
        // The rows are set on the adapter before it is attached, so the first layout already has
        // all five rows.
        mAdapter.setData(mockData());
        mRecyclerView.setAdapter(mAdapter);


        //banner
        mBanner.setImageLoader(new BannerImgLoader());
        //设置是否自动轮播
        mBanner.isAutoPlay(true);
        //设置轮播时间
        mBanner.setDelayTime(BANNER_TIME);
        //设置指示器位置
        mBanner.setIndicatorGravity(6);
        // Every callback of this listener is empty, so page changes trigger nothing.
        mBanner.setOnPageChangeListener(mTopBannerPageChangeListener);
        // The default images show at once and stay until the network callback replaces them.
        // start() must come after the loader, timing and images are set, because it begins display
        // and playback with those settings.
        mBanner.setImages(ParentHomeControl.getDefaultBannerList());
        mBanner.start();

        // Only these two views get this listener; a click on the topic image reaches the
        // parent_ztpic_iv case, which does nothing.
        view.findViewById(R.id.parent_allzt_tv).setOnClickListener(this);
        view.findViewById(R.id.parent_ztpic_iv).setOnClickListener(this);
        // Called last so mBanner is already started before any callback calls mBanner.update.
        startTask();
    }

    /**
     * Builds five rows in code. Each row has a tag made of five category names and six ImgBean
     * entries, which cycle through the same three image addresses. Their ids stay 0, because the
     * two-argument constructor does not set id.
     */
    private static List<LibraryBean> mockData() {
        List<LibraryBean> list = new ArrayList<>();

        LibraryBean bean = new LibraryBean();
        bean.setTag("健康，身体，卫生，安全，体育");
        List<LibraryBean.ImgBean> imgList = new ArrayList<>();
        imgList.add(new LibraryBean.ImgBean("http://book.cdn.example/5937ebb68bb04373a4609b2dae4b626c", "我当大哥哥了"));
        imgList.add(new LibraryBean.ImgBean("http://book.cdn.example/758cac0a78dd4cc290651d1515523c51", "蓝精灵系列之魔法水晶球"));
        imgList.add(new LibraryBean.ImgBean("http://book.cdn.example/654dcfe54ac84510a08a8445ee8a6af1", "我喜欢安妮"));

        imgList.add(new LibraryBean.ImgBean("http://book.cdn.example/5937ebb68bb04373a4609b2dae4b626c", "马德群和一群小捣蛋们"));
        imgList.add(new LibraryBean.ImgBean("http://book.cdn.example/758cac0a78dd4cc290651d1515523c51", "这里是牙科吗"));
        imgList.add(new LibraryBean.ImgBean("http://book.cdn.example/654dcfe54ac84510a08a8445ee8a6af1", "端午节"));
        bean.setList(imgList);
        list.add(bean);

        bean = new LibraryBean();
        bean.setTag("语言，童话，国学，名著，英语");
        imgList = new ArrayList<>();
        imgList.add(new LibraryBean.ImgBean("http://book.cdn.example/5937ebb68bb04373a4609b2dae4b626c", "我当大哥哥了"));
        imgList.add(new LibraryBean.ImgBean("http://book.cdn.example/758cac0a78dd4cc290651d1515523c51", "蓝精灵系列之魔法水晶球"));
        imgList.add(new LibraryBean.ImgBean("http://book.cdn.example/654dcfe54ac84510a08a8445ee8a6af1", "我喜欢安妮"));

        imgList.add(new LibraryBean.ImgBean("http://book.cdn.example/5937ebb68bb04373a4609b2dae4b626c", "马德群和一群小捣蛋们"));
        imgList.add(new LibraryBean.ImgBean("http://book.cdn.example/758cac0a78dd4cc290651d1515523c51", "这里是牙科吗？"));
        imgList.add(new LibraryBean.ImgBean("http://book.cdn.example/654dcfe54ac84510a08a8445ee8a6af1", "端午节"));
        bean.setList(imgList);
        list.add(bean);


        bean = new LibraryBean();
        bean.setTag("社会，人际，亲子，情感，责任");
        imgList = new ArrayList<>();
        imgList.add(new LibraryBean.ImgBean("http://book.cdn.example/5937ebb68bb04373a4609b2dae4b626c", "我当大哥哥了"));
        imgList.add(new LibraryBean.ImgBean("http://book.cdn.example/758cac0a78dd4cc290651d1515523c51", "蓝精灵系列之魔法水晶球打算大厦科技将大蒜"));
        imgList.add(new LibraryBean.ImgBean("http://book.cdn.example/654dcfe54ac84510a08a8445ee8a6af1", "我喜欢安妮"));

        imgList.add(new LibraryBean.ImgBean("http://book.cdn.example/5937ebb68bb04373a4609b2dae4b626c", "马德群和一群小捣蛋们"));
        imgList.add(new LibraryBean.ImgBean("http://book.cdn.example/758cac0a78dd4cc290651d1515523c51", "这里是牙科吗？"));
        imgList.add(new LibraryBean.ImgBean("http://book.cdn.example/654dcfe54ac84510a08a8445ee8a6af1", "端午节"));
        bean.setList(imgList);
        list.add(bean);


        bean = new LibraryBean();
        bean.setTag("科学，动植物，常识，综合科学，天文地理");
        imgList = new ArrayList<>();
        imgList.add(new LibraryBean.ImgBean("http://book.cdn.example/5937ebb68bb04373a4609b2dae4b626c", "我当大哥哥了"));
        imgList.add(new LibraryBean.ImgBean("http://book.cdn.example/758cac0a78dd4cc290651d1515523c51", "蓝精灵系列之魔法水晶球打算大厦科技将大蒜"));
        imgList.add(new LibraryBean.ImgBean("http://book.cdn.example/654dcfe54ac84510a08a8445ee8a6af1", "我喜欢安妮"));

        imgList.add(new LibraryBean.ImgBean("http://book.cdn.example/5937ebb68bb04373a4609b2dae4b626c", "马德群和一群小捣蛋们"));
        imgList.add(new LibraryBean.ImgBean("http://book.cdn.example/758cac0a78dd4cc290651d1515523c51", "这里是牙科吗？"));
        imgList.add(new LibraryBean.ImgBean("http://book.cdn.example/654dcfe54ac84510a08a8445ee8a6af1", "端午节"));
        bean.setList(imgList);
        list.add(bean);


        bean = new LibraryBean();
        bean.setTag("艺术，文学诗歌，音乐，美术，动手");
        imgList = new ArrayList<>();
        imgList.add(new LibraryBean.ImgBean("http://book.cdn.example/5937ebb68bb04373a4609b2dae4b626c", "我当大哥哥了"));
        imgList.add(new LibraryBean.ImgBean("http://book.cdn.example/758cac0a78dd4cc290651d1515523c51", "蓝精灵系列之魔法水晶球打算大厦科技将大蒜"));
        imgList.add(new LibraryBean.ImgBean("http://book.cdn.example/654dcfe54ac84510a08a8445ee8a6af1", "我喜欢安妮"));

        imgList.add(new LibraryBean.ImgBean("http://book.cdn.example/5937ebb68bb04373a4609b2dae4b626c", "马德群和一群小捣蛋们"));
        imgList.add(new LibraryBean.ImgBean("http://book.cdn.example/758cac0a78dd4cc290651d1515523c51", "这里是牙科吗？"));
        imgList.add(new LibraryBean.ImgBean("http://book.cdn.example/654dcfe54ac84510a08a8445ee8a6af1", "端午节"));
        bean.setList(imgList);
        list.add(bean);


        return list;
    }

    /**
     * Dispatches on the clicked view's id; ids with no case are ignored.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.parent_allzt_tv:
                //全部专题
                Toast.makeText(getContext(), "查看全部专题", Toast.LENGTH_SHORT).show();
                break;
            case R.id.parent_ztpic_iv:
                //专题详情
                break;
            case R.id.iv_search:
                AppControl.startActivity_SearchLibrary(getContext());
                break;
        }
    }

    //顶部banner监听
    private ViewPager.OnPageChangeListener mTopBannerPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * With no network, only a toast appears and the banner keeps its defaults. With a network, the
     * request goes through NetControl2. bindUntilEvent(PAUSE) ends it when the fragment pauses, so
     * a response arriving after that no longer reaches mBannerCallback.
     */
    public void startTask() {
        if (ParentHomeControl.isNetAvailable(getContext())) {
            NetControl2.getBanner(2, false, mBannerCallback, this.bindUntilEvent(FragmentEvent.PAUSE));
        } else {
            Toast.makeText(getContext(), "啊哦，网络不太顺畅哦~", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Turns the banner response into an update of mBanner; failures and errors fall back to the
     * default list.
     */
    private NetCallback<NetBean_Banner> mBannerCallback = new NetCallback<NetBean_Banner>() {
        @Override
        public void onCache(NetBean_Banner result) {
            // A cached result is only logged, so the banner never shows cached data.
            Log.d("devtag", "cache");

        }

        @Override
        public void success(NetBean_Banner result) {
            // A null result leaves the banner as it is. For example, data with three entries shows
            // those three images, while a null list or one of size 0 restores the defaults.
            if (result != null) {
                if (result.getData() != null && result.getData().size() > 0) {
                    mBanner.update(result.getData());
                } else {
                    mBanner.update(ParentHomeControl.getDefaultBannerList());
                }
            }

        }

        @Override
        public void fail(NetBean_Banner result) {
            // A failed request restores the default images without telling the user.
            mBanner.update(ParentHomeControl.getDefaultBannerList());
        }

        @Override
        public void error(String t) {
            // An error restores the defaults and shows the same toast as the no-network case in
            // startTask.
            mBanner.update(ParentHomeControl.getDefaultBannerList());
            Toast.makeText(getContext(), "啊哦，网络不太顺畅哦~", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * One list row: tag is the text shown for the row, and list holds its book images. The class
     * and its nested ImgBean both implement Serializable, so a whole row including its images can
     * be serialized.
     */
    public static class LibraryBean implements Serializable {
        private String tag;
        private List<ImgBean> list;

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public List<ImgBean> getList() {
            return list;
        }

        public void setList(List<ImgBean> list) {
            this.list = list;
        }

        public static class ImgBean implements Serializable {
            /**
             * Stays 0 unless setId is called; neither constructor sets it.
             */
            private int id;
            private String url;
            private String desc;

            /**
             * Lets code that creates instances without arguments build one and fill it through the
             * setters.
             */
            public ImgBean() {

            }

            /**
             * Sets only the image address and the description; id keeps its default.
             */
            public ImgBean(String url, String desc) {
                this.url = url;
                this.desc = desc;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }
        }
    }

}
