/*
 * Shows the parent user's account page: a header with avatar, name and phone number, and nine
 * setting rows whose titles, icons and value labels are filled by position. On each resume or
 * unhide, http() requests the class list, the user profile and the honour wall. The callbacks
 * write the results into the rows and into shared preferences, and a counter shared by the profile
 * and honour-wall callbacks decides when the progress bar hides. One no-double-click listener
 * dispatches the rows, the edit and sign-out buttons and the name dialog's buttons by view id.
 * Name edits go through a reused dialog and Updata(), while avatar changes come from photo
 * capture, an upload retry dialog and the HeadCircleView callback that stores the uploaded URL in
 * mStrUrl for the next profile save.
 */
package parent.home.v.mefragment;

import android.Manifest;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import c.fragment.mefragment.AccountFragmentControl;

import com.bigkoo.pickerview.OptionsPickerView;
import com.quanozo.business.SharePreferenceUtil;
import com.quanozo.business.bean.DraftData;
import com.quanozo.business.bean.Kindergarten;
import com.quanozo.business.bean.LoginData;
import com.quanozo.business.bean.User;
import com.quanozo.business.eyeprotect.EyeProtectMode;
import com.quanozo.business.util.BaseUtils;
import com.jalrefen.R;
import com.trello.rxlifecycle2.android.FragmentEvent;

import control.AppControl;
import control.NetControl2;

import debug.LogDebug;

import interfaces.NoDoubleClickListener;
import interfaces.SimpleNoDoubleClickListener;

import java.io.File;
import java.util.ArrayList;

import m.net.NetBean_Account;
import m.net.NetBean_GetClassByUid;
import m.net.NetBean_GloryData;
import m.net.NetBean_SetUserInfo;

import me.drakeet.materialdialog.MaterialDialog;
import me.shaohui.bottomdialog.BottomDialog;

import net.NetCallback;
import net.SimpleCacheAndSuccesSameNetCallback;

import otherfunction.HeadCircleView;
import otherfunction.TakePhotoFragment;

import parent.home.c.AccountControl;
import parent.home.c.ParentHomeControl;
import parent.m.ParentModuleData;

import teacher.home.v.mefragment.v.version.VersionView;
import teacher.home.v.mefragment.v.version.VersionViewData;

import util.SPSaveManager;

/**
 * Extends TakePhotoFragment, which this class overrides through takeSuccess; the unqualified
 * selectPic and takePhoto used in the avatar sheet are inherited from that hierarchy.
 */
public class AccountFragment extends TakePhotoFragment {
    private static final int ACCOUNT_POS = 3;
    public static final int TAKE_PHOTO_REQUEST = 100;
    public static final int EXPLORER_ALBUM = 101;
    /**
     * Bound by ButterKnife in onCreateView before initView runs, because initView attaches the
     * click listener to it and reSize sets its font size.
     */
    @BindView(R.id.parent_tv_account_edit)
    TextView topEdt;
    @BindView(R.id.parent_item_sign_out)
    TextView signOut;
    private Unbinder mUnbinder;
    private TextView mClassName;
    private TextView mFlowerNum;
    private TextView mCacheSize;
    private TextView mVipTime;
    private TextView mReadTime;
    private TextView mEyeTime;
    private TextView mVersion;
    private HeadCircleView mHeadAvatar;
    private ImageView vip71;
    private TextView mName;
    private TextView mSign;
    private EditText mEdit;

    /**
     * Row titles indexed like mIconRes and mItemList, so index i titles the row added i-th in
     * initView. All three must keep the same order and the same length of nine, or initData's loop
     * would pair the wrong title and icon or run past an array end.
     */
    private String[] mItemName={"当前班级","手机流量下载","荣誉墙","清除缓存","我的会员","能力阅读课程卡","护眼设置","关于我们","版本更新"};

    private int[] mIconRes = new int[]{R.drawable.ic_mine_class, R.drawable.ic_mine_download
            , R.drawable.ic_mine_honor, R.drawable.ic_mine_clean,
            R.drawable.ic_mine_vip,R.drawable.ic_mine_readtime,R.drawable.ic_mine_eye,
            R.drawable.ic_mine_about, R.drawable.ic_mine_update};
    /**
     * Row views in fixed order: 0 class, 1 download, 2 glory, 3 cache, 4 VIP, 5 reading card, 6
     * eye, 7 about, 8 version. initData and onHiddenChanged reach rows only by these indices.
     */
    private ArrayList<View> mItemList=new ArrayList<>();

