/*
 * Runs the teacher's library home screen: a banner, up to four grade entries, a daily featured
 * book, and five domain sections that each pair a tag strip with a grid of book covers.
 * onCreateView binds and sizes the views, starts a placeholder banner and wires the search icon.
 * onResume restores the persisted TeacherLibraryFragmentData when needed and calls http(), whose
 * banner and library-index callbacks fill mydata and redraw the screen. onPause persists and then
 * nulls mydata, and the requests are disposed at PAUSE, so late callbacks see null and do nothing.
 * Clicks on grades, tags, covers and the featured book open other screens through AppControl.
 */
package teacher.home.v.libraryfragment.v;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import base.BaseFragment;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.quanozo.business.bean.Book;
import com.quanozo.business.bean.BookDomain;
import com.jalrefen.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.youth.banner.Banner;

import control.AppControl;
import control.NetControl2;

import debug.LogDebug;

import interfaces.SimpleNoDoubleClickListener;

import java.util.ArrayList;
import java.util.List;

import m.MessageEvent;
import m.net.NetBean_Banner;
import m.net.NetBean_QueryLibIndex;

import net.SimpleCacheAndSuccesSameNetCallback;

import org.greenrobot.eventbus.EventBus;

import other.banner.TeacherGlideImageLoader;

import parent.v.ImgLoader;

import teacher.home.v.libraryfragment.c.TeacherLibraryFragmentControl;
import teacher.home.v.libraryfragment.m.TeacherLibraryFragmentData;
import teacher.m.TeacherData;

import util.EmptyUtils;

import v.ImgCoverGirdView;
import v.ImgTxtView;
import v.ProgressView;
import v.TagTypeView;

/**
 * Implements both listener interfaces so that all five tag views and all five cover grids can
 * report clicks back to this one fragment.
 */
public class TeacherLibraryFragment extends BaseFragment implements TagTypeView.OnTagClickListener, ImgCoverGirdView.OnCoverClickListener {
    private static final String TAG = "LibraryFragment";

    /*data*/
    private Unbinder mUnbinder;

    @BindView(R.id.banner46)
    Banner banner46;

    /**
     * The four grade entries, in this binding order; refershUI fills them by index from
     * mGradeList, and btfClick treats all four alike.
     */
    @BindViews({R.id.smallclasstv46
            , R.id.middleclasstv46
            , R.id.bigclasstv46
            , R.id.allclasstv46})
    List<ImgTxtView> mClassList;
    /**
     * Grade list from the last library-index success; it is passed whole to the grade screen,
     * including entries beyond the four that are displayed.
     */
    private List<NetBean_QueryLibIndex.DataBean.GradeListBean> mGradeList;

    /**
     * Tag strips 1 to 5 pair with cover grids 1 to 5 and with indices 0 to 4 of the server's
     * domain class list.
     */
    @BindView(R.id.tag1layout46)
    TagTypeView tag1Ttv;

    @BindView(R.id.tag2layout46)
    TagTypeView tag2Ttv;

    @BindView(R.id.tag3layout46)
    TagTypeView tag3Ttv;

    @BindView(R.id.tag4layout46)
    TagTypeView tag4Ttv;

    @BindView(R.id.tag5layout46)
    TagTypeView tag5Ttv;

    @BindView(R.id.tag1content46)
    ImgCoverGirdView tag1ImgCoverGrid;

    @BindView(R.id.tag2content46)
    ImgCoverGirdView tag2ImgCoverGrid;

    @BindView(R.id.tag3content46)
    ImgCoverGirdView tag3ImgCoverGrid;

    @BindView(R.id.tag4content46)
    ImgCoverGirdView tag4ImgCoverGrid;

    @BindView(R.id.tag5content46)
    ImgCoverGirdView tag5ImgCoverGrid;


    /**
     * Shown in onCreateView and hidden after a library-index success, fail or error, or on pause.
     */
    @BindView(R.id.progress46)
    ProgressView progress46;

    @BindView(R.id.title47)
    TextView title47;
    @BindView(R.id.righticon47)
    ImageView righticon47;
    @BindView(R.id.allzttv46)
    TextView allzttv46;
    /**
     * The featured image and description carry the daily book's target page as a tag under
     * R.id.BOOKTAG; btfClick reads it back to open the subject detail.
     */
    @BindView(R.id.ztpiciv46)
    RoundedImageView ztpicIv;
    @BindView(R.id.zttitle46)
    TextView zttitle46;
    @BindView(R.id.ztcontenttv46)
    TextView ztdescTv;


