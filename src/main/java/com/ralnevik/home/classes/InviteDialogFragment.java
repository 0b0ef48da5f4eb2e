/*
 * Bottom sheet dialog that lets the current user invite parents to their class, either by sharing
 * a registration link through QQ or WeChat or by showing that same link as a QR code, with two
 * tabs switching between the panels. getShareUrl builds the link from the user's class code, uid
 * and user type, so the QR image and the shared page carry the same address.
 */
package com.ralnevik.home.classes;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.quanozo.business.UserControl;
import com.quanozo.business.mvp.EllaBaseDialogFragment;
import com.quanozo.sdk.Callback;
import com.quanozo.sdk.helper.ViewHelper;
import com.quanozo.sdk.util.Converter;
import com.quanozo.sdk.util.Executors;
import com.jalrefen.uicomponent.share.ShareComponent;
import com.ralnevik.home.R;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.uuzuche.lib_zxing.activity.CodeUtils;

public class InviteDialogFragment extends EllaBaseDialogFragment
        implements View.OnClickListener {

    private ViewHelper mViewHelper;
    private ShareComponent mShareComponent;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set before onCreateDialog builds the dialog; it removes the title
        // bar and applies the bottom dialog theme.
        setStyle(STYLE_NO_TITLE, R.style.BottomDialog);
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        // getDecorView creates the window's decor view if it does not exist yet, before the layout
        // attributes below are changed.
        window.getDecorView();
        // Full-width dialog anchored to the bottom of the screen
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.windowAnimations = R.style.Animation_Transit_Bottom;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        return dialog;
    }

    @Override
    public int getLayoutFile() {
        return R.layout.fragment_invite;
    }

    @Override
    protected View beforeViewAdd(View view, ViewGroup group) {
        mViewHelper = new ViewHelper(view);
        mViewHelper.setClickListener(R.id.qq, this);
        mViewHelper.setClickListener(R.id.wechat, this);
        TabLayout tabLayout = (TabLayout) mViewHelper.getView(R.id.tabs);

        TabLayout.Tab normal = tabLayout.newTab().setText("发送注册邀请给家长");
        TabLayout.Tab scan = tabLayout.newTab().setText("请家长扫描二维码");
        // The first tab added is selected automatically, but the listener is attached afterwards,
        // so the starting panel visibility comes from the layout, not from onTabSelected.
        tabLayout.addTab(normal);
        tabLayout.addTab(scan);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Position 0 shows the link-sharing panel and hides the QR panel, and position 1
                // does the reverse; reselecting or unselecting does nothing.
                mViewHelper.setVisibility(R.id.normal, tab.getPosition() == 0);
                mViewHelper.setVisibility(R.id.scan, tab.getPosition() == 1);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Build the QR code off the main thread, then show it on the UI thread
        Executors.exec(new Runnable() {
            @Override
            public void run() {
                // The image encodes the registration link as a 96dp square converted to pixels,
                // with no overlay bitmap passed.
                final Bitmap bitmap = CodeUtils
                        .createImage(getShareUrl(), Converter.dip2px(96.0F), Converter.dip2px(96.0F), null);
                final ImageView imageView = (ImageView) mViewHelper.getView(R.id.code);
                // Posting to the ImageView runs the Glide load on the UI thread; if the load
                // fails, the scan-code shape drawable is shown instead.
                imageView.post(new Runnable() {
                    @Override
                    public void run() {
                        Glide.with((Context) imageView.getContext())
                                .load(bitmap)
                                .apply(RequestOptions.errorOf(R.drawable.shape_scan_code))
                                .into(imageView);
                    }
                });
            }
        });
        return super.beforeViewAdd(view, group);
    }


    @Override
    public void onClick(View view) {
        // The clicked button picks QQ or WeChat, and the media is set again on each click, so the
        // reused component shares to the button just pressed.
        SHARE_MEDIA media = null;
        if (view.getId() == R.id.qq) {
            media = SHARE_MEDIA.QQ;
        } else if (view.getId() == R.id.wechat) {
            media = SHARE_MEDIA.WEIXIN;
        }
        if (mShareComponent == null) {
            mShareComponent = new ShareComponent(getContext(), null, null);
        }
        mShareComponent.setShareMedia(media);
        String name = UserControl.getInstance().getName();
        // If the name already contains the word for teacher, only the invitation phrase is
        // appended; otherwise the title is added first, so it never appears twice.
        if (name.contains("老师")) {
            name += "邀请你加入动画绘本馆";
        } else {
            name += "老师邀请你加入动画绘本馆";
        }
        mShareComponent.shareWeb(getShareUrl(), name,
                "加入咱们园的专属绘本馆，培养宝贝好习惯，提升各项能力！",
                R.mipmap.ic_launcher, new Callback<Integer>() {
                    @Override
                    public void callback(Integer integer) {
                        // The dialog closes only when the share callback reports 1; any other
                        // result leaves it open.
                        if (integer == 1) {
                            dismiss();
                        }
                    }
                });
    }

    private String getShareUrl() {
        // The user's values are read at each call, so the link always reflects the current class.
        String classCode = UserControl.getInstance().getClassCode();
        return "https://picturebooks.example/family/h5/regist/regist.html?classCode="
                + classCode
                + "&uid=" + UserControl.getInstance().getUid()
                + "&userType=" + UserControl.getInstance().getUserType();
    }
}
