/*
 * Drives the library home screen: it inflates and sizes the layout, then, each time the fragment
 * is shown, requests banners and the V1 library index and fills the daily pick, tag rows and cover
 * grids from the answer. A second request for the V2 index is started by an EventBus event. It
 * refills the grade buttons, the free-book row, the title, the head of the banner and cover grids
 * 1 to 6, so whichever index answer arrives last decides what grids 1 to 5 show. The mydata holder
 * carries fetched state: it is written out and cleared in onPause and read back in onResume, and
 * the banner and index callbacks check it before touching views. Taps on buttons, tags and covers
 * open other screens through AppControl, and cover and free-book taps pick teacher or parent
 * screens from the stored user type.
 */
package parent.home.v.libraryfragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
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

import com.quanozo.business.SharePreferenceUtil;
import com.quanozo.business.bean.Book;
import com.quanozo.business.bean.BookDomain;
import com.jalrefen.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.youth.banner.Banner;

import control.AppControl;
import control.NetControl2;

import debug.LogDebug;

import java.util.ArrayList;
import java.util.List;

import m.MessageEvent;
import m.net.NetBean_Banner;
import m.net.NetBean_LibIndexV2;
import m.net.NetBean_MultiTag;
import m.net.NetBean_QueryLibIndex;

import net.SimpleCacheAndSuccesSameNetCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import other.banner.ParentGlideImageLoader;

import parent.home.c.FreeBookAdapter;
import parent.home.c.ParentHomeControl;
import parent.home.c.ParentLibraryFragmentControl;
import parent.home.v.libraryfragment.m.ParentLibraryFragmentData;
import parent.m.ParentModuleData;
import parent.v.ImgLoader;

import teacher.m.TeacherData;
import teacher.m.TeacherModuleData;

import util.EmptyUtils;

import v.ImgCoverGirdView;
import v.ImgTxtView;
import v.ProgressView;
import v.TagTypeView;

/**
 * Listens to its own tag views and cover grids, so taps in those widgets arrive in onTagClick and
 * onClickCover once addClickEvent has registered this fragment with them.
 */
public class LibraryFragment extends BaseFragment implements TagTypeView.OnTagClickListener, ImgCoverGirdView.OnCoverClickListener {

    private static final String TAG = "LibraryFragment";
    private Unbinder mUnbinder;
    /**
     * Holds the fetched banners and V1 index for this screen. It is created fresh in onCreateView,
     * saved and set to null in onPause, and restored in onResume, so it is null only between a
     * pause and the next resume.
     */
    private ParentLibraryFragmentData mydata;

    /**
     * Shown from onCreateView until a V1 index answer, and again while the all-books list loads;
     * the success, fail and error paths of both those requests hide it, as does onPause.
     */
    @BindView(R.id.progress49)
    ProgressView progress49;
    @BindView(R.id.root147)
    View root147;
    /**
     * Starts with two local placeholder images from initBanner, then is handed to
     * ParentLibraryFragmentControl together with mydata once banners are fetched.
     */
    @BindView(R.id.parent_library_banner)
    Banner mBanner;

    /**
     * The daily pick image and its text both carry the target page under the BOOKTAG key, set in
     * refershUI and read back by btfClick to open the subject detail screen.
     */
    @BindView(R.id.parent_ztpic_iv)
    RoundedImageView ztpicIv;
    @BindView(R.id.parent_zt_content_tv)
    TextView ztdescTv;
    @BindView(R.id.parentAllzt)
    TextView parentAllztTv;

    @BindView(R.id.title_bar_right_iv)
    ImageView rightImg;
    @BindView(R.id.title_bar_title)
    TextView titleTv;

    /**
     * Tag rows 1 to 5 and cover grids 1 to 5 are paired by number with entries 0 to 4 of the V1
     * domain class list in refershUI; grid 6 is filled only by queryLibIndexV2.
     */
    @BindView(R.id.parent_tag1_layout)
    TagTypeView tag1Ttv;
    @BindView(R.id.parent_tag1_content)
    ImgCoverGirdView tag1ImgCoverGrid;
    @BindView(R.id.parent_tag2_layout)
    TagTypeView tag2Ttv;
    @BindView(R.id.parent_tag2_content)
    ImgCoverGirdView tag2ImgCoverGrid;
    @BindView(R.id.parent_tag3_layout)
    TagTypeView tag3Ttv;
    @BindView(R.id.parent_tag3_content)
    ImgCoverGirdView tag3ImgCoverGrid;
    @BindView(R.id.parent_tag4_layout)
    TagTypeView tag4Ttv;
    @BindView(R.id.parent_tag4_content)
    ImgCoverGirdView tag4ImgCoverGrid;
    @BindView(R.id.parent_tag5_layout)
    TagTypeView tag5Ttv;
    @BindView(R.id.parent_tag5_content)
    ImgCoverGirdView tag5ImgCoverGrid;
    @BindView(R.id.parent_tag6_content)
    ImgCoverGirdView tag6ImgCoverGrid;
    @BindView(R.id.parent_tag7_content)
    ImgCoverGirdView tag7ImgCoverGrid;
    @BindView(R.id.parentTjzt)
    TextView parentTjzt;

