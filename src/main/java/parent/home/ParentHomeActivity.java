/*
 * Hosts the parent-side main screen: a bottom CommonTabLayout switching between four fragments in
 * a shared container, and a hidden two-button bar for download and delete. onCreate builds the
 * tabs, then registers this activity on EventBus together with a NetChangeReceiver, and asks for
 * camera and storage permissions. Other screens steer it through MessageEvent types, which change
 * tabs, refresh fragments or show the selection bar. The current tab index is mirrored in
 * ParentHomeControl and saved with the uid and mobile across instance-state restores. Both
 * registrations made in onCreate are undone in onDestroy.
 */
package parent.home;

import android.Manifest;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import base.BaseActivity;
import base.EllaApplication;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quanozo.business.util.BaseUtils;
import com.jalrefen.R;
import com.jalrefen.homepage.cartoongallery.CartoonGalleryFragment;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import control.MultipleChoiceControl;

import debug.LogDebug;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

import m.MessageEvent;

import me.drakeet.materialdialog.MaterialDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import parent.home.c.ParentHomeActivityControl;
import parent.home.c.ParentHomeControl;
import parent.home.m.TabEntity;
import parent.home.v.bookroomfragment.v.ParentBookRoomFragment;
import parent.home.v.homefragment.ParentHomeFragment;
import parent.home.v.libraryfragment.LibraryFragment;
import parent.home.v.mefragment.AccountFragment;
import parent.m.ParentModuleData;
import parent.v.fragment.home.taskboxfragment.TaskBoxFragment;

/**
 * 家长端 主页面
 */
public class ParentHomeActivity extends BaseActivity{
    private CommonTabLayout mTab;
    private ParentHomeFragment mHomeFragment;
    private TaskBoxFragment mTaskBoxFragment;
    private ParentBookRoomFragment mBookRoomFragment;
    private LibraryFragment mLibraryFragment;
    private AccountFragment mAccountFragment;
    private CartoonGalleryFragment cartoonGalleryFragment;

    //第二排的father
    @BindView(R.id.multiplechoice5)
    View multiplechoice5;// 第二排的father

    @BindView(R.id.downicon44)
    ImageView downicon44; // 下载icon

    @BindView(R.id.downtext44)
    TextView downtext44; // 下载text


    @BindView(R.id.delicon44)
    ImageView delicon44;//删除icon

    @BindView(R.id.deltext44)
    TextView deltext44;//删除text

