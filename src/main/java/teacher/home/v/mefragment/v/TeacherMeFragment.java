/*
 * Builds and drives the teacher's "me" screen: profile header, current class, Wi-Fi-only download
 * switch, cache size and clearing, about page, version check and logout. onCreateView binds the
 * views, fills the cache-path table, scales the layout and wires the click handlers. onResume and
 * onHiddenChanged then refresh the profile from the network, the cache size and the class label.
 * Name and avatar edits go through an upload with a pending-value and retry flow. Network
 * callbacks and worker threads touch views only through View.post. Requests are bound until the
 * fragment pauses, and onPause persists mydata.
 */
package teacher.home.v.mefragment.v;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import base.BaseActivity;

import com.quanozo.business.SharePreferenceUtil;
import com.quanozo.business.bean.DraftData;
import com.quanozo.business.bean.Kindergarten;
import com.quanozo.business.util.FileControl;
import com.jalrefen.R;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.wang.avi.AVLoadingIndicatorView;

import control.AppControl;
import control.FileDownloadControl;
import control.NetControl2;

import debug.LogDebug;

import interfaces.SimpleNoDoubleClickListener;

import java.io.File;

import m.net.NetBean_Account;
import m.net.NetBean_SetUserInfo;

import me.drakeet.materialdialog.MaterialDialog;
import me.shaohui.bottomdialog.BottomDialog;

import net.SimpleCacheAndSuccesSameNetCallback;

import otherfunction.HeadCircleView;
import otherfunction.TakePhotoFragment;

import teacher.home.v.mefragment.c.TeacherMeFragmentControl;
import teacher.home.v.mefragment.m.TeacherMeFragmentData;
import teacher.home.v.mefragment.v.version.VersionView;
import teacher.home.v.mefragment.v.version.VersionViewData;
import teacher.m.TeacherData;
import teacher.v.editdialog.EditDialog;

import util.AppUtils;
import util.FileUtils;

import v.ProgressView;

/**
 * 老师--我的
 *
 */

public class TeacherMeFragment extends TakePhotoFragment {
    /**
     * The four directories whose sizes are summed for the cache label and which the clear-cache
     * row deletes: public temp, user temp, book zips and the app cache dir. Built once per
     * fragment instance, so a recreated view reuses it.
     */
    private String[] paths = null;
    /**
     * Cached account response that backs the header. The network refresh replaces it, name and
     * avatar edits write into it, and it is saved on pause and reloaded on resume when absent.
     */
    private TeacherMeFragmentData mydata;

    private ImageView fengetiao11;
    private RelativeLayout headerLayout;
    private HeadCircleView myhead11; //120
    private TextView name11;
    private AVLoadingIndicatorView nameload11;
    private ImageView nameerror11;
    private TextView phone11;
    private TextView edit11;

    private RelativeLayout currentclass11; //120
    private ImageView currenticon11;
    private TextView currentclasstitle11;
    private ImageView currentclassselect11;
    private TextView classtxt11;

    //清除缓存
    private RelativeLayout cachebutton11;//组件
    private ImageView cacheicon11;
    private TextView cachetitle11;
    private ImageView cacheselect11;
    //wifi下载开关
    private RelativeLayout wifi11;
    private ImageView wifiicon11;
    private TextView wifititle11;
    private ImageView wifiselect11;
    //关于
    private RelativeLayout withbutton11;
    private ImageView withicon11;
    private TextView withtitle11;
    private ImageView withselect11;
    //版本
    private RelativeLayout version11;
    private ImageView versionicon11;
    private TextView versiontitle11;
    private ImageView versionselect11;

    private TextView versiontxt11;

    private ProgressView preview_view11;