    /**
     * Divider views that refeshViewVis hides and shows together with cover grids 1 to 5.
     */
    @BindViews({R.id.line44,R.id.line45,R.id.line46,R.id.line47})
    List<View> lines;
    /**
     * Order matters: queryLibIndexV2 binds wiki entry i to view i of this list, so the small,
     * middle, big and all class views show wiki entries 0, 1, 2 and 3.
     */
    @BindViews({R.id.parent_smallclass_tv,R.id.parent_middleclass_tv,R.id.parent_bigclass_tv,R.id.parent_allclass_tv})
    List<ImgTxtView> mClassList;
    /**
     * These view-all buttons are handled by onButtonClick, where the button for tag N opens entry
     * N minus 1 of booklist.
     */
    @BindView(R.id.parent_tag1_tv_all)
    TextView parent_tag1_tv_all;
    @BindView(R.id.parent_tag2_tv_all)
    TextView parent_tag2_tv_all;
    @BindView(R.id.parent_tag3_tv_all)
    TextView parent_tag3_tv_all;
    @BindView(R.id.parent_tag4_tv_all)
    TextView parent_tag4_tv_all;
    @BindView(R.id.parent_tag5_tv_all)
    TextView parent_tag5_tv_all;
    @BindView(R.id.parent_tag6_tv_all)
    TextView parent_tag6_tv_all;
    @BindView(R.id.parent_tag7_tv_all)
    TextView parent_tag7_tv_all;

    /**
     * Row titles for grids 1 to 6, set to the wiki names of the V2 index groups 0 to 5.
     */
    @BindView(R.id.parent_tag1_tv)
    TextView parent_tag1_tv;
    @BindView(R.id.parent_tag2_tv)
    TextView parent_tag2_tv;
    @BindView(R.id.parent_tag3_tv)
    TextView parent_tag3_tv;
    @BindView(R.id.parent_tag4_tv)
    TextView parent_tag4_tv;
    @BindView(R.id.parent_tag5_tv)
    TextView parent_tag5_tv;
    @BindView(R.id.parent_tag6_tv)
    TextView parent_tag6_tv;
    @BindView(R.id.parent_tag7_tv)
    TextView parent_tag7_tv;

    /**
     * Horizontal list of free books; its adapter and layout manager are replaced on every V2
     * answer that carries at least one free book.
     */
    @BindView(R.id.freeBookList)
    RecyclerView freeBookList;
    @BindView(R.id.free_division_all_tv)
    TextView freeDevisionAll;