    /**
     * Created once in register and unregistered in onDestroy.
     */
    private NetChangeReceiver mReceiver;



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.parent_activity_home);
        ButterKnife.bind(this);
        initView();
        register();
        requestPermission();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // isShowVersionDialog is a static flag, so each resume re-checks it and asks the home
        // fragment to check for a version update while it is set.
        EllaApplication.getInstance();
        if (EllaApplication.isShowVersionDialog){
            mHomeFragment.checkVersionUpdateFromHome();
        }
    }

    private void initView() {
        mTab = (CommonTabLayout) findViewById(R.id.parent_bottom_bar);
        ArrayList<Fragment> fragments = new ArrayList<>();
        ArrayList<CustomTabEntity> tabs = new ArrayList<>();

        mHomeFragment = new ParentHomeFragment();
        mTaskBoxFragment = new TaskBoxFragment();
        mBookRoomFragment = new ParentBookRoomFragment();
        mLibraryFragment = new LibraryFragment();
        mAccountFragment = new AccountFragment();
        cartoonGalleryFragment=new CartoonGalleryFragment();



        // The fragment order must match the tab entries below index for index: 0 cartoon gallery,
        // 1 book room, 2 mHomeFragment, 3 account; onNewIntent and the 12003 event rely on index 1
        // and index 0.
        fragments.add(cartoonGalleryFragment);
        fragments.add(mBookRoomFragment);
        fragments.add(mHomeFragment);
        fragments.add(mAccountFragment);


        tabs.add(new TabEntity("绘本馆", R.drawable.ic_library_sel,
                R.drawable.ic_library_default));
        tabs.add(new TabEntity("书房", R.drawable.ic_book_sel,
                R.drawable.ic_book_default));
        tabs.add(new TabEntity("任务",R.drawable.ic_task_sel,
                R.drawable.ic_task_default));
        tabs.add(new TabEntity("我的",R.drawable.ic_mine_sel,
                R.drawable.ic_mine_default));

        mTab.setTabData(tabs, this, R.id.parent_home_container, fragments);
        mTab.setTextsize(px2sp(mAct, getSizeWidth(24)));
        // Start on tab 0, matching the layout's default tab.
        ParentHomeControl.setCurFragmentPos(0);
        reSize();
    }



    private void reSize(){

        // Bar height 98 is passed through getSizeWidth; the indicator is hidden by giving it zero
        // height, and the icons take 44 px converted to dp and scaled the same way.
        RelativeLayout.LayoutParams mllp = (RelativeLayout.LayoutParams) getRelativeLayoutLayoutParams(mTab, 0,98);
        if (mllp != null) {
            mTab.setLayoutParams(mllp);
        }

        mTab.setIndicatorHeight(0);
        mTab.setIconWidth(getSizeWidth((int) BaseUtils.px2dp(this, 44)));
        mTab.setIconHeight(getSizeWidth((int) BaseUtils.px2dp(this, 44)));

        // The selection bar is 144 tall, with 48x48 icons placed 22 from the top and 189 in from
        // the left for download and 189 in from the right for delete, so the two mirror each
        // other.
        RelativeLayout.LayoutParams oLp = (RelativeLayout.LayoutParams) getRelativeLayoutLayoutParams(multiplechoice5,0, 144);
        if (oLp != null) {
            multiplechoice5.setLayoutParams(oLp);
        }

        RelativeLayout.LayoutParams blp = (RelativeLayout.LayoutParams) getRelativeLayoutLayoutParams(downicon44,48,48);
        if (blp != null) {
            blp.setMargins(getSizeWidth(189),getSizeWidth(22),0,0);
            downicon44.setLayoutParams(blp);
        }

        RelativeLayout.LayoutParams clp = (RelativeLayout.LayoutParams) getRelativeLayoutLayoutParams(delicon44,48,48);
        if (clp != null) {
            clp.setMargins(0,getSizeWidth(22),getSizeWidth(189),0);
            delicon44.setLayoutParams(clp);
        }

        downtext44.setPadding(0,getSizeWidth(8), 0, 0);
        deltext44.setPadding(0,getSizeWidth(8), 0, 0);
        setFontSize(downtext44, 26);
        setFontSize(deltext44, 26);

    }

    @Override
    public void onBackPressed() {
        // Back always opens a confirm dialog instead of calling super, so the activity finishes
        // only through the positive button.
        final MaterialDialog dialog = new MaterialDialog(this);
        dialog.setMessage("是否退出动画绘本馆")
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                }).setPositiveButton("退出", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
        dialog.show();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregister();
    }

    private void register() {
        // The isRegistered check avoids EventBus rejecting a second registration of the same
        // subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        if (mReceiver == null) {
            mReceiver = new NetChangeReceiver();
        }
        IntentFilter intenFilter = new IntentFilter();
        intenFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered from onCreate, so the receiver lives until onDestroy, not just while the
        // screen is visible.
        registerReceiver(mReceiver, intenFilter);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Runs after onCreate has built mTab, so the saved index from onSaveInstanceState
        // ("curIndex") can select the tab; the "uid" and "mobile" keys go back into
        // ParentModuleData.
        super.onRestoreInstanceState(savedInstanceState);
        ParentModuleData.getInstance().setUid(savedInstanceState.getString("uid"));
        ParentModuleData.getInstance().setMobile(savedInstanceState.getString("mobile"));
        int position=savedInstanceState.getInt("curIndex");
        if (mTab!=null){
            mTab.setCurrentTab(position);
        }
        ParentHomeControl.setCurFragmentPos(position);
        Log.d("edwin-","restore");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("uid",ParentModuleData.getInstance().getUid());
        outState.putString("mobile",ParentModuleData.getInstance().getMobile());
        outState.putInt("curIndex", ParentHomeControl.getCurFragmentPos());

        Log.d("edwin-","save instance");
    }

    private void unregister() {
        // Must stay paired with register: unregisterReceiver throws IllegalArgumentException for a
        // receiver that is not registered.
        EventBus.getDefault().unregister(this);
        unregisterReceiver(mReceiver);
    }




    /**
     * Delivered on the main thread because every branch touches views. Type 12006 from
     * NetChangeReceiver matches none of the branches and is ignored here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        if (event!=null){
            if (event.getType() == 12000) {
                // object1 must hold a boxed Integer tab index; any other type fails the cast.
                int todoPos = (int) event.getObject1();//底层tab的位置
                mTab.setCurrentTab(todoPos);
                ParentHomeControl.setCurFragmentPos(todoPos);
                // what1 0 and 1 share one branch through fall-through; 3 and 4 only store an
                // income and expense type; any other value just switches the tab.
                switch (event.getWhat1()) {
                    case 0:
                        //任务箱进来
                    case 1:
                        //任务箱进来
                        int type = event.getWhat1();
                        if (mTaskBoxFragment.isAdded()) {
                            mTaskBoxFragment.refreshData(type, false);
                        }
                        ParentHomeControl.setTodoType(type);

                        break;
                    case 3:
                        //收支用这个types
                    case 4:
                        ParentHomeControl.setInOutType(event.getWhat1());
                        break;

                }
            }else if (event.getType() == 12003) {
                if (mTaskBoxFragment.isAdded()) {
                    mTaskBoxFragment.refreshData(0, false);
                }
                // Refreshes the task box with type 0 and then moves to tab 1.
                mTab.setCurrentTab(1);
            } else if (event.getType() == 12005) {
                mAccountFragment.http();
            }else if (event.getType() == 10011) {
                try {
                    // The bar is shown while at least one item is selected and removed from layout
                    // when the selection is empty; any error from the selection lookup is logged
                    // instead of thrown.
                    if (MultipleChoiceControl.getINSTANCE().getSelectData().size() > 0) {
                        //显示布局
                        multiplechoice5.setVisibility(View.VISIBLE);
                        ParentHomeActivityControl.showMultipleChoiceBottonView(this, multiplechoice5, downicon44, downtext44, delicon44
                                ,deltext44);

                    } else if (MultipleChoiceControl.getINSTANCE().getSelectData().isEmpty()) {
                        //隐藏布局
                        multiplechoice5.setVisibility(View.GONE);

                    }
                } catch (Exception e) {
                    LogDebug.e("201802281928",  e.toString(),e);
                }
            }

        }
    }

    RxPermissions rxPermissions;

    void requestPermission(){
        rxPermissions = new RxPermissions(this);
        // requestEachCombined emits one Permission for all three: granted only if all are granted,
        // and the rationale flag is set if any was denied without "never ask again".
        rxPermissions
                .requestEachCombined(Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer<Permission>() {
                    private Disposable disposable;

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(Permission permission) {
                        if (permission.granted) {
                            // 用户已经同意该权限

                            if (disposable != null) {
                                // Each outcome disposes the subscription after the single combined
                                // result, so nothing stays subscribed to the activity.
                                disposable.dispose();
                                disposable = null;
                            }
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            // 用户拒绝了该权限，没有选中『不再询问』（Never ask again）,那么下次再次启动时，还会提示请求权限的对话框
                            Toast.makeText(ParentHomeActivity.this,permission.name+"无存储权限",
                                    Toast.LENGTH_SHORT).show();

                            if (disposable != null) {
                                disposable.dispose();
                                disposable = null;
                            }

                        } else {
                            // 用户拒绝了该权限，并且选中『不再询问』
                            Toast.makeText(ParentHomeActivity.this,permission.name+"权限被拒绝，请在设置里面开启相应权限",
                                    Toast.LENGTH_SHORT).show();

                            if (disposable != null) {
                                disposable.dispose();
                                disposable = null;
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (disposable != null) {
                            disposable.dispose();
                            disposable = null;
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (disposable != null) {
                            disposable.dispose();
                            disposable = null;
                        }
                    }
                });
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A null intent is ignored and the current tab is kept.
        if(null == intent){ return; };

        // If both extras are set, the book room (tab 1) wins over the library (tab 0).
        if(intent.getBooleanExtra("JUMP_2_BOOK_ROOM",false)){
            //跳转到 书房
            mTab.setCurrentTab(1);
        }else if(intent.getBooleanExtra("JUMP_2_LIBRARY",false)){
            //跳转到绘本馆
            mTab.setCurrentTab(0);
        }
    }
}