    private Button logout11;
    private TextView cachetxt11;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so root layout params from the XML are not applied; reSize
        // sets sizes in code instead.
        View view = inflater.inflate(R.layout.teacher_fragment_me, null);
        // Any failure while binding or setting up is logged and the view is still returned, so
        // some fields may stay null.
        try {
            fengetiao11 = (ImageView) view.findViewById(R.id.fengetiao11);
            headerLayout = (RelativeLayout) view.findViewById(R.id.header11);
            name11 = (TextView) view.findViewById(R.id.name11);
            nameload11 = (AVLoadingIndicatorView) view.findViewById(R.id.nameload11);
            nameerror11 = (ImageView) view.findViewById(R.id.nameerror11);
            phone11 = (TextView) view.findViewById(R.id.phone11);
            edit11 = (TextView) view.findViewById(R.id.edit11);
            currentclass11 = (RelativeLayout) view.findViewById(R.id.currentclass11);
            currenticon11 = (ImageView) view.findViewById(R.id.currenticon11);
            cachebutton11 = (RelativeLayout) view.findViewById(R.id.cachebutton11);
            currentclasstitle11 = (TextView) view.findViewById(R.id.currentclasstitle11);
            currentclassselect11 = (ImageView) view.findViewById(R.id.currentclassselect11);
            classtxt11 = (TextView) view.findViewById(R.id.classtxt11);
            cacheicon11 = (ImageView) view.findViewById(R.id.cacheicon11);
            cachetitle11 = (TextView) view.findViewById(R.id.cachetitle11);
            cacheselect11 = (ImageView) view.findViewById(R.id.cacheselect11);
            wifi11 = (RelativeLayout) view.findViewById(R.id.wifi11);
            wifiicon11 = (ImageView) view.findViewById(R.id.wifiicon11);
            wifititle11 = (TextView) view.findViewById(R.id.wifititle11);
            wifiselect11 = (ImageView) view.findViewById(R.id.wifiselect11);
            withbutton11 = (RelativeLayout) view.findViewById(R.id.withbutton11);
            withicon11 = (ImageView) view.findViewById(R.id.withicon11);
            withtitle11 = (TextView) view.findViewById(R.id.withtitle11);
            withselect11 = (ImageView) view.findViewById(R.id.withselect11);
            version11 = (RelativeLayout) view.findViewById(R.id.version11);
            versionicon11 = (ImageView) view.findViewById(R.id.versionicon11);
            versiontitle11 = (TextView) view.findViewById(R.id.versiontitle11);
            versionselect11 = (ImageView) view.findViewById(R.id.versionselect11);
            versiontxt11 = (TextView) view.findViewById(R.id.versiontxt11);
            cachetxt11 = (TextView) view.findViewById(R.id.cachetxt11);
            logout11 = (Button) view.findViewById(R.id.logout11);
            preview_view11 = (ProgressView) view.findViewById(R.id.preview_view11);
            myhead11 = (HeadCircleView) view.findViewById(R.id.head11);
            mydata = new TeacherMeFragmentData();
            // The null guard keeps the array from being rebuilt when the view is recreated for the
            // same fragment instance.
            if (paths == null) {
                paths = new String[4];
                paths[0] = FileControl.getFullPath(AppControl.getInstance().getContext(), FileControl.getDir_PublicTemp());
                paths[1] = FileControl.getFullPath(AppControl.getInstance().getContext(), FileControl.getDir_UserTemp());
                paths[2] = FileControl.getFullPath(AppControl.getInstance().getContext(), FileControl.getDir_BookZip());
                paths[3] = AppControl.getInstance().getContext().getCacheDir().getAbsolutePath();
            }
            //wifi开关
            if (FileDownloadControl.getInstance().isJinwifi()) {
                wifiselect11.setImageResource(R.drawable.t_switchoff);
            } else {
                wifiselect11.setImageResource(R.drawable.t_switchon);
            }

            initHead_Name();
            initversion();
            // The progress overlay stays visible until http() reports success, failure or error.
            preview_view11.show();
            nameload11.hide();
            nameerror11.setVisibility(View.GONE);
            showCache();
            reSize();
            addClickEvent();
        } catch (Exception e) {
            LogDebug.e("201801310951", e.toString(), e);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only loads the stored copy when no instance exists yet; normally onCreateView has
        // already created one.
        if (mydata == null) {
            mydata = TeacherMeFragmentData.read(AppControl.getInstance().getContext());
        }
        // Each resume refetches the profile, recomputes the cache size and refreshes the class
        // label, because other screens may have changed any of them.
        http();
        showCache();
        TeacherMeFragmentControl.refershCurrentClass(classtxt11);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Persists whatever the last refresh or edit wrote, so onResume can restore it.
        if (mydata != null) {
            mydata.write(AppControl.getInstance().getContext());
        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Fragments switched with hide/show do not get onResume, so the same refresh runs when the
        // fragment becomes visible.
        if (!hidden) {
            http();
            showCache();
            TeacherMeFragmentControl.refershCurrentClass(classtxt11);
        }
    }

    private void addClickEvent() {
        //头像点击事件  在这里管理上传失败
        myhead11.setOnClickListener(new SimpleNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                // The avatar view's mode selects the action: 1 offers camera or gallery, 3 offers
                // to retry or drop a failed upload. Any other mode ignores the tap.
                int mode = myhead11.getShowMode();
                if (mode == 1) {
                    BottomDialog dialog = BottomDialog.create(getActivity().getSupportFragmentManager())
                            .setLayoutRes(R.layout.teacher_view_selectheaderimage);
                    dialog.setViewListener(new BottomDialog.ViewListener() {
                        @Override
                        public void bindView(View clickView) {
                            //绑定点击事件
                            Button paizhao26 = (Button) clickView.findViewById(R.id.paizhao26);
                            Button xiangce26 = (Button) clickView.findViewById(R.id.xiangce26);
                            xiangce26.setOnClickListener(new SimpleNoDoubleClickListener() {
                                @Override
                                public void onNoDoubleClick(View clickView2) {
                                    // Each button closes the sheet before starting the picker, so
                                    // the sheet is gone when the photo result arrives through
                                    // takeSuccess.
                                    dialog.dismiss();
                                    selectPic();
                                }
                            });
                            paizhao26.setOnClickListener(new SimpleNoDoubleClickListener() {
                                @Override
                                public void onNoDoubleClick(View clickView2) {
                                    dialog.dismiss();
                                    takePhoto();
                                }
                            });
                        }
                    });
                    dialog.show();
                } else if (mode == 3) {
                    MaterialDialog dialog1 = new MaterialDialog(view.getContext());
                    dialog1.setMessage("上传头像失败需要重试");
                    dialog1.setPositiveButton("重新上传", new SimpleNoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View view) {
                            dialog1.dismiss();
                            //显示圆圈动画     上传数据
                            DraftData d = myhead11.getDraftData();
                            if (d != null) {
                                String data = d.getData().toString();
                                if (!TextUtils.isEmpty(data)) {
                                    myhead11.upData(d.getData().toString(), TeacherData.getInstance().getMydata().getUid(getActivity()), "", true, bindUntilEvent(FragmentEvent.PAUSE));
                                }
                            }
                        }
                    });
                    dialog1.setNegativeButton("取消修改", new SimpleNoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View view) {
                            dialog1.dismiss();
                            //重置缓存   状态为1  本地设置
                            myhead11.clearDraftData();
                            myhead11.switchShowMode(1);
                            String icon = mydata.getData().getData().getIcon();
                            myhead11.setHeadPath(icon);
                        }
                    });
                    dialog1.show();
                }
            }
        });

        //当前班级点击事件
        currentclass11.setOnClickListener(new SimpleNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                // Opens the class screen only when a class is selected; otherwise the tap does
                // nothing.
                if (TeacherData.getInstance().getMydata().getSelectClassInfo() != null) {
                    AppControl.startActivity_CurrentClassActivity(view.getContext());
                }
            }
        });

        //清除缓存点击事件
        cachebutton11.setOnClickListener(new SimpleNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                // The toast and the "0M" label appear at once. The deletion of each path runs
                // afterwards on the pool thread, off the UI thread.
                Toast.makeText(getContext(), "清除缓存成功", Toast.LENGTH_SHORT).show();
                cachetxt11.setText("0M");
                AppControl.getInstance().getCachedThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        for (String s : paths) {
                            File f = new File(s);
                            FileUtils.deleteFile(f);
                        }
                    }
                });
            }
        });

        //wifi开关
        wifiselect11.setOnClickListener(new SimpleNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                // Reads the current flag, stores its inverse, then sets the icon and toast for the
                // new state. For example, true (Wi-Fi only) becomes false, showing the "on" image
                // and the mobile-data message.
                boolean isjin = FileDownloadControl.getInstance().isJinwifi();
                FileDownloadControl.getInstance().setJinwifi(!isjin);
                if (isjin) {
                    wifiselect11.setImageResource(R.drawable.t_switchon);
                    Toast.makeText(getContext(), "允许流量下载", Toast.LENGTH_SHORT).show();
                } else {
                    wifiselect11.setImageResource(R.drawable.t_switchoff);
                    Toast.makeText(getContext(), "仅wifi下载", Toast.LENGTH_SHORT).show();
                }
            }
        });

        //版本点击事件
        version11.setOnClickListener(new SimpleNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                // Shows the dialog with a spinner and a placeholder title first, then starts the
                // version request; the dialog fills itself when the result arrives.
                VersionView v = new VersionView();
                v.show(view.getContext());
                v.showProgressView();
                VersionViewData vv = new VersionViewData();
                vv.setTitle("检查版本信息");
                v.setData(vv);
                v.delayedHttp();
            }
        });

        //退出登陆
        logout11.setOnClickListener(new SimpleNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                MaterialDialog dialog = new MaterialDialog(getContext());
                dialog.setMessage("是否退出当前账号");
                dialog.setPositiveButton("退出", new SimpleNoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View view) {
                        dialog.dismiss();
                        // Clears the teacher session before opening login, then finishes the host
                        // activity so back navigation does not return to this screen.
                        AppControl.getInstance().logoutTeacher();
                        AppControl.startActivity_LoginActivity(getContext());
                        getActivity().finish();
                    }
                })
                    .setNegativeButton("取消", new SimpleNoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View view) {
                            dialog.dismiss();
                        }
                    })
                    .show();
            }
        });

        //点击关于进入关于的界面
        withbutton11.setOnClickListener(new SimpleNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                // Opens the fixed about page through the in-app web activity.
                AppControl.startActivity_WithMeActivity(getContext(), "http://family.example/family/h5/info/about.html?anchor=about");
            }
        });
    }

    private void reSize() {
        // Sizes are given in design units and scaled by BaseActivity. Each helper may return null,
        // and then that view keeps its current params.
        LinearLayout.LayoutParams fengetiao11lp = BaseActivity.getLinearLayoutLayoutParams(fengetiao11, 0, 24);
        if (fengetiao11lp != null) {
            fengetiao11.setLayoutParams(fengetiao11lp);
        }
        LinearLayout.LayoutParams headerLayoutlp = BaseActivity.getLinearLayoutLayoutParams(headerLayout, 0, 120);
        if (headerLayoutlp != null) {
            // Header margins in design units: 32 left and right, 76 on top (24+24+28) and 96 below
            // (24+24+24+24).
            headerLayoutlp.setMargins(BaseActivity.getSizeWidth(32), BaseActivity.getSizeWidth(24 + 24 + 28), BaseActivity.getSizeWidth(32), BaseActivity.getSizeWidth(24 + 24 + 24 + 24));
            headerLayout.setLayoutParams(headerLayoutlp);
        }
        RelativeLayout.LayoutParams myhead11lp = BaseActivity.getRelativeLayoutLayoutParams(myhead11, 120, 120);
        if (myhead11lp != null) {
            myhead11.setLayoutParams(myhead11lp);
        }
        RelativeLayout.LayoutParams name11lp = BaseActivity.getRelativeLayoutLayoutParams(name11, 0, 0);
        if (name11lp != null) {
            name11lp.setMargins(BaseActivity.getSizeWidth(16), BaseActivity.getSizeWidth(10), 0, 0);
            name11.setLayoutParams(name11lp);
        }
        BaseActivity.setFontSize(name11, 40);
        RelativeLayout.LayoutParams phone11lp = BaseActivity.getRelativeLayoutLayoutParams(phone11, 0, 0);
        if (phone11lp != null) {
            phone11lp.setMargins(BaseActivity.getSizeWidth(16), 0, 0, BaseActivity.getSizeWidth(10));
            phone11.setLayoutParams(phone11lp);
        }
        BaseActivity.setFontSize(phone11, 28);
        BaseActivity.setFontSize(edit11, 32);
        setItem(currentclass11, currenticon11, currentclasstitle11, currentclassselect11, R.drawable.ic_mine_class_t);
        BaseActivity.setFontSize(classtxt11, 26);
        // The Wi-Fi row passes no arrow because its right side holds the toggle, which gets its
        // own 88x48 size and right margin below.
        setItem(wifi11, wifiicon11, wifititle11, null, R.drawable.ic_mine_download);
        RelativeLayout.LayoutParams wifiselect11lp = BaseActivity.getRelativeLayoutLayoutParams(wifiselect11, 88, 48);
        if (wifiselect11lp != null) {
            wifiselect11lp.setMargins(0, 0, BaseActivity.getSizeWidth(16), 0);
            wifiselect11.setLayoutParams(wifiselect11lp);
        }
        setItem(cachebutton11, cacheicon11, cachetitle11, cacheselect11, R.drawable.ic_mine_clean);
        BaseActivity.setFontSize(cachetxt11, 26);
        setItem(withbutton11, withicon11, withtitle11, withselect11, R.drawable.ic_mine_about);
        setItem(version11, versionicon11, versiontitle11, versionselect11, R.drawable.ic_mine_update);
        BaseActivity.setFontSize(versiontxt11, 26);
        RelativeLayout.LayoutParams logout11lp = BaseActivity.getRelativeLayoutLayoutParams(logout11, 0, 0);
        if (logout11lp != null) {
            // Pushes the logout button 180 units below the list and leaves 64 (48+16) below it.
            logout11lp.setMargins(0, BaseActivity.getSizeWidth(180), 0, BaseActivity.getSizeWidth(48 + 16));
            logout11.setLayoutParams(logout11lp);
        }
        BaseActivity.setFontSize(logout11, 28);
    }

    /*
    设置列表项的尺寸、图标和字体
     */
    private void setItem(RelativeLayout layout, ImageView icon, TextView title, ImageView arrow, int iid) {
        // Styles one settings row the same way as the others: 120-unit height, a 56-unit icon, a
        // 32-size dark grey title with a 16-unit gap, and an optional 40-unit right arrow.
        LinearLayout.LayoutParams layoutlp = BaseActivity.getLinearLayoutLayoutParams(layout, 0, 120);
        if (layoutlp != null) {
            layoutlp.setMargins(BaseActivity.getSizeWidth(32), 0, BaseActivity.getSizeWidth(16), 0);
            layout.setLayoutParams(layoutlp);
        }
        RelativeLayout.LayoutParams iconlp = BaseActivity.getRelativeLayoutLayoutParams(icon, 56, 56);
        if (iconlp != null) {
            icon.setLayoutParams(iconlp);
        }
        icon.setImageResource(iid);
        BaseActivity.setFontSize(title, 32);
        RelativeLayout.LayoutParams titlelp = BaseActivity.getRelativeLayoutLayoutParams(title, 0, 0);
        if (titlelp != null) {
            titlelp.setMargins(BaseActivity.getSizeWidth(16), 0, 0, 0);
            title.setLayoutParams(titlelp);
        }
        title.setTextColor(Color.rgb(51, 51, 51));
        // A null arrow skips both the sizing and the arrow image.
        if (arrow != null) {
            RelativeLayout.LayoutParams arrowlp = BaseActivity.getRelativeLayoutLayoutParams(arrow, 40, 40);
            if (arrowlp != null) {
                arrowlp.setMargins(BaseActivity.getSizeWidth(16), 0, 0, 0);
                arrow.setLayoutParams(arrowlp);
            }
            arrow.setImageResource(R.drawable.t_right);
        }
    }

    /**
     * 主页面头像和名字
     */
    private void initHead_Name() {
        //初始化头像变化监听
        myhead11.setHeadPath(R.drawable.p_defface);
        // When the avatar view reports a new head path, it is written into mydata so the next save
        // and refresh keep it.
        myhead11.setListener(new HeadCircleView.Callback() {
            @Override
            public void uphead(String headPath) {
                //保存头像路径
                if (mydata != null) {
                    mydata.getData().getData().setIcon(headPath);
                }
            }
        });
        //初始化编辑名字
        TeacherMeFragmentControl.initEditName(edit11, mydata, new EditDialog.Callback22() {
            @Override
            public boolean clickYes(String text) {
                // Input is trimmed before the checks. "  Ann  " becomes "Ann" and is accepted.
                // Blank input or more than 10 characters shows a toast and returns false.
                text = text.trim();
                if (text.isEmpty()) {
                    Toast.makeText(getContext(), "请填写昵称", Toast.LENGTH_SHORT).show();
                    return false;
                } else if (text.length() > 10) {
                    Toast.makeText(getContext(), "名字不能超过10个字哦", Toast.LENGTH_SHORT).show();
                    return false;
                } else {
                    // The header shows the new name at once, before the upload finishes; upName
                    // then tracks the result.
                    name11.setText(text);
                    //提交修改
                    upName(text);
                    return true;
                }
            }
        });
    }

    /**
     * 照相选择图片的回调
     */
    @Override
    public void takeSuccess(String path) {
        try {
            File file = new File(path);
            // A missing file falls back to the default avatar and skips the upload. An existing
            // file is shown locally first, then uploaded until the fragment pauses.
            if (file.exists()) {
                myhead11.setHeadPath(Uri.fromFile(file));
                myhead11.upData(path, TeacherData.getInstance().getMydata().getUid(getActivity()), "", true, bindUntilEvent(FragmentEvent.PAUSE));
            } else {
                myhead11.setHeadPath(R.drawable.ic_avatar_default);
            }
        } catch (Exception e) {
            LogDebug.e("201801310953", e.toString(), e);
        }
    }

    /**
     * 初始化版本号
     */
    public void initversion() {
        versiontxt11.setText(AppUtils.getVersionName(getContext()));
    }

    /**
     * 显示清理缓存的大小
     */
    public void showCache() {
        // Folder sizes are computed on the pool thread and the label is set back on the UI thread
        // through post. A folder that throws is logged and left out of the total.
        AppControl.getInstance().getCachedThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                long size = 0;
                for (String s : paths) {
                    File f = new File(s);
                    try {
                        size += FileUtils.getFolderSize(f);
                    } catch (Exception e) {
                        LogDebug.e("201802060020", e.toString(), e);
                    }
                }
                // Shifting right by 20 converts bytes to whole mebibytes and drops the remainder.
                // For example, 5,767,168 bytes (5.5 MiB) shows "5M", and anything under 1 MiB
                // shows "0M".
                final long sizeMb = size >> 20;
                cachetxt11.post(new Runnable() {
                    @Override
                    public void run() {
                        cachetxt11.setText(sizeMb + "M");
                    }
                });
            }
        });
    }

    private void http() {
        // No logged-in teacher data means there is no uid to query, so the refresh is skipped and
        // the overlay stays up.
        if (TeacherData.getInstance().getMydata() == null) {
            return;
        }
        // The callback type runs the same success path for cached and fresh results, so success
        // can fire more than once per request. It is cancelled when the fragment pauses.
        NetControl2.getUserInfo(2, TeacherData.getInstance().getMydata().getUid(getActivity())
            , true, new SimpleCacheAndSuccesSameNetCallback<NetBean_Account>() {
                @Override
                public void success(NetBean_Account netobj) {
                    if (mydata != null) {
                        // The response is stored first, then the overlay is hidden and the header
                        // redrawn on the UI thread, because the callback may arrive off it.
                        mydata.setData(netobj);
                        preview_view11.post(new Runnable() {
                            @Override
                            public void run() {
                                preview_view11.setVisibility(View.GONE);
                                refershIU();
                            }
                        });
                    }
                    if(TeacherData.getInstance().getMydata()!=null)
                    {
                        TeacherData.getInstance().getMydata().setUserinfo(netobj.getData());
                    }

                    //将个人信息与设置更新
                    if (netobj != null && netobj.getData() != null && netobj.getData().getKindergartenData() != null) {
                        Kindergarten kindergarten = netobj.getData().getKindergartenData();
                        SharePreferenceUtil.setScheduleStatus(kindergarten.getScheduleStatus());
                        SharePreferenceUtil.setSaleType(kindergarten.getSaleType());
                        SharePreferenceUtil.setAppLaunchLogoImgUrl(kindergarten.getAppLogoUrl());
                        SharePreferenceUtil.setAppLaunchLogoName(kindergarten.getAppName());
                        SharePreferenceUtil.setKindergartenName(kindergarten.getKindergartenName());
                        SharePreferenceUtil.setBannerPicUrl(kindergarten.getIndexPictureUrl());
                    }

                }

                @Override
                public void fail(NetBean_Account netobj) {
                    // Failure and error only remove the progress overlay; the header keeps
                    // whatever mydata already showed.
                    if (mydata != null) {
                        preview_view11.post(new Runnable() {
                            @Override
                            public void run() {
                                preview_view11.setVisibility(View.GONE);
                            }
                        });
                    }
                }

                @Override
                public void error(String text) {
                    if (mydata != null) {
                        preview_view11.post(new Runnable() {
                            @Override
                            public void run() {
                                preview_view11.setVisibility(View.GONE);
                            }
                        });
                    }
                }
            }, bindUntilEvent(FragmentEvent.PAUSE));
    }

    private void refershIU() {
        try {
            preview_view11.setVisibility(View.GONE);
            TeacherMeFragmentData d = mydata;
            myhead11.show(d.getData().getData().getIcon());
            // A non-null pending name means an earlier rename has not been confirmed by the
            // server. It is shown instead of the server's name, with the error icon visible.
            String changename = TeacherData.getInstance().getUpdata().getUserName();
            if (changename != null) {
                //显示
                name11.setText(changename);
                nameload11.hide();
                nameerror11.setVisibility(View.VISIBLE);
                // edit11 is unclickable while a rename upload is in flight, so the retry handler
                // is attached only when no upload is running.
                if (edit11.isClickable()) {
                    upNameFail();
                }
            } else {
                // With no pending rename, the server name is shown and the error icon hidden.
                name11.setText(d.getData().getData().getName());
                nameload11.hide();
                nameerror11.setVisibility(View.GONE);
            }
            phone11.setText(d.getData().getData().getMobile());
            preview_view11.setVisibility(View.GONE);
        } catch (Exception e) {
            LogDebug.e("201801171957", e.toString(), e);
        }
    }

    private void upName(final String changename) {
        if (TeacherData.getInstance().getMydata() == null) {
            return;
        }
        //动画    edit不可点击等   显示动画    图示隐藏
        edit11.setClickable(false);
        // The new name is recorded as pending before the request. It stays pending until success
        // clears it, so refershIU and the retry dialog can find it after a failure or a restart of
        // the screen.
        TeacherData.getInstance().getUpdata().setUserName(changename);
        nameload11.show();
        nameerror11.setVisibility(View.GONE);
        NetControl2.setUserInfo(TeacherData.getInstance().getMydata().getUid(getActivity())
            , true, changename, "", new SimpleCacheAndSuccesSameNetCallback<NetBean_SetUserInfo>() {
                @Override
                public void success(NetBean_SetUserInfo netobj) {
                    // On success the pending name is cleared and the confirmed name is written
                    // into both mydata and the shared teacher user info, so later refreshes show
                    // it.
                    TeacherData.getInstance().getUpdata().clearUserName();
                    if (mydata != null) {
                        mydata.getData().getData().setName(changename);
                        TeacherData.getInstance().getUpdata().clearUserName();
                        TeacherData.getInstance().getMydata().getUserinfo().setName(changename);
                        nameload11.post(new Runnable() {
                            @Override
                            public void run() {
                                nameload11.hide();
                                edit11.setClickable(true);
                            }
                        });
                    }
                }

                @Override
                public void fail(NetBean_SetUserInfo netobj) {
                    // Failure and error keep the pending name, hide the spinner, show the error
                    // icon with its retry handler and re-enable editing, all on the UI thread.
                    if (mydata != null) {
                        nameload11.post(new Runnable() {
                            @Override
                            public void run() {

                                nameload11.hide();
                                upNameFail();
                                edit11.setClickable(true);
                            }
                        });
                    }
                }

                @Override
                public void error(String text) {
                    if (mydata != null) {
                        nameload11.post(new Runnable() {
                            @Override
                            public void run() {
                                nameload11.hide();
                                upNameFail();
                                edit11.setClickable(true);
                            }
                        });
                    }
                }
            }, bindUntilEvent(FragmentEvent.PAUSE));
    }

    public void upNameFail() {
        nameerror11.setVisibility(View.VISIBLE);
        // One listener serves both the error icon and the name text.
        SimpleNoDoubleClickListener listener = new SimpleNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                //弹出对话框
                //重试发送
                //或取消修改
                if (TeacherData.getInstance().getUpdata() == null || TeacherData.getInstance().getUpdata().getUserName() == null) {
                    return;
                }
                MaterialDialog dialog = new MaterialDialog(getContext());
                dialog.setMessage("上传昵称失败需要重试");
                dialog.setPositiveButton("重新上传", new SimpleNoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View view) {
                        // The retry re-reads the pending name at tap time rather than using a
                        // captured copy, and upName records it as pending again.
                        String username = TeacherData.getInstance().getUpdata().getUserName();
                        if (username != null) {
                            upName(username);
                        }
                        dialog.dismiss();
                    }
                });
                dialog.setNegativeButton("取消修改", new SimpleNoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View view) {
                        //清除记录
                        TeacherData.getInstance().getUpdata().clearUserName();
                        //刷新
                        refershIU();
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        };
        nameerror11.setOnClickListener(listener);
        name11.setOnClickListener(listener);
    }
}