    /**
     * Grade list copied from the latest V1 index in refershUI.
     */
    private List<NetBean_QueryLibIndex.DataBean.GradeListBean> mGradeList;
    /**
     * Wiki book groups from the latest V2 index; group N minus 1 feeds cover grid N and its
     * view-all button in onButtonClick. It stays null until a V2 answer carries a wiki book list.
     */
    private List<NetBean_LibIndexV2.DataBean.WikiBookListBean> booklist;
    private FreeBookAdapter freeBookAdapter;
    /**
     * Grade entries from the V2 index, also read by btfClick for the middle, big and all class
     * buttons at indices 1, 2 and 3.
     */
    private List<NetBean_LibIndexV2.DataBean.WikiListBean> wikiListBeans;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.parent_fragment_library, container, false);
        view.findViewById(R.id.title_bar_back).setVisibility(View.GONE);
        view.findViewById(R.id.title_bar_menu_iv).setVisibility(View.GONE);
        // Binding must come before any use of the annotated fields below; the returned Unbinder is
        // released in onDestroyView.
        mUnbinder = ButterKnife.bind(this, view);
        // A fresh, empty holder for each new view; since onResume only reads the saved copy when
        // mydata is null, the first resume after creation keeps this one.
        mydata = new ParentLibraryFragmentData();
        // Sizes the banner, the daily pick and the headings, then the seven cover grids, before
        // any data arrives.
        ParentLibraryFragmentControl.reSize(mBanner,
                ztpicIv,
                titleTv,
                ztdescTv,
                parentAllztTv,
                parentTjzt
        );
        ParentLibraryFragmentControl.reSizeByCover(
                tag1ImgCoverGrid,
                tag2ImgCoverGrid,
                tag3ImgCoverGrid,
                tag4ImgCoverGrid,
                tag5ImgCoverGrid,
                tag6ImgCoverGrid,
                tag7ImgCoverGrid);
        // The placeholder banners stay until the banner request answers.
        initBanner();
        rightImg.setVisibility(View.VISIBLE);
        rightImg.setImageResource(R.drawable.ic_search_green);
        // The spinner stays up until the V1 index answers, fails or errors, or the fragment
        // pauses.
        progress49.show();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // ButterKnife clears the bound view fields here, so code that runs later, such as a
        // network answer, must check getView first, as queryLibIndexV2 does.
        mUnbinder.unbind();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        setUserVisibleHint(!hidden);
        if (!hidden) {
            http();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // Saves the holder to storage reached through the context and drops it, so every
            // callback guarded on mydata skips its work until onResume reads it back. If write
            // throws, the catch logs it and mydata keeps its value because the null assignment is
            // skipped.
            progress49.setVisibility(View.GONE);
            mydata.write(getContext());
            mydata = null;
        } catch (Exception e) {
            LogDebug.e("201803101653", e.toString(), e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // mydata is null here only after a pause, so this restores the copy onPause saved. If
            // read throws, mydata stays null and the guarded callbacks keep skipping.
            if (mydata == null) {
                mydata = ParentLibraryFragmentData.read(getContext());
            }
        } catch (Exception e) {
            LogDebug.e("201803101653", e.toString(), e);
        }
    }

    /**
     * Registers this fragment with tag views 1 to 5 and cover grids 1 to 6; it runs on every drawn
     * V1 answer, and each call sets the same listener again.
     */
    private void addClickEvent() {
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
        tag6ImgCoverGrid.setOnCoverClickListener(this);
    }

    /**
     * Rebuilds the V1 sections from mydata.getInfo(). With no info or no data it changes nothing,
     * so whatever was shown before stays on screen.
     */
    private void refershUI() {
        if (mydata.getInfo() != null && mydata.getInfo().getData() != null) {
            // Shows again the sections that an earlier failed request hid.
            refeshViewVis(false);
            addClickEvent();
            mGradeList = mydata.getInfo().getData().getGradeList();
            if (EmptyUtils.isNotEmpty(mGradeList)) {
                for (int i = 0; i < mGradeList.size(); i++) {
                }
            }
            NetBean_QueryLibIndex.DataBean.DailyBookBean dailyBook = mydata.getInfo().getData().getDailyBook();
            if (dailyBook != null) {
                // The daily title and the target page stored in both views' tags come from the
                // same daily book, so a tap on either view opens the same page.
                ztdescTv.setText(dailyBook.getDailyTitle());
                ztdescTv.setTag(R.id.BOOKTAG, dailyBook.getTargetPage());
                ztpicIv.setTag(R.id.BOOKTAG, dailyBook.getTargetPage());
                ImgLoader.loadImg(getContext(), dailyBook.getDailyImg(), R.drawable.img_placeholder_recommend, ztpicIv);
            } else {
                // Without a daily pick only the placeholder image is loaded; the text and the tags
                // keep their earlier values.
                ImgLoader.loadImg(getContext(), R.drawable.img_placeholder_recommend, ztpicIv);
            }
            // Entries 0 to 4 are read by index, so a non-empty list must hold at least five, and
            // each must have a non-null sub-domain list.
            List<NetBean_QueryLibIndex.DataBean.DomainClassListBean> domainClassList = mydata.getInfo().getData().getDomainClassList();
            if (EmptyUtils.isNotEmpty(domainClassList)) {
                // Sub-domains are copied into an array for the tag view, and the last initData
                // argument tells it whether the domain has no books. For example, a domain with
                // three sub-domains and an empty book list gives a three-element array and true.
                List<BookDomain> subDomainClazz = domainClassList.get(0).getSubDomainClazz();
                BookDomain[] t1 = new BookDomain[subDomainClazz.size()];
                for (int i = 0; i < subDomainClazz.size(); i++) {
                    t1[i] = subDomainClazz.get(i);
                }
                if (domainClassList.get(0) != null) {
                    tag1Ttv.initData(t1, domainClassList.get(0), EmptyUtils.isEmpty(domainClassList.get(0).getBookList()));
                    tag1ImgCoverGrid.initData(domainClassList.get(0).getBookList());
                }
                // The same steps repeat for entries 1 to 4 into tag rows and grids 2 to 5; the
                // debug logs only print each sub-domain name.
                List<BookDomain> subDomainClazz1 = domainClassList.get(1).getSubDomainClazz();
                BookDomain[] t2 = new BookDomain[subDomainClazz1.size()];
                for (int i = 0; i < subDomainClazz1.size(); i++) {
                    t2[i] = subDomainClazz1.get(i);
                    Log.d(TAG,"标签label："+t2[i].getDomainName());
                }
                if (domainClassList.get(1) != null) {
                    tag2Ttv.initData(t2, domainClassList.get(1), EmptyUtils.isEmpty(domainClassList.get(1).getBookList()));
                    tag2ImgCoverGrid.initData(domainClassList.get(1).getBookList());
                }
                List<BookDomain> subDomainClazz2 = domainClassList.get(2).getSubDomainClazz();
                BookDomain[] t3 = new BookDomain[subDomainClazz2.size()];
                for (int i = 0; i < subDomainClazz2.size(); i++) {
                    t3[i] = subDomainClazz2.get(i);
                    Log.d(TAG,"标签label："+t3[i].getDomainName());
                }
                if (domainClassList.get(2) != null) {
                    tag3Ttv.initData(t3, domainClassList.get(2), EmptyUtils.isEmpty(domainClassList.get(2).getBookList()));
                    tag3ImgCoverGrid.initData(domainClassList.get(2).getBookList());
                }
                List<BookDomain> subDomainClazz3 = domainClassList.get(3).getSubDomainClazz();
                BookDomain[] t4 = new BookDomain[subDomainClazz3.size()];
                for (int i = 0; i < subDomainClazz3.size(); i++) {
                    t4[i] = subDomainClazz3.get(i);
                    Log.d(TAG,"标签label："+t4[i].getDomainName());
                }
                if (domainClassList.get(3) != null) {
                    tag4Ttv.initData(t4, domainClassList.get(3), EmptyUtils.isEmpty(domainClassList.get(3).getBookList()));
                    tag4ImgCoverGrid.initData(domainClassList.get(3).getBookList());
                }
                List<BookDomain> subDomainClazz4 = domainClassList.get(4).getSubDomainClazz();
                BookDomain[] t5 = new BookDomain[subDomainClazz4.size()];
                for (int i = 0; i < subDomainClazz4.size(); i++) {
                    t5[i] = subDomainClazz4.get(i);
                    Log.d(TAG,"标签label："+t5[i].getDomainName());
                }
                if (domainClassList.get(4) != null) {
                    tag5Ttv.initData(t5, domainClassList.get(4), EmptyUtils.isEmpty(domainClassList.get(4).getBookList()));
                    tag5ImgCoverGrid.initData(domainClassList.get(4).getBookList());
                }
            }
        }
    }

    /**
     * Passing true hides the dividers and cover grids 1 to 5, and false shows them; the V1 fail
     * and error paths pass true, and refershUI passes false once data is drawn.
     */
    private void refeshViewVis(boolean b) {
        for (int i = 0; i < lines.size(); i++) {
            lines.get(i).setVisibility(b ? View.GONE : View.VISIBLE);
        }
        tag1ImgCoverGrid.setVisibility(b ? View.GONE : View.VISIBLE);
        tag2ImgCoverGrid.setVisibility(b ? View.GONE : View.VISIBLE);
        tag3ImgCoverGrid.setVisibility(b ? View.GONE : View.VISIBLE);
        tag4ImgCoverGrid.setVisibility(b ? View.GONE : View.VISIBLE);
        tag5ImgCoverGrid.setVisibility(b ? View.GONE : View.VISIBLE);
    }

    private void http() {
        // Both requests here are ended at the next pause through bindUntilEvent: banners first,
        // then the V1 index for the current user and class.
        SimpleCacheAndSuccesSameNetCallback<NetBean_Banner> bannerCallback = new SimpleCacheAndSuccesSameNetCallback<NetBean_Banner>() {

            @Override
            public void success(NetBean_Banner netBean) {
                // Skips the update while mydata is null between a pause and a resume; otherwise a
                // new list of the fetched banners is stored and passed on with the banner view.
                if (mydata != null) {
                    ArrayList<NetBean_Banner.DataBean> banners = new ArrayList<>();
                    banners.addAll(netBean.getData());
                    mydata.setBannerimgs(banners);
                    ParentLibraryFragmentControl.refershBanner(mBanner, mydata);
                }
            }
        };
        NetControl2.getBanner(1, false,
                bannerCallback,
                bindUntilEvent(FragmentEvent.PAUSE));
        // A loaded teacher record marks the user as a teacher. Teacher uid and class come from
        // TeacherData and the stored TeacherModuleData, and parent ones from ParentModuleData.
        boolean isTeacher = TeacherData.getInstance().getMydata() != null;
        String uid = isTeacher ? TeacherData.getInstance().getMydata().getUid(getActivity()) : ParentModuleData.getInstance().getUid();
        // Stays empty when no class is selected; the query is still sent with the empty code.
        String classCode = "";
        if (isTeacher) {
            TeacherModuleData teacherModuleData = TeacherModuleData.read(AppControl.getInstance().getContext());
            if (teacherModuleData != null) {
                if (teacherModuleData.getSelectClassInfo() != null) {
                    classCode = teacherModuleData.getSelectClassInfo().getClassCode();
                }
            }
        } else {
            ParentModuleData parentModuleData = ParentModuleData.getInstance();
            if (parentModuleData != null) {
                if (parentModuleData.getSelectClassInfo() != null) {
                    classCode = parentModuleData.getSelectClassInfo().getClassCode();
                }
            }
        }
        NetControl2.queryLibIndex(1, uid, false, classCode,
                new SimpleCacheAndSuccesSameNetCallback<NetBean_QueryLibIndex>() {
                    @Override
                    public void success(NetBean_QueryLibIndex netBean) {
                        // Hides the spinner, stores the answer and redraws, all only while mydata
                        // exists.
                        if (mydata != null) {
                            progress49.setVisibility(View.GONE);
                            mydata.setInfo(netBean);
                            refershUI();
                        }
                    }

                    @Override
                    public void fail(NetBean_QueryLibIndex netBean) {
                        // Failure and error are handled alike: spinner off, daily image reset to
                        // its placeholder and sections hidden. The toast shows only while the
                        // user-visible hint is set, so a hidden fragment fails without a message.
                        if (mydata != null) {
                            progress49.setVisibility(View.GONE);
                            ztpicIv.setImageResource(R.drawable.img_placeholder_recommend);

                            refeshViewVis(true);
                            if (getUserVisibleHint()) {
                                Toast.makeText(getContext(), NetControl2.str_NetFail, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void error(String strErrorMsg) {
                        // Same steps as fail; only the toast text differs.
                        if (mydata != null) {
                            progress49.setVisibility(View.GONE);
                            ztpicIv.setImageResource(R.drawable.img_placeholder_recommend);
                            refeshViewVis(true);
                            if (getUserVisibleHint()) {
                                Toast.makeText(getContext(), NetControl2.str_NetError, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                },
                bindUntilEvent(FragmentEvent.PAUSE));
    }

    @OnClick({R.id.title_bar_right_iv, R.id.parent_smallclass_tv, R.id.parent_middleclass_tv, R.id.parent_bigclass_tv,
            R.id.parent_allclass_tv, R.id.parentAllzt, R.id.parent_ztpic_iv, R.id.parent_zt_content_tv})
    public void btfClick(View view) {
        switch (view.getId()) {
            case R.id.title_bar_right_iv:
                // Any exception while reading the user data or opening the screen is printed, and
                // the search screen does not open.
                try {
                    ParentModuleData parentModuleData = ParentModuleData.getInstance();
                    String uid = parentModuleData.getUid();
                    String parentClass = SharePreferenceUtil.getUserType();
                    String cClassCode = SharePreferenceUtil.getClassCode();
                    AppControl.startActivity_SearchActivity(getContext(), uid, parentClass, cClassCode);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.parentAllzt:
                AppControl.startActivity_ParentSubjectListActivity(getContext());
                break;
            case R.id.parent_ztpic_iv:
            case R.id.parent_zt_content_tv:
                // Reads the target page that refershUI stored; before a daily pick has loaded, the
                // tag was never set and getTag returns null.
                AppControl.startActivity_ParentSubjectDetailActivity(getContext(), (String) view.getTag(R.id.BOOKTAG));
                break;
            case R.id.parent_allclass_tv:
                // Each class button wraps one wiki entry into a one-item grade list, using index 3
                // for all, 2 for big and 1 for middle, the same entries mClassList bound to those
                // views. A tap before the first V2 answer sets wikiListBeans does nothing.
                if (wikiListBeans == null) break;
                List<NetBean_QueryLibIndex.DataBean.GradeListBean> dabanList = new ArrayList<>();
                NetBean_QueryLibIndex.DataBean.GradeListBean dabanBean = new NetBean_QueryLibIndex.DataBean.GradeListBean();
                dabanBean.setGradeCode(wikiListBeans.get(3).getWikiCode());
                dabanBean.setGradeName(wikiListBeans.get(3).getWikiName());
                dabanList.add(dabanBean);
                AppControl.startActivity_GradeType(getContext(), (String) view.getTag(R.id.BOOKTAG), dabanList);
                break;
            case R.id.parent_bigclass_tv:
                if (wikiListBeans == null) break;
                List<NetBean_QueryLibIndex.DataBean.GradeListBean> zhongbanList = new ArrayList<>();
                NetBean_QueryLibIndex.DataBean.GradeListBean zhongbanBean = new NetBean_QueryLibIndex.DataBean.GradeListBean();
                zhongbanBean.setGradeCode(wikiListBeans.get(2).getWikiCode());
                zhongbanBean.setGradeName(wikiListBeans.get(2).getWikiName());
                zhongbanList.add(zhongbanBean);
                AppControl.startActivity_GradeType(getContext(), (String) view.getTag(R.id.BOOKTAG), zhongbanList);
                break;
            case R.id.parent_middleclass_tv:
                if (wikiListBeans == null) break;
                List<NetBean_QueryLibIndex.DataBean.GradeListBean> xiaobanList = new ArrayList<>();
                NetBean_QueryLibIndex.DataBean.GradeListBean xiaobanBean = new NetBean_QueryLibIndex.DataBean.GradeListBean();
                xiaobanBean.setGradeCode(wikiListBeans.get(1).getWikiCode());
                xiaobanBean.setGradeName(wikiListBeans.get(1).getWikiName());
                xiaobanList.add(xiaobanBean);
                AppControl.startActivity_GradeType(getContext(), (String) view.getTag(R.id.BOOKTAG), xiaobanList);
                break;
            case R.id.parent_smallclass_tv:
                // 全部
                progress49.setVisibility(View.VISIBLE);
                NetControl2.wikiBookListbyEmptyCode(SharePreferenceUtil.getClassCode(), 1, 30, new SimpleCacheAndSuccesSameNetCallback<NetBean_MultiTag>() {
                    @Override
                    public void success(NetBean_MultiTag netBean) {
                        super.success(netBean);
                        // The spinner is hidden on success, failure and error alike, so it never
                        // stays up once the request ends.
                        progress49.setVisibility(View.GONE);
                        List<BookDomain> bookDomains = new ArrayList<>();
                        if(netBean.getData()!=null){
                            for(NetBean_MultiTag.DataBean dataBean1: netBean.getData()){
                                BookDomain bookDomain = new BookDomain();
                                bookDomain.setDomainCode(dataBean1.getWikiCode());
                                bookDomain.setDomainName(dataBean1.getWikiName());
                                bookDomains.add(bookDomain);
                            }
                        }
                        AppControl.startActivity_LibraryType(getContext(), "全部", 0, bookDomains);

                    }

                    @Override
                    public void fail(NetBean_MultiTag netBean) {
                        super.fail(netBean);
                        progress49.setVisibility(View.GONE);
                    }

                    @Override
                    public void error(String strErrorMsg) {
                        super.error(strErrorMsg);
                        progress49.setVisibility(View.GONE);
                    }
                }, bindUntilEvent(FragmentEvent.PAUSE));
                break;
        }
    }

    @Override
    public void onTagClick(String domainCode, int type, List<BookDomain> mTags) {
        try {
            // Passes the tapped tag straight to the library type screen; a launch failure is only
            // logged.
            AppControl.startActivity_LibraryType(getContext(), domainCode, type, mTags);
        } catch (Exception e) {
            LogDebug.d("201803101703", e.getMessage());
        }
    }

    @Override
    public void onClickCover(Book book) {
        try {
            if (book != null) {
                // Covers with an empty book code are ignored.
                if (EmptyUtils.isNotEmpty(book.getBookCode())) {
                    // The user type stored in shared preferences picks the teacher screen. For
                    // grids filled by queryLibIndexV2, the course status checked below was copied
                    // from the server entry.
                    if ("TEACHER".equals(SharePreferenceUtil.getUserType())) {
                        AppControl.startActivity_TeacherBookDetailActivity(getContext(), book.getBookCode());
                    } else {
                        // Any non-teacher user goes to course detail when the course status is
                        // NORMAL, and to book detail otherwise, a null course status included.
                        if ("NORMAL".equals(book.getCourseStatus())) {
                            AppControl.startActivity_ParentCourseDetailActivity(getContext(), book.getBookCode(),
                                    ParentHomeControl.getClassCode(), "", null, null);
                        } else {
                            AppControl.startActivity_ParentBookDetailActivity(getContext(), book.getBookCode());
                        }
                    }
                }
            }
        } catch (Exception e) {
            LogDebug.d("201803101702", e.getMessage());
        }
    }

    private void initBanner() {
        try {
            //设置banner样式
            mBanner.setImageLoader(new ParentGlideImageLoader());
            ArrayList<Integer> images = new ArrayList<>();
            images.add(R.drawable.img_banner);
            images.add(R.drawable.img_banner);
            //设置图片集合
            mBanner.setImages(images);
            //banner设置方法全部调用完毕时最后调用
            mBanner.start();
        } catch (Exception e) {
            LogDebug.e("201803101359", e.toString(), e);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        // Only type 14004 is handled; it reloads the V2 index for the class code kept in shared
        // preferences.
        if (messageEvent.getType() == 14004) {
            Object object = messageEvent.getObject1();
            if (object instanceof String) {

                String url = (String) object;
            }

            queryLibIndexV2(SharePreferenceUtil.getClassCode());
        }
    }


    /**
     * Requests the V2 index, which is ended at the next pause. Each answer with data refills the
     * free list, the class views, the kindergarten settings and title, the banner head and cover
     * grids 1 to 6.
     */
    private void queryLibIndexV2(String classCode) {
        NetControl2.queryLibIndexV2(classCode, new SimpleCacheAndSuccesSameNetCallback<NetBean_LibIndexV2>() {
            @Override
            public void success(NetBean_LibIndexV2 response) {
                super.success(response);
                // Stops when the holder was dropped by onPause or the view was destroyed, since
                // the steps below write to both.
                if (mydata == null || getView() == null) {
                    return;
                }
                NetBean_LibIndexV2.DataBean dataBean = response.getData();
                if (dataBean != null) {
                    //免费专区
                    if (dataBean.getFreeBookList() != null && dataBean.getFreeBookList().size() > 0) {
                        // Builds a new adapter from the free list each time.
                        freeBookAdapter = new FreeBookAdapter(dataBean.getFreeBookList());
                        freeBookAdapter.setOnClickItemListener(new FreeBookAdapter.onClickItemListener() {
                            @Override
                            public void onClickItem(int position) {
                                // Teachers open the teacher book detail and parents the parent
                                // book detail; any other stored type does nothing. The position
                                // indexes the same free list the adapter was built from.
                                if ("TEACHER".equals(SharePreferenceUtil.getUserType())) {
                                    AppControl.startActivity_TeacherBookDetailActivity(getActivity(), dataBean.getFreeBookList().get(position).getBookCode());
                                } else if ("PARENT".equals(SharePreferenceUtil.getUserType())) {
                                    AppControl.startActivity_ParentBookDetailActivity(getActivity(), dataBean.getFreeBookList().get(position).getBookCode());
                                }
                            }
                        });
                        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
                        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                        freeBookList.setLayoutManager(layoutManager);
                        freeBookList.setAdapter(freeBookAdapter);

                    }

                    // wikiListBeans is replaced on every response with data. It is null until
                    // the first such response, and onButtonClick returns early while it is null.
                    wikiListBeans = dataBean.getWikiList();
                    // Binds entry i to class view i, so the list can hold at most four entries,
                    // one per view in mClassList.
                    if (EmptyUtils.isNotEmpty(wikiListBeans)) {
                        for (int i = 0; i < wikiListBeans.size(); i++) {
                            mClassList.get(i).bindData(wikiListBeans.get(i));
                        }
                    }


                    //顶部banner

                    if (response != null) {
                        if (response.getData() != null) {
                            if (response.getData().getKindergarten() != null) {
                                NetBean_LibIndexV2.DataBean.KindergartenBean kindergartenBean = response.getData().getKindergarten();
                                // These kindergarten fields are saved to shared preferences on
                                // every successful response handled while the view is shown,
                                // whether or not the free list is present.
                                SharePreferenceUtil.setScheduleStatus(kindergartenBean.getScheduleStatus());
                                SharePreferenceUtil.setSaleType(kindergartenBean.getSaleType());
                                SharePreferenceUtil.setAppLaunchLogoImgUrl(kindergartenBean.getAppLogoUrl());
                                SharePreferenceUtil.setAppLaunchLogoName(kindergartenBean.getAppName());
                                SharePreferenceUtil.setKindergartenName(kindergartenBean.getKindergartenName());

                                String picUrl = kindergartenBean.getIndexPictureUrl();
                                SharePreferenceUtil.setBannerPicUrl(picUrl);


                                // The app name is preferred and the kindergarten name is the
                                // fallback; for example an empty or null app name shows the
                                // kindergarten name.
                                titleTv.setText(TextUtils.isEmpty(kindergartenBean.getAppName()) ? kindergartenBean.getKindergartenName() : kindergartenBean.getAppName());
                                // 首页图片作为第一张轮播图
                                NetBean_Banner.DataBean dataBean1 = new NetBean_Banner.DataBean();
                                dataBean1.setBannerImageUrl(picUrl);
                                mydata.getBannerimgs().add(0, dataBean1);
                                ParentLibraryFragmentControl.addBanner(mBanner, mydata);

                            }

                        }
                    }
                    // Groups 0 to 5 are read by index, so a non-null list needs at least six. Each
                    // book is copied into a Book with code, name, course status and cover, and the
                    // course status is what onClickCover branches on.
                    if (dataBean.getWikiBookList() != null) {
                        booklist = dataBean.getWikiBookList();
                        if (dataBean.getWikiBookList().get(0) != null) {
                            List<Book> mList1 = new ArrayList<>();
                            for (NetBean_LibIndexV2.DataBean.WikiBookListBean.BookListBean bookListBean : dataBean.getWikiBookList().get(0).getBookList()) {
                                Book book = new Book();
                                book.setBookCode(bookListBean.getBookCode());
                                book.setBookName(bookListBean.getBookName());
                                book.setCourseStatus(bookListBean.getCourseStatus());
                                book.setCoverUrl(bookListBean.getCoverUrl());
                                mList1.add(book);
                            }
                            tag1ImgCoverGrid.initData(mList1);
                            parent_tag1_tv.setText(dataBean.getWikiBookList().get(0).getWikiName());
                        }
                        // Groups 1 to 5 repeat the same copy into grids 2 to 6 and their row
                        // titles.
                        if (dataBean.getWikiBookList().get(1) != null) {
                            List<Book> mList2 = new ArrayList<>();
                            for (NetBean_LibIndexV2.DataBean.WikiBookListBean.BookListBean bookListBean : dataBean.getWikiBookList().get(1).getBookList()) {
                                Book book = new Book();
                                book.setBookCode(bookListBean.getBookCode());
                                book.setBookName(bookListBean.getBookName());
                                book.setCourseStatus(bookListBean.getCourseStatus());
                                book.setCoverUrl(bookListBean.getCoverUrl());
                                mList2.add(book);
                            }
                            tag2ImgCoverGrid.initData(mList2);
                            parent_tag2_tv.setText(dataBean.getWikiBookList().get(1).getWikiName());
                        }
                        if (dataBean.getWikiBookList().get(2) != null) {
                            List<Book> mList3 = new ArrayList<>();
                            for (NetBean_LibIndexV2.DataBean.WikiBookListBean.BookListBean bookListBean : dataBean.getWikiBookList().get(2).getBookList()) {
                                Book book = new Book();
                                book.setBookCode(bookListBean.getBookCode());
                                book.setBookName(bookListBean.getBookName());
                                book.setCourseStatus(bookListBean.getCourseStatus());
                                book.setCoverUrl(bookListBean.getCoverUrl());
                                mList3.add(book);
                            }
                            tag3ImgCoverGrid.initData(mList3);
                            parent_tag3_tv.setText(dataBean.getWikiBookList().get(2).getWikiName());
                        }

                        if (dataBean.getWikiBookList().get(3) != null) {
                            List<Book> mList3 = new ArrayList<>();
                            for (NetBean_LibIndexV2.DataBean.WikiBookListBean.BookListBean bookListBean : dataBean.getWikiBookList().get(3).getBookList()) {
                                Book book = new Book();
                                book.setBookCode(bookListBean.getBookCode());
                                book.setBookName(bookListBean.getBookName());
                                book.setCourseStatus(bookListBean.getCourseStatus());
                                book.setCoverUrl(bookListBean.getCoverUrl());
                                mList3.add(book);
                            }
                            tag4ImgCoverGrid.initData(mList3);
                            parent_tag4_tv.setText(dataBean.getWikiBookList().get(3).getWikiName());
                        }

                        if (dataBean.getWikiBookList().get(4) != null) {
                            List<Book> mList3 = new ArrayList<>();
                            for (NetBean_LibIndexV2.DataBean.WikiBookListBean.BookListBean bookListBean : dataBean.getWikiBookList().get(4).getBookList()) {
                                Book book = new Book();
                                book.setBookCode(bookListBean.getBookCode());
                                book.setBookName(bookListBean.getBookName());
                                book.setCourseStatus(bookListBean.getCourseStatus());
                                book.setCoverUrl(bookListBean.getCoverUrl());
                                mList3.add(book);
                            }
                            tag5ImgCoverGrid.initData(mList3);
                            parent_tag5_tv.setText(dataBean.getWikiBookList().get(4).getWikiName());
                        }

                        if (dataBean.getWikiBookList().get(5) != null) {
                            List<Book> mList4 = new ArrayList<>();
                            for (NetBean_LibIndexV2.DataBean.WikiBookListBean.BookListBean bookListBean : dataBean.getWikiBookList().get(5).getBookList()) {
                                Book book = new Book();
                                book.setBookCode(bookListBean.getBookCode());
                                book.setBookName(bookListBean.getBookName());
                                book.setCourseStatus(bookListBean.getCourseStatus());
                                book.setCoverUrl(bookListBean.getCoverUrl());
                                mList4.add(book);
                            }
                            tag6ImgCoverGrid.initData(mList4);
                            parent_tag6_tv.setText(dataBean.getWikiBookList().get(5).getWikiName());
                        }


                    }
                }
            }

            @Override
            public void fail(NetBean_LibIndexV2 response) {
                // Failures reach only the base callback; the screen keeps its previous V2 content.
                super.fail(response);
            }

            @Override
            public void error(String strErrorMsg) {
                super.error(strErrorMsg);
            }
        }, bindUntilEvent(FragmentEvent.PAUSE));
    }

    @Override
    public void onCreate(@org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here instead of in onCreateView keeps events flowing across view recreation,
        // until onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.free_division_all_tv, R.id.parent_tag1_tv_all, R.id.parent_tag2_tv_all, R.id.parent_tag3_tv_all, R.id.parent_tag4_tv_all, R.id.parent_tag5_tv_all, R.id.parent_tag6_tv_all})
    public void onButtonClick(View view) {
        // Needs both V2 lists, so a tap before the first V2 answer, or after answers without a
        // wiki book list, is ignored.
        if (view == null || wikiListBeans == null || booklist == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.free_division_all_tv:
                // 免费专区
                List<NetBean_QueryLibIndex.DataBean.GradeListBean> dabanList = new ArrayList<>();
                NetBean_QueryLibIndex.DataBean.GradeListBean dabanBean = new NetBean_QueryLibIndex.DataBean.GradeListBean();
                // Opens the grade screen for wiki entry 3 under a fixed name, with the extra true
                // flag that only this case passes.
                dabanBean.setGradeCode(wikiListBeans.get(3).getWikiCode());
                dabanBean.setGradeName("免费专区");
                dabanList.add(dabanBean);
                // The tag is written and read straight back under the view's own id, so the screen
                // always receives an empty string. setTag accepts this key because it is an app
                // resource id.
                view.setTag(view.getId(), "");
                AppControl.startActivity_GradeType(getContext(), (String) view.getTag(view.getId()), dabanList, true);
                break;
            case R.id.parent_tag1_tv_all:
                List<NetBean_QueryLibIndex.DataBean.GradeListBean> gradeList1 = new ArrayList<>();
                NetBean_QueryLibIndex.DataBean.GradeListBean bean1 = new NetBean_QueryLibIndex.DataBean.GradeListBean();

                // The button for tag N sends group N minus 1 of booklist, the same group
                // queryLibIndexV2 drew in grid N; for example the third button sends group 2 with
                // its wiki code and name.
                bean1.setGradeCode(booklist.get(0).getWikiCode());
                bean1.setGradeName(booklist.get(0).getWikiName());
                gradeList1.add(bean1);
                view.setTag(view.getId(), "");
                AppControl.startActivity_GradeType(getContext(), (String) view.getTag(view.getId()), gradeList1);
                break;
            case R.id.parent_tag2_tv_all:
                List<NetBean_QueryLibIndex.DataBean.GradeListBean> gradeList2 = new ArrayList<>();
                NetBean_QueryLibIndex.DataBean.GradeListBean bean2 = new NetBean_QueryLibIndex.DataBean.GradeListBean();
                bean2.setGradeCode(booklist.get(1).getWikiCode());
                bean2.setGradeName(booklist.get(1).getWikiName());
                gradeList2.add(bean2);
                view.setTag(view.getId(), "");
                AppControl.startActivity_GradeType(getContext(), (String) view.getTag(view.getId()), gradeList2);
                break;
            case R.id.parent_tag3_tv_all:
                List<NetBean_QueryLibIndex.DataBean.GradeListBean> gradeList3 = new ArrayList<>();
                NetBean_QueryLibIndex.DataBean.GradeListBean bean3 = new NetBean_QueryLibIndex.DataBean.GradeListBean();
                bean3.setGradeCode(booklist.get(2).getWikiCode());
                bean3.setGradeName(booklist.get(2).getWikiName());
                gradeList3.add(bean3);
                view.setTag(view.getId(), "");
                AppControl.startActivity_GradeType(getContext(), (String) view.getTag(view.getId()), gradeList3);
                break;

            case R.id.parent_tag4_tv_all:
                List<NetBean_QueryLibIndex.DataBean.GradeListBean> gradeList4 = new ArrayList<>();
                NetBean_QueryLibIndex.DataBean.GradeListBean bean4 = new NetBean_QueryLibIndex.DataBean.GradeListBean();
                bean4.setGradeCode(booklist.get(3).getWikiCode());
                bean4.setGradeName(booklist.get(3).getWikiName());
                gradeList4.add(bean4);
                view.setTag(view.getId(), "");
                AppControl.startActivity_GradeType(getContext(), (String) view.getTag(view.getId()), gradeList4);
                break;
            case R.id.parent_tag5_tv_all:
                List<NetBean_QueryLibIndex.DataBean.GradeListBean> gradeList5 = new ArrayList<>();
                NetBean_QueryLibIndex.DataBean.GradeListBean bean5 = new NetBean_QueryLibIndex.DataBean.GradeListBean();
                bean5.setGradeCode(booklist.get(4).getWikiCode());
                bean5.setGradeName(booklist.get(4).getWikiName());
                gradeList5.add(bean5);
                view.setTag(view.getId(), "");
                AppControl.startActivity_GradeType(getContext(), (String) view.getTag(view.getId()), gradeList5);
                break;
            case R.id.parent_tag6_tv_all:
                List<NetBean_QueryLibIndex.DataBean.GradeListBean> gradeList6 = new ArrayList<>();
                NetBean_QueryLibIndex.DataBean.GradeListBean bean6 = new NetBean_QueryLibIndex.DataBean.GradeListBean();
                bean6.setGradeCode(booklist.get(5).getWikiCode());
                bean6.setGradeName(booklist.get(5).getWikiName());
                gradeList6.add(bean6);
                view.setTag(view.getId(), "");
                AppControl.startActivity_GradeType(getContext(), (String) view.getTag(view.getId()), gradeList6);
                break;
        }
    }
}