    /**
     * Separators between the domain sections; refeshViewVis hides them together with the sections
     * when loading fails.
     */
    @BindViews({R.id.firstfengetiao46
            , R.id.secondfengetiao46
            , R.id.threefengetiao46
            , R.id.fourfengetiao46})
    List<View> lines;
    /*data*/
    private TeacherLibraryFragmentData mydata;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.teacher_fragment_library, container, false);
        // An empty instance is created here, so the first onResume after creation finds mydata
        // non-null and does not read the stored copy.
        mydata = new TeacherLibraryFragmentData();
        // Binding must come before any use of the annotated fields; the Unbinder is kept so
        // onDestroyView can release them.
        mUnbinder = ButterKnife.bind(this, v);
        {
            TeacherLibraryFragmentControl.reSize(banner46, ztpicIv, title47, ztdescTv, allzttv46, zttitle46);
            TeacherLibraryFragmentControl.reSizeByCover(tag1ImgCoverGrid, tag2ImgCoverGrid, tag3ImgCoverGrid, tag4ImgCoverGrid, tag5ImgCoverGrid);
        }
        initBanner();
        {
            // The progress view stays up until the library-index request reports success, fail or
            // error, or the fragment pauses.
            progress46.show();
            title47.setText("图书馆");
            Glide.with(this).load(R.drawable.ic_search_green).into(righticon47);
            righticon47.setOnClickListener(new SimpleNoDoubleClickListener(){
                @Override
                public void onNoDoubleClick(View v) {
                    try {
                        // Reads the uid and the selected class's code; if getSelectClassInfo()
                        // returns null, the exception is caught and logged and the search screen
                        // is not opened.
                        String uid = TeacherData.getInstance().getMydata().getUid(TeacherLibraryFragment.this.getActivity());
                        String classCode = TeacherData.getInstance().getMydata().getSelectClassInfo().getClassCode();
                        AppControl.startActivity_SearchActivity(TeacherLibraryFragment.this.getContext(), uid, "TEACHER", classCode);
                    } catch (Exception e) {
                        LogDebug.e("201805041730", e.toString(), e);
                    }
                }
            });
        }
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinds after the view hierarchy is gone, so bound fields no longer hold the destroyed
        // views.
        mUnbinder.unbind();
    }


    /*生命周期*/
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        try {
            // Copies the show or hide state into the user-visible hint, which the fail and error
            // callbacks check before showing a toast; being shown again also starts a new fetch.
            boolean isVisibleToUser = !hidden;
            setUserVisibleHint(isVisibleToUser);
            if(!hidden){
                http();
            }
        } catch (Exception e) {
            LogDebug.e("201807130945", e.toString(), e);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the progress view, then persists mydata and clears it. If write throws, the
        // assignment to null is skipped and mydata stays set.
        try {
            progress46.setVisibility(View.GONE);
            mydata.write(getContext());
            mydata = null;
        } catch (Exception e) {
            LogDebug.e("201803101427", e.toString(), e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Reads the stored copy only after a pause has cleared mydata; the instance made in
            // onCreateView is kept otherwise.
            if (mydata == null) {
                mydata = TeacherLibraryFragmentData.read(getContext());
            }
            http();
        } catch (Exception e) {
            LogDebug.e("201803101354", e.toString(), e);
        }
    }

    /**
     * Runs on every refershUI, so the same fragment is registered again as listener each time new
     * data arrives.
     */
    private void addClickEvent() {
        try {
            tag1Ttv.setOnTagClickListener(this);
            tag2Ttv.setOnTagClickListener(this);
            tag3Ttv.setOnTagClickListener(this);
            tag4Ttv.setOnTagClickListener(this);
            tag5Ttv.setOnTagClickListener(this);
            tag1ImgCoverGrid.setOnCoverClickListener(this);
            tag2ImgCoverGrid.setOnCoverClickListener(this);
            tag3ImgCoverGrid.setOnCoverClickListener(this);
            tag4ImgCoverGrid.setOnCoverClickListener(this);
            tag5ImgCoverGrid.setOnCoverClickListener(this);
        } catch (Exception e) {
            LogDebug.e("201807130946", e.toString(), e);
        }
    }

    private void refershUI() {
        // Nothing is drawn until a library-index response with a data section has been stored.
        if(mydata.getInfo() == null||mydata.getInfo().getData()==null){
            return;
        }
        addClickEvent();
        //gradeList
        mGradeList = mydata.getInfo().getData().getGradeList();
        if (EmptyUtils.isNotEmpty(mGradeList)) {
            // Only the first four grades are bound; with six grades, indices 0 to 3 fill the four
            // views and 4 and 5 are skipped. With fewer than four, the remaining views keep what
            // they showed before.
            for (int i = 0; i < mGradeList.size(); i++) {
                if (i < 4) {
                    mClassList.get(i).bindData(mGradeList.get(i));
                }
            }
        }
        //dailyBook
        NetBean_QueryLibIndex.DataBean.DailyBookBean dailyBookBean = mydata.getInfo().getData().getDailyBook();
        // With a daily book, its title, image and target page fill the featured area; without one,
        // only the placeholder image is loaded and no target-page tags are set.
        if (dailyBookBean != null) {
            ztdescTv.setVisibility(View.VISIBLE);
            ztpicIv.setVisibility(View.VISIBLE);
            ztdescTv.setText(dailyBookBean.getDailyTitle());
            ImgLoader.loadImg(getContext(), dailyBookBean.getDailyImg(), R.drawable.img_banner, ztpicIv);
            ztdescTv.setTag(R.id.BOOKTAG, dailyBookBean.getTargetPage());
            ztpicIv.setTag(R.id.BOOKTAG, dailyBookBean.getTargetPage());
        } else {
            ImgLoader.loadImg(getContext(), R.drawable.img_placeholder_recommend, ztpicIv);
        }
        //domainClassList
        List<NetBean_QueryLibIndex.DataBean.DomainClassListBean> domainClassListBeans = mydata.getInfo().getData().getDomainClassList();
        // Sections are read by fixed indices 0 to 4, so the list must hold at least five entries;
        // fewer makes get() throw, which the success callback catches and logs, leaving the
        // progress view visible.
        if (EmptyUtils.isNotEmpty(domainClassListBeans)) {
            List<BookDomain> subDomainClazz1 = domainClassListBeans.get(0).getSubDomainClazz();
            // Copies the sub-domain list into an array because initData takes an array; the third
            // initData argument is true when that section has no books.
            BookDomain[] bookDomains1 = new BookDomain[subDomainClazz1.size()];
            for (int i = 0; i < subDomainClazz1.size(); i++) {
                bookDomains1[i] = subDomainClazz1.get(i);
            }
            if (domainClassListBeans.get(0) != null) {
                tag1Ttv.setVisibility(View.VISIBLE);
                tag1ImgCoverGrid.setVisibility(View.VISIBLE);
                tag1Ttv.initData(bookDomains1, domainClassListBeans.get(0), EmptyUtils.isEmpty(domainClassListBeans.get(0).getBookList()));
                tag1ImgCoverGrid.initData(domainClassListBeans.get(0).getBookList());
            } else {
                tag1Ttv.setVisibility(View.INVISIBLE);
                tag1ImgCoverGrid.setVisibility(View.INVISIBLE);
            }
            List<BookDomain> subDomainClazz2 = domainClassListBeans.get(1).getSubDomainClazz();
            BookDomain[] bookDomains2 = new BookDomain[subDomainClazz2.size()];
            for (int i = 0; i < subDomainClazz2.size(); i++) {
                bookDomains2[i] = subDomainClazz2.get(i);
            }
            if (domainClassListBeans.get(1) != null) {
                tag2Ttv.setVisibility(View.VISIBLE);
                tag2ImgCoverGrid.setVisibility(View.VISIBLE);
                tag2Ttv.initData(bookDomains2, domainClassListBeans.get(1), EmptyUtils.isEmpty(domainClassListBeans.get(1).getBookList()));
                tag2ImgCoverGrid.initData(domainClassListBeans.get(1).getBookList());
            } else {
                tag2Ttv.setVisibility(View.INVISIBLE);
                tag2ImgCoverGrid.setVisibility(View.INVISIBLE);
            }
            List<BookDomain> subDomainClazz3 = domainClassListBeans.get(2).getSubDomainClazz();
            BookDomain[] bookDomains3 = new BookDomain[subDomainClazz3.size()];
            for (int i = 0; i < subDomainClazz3.size(); i++) {
                bookDomains3[i] = subDomainClazz3.get(i);
            }
            if (domainClassListBeans.get(2) != null) {
                tag3Ttv.setVisibility(View.VISIBLE);
                tag3ImgCoverGrid.setVisibility(View.VISIBLE);
                tag3Ttv.initData(bookDomains3, domainClassListBeans.get(2), EmptyUtils.isEmpty(domainClassListBeans.get(2).getBookList()));
                tag3ImgCoverGrid.initData(domainClassListBeans.get(2).getBookList());
            } else {
                tag3Ttv.setVisibility(View.INVISIBLE);
                tag3ImgCoverGrid.setVisibility(View.INVISIBLE);
            }
            List<BookDomain> subDomainClazz4 = domainClassListBeans.get(3).getSubDomainClazz();
            BookDomain[] bookDomains4 = new BookDomain[subDomainClazz4.size()];
            for (int i = 0; i < subDomainClazz4.size(); i++) {
                bookDomains4[i] = subDomainClazz4.get(i);
            }
            if (domainClassListBeans.get(3) != null) {
                tag4Ttv.setVisibility(View.VISIBLE);
                tag4ImgCoverGrid.setVisibility(View.VISIBLE);
                tag4Ttv.initData(bookDomains4, domainClassListBeans.get(3), EmptyUtils.isEmpty(domainClassListBeans.get(3).getBookList()));
                tag4ImgCoverGrid.initData(domainClassListBeans.get(3).getBookList());
            } else {
                tag4Ttv.setVisibility(View.INVISIBLE);
                tag4ImgCoverGrid.setVisibility(View.INVISIBLE);
            }
            List<BookDomain> subDomainClazz5 = domainClassListBeans.get(4).getSubDomainClazz();
            BookDomain[] bookDomains5 = new BookDomain[subDomainClazz5.size()];
            for (int i = 0; i < subDomainClazz5.size(); i++) {
                bookDomains5[i] = subDomainClazz5.get(i);
            }
            if (domainClassListBeans.get(4) != null) {
                tag5Ttv.setVisibility(View.VISIBLE);
                tag5ImgCoverGrid.setVisibility(View.VISIBLE);
                tag5Ttv.initData(bookDomains5, domainClassListBeans.get(4), EmptyUtils.isEmpty(domainClassListBeans.get(4).getBookList()));
                tag5ImgCoverGrid.initData(domainClassListBeans.get(4).getBookList());
            } else {
                tag5Ttv.setVisibility(View.INVISIBLE);
                tag5ImgCoverGrid.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Passing true removes every separator, tag strip and cover grid from the layout with GONE,
     * and false shows them all; the shown callbacks only pass true.
     */
    private void refeshViewVis(boolean isgone) {
        for (int i = 0; i < lines.size(); i++) {
            lines.get(i).setVisibility(isgone ? View.GONE : View.VISIBLE);
        }
        tag1Ttv.setVisibility(isgone ? View.GONE : View.VISIBLE);
        tag2Ttv.setVisibility(isgone ? View.GONE : View.VISIBLE);
        tag3Ttv.setVisibility(isgone ? View.GONE : View.VISIBLE);
        tag4Ttv.setVisibility(isgone ? View.GONE : View.VISIBLE);
        tag5Ttv.setVisibility(isgone ? View.GONE : View.VISIBLE);
        tag1ImgCoverGrid.setVisibility(isgone ? View.GONE : View.VISIBLE);
        tag2ImgCoverGrid.setVisibility(isgone ? View.GONE : View.VISIBLE);
        tag3ImgCoverGrid.setVisibility(isgone ? View.GONE : View.VISIBLE);
        tag4ImgCoverGrid.setVisibility(isgone ? View.GONE : View.VISIBLE);
        tag5ImgCoverGrid.setVisibility(isgone ? View.GONE : View.VISIBLE);
    }
    /*网络*/
    private void http() {
        //请求Banner
        NetControl2.getBanner(1,true, new SimpleCacheAndSuccesSameNetCallback<NetBean_Banner>() {
            // Copies the banner entries into a new list, stores it in mydata and redraws the
            // banner, but only while mydata is set, that is, while the fragment is not paused.
            @Override
            public void success(NetBean_Banner netBean_banner) {
                if(mydata!=null){
                    ArrayList<NetBean_Banner.DataBean> bannerImgs = new ArrayList<>();
                    bannerImgs.addAll(netBean_banner.getData());
                    mydata.setBannerimgs(bannerImgs);
                    //刷新UI
                    {
                        TeacherLibraryFragmentControl.refershBanner(banner46,mydata);
                    }
                }
            }
        }, TeacherLibraryFragment.this.bindUntilEvent(FragmentEvent.PAUSE));
        //请求图书馆数据
        String classCode = "";
        // With no selected class the request is sent with an empty class code instead of failing.
        if(TeacherData.getInstance().getMydata().getSelectClassInfo()!=null){
            classCode = TeacherData.getInstance().getMydata().getSelectClassInfo().getClassCode();
        }
        String uid = TeacherData.getInstance().getMydata().getUid(getActivity());
        // Library-index request; its callbacks, like the banner's, are disposed when the fragment
        // reaches PAUSE.
        NetControl2.queryLibIndex(1, uid, true, classCode, new SimpleCacheAndSuccesSameNetCallback<NetBean_QueryLibIndex>() {
            @Override
            public void success(NetBean_QueryLibIndex basebean) {
                try {
                    // Order matters: data is stored first so refershUI can read it, and the
                    // progress view is hidden only if refershUI returned without throwing.
                    if (mydata != null) {
                        //1)赋值
                        mydata.setInfo(basebean);
                        //2)刷新UI
                        refershUI();
                        //3)关闭进度提示
                        progress46.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    LogDebug.e("201807130947", e.toString(), e);
                }
            }

            @Override
            public void fail(NetBean_QueryLibIndex basebean) {
                try {
                    if (mydata != null) {
                        progress46.setVisibility(View.GONE);
                        ztpicIv.setImageResource(R.drawable.img_placeholder_recommend);
                        refeshViewVis(true);
                        if (getUserVisibleHint()) {
                            if(basebean.getCode().equals("10001011")){
                                MessageEvent messageEvent = new MessageEvent().setType(10014);
                                EventBus.getDefault().post(messageEvent);
                            }
                            android.widget.Toast.makeText(TeacherLibraryFragment.this.getContext(), NetControl2.str_NetFail, Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {
                    LogDebug.e("201807130948", e.toString(), e);
                }
            }

            @Override
            public void error(String errorresult) {
                try {
                    if (mydata != null) {
                        progress46.setVisibility(View.GONE);
                        ztpicIv.setImageResource(R.drawable.img_placeholder_recommend);
                        refeshViewVis(true);
                        if (getUserVisibleHint()) {
                            android.widget.Toast.makeText(TeacherLibraryFragment.this.getContext(), NetControl2.str_NetError, Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {
                    LogDebug.e("201807130949", e.toString(), e);
                }
            }
        }, TeacherLibraryFragment.this.bindUntilEvent(FragmentEvent.PAUSE));
    }

    /*点击事件*/
    @OnClick({R.id.smallclasstv46
            , R.id.middleclasstv46
            , R.id.bigclasstv46
            , R.id.allclasstv46
            , R.id.allzttv46
            , R.id.ztpiciv46
            , R.id.ztcontenttv46
    })
    public void btfClick(View v) {
        // The four grade views share one branch that reads the String tag stored on the clicked
        // view under R.id.BOOKTAG; the featured image and text read the target page set in
        // refershUI. If that tag was never set, toString throws and the catch logs it, so nothing
        // opens.
        try {
            switch (v.getId()) {
                case R.id.smallclasstv46:
                case R.id.middleclasstv46:
                case R.id.bigclasstv46:
                case R.id.allclasstv46:
                    AppControl.startActivity_TeacherGradeTypeActivity(getContext(), (String) v.getTag(R.id.BOOKTAG), mGradeList);
                    break;
                case R.id.allzttv46:
                    AppControl.startActivity_TeacherSubjectListActivity(getContext());
                    break;
                case R.id.ztpiciv46:
                case R.id.ztcontenttv46:
                    AppControl.startActivity_TeacherSubjectDetailActivity(getContext(), v.getTag(R.id.BOOKTAG).toString());
                    break;
            }
        } catch (Exception e) {
            LogDebug.e("201803101544", e.toString(), e);
        }
    }

    @Override
    public void onTagClick(String tag, int position, List<BookDomain> sublists) {
        try {
            // Passes the tag, position and sub-domain list from the clicked tag view straight to
            // the library type screen.
            AppControl.startActivity_TeacherLibraryTypeActivity(getContext(), tag, position, sublists);
        } catch (Exception e) {
            LogDebug.e("201803101545", e.toString(), e);
        }
    }

    @Override
    public void onClickCover(Book course) {
        try {
            // A course status of "NORMAL" opens the lesson screen with true; any other status
            // opens the book detail, and a null status throws and is only logged.
            if (course.getCourseStatus().equals("NORMAL")) {
                AppControl.startActivity_LessonActivity(getContext(),true,course.getBookCode());
            } else {
                AppControl.startActivity_TeacherBookDetailActivity(getContext(), course.getBookCode());
            }
        } catch (Exception e) {
            LogDebug.e("201803101546", e.toString(), e);
        }
    }

    /*Banner*/
    private void initBanner() {
        // Starts the banner with two copies of one local drawable so it is not empty; the banner
        // callback later replaces them through refershBanner.
        try {
            banner46.setImageLoader(new TeacherGlideImageLoader());
            ArrayList<Integer> images = new ArrayList<>();
            images.add(R.drawable.img_banner);
            images.add(R.drawable.img_banner);
            banner46.setImages(images);
            banner46.start();
        } catch (Exception e) {
            LogDebug.e("201803101359", e.toString(), e);
        }
    }
}