    /**
     * Inflated once in initView and reused by every edit dialog, so it has to be detached from its
     * old parent before a new dialog takes it.
     */
    private View mEditView;
    private MaterialDialog mEditDialog;
    private MaterialDialog mTipsDialog;
    private String[] mPermissionList={Manifest.permission.CAMERA,Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Avatar URL sent with every profile update. setAccountInfo resets it to the server value, and
     * the HeadCircleView uphead callback replaces it.
     */
    private String mStrUrl;
    /**
     * Name taken as current. The save check compares the box against it and Updata sends it, so
     * submitting the same text twice sends nothing the second time.
     */
    private String mCurEditName;
    private ProgressBar mProgress;
    private NoDoubleClickListener mClickListener=new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            int id = v.getId();
            switch (id) {
                case R.id.parent_tv_account_edit:
                    // Android refuses to add a view that already has a parent, and each tap builds
                    // a fresh dialog around the same mEditView; clearing the old parent's children
                    // first lets the second and later dialogs accept it.
                    ViewGroup parent = (ViewGroup) mEditView.getParent();
                    if (parent!=null){
                        parent.removeAllViews();
                    }
                    // Prefilled with the displayed name so an unchanged submit is skipped by the
                    // equality check on the save button.
                    mEdit.setText(mName.getText());
                    mEditDialog = new MaterialDialog(getContext()).setContentView(mEditView);
                    showEditDialog(true);
                    mEdit.requestFocus();
                    break;
                case R.id.parent_item_class:
                    // classcode is null before the class request returns and empty after an empty
                    // class list, so the row does nothing in both cases.
                    if (!TextUtils.isEmpty(classcode)) {
                        AppControl.startActivity_ClassInfoActivity(getContext(), classcode);
                    }
                    break;
                case R.id.parent_item_version:
                    // Opens the version dialog in its progress state with a title, then
                    // delayedHttp starts the check.
                    VersionView mVersionView=new VersionView();
                    mVersionView.show(v.getContext());
                    mVersionView.showProgressView();
                    VersionViewData mVersionViewData = new VersionViewData();
                    mVersionViewData.setTitle("检查版本信息");
                    mVersionView.setData(mVersionViewData);
                    mVersionView.delayedHttp();
                    break;
                case R.id.parent_item_sign_out:
                    showTipsDialog();
                    break;
                case R.id.parent_item_clear_cache:
                    // Clears first, then measures again so the row shows the size left after
                    // clearing.
                    AccountControl.clearAllCache(getContext());
                    AccountControl.setCacheSize(mCacheSize, getContext());
                    Toast.makeText(getContext(), "清除缓存成功", Toast.LENGTH_SHORT).show();
                break;

                case R.id.parent_vip_item_time:
                    // mIconUrl and mVipEndTime are filled by setAccountInfo and are still null
                    // before the first profile arrives.
                    AppControl.startActivity_Vip(getContext(),mName.getText().toString(), mIconUrl, mVipEndTime);

                    break;

                case R.id.parent_item_read_time:
                    AppControl.startActivity_ReadTime(getContext());
                    break;
                case R.id.parent_item_eye:
                    // The picker index maps to a mode: 0 unlimited, 1 twenty, 2 thirty, 3 forty, 4
                    // hour. Each case stores the mode's name under eyeProtectDesc and its length
                    // under eye_protect_time, the keys initData reads back, and then updates the
                    // label. An index outside 0 to 4 saves nothing.
                    AccountFragmentControl.selectEyeView(getActivity(), new OptionsPickerView.OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int option2, int options3, View v) {
                            switch (options1) {
                                case 0:
                                    SPSaveManager.getInstance().saveInfo("eyeProtectDesc", EyeProtectMode.UNLIMITED.getName());
                                    SPSaveManager.getInstance().saveInt("eye_protect_time", EyeProtectMode.UNLIMITED.getLength());
                                    mEyeTime.setText(EyeProtectMode.UNLIMITED.getName());
                                    break;
                                case 1:
                                    SPSaveManager.getInstance().saveInfo("eyeProtectDesc", EyeProtectMode.TWENTY.getName());
                                    SPSaveManager.getInstance().saveInt("eye_protect_time", EyeProtectMode.TWENTY.getLength());
                                    mEyeTime.setText(EyeProtectMode.TWENTY.getName());
                                    break;
                                case 2:
                                    SPSaveManager.getInstance().saveInfo("eyeProtectDesc", EyeProtectMode.THIRTY.getName());
                                    SPSaveManager.getInstance().saveInt("eye_protect_time", EyeProtectMode.THIRTY.getLength());
                                    mEyeTime.setText(EyeProtectMode.THIRTY.getName());
                                    break;
                                case 3:
                                    SPSaveManager.getInstance().saveInfo("eyeProtectDesc", EyeProtectMode.FORTY.getName());
                                    SPSaveManager.getInstance().saveInt("eye_protect_time", EyeProtectMode.FORTY.getLength());
                                    mEyeTime.setText(EyeProtectMode.FORTY.getName());
                                    break;
                                case 4:
                                    SPSaveManager.getInstance().saveInfo("eyeProtectDesc", EyeProtectMode.HOUR.getName());
                                    SPSaveManager.getInstance().saveInt("eye_protect_time", EyeProtectMode.HOUR.getLength());
                                    mEyeTime.setText(EyeProtectMode.HOUR.getName());
                                    break;
                            }
                        }
                    });
                    break;
                case R.id.parent_item_glory_show:
                    AppControl.startActivity_GloryWallActivity(getContext());
                    break;
                case R.id.parent_item_about_us:
                    AppControl.startActivity_CommonWeb(getContext(),
                            "http://publisher.example/family/h5/info/about.html?anchor=about");
                    break;
                case R.id.parent_item_switch:   //开关切换
                    // Flips the stored flag instead of reading the Switch, so it relies on the
                    // widget's checked state having been loaded from the same key in initView.
                    if (SPSaveManager.getInstance().getBoolean("switch")) {
                        SPSaveManager.getInstance().setBoolean("switch", false);
                    } else {
                        SPSaveManager.getInstance().setBoolean("switch", true);
                    }
                    break;
                case R.id.parent_tv_account_edit_btn:
                    // Saves only when the trimmed text is non-empty and differs from mCurEditName,
                    // and shows a toast instead when offline. The dialog is dismissed either way.
                    // mCurEditName is set before Updata because Updata sends that field and the
                    // success callback writes it to the name label.
                    if (!TextUtils.isEmpty(mEdit.getText().toString().trim()) && !TextUtils.equals(mEdit.getText().toString(), mCurEditName)) {
                        if (ParentHomeControl.isNetAvailable(getContext())) {
                            mProgress.setVisibility(View.VISIBLE);
                            mCurEditName=mEdit.getText().toString();
                            Updata();
                        }else Toast.makeText(getContext(), NetControl2.str_NetFail, Toast.LENGTH_SHORT).show();
                    }
                    showEditDialog(false);
                    break;
                case R.id.parent_tv_account_edit_btn_cancel:
                    mEditDialog.dismiss();
                    break;
            }
        }

        @Override
        public boolean onNoDoubleLongClick(View v) {
            // Long clicks are not consumed.
            return false;
        }
    };
    private String mIconUrl;
    private String mVipEndTime;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container
            , @Nullable Bundle savedInstanceState) {
        // Binding has to come before initView, which uses topEdt and signOut.
        View root = inflater.inflate(R.layout.parent_fragment_account, container, false);
        mUnbinder = ButterKnife.bind(this, root);
        initView(root);
        Log.d("dev_tag","account f created view");
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onCreateView.
        mUnbinder.unbind();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Refreshes on every resume. The requests are bound to PAUSE, so a pause ends any that are
        // still running.
        http();
        AccountControl.setCacheSize(mCacheSize, getContext());

    }

    /**
     * Counts profile and honour-wall callbacks since the spinner was shown; the class request does
     * not touch it. Example: profile success makes it 1 and the spinner stays, then honour-wall
     * success makes it 2, hides the spinner and resets it to 0.
     */
    private int mLoadingCount;



    public void http() {
        if (ParentHomeControl.isNetAvailable(getContext())) {
            ParentHomeControl.showLoading(mProgress);
            // The teacher flag for the class lookup is true only when the stored user type is
            // TEACHER; the profile and honour-wall calls pass fixed arguments.
            NetControl2.getClassByUid(3, ParentModuleData.getInstance().getUid(),
                    "TEACHER".equals(SharePreferenceUtil.getUserType()) ? true:false,
                    new SimpleCacheAndSuccesSameNetCallback<NetBean_GetClassByUid>() {
                        @Override
                        public void success(NetBean_GetClassByUid gbu) {
                                // Only the first class is used. Its code goes into classcode and
                                // into preferences, and its name goes into the class row.
                                if (!gbu.getData().getClassInfo().isEmpty()) {
                                    classcode = gbu.getData().getClassInfo().get(0).getClassCode();
                                    String classname = gbu.getData().getClassInfo().get(0).getClassName();
                                    mClassName.setText(classname);
                                    SharePreferenceUtil.setClassCode(classcode);
                                } else {
                                    classcode = "";
                                    mClassName.setText("");
                                }

                        }
                    }, bindUntilEvent(FragmentEvent.PAUSE));
            NetControl2.getUserInfo(2,ParentModuleData.getInstance().getUid(),false,mAccountInfoCB,bindUntilEvent(FragmentEvent.PAUSE));
            NetControl2.honourWall(2,ParentModuleData.getInstance().getUid(),mGloryInfoCB,bindUntilEvent(FragmentEvent.PAUSE));
        } else {
            // Offline, only the profile is requested, without showing the spinner, and a toast
            // reports the poor network.
            NetControl2.getUserInfo(2,ParentModuleData.getInstance().getUid(),false,mAccountInfoCB,bindUntilEvent(FragmentEvent.PAUSE));
            Toast.makeText(getContext(), "啊哦，网络不太顺畅哦~", Toast.LENGTH_SHORT).show();
        }
    }
    private NetCallback<NetBean_Account> mAccountInfoCB=new NetCallback<NetBean_Account>() {
        @Override
        public void success(NetBean_Account bean) {
            // Callbacks can arrive after the fragment is detached; returning early keeps them away
            // from its views.
            if (isDetached())return;
            mLoadingCount++;
            if (mLoadingCount>=2){
                ParentHomeControl.hideLoading(mProgress);
                mLoadingCount=0;
            }
            setAccountInfo(bean);
            // Kindergarten settings are saved to preferences. The sale type saved here is read
            // back in onHiddenChanged to choose between the VIP row and the reading-card row.
            if (bean != null && bean.getData()!=null&& bean.getData().getKindergartenData()!=null){
                Kindergarten kindergartenData1 = bean.getData().getKindergartenData();
                SharePreferenceUtil.setScheduleStatus(kindergartenData1.getScheduleStatus());
                SharePreferenceUtil.setSaleType(kindergartenData1.getSaleType());
                SharePreferenceUtil.setAppLaunchLogoImgUrl(kindergartenData1.getAppLogoUrl());
                SharePreferenceUtil.setAppLaunchLogoName(kindergartenData1.getAppName());
                SharePreferenceUtil.setKindergartenName(kindergartenData1.getKindergartenName());
                SharePreferenceUtil.setBannerPicUrl(kindergartenData1.getIndexPictureUrl());
            }
        }

        @Override
        public void fail(NetBean_Account bean) {
            if (isDetached())return;
            mLoadingCount++;
            // A failure hides the spinner at once instead of waiting for the other request.
            ParentHomeControl.hideLoading(mProgress);
            Toast.makeText(getContext(), NetControl2.str_NetFail, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void error(String s) {
            if (isDetached())return;
            mLoadingCount++;
            ParentHomeControl.hideLoading(mProgress);
            Toast.makeText(getContext(), NetControl2.str_NetFail, Toast.LENGTH_SHORT).show();

        }

        @Override
        public void onCache(NetBean_Account accountBean) {
            // A cached profile fills the page without counting toward the spinner.
            setAccountInfo(accountBean);
        }
    };
    private NetCallback<NetBean_GloryData> mGloryInfoCB = new NetCallback<NetBean_GloryData>() {
        @Override
        public void success(NetBean_GloryData bean) {
            if (isDetached())return;
            mLoadingCount++;
            // Uses == where the profile callback uses >=; both reset the counter to 0 when they
            // hide the spinner.
            if (mLoadingCount==2){
                ParentHomeControl.hideLoading(mProgress);
                mLoadingCount=0;
            }
            if (bean != null) {
                NetBean_GloryData.DataBean data = bean.getData();
                if (data != null) {
                    ParentHomeControl.setFlowerNumText(mFlowerNum, data.getFlowersNum());
                }
            }

        }

        @Override
        public void fail(NetBean_GloryData bean) {

            if (isDetached())return;
            mLoadingCount++;
            ParentHomeControl.hideLoading(mProgress);
            // On failure the flower count falls back to 0.
            ParentHomeControl.setFlowerNumText(mFlowerNum, 0);
            Toast.makeText(getContext(), NetControl2.str_NetFail, Toast.LENGTH_SHORT).show();

        }

        @Override
        public void error(String s) {
            if (isDetached())return;
            mLoadingCount++;
            ParentHomeControl.hideLoading(mProgress);
            ParentHomeControl.setFlowerNumText(mFlowerNum, 0);
            Toast.makeText(getContext(), NetControl2.str_NetFail, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCache(NetBean_GloryData gloryDataBean) {
        }
    };
    /**
     * Handles the reply to Updata. Status "1" counts as saved: the avatar and name take the sent
     * values, and the profile is fetched again to refresh the rest. Any other status shows a
     * failure toast, and a null bean only hides the spinner.
     */
    private NetCallback<NetBean_SetUserInfo> mSetUserInfoCB = new NetCallback<NetBean_SetUserInfo>() {
        @Override
        public void success(NetBean_SetUserInfo bean) {
            ParentHomeControl.hideLoading(mProgress);
            if (bean != null) {
                if ("1".equals(bean.getStatus())) {
                    mHeadAvatar.show(mStrUrl);
                    mName.setText(mCurEditName);
                    NetControl2.getUserInfo(2,ParentModuleData.getInstance().getUid(),false,mAccountInfoCB,bindUntilEvent(FragmentEvent.PAUSE));
                } else {
                    Toast.makeText(getContext(), NetControl2.str_NetFail, Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public void fail(NetBean_SetUserInfo bean) {
            ParentHomeControl.hideLoading(mProgress);
            Toast.makeText(getContext(), NetControl2.str_NetFail, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void error(String s) {
            ParentHomeControl.hideLoading(mProgress);
            Toast.makeText(getContext(), NetControl2.str_NetFail, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCache(NetBean_SetUserInfo setUserInfoBean) {
            Log.d("dev_tag", "onCache--");
        }
    };
    /**
     * Sends the current name and avatar URL together, so changing one field resends the other
     * unchanged; mCurEditName and mStrUrl must hold the wanted values before the call.
     */
    public void Updata(){
        //是否为老师的判定固定传false
        NetControl2.setUserInfo(ParentModuleData.getInstance().getUid(),false, mCurEditName, mStrUrl,
                mSetUserInfoCB, bindUntilEvent(FragmentEvent.PAUSE));
    }
    /**
     * Hides the spinner shown by setAvatar or the name save and shows a failure toast.
     */
    public void uploadAvatarFailed() {
        mProgress.setVisibility(View.INVISIBLE);
        Toast.makeText(getContext(), NetControl2.str_NetFail, Toast.LENGTH_SHORT).show();
    }
    /**
     * Looks up the header views, wires the avatar flows, collects the nine rows into mItemList,
     * builds the name-edit view, then runs initData and reSize. The order matters: initData reads
     * rows from mItemList, and reSize styles labels that initData assigns.
     */
    private void initView(View root) {
        mHeadAvatar= (HeadCircleView) root.findViewById(R.id.parent_img_account_avatar);
        mName = (TextView) root.findViewById(R.id.parent_tv_account_name);
        mSign = (TextView) root.findViewById(R.id.parent_tv_account_sign);
        vip71 = (ImageView) root.findViewById(R.id.vip71);
        vip71.setVisibility(View.GONE);
        // Default face shown until the profile supplies an icon.
        mHeadAvatar.setHeadPath(R.drawable.p_defface);
        mHeadAvatar.setListener(new HeadCircleView.Callback() {
            @Override
            public void uphead(String s) {
                // Keeps the uploaded avatar URL so the next Updata sends it.
                mStrUrl=s;
            }
        });
        mHeadAvatar.setOnClickListener(new SimpleNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Only modes 1 and 3 react: mode 1 offers album or camera, mode 3 offers retry or
                // cancel of a failed upload, and any other mode ignores the tap.
                int mode = mHeadAvatar.getShowMode();
                switch (mode) {
                    case 1:
                        BottomDialog dialog = BottomDialog.create(getActivity().getSupportFragmentManager())
                                .setLayoutRes(R.layout.teacher_view_selectheaderimage);
                        dialog.setViewListener(new BottomDialog.ViewListener() {//这里设置View
                            @Override
                            public void bindView(View v) {
                                // Album leads to selectPic and camera to takePhoto; both dismiss
                                // the sheet first.
                                Button paizhao26 = (Button) v.findViewById(R.id.paizhao26);
                                Button xiangce26 = (Button) v.findViewById(R.id.xiangce26);
                                xiangce26.setOnClickListener(new SimpleNoDoubleClickListener() {
                                    @Override
                                    public void onNoDoubleClick(View v) {
                                        dialog.dismiss();
                                        selectPic();
                                    }
                                });
                                paizhao26.setOnClickListener(new SimpleNoDoubleClickListener() {
                                    @Override
                                    public void onNoDoubleClick(View v) {
                                        dialog.dismiss();
                                        takePhoto();
                                    }
                                });
                            }
                        });
                        dialog.show();
                        break;
                    case 3:
                        MaterialDialog dialog1 = new MaterialDialog(v.getContext());
                        dialog1.setMessage("上传头像失败需要重试");
                        dialog1.setPositiveButton("重新上传", new SimpleNoDoubleClickListener(){
                            @Override
                            public void onNoDoubleClick(View v) {
                                dialog1.dismiss();
                                DraftData drafData=mHeadAvatar.getDraftData();
                                // Retries only when a draft exists with non-empty data, and
                                // uploads that path again with the current name.
                                if (drafData != null && !TextUtils.isEmpty(drafData.getData().toString())){
                                    mHeadAvatar.upData(drafData.getData().toString(),
                                            ParentModuleData.getInstance().getUid(),
                                            mCurEditName,
                                            false,
                                            bindUntilEvent(FragmentEvent.PAUSE));
                                }
                            }
                        });
                        dialog1.setNegativeButton("取消修改", new SimpleNoDoubleClickListener(){
                            @Override
                            public void onNoDoubleClick(View v) {
                                dialog1.dismiss();
                                // Cancel drops the draft, returns to mode 1 and shows the avatar
                                // at mStrUrl again.
                                mHeadAvatar.clearDraftData();
                                mHeadAvatar.switchShowMode(1);
                                String strurl=mStrUrl;
                                mHeadAvatar.setHeadPath(strurl);
                            }
                        });
                        dialog1.show();
                        break;
                }
            }
        });
        Switch item_switch = (Switch) root.findViewById(R.id.parent_item_switch);
        item_switch.setOnClickListener(mClickListener);
        // The checked state comes from the saved flag, which the click case for this id then
        // toggles.
        item_switch.setChecked(SPSaveManager.getInstance().getBoolean("switch"));
        topEdt.setOnClickListener(mClickListener);
        View item_class = root.findViewById(R.id.parent_item_class);
        View item_download = root.findViewById(R.id.parent_item_download_control);
        View item_glory = root.findViewById(R.id.parent_item_glory_show);
        View item_cache = root.findViewById(R.id.parent_item_clear_cache);
        View item_vip = root.findViewById(R.id.parent_vip_item_time);
        View item_read = root.findViewById(R.id.parent_item_read_time);
        View item_eye = root.findViewById(R.id.parent_item_eye);
        View item_about = root.findViewById(R.id.parent_item_about_us);
        View item_version = root.findViewById(R.id.parent_item_version);
        signOut.setOnClickListener(mClickListener);
        mItemList.clear();
        mItemList.add(item_class);
        mItemList.add(item_download);
        mItemList.add(item_glory);
        mItemList.add(item_cache);
        mItemList.add(item_vip);
        mItemList.add(item_read);
        mItemList.add(item_eye);
        mItemList.add(item_about);
        mItemList.add(item_version);
        item_class.setOnClickListener(mClickListener);
        item_glory.setOnClickListener(mClickListener);
        item_cache.setOnClickListener(mClickListener);
        item_vip.setOnClickListener(mClickListener);
        item_read.setOnClickListener(mClickListener);
        item_eye.setOnClickListener(mClickListener);
        item_about.setOnClickListener(mClickListener);
        // findViewById on a view returns that view itself when its own id matches, so this sets
        // the listener on item_version.
        item_version.findViewById(R.id.parent_item_version).setOnClickListener(mClickListener);
        // Inflated with no parent; each edit tap places it in a new MaterialDialog.
        mEditView = View.inflate(getContext(), R.layout.parent_view_item_edit_name, null);
        mEdit = (EditText) mEditView.findViewById(R.id.parent_tv_account_edit_text);
        mEditView.findViewById(R.id.parent_tv_account_edit_btn).setOnClickListener(mClickListener);
        mEditView.findViewById(R.id.parent_tv_account_edit_btn_cancel).setOnClickListener(mClickListener);
        mProgress = (ProgressBar) root.findViewById(R.id.account_progress_bar);
        mEdit.addTextChangedListener(mWatcher);
        // mFilter drops space input and LengthFilter caps the name at 10 chars; the watcher then
        // handles emoji and newlines.
        mEdit.setFilters(new InputFilter[]{mFilter,new InputFilter.LengthFilter(10)});
        initData();
        reSize();
    }

    /**
     * Sizes go to BaseActivity.setFontSize. Every label used here must already be assigned, which
     * is why this runs after initData.
     */
    private void reSize() {
        BaseActivity.setFontSize(mName,40);
        BaseActivity.setFontSize(mSign,28);
        BaseActivity.setFontSize(topEdt,32);
        BaseActivity.setFontSize(mFlowerNum,26);
        BaseActivity.setFontSize(mCacheSize,26);
        BaseActivity.setFontSize(mReadTime,26);
        BaseActivity.setFontSize(mEyeTime,26);
        BaseActivity.setFontSize(mVersion,26);
        BaseActivity.setFontSize(signOut,28);
    }
    /**
     * Resolves each row's value label by position. Rows 1 (download) and 7 (about) get no value
     * label. This needs mItemList filled in initView's order.
     */
    private void initData() {
        // 当前班级
        mClassName = (TextView) mItemList.get(0).findViewById(R.id.parent_item_value);
        // 荣誉墙
        mFlowerNum = (TextView) mItemList.get(2).findViewById(R.id.parent_item_value);
        mCacheSize = (TextView) mItemList.get(3).findViewById(R.id.parent_item_value);
        mVipTime = (TextView) mItemList.get(4).findViewById(R.id.parent_item_value);
        mReadTime = (TextView) mItemList.get(5).findViewById(R.id.parent_item_value);
        mEyeTime = (TextView) mItemList.get(6).findViewById(R.id.parent_item_value);
        mVersion = (TextView) mItemList.get(8).findViewById(R.id.parent_item_value);

        // The flower count shows 0 until the honour-wall reply arrives.
        ParentHomeControl.setFlowerNumText(mFlowerNum, 0);
        ParentHomeControl.setVersionText(getContext(), mVersion);
        for (int i=0;i<mItemList.size();i++){
            // Rows 6 and 8 hide their divider and every other row shows it; titles and icons come
            // from the arrays at the same index.
            if (i==6||i==8)
                ((View)mItemList.get(i).findViewById(R.id.parent_item_divide)).setVisibility(View.INVISIBLE);
            else
                ((View)mItemList.get(i).findViewById(R.id.parent_item_divide)).setVisibility(View.VISIBLE);
            TextView itemTitle=(TextView)mItemList.get(i).findViewById(R.id.parent_item_title);
            itemTitle.setText(mItemName[i]);
            BaseActivity.setFontSize(itemTitle,32);
            ((ImageView)mItemList.get(i).findViewById(R.id.parent_item_icon)).setImageResource(mIconRes[i]);
        }
        AccountControl.setCacheSize(mCacheSize, getContext());
        // On a first run with no saved eye mode, TWENTY is stored under both keys as the default,
        // so later loads find a value.
        String eyeMode = SPSaveManager.getInstance().getInfo("eyeProtectDesc");
        if (TextUtils.isEmpty(eyeMode)) {
            SPSaveManager.getInstance().saveInfo("eyeProtectDesc", EyeProtectMode.TWENTY.getName());
            SPSaveManager.getInstance().saveInt("eye_protect_time", EyeProtectMode.TWENTY.getLength());
            mEyeTime.setText(EyeProtectMode.TWENTY.getName());
        } else {
            mEyeTime.setText(eyeMode);
        }
    }


    /**
     * A String is shown directly without a network check; this is the path setAccountInfo uses.
     * Other types need the network: a Uri becomes the local head path and anything else is shown
     * by its toString, each after turning the spinner on. Offline, the spinner hides and a toast
     * shows. Null is ignored.
     */
    public <T> void setAvatar(T url) {
        if (url == null) return;
        if (url instanceof String) {
            mHeadAvatar.show((String)url);
        }else {
            if (ParentHomeControl.isNetAvailable(getContext())) {
                mProgress.setVisibility(View.VISIBLE);
                if (url instanceof Uri) mHeadAvatar.setHeadPath((Uri)url);
                else mHeadAvatar.show(url.toString());
            } else {
                mProgress.setVisibility(View.INVISIBLE);
                Toast.makeText(getContext(), NetControl2.str_NetError, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Null or empty means no class. It is set only by the class callback in http().
     */
    private String classcode;
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Copies the hidden state into the visibility hint for fragments that are switched by show
        // and hide.
        setUserVisibleHint(!hidden);
        LogDebug.d("saleType:" + SharePreferenceUtil.getSaleType());
        if (!hidden) {
            http();
            // Sale type online shows the VIP row (4) and hides the reading-card row (5), offline
            // does the reverse, and any other value leaves both as they are. The size check guards
            // the index lookups.
            if (mItemList != null && mItemList.size() > 5) {
                if ("online".equals(SharePreferenceUtil.getSaleType())) {
                    mItemList.get(4).setVisibility(View.VISIBLE);
                    mItemList.get(5).setVisibility(View.GONE);
                } else if ("offline".equals(SharePreferenceUtil.getSaleType())) {
                    mItemList.get(4).setVisibility(View.GONE);
                    mItemList.get(5).setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private void showEditDialog(boolean show) {
        // The null check covers taps before the edit action has created the dialog.
        if (mEditDialog!=null){
            if (show){
                mEditDialog.show();
            }else {
                mEditDialog.dismiss();
            }
        }
    }
    /**
     * Copies profile fields to the header, the edit box, the VIP and reading rows, the saved
     * LoginData, AccountControl and preferences. mStrUrl and mCurEditName are reset to the server
     * values, so later edits are compared with and sent against them.
     */
    private void setAccountInfo(NetBean_Account response) {
        if (response != null) {
            User data = response.getData();
            if (data != null) {
                // Read before the fields change and written back at the end, so on the stored
                // LoginData only the five setters below take effect.
                LoginData ld = LoginData.read(getContext());
                mStrUrl=data.getIcon();
                setAvatar(data.getIcon());
                mName.setText(data.getName());
                mCurEditName=data.getName();
                mSign.setText(data.getMobile());
                mEdit.setText(data.getName());
                mVipTime.setText(data.getVipDesc());
                mReadTime.setText(data.getVipDesc());

                // The badge appears only when isVip equals YES; any other value hides it.
                if(data.getIsVip().equals("YES")){
                    vip71.setVisibility(View.VISIBLE);
                }else {
                    vip71.setVisibility(View.GONE);
                }

                mReadTime.setText(data.getVipDesc());
                ld.setAvatar(mStrUrl);
                ld.setIsVip(data.getIsVip());
                ld.setName(data.getName());
                ld.setVipDesc(data.getVipDesc());
                ld.setVipType(data.getVipType());
                ld.write(getContext());
                AccountControl.setCurAvatarUrl(data.getIcon());
                AccountControl.setCurNickName(data.getName());

                //只给头像和vip界面的使用。
                mIconUrl = data.getIcon();
                mVipEndTime = data.getVipENdTime();
                SharePreferenceUtil.setUsername(data.getName());
                SharePreferenceUtil.setUserAvatarUrl(data.getIcon());
                SharePreferenceUtil.setUserVipEndTime(data.getVipENdTime());
                SharePreferenceUtil.setIsVip(data.getIsVip());
            }
        }
    }
    private int cursorPos;
    /**
     * Text as it stood after the last change; the emoji check restores it.
     */
    private String inputAfterText;
    /**
     * Set before the restoring setText so that the nested onTextChanged it triggers skips the
     * check and clears the flag.
     */
    private boolean resetText;
    private TextWatcher mWatcher=new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!resetText) {
                if (count >= 2) {//表情符号的字符长度最小为2
                    // Only the inserted span from start to start+count is tested, so text already
                    // in the box is not checked again.
                    CharSequence input = s.subSequence(start, start + count);
                    if (BaseUtils.containsEmoji(input.toString())) {
                        resetText = true;
                        Toast.makeText(getContext(), "不支持输入Emoji表情符号", Toast.LENGTH_SHORT).show();
                        //是表情符号就将文本还原为输入表情符号之前的内容
                        mEdit.setText(inputAfterText);
                        CharSequence text = mEdit.getText();
                        if (text != null) {
                            Spannable spanText = (Spannable) text;
                            // The restored selection goes to length minus one; a restored "abc"
                            // puts the cursor at 2.
                            if (text.length() > 0) {
                                Selection.setSelection(spanText, text.length()-1);
                            }
                        }
                    }
                }
            } else {
                resetText = false;
            }
            // Runs on every change, including the restoring pass, so the next emoji check restores
            // to the box's latest content.
            inputAfterText = mEdit.getText().toString();
            //记录下光标的位置
            cursorPos = mEdit.getText().length();
        }

        @Override
        public void afterTextChanged(Editable s) {
            //去掉换行符
            String str = s.toString();
            // setText calls the watcher again, and that second pass finds no newline, so it stops
            // there. The cursor moves to the end of the stripped text.
            if (str.contains("\n")) {
                String str1 = str.replaceAll("\n","");
                mEdit.setText(str1);
                mEdit.setSelection(str1.length());
            }
        }
    };
    private InputFilter mFilter=new InputFilter() {

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Input whose source equals the one-character string " " is replaced by an empty
            // string. Returning null for anything else keeps the input unchanged.
            if (source.equals(" "))    //不输入空格
                return "";
            return null;
        }
    };
    //----------------------------------------------------------拍照-------------------------------------------------------------------------------------------------------------------------------------------------
    /**
     * 成功拿到照片
     */
    @Override
    public void takeSuccess(final String imagePath) {
        // If the file exists, it is previewed from its Uri and uploaded with the uid and current
        // name. A missing file falls back to the default avatar drawable. Exceptions are only
        // logged.
        try {
            File file = new File(imagePath);
            if (file.exists()) {
                mHeadAvatar.setHeadPath(Uri.fromFile(file));
                mHeadAvatar.upData(imagePath,
                        ParentModuleData.getInstance().getUid(),
                        mCurEditName,
                        false,
                        bindUntilEvent(FragmentEvent.PAUSE));
            } else mHeadAvatar.setHeadPath(R.drawable.ic_avatar_default);

        } catch (Exception e) {
            LogDebug.e("201807161339", e.toString(), e);
        }
    }

    private void showTipsDialog() {
        // Confirm runs the parent logout, then finishes the activity and opens login only if the
        // fragment is still attached. The dialog is dismissed in both cases, and cancel only
        // dismisses it.
        mTipsDialog = new MaterialDialog(getContext()).setMessage("是否退出当前账号?")
                .setPositiveButton("退出", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AppControl.getInstance().logoutParent();
                        if (getActivity() != null) {
                            getActivity().finish();
                            AppControl.startActivity_LoginActivity(AccountFragment.this.getContext());
                        }
                        mTipsDialog.dismiss();
                    }
                })
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mTipsDialog.dismiss();
                    }
                });
        mTipsDialog.show();
    }

}
