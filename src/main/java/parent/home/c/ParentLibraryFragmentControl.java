/*
 * Sizes and fills views on the library screen. reSize scales a banner, a book cover and four text
 * views through the BaseActivity helpers and logs any exception instead of throwing it.
 * reSizeByCover sets margins on the visible cover grids. refershBanner and addBanner give the
 * banner its images and start auto-play only when the image list is non-empty.
 */
package parent.home.c;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.BaseActivity;

import com.makeramen.roundedimageview.RoundedImageView;
import com.youth.banner.Banner;

import debug.LogDebug;

import java.util.ArrayList;

import m.net.NetBean_Banner;

import parent.home.v.libraryfragment.m.ParentLibraryFragmentData;

import v.ImgCoverGirdView;

public final class ParentLibraryFragmentControl {


    public static void reSize(Banner banner, RoundedImageView freeDialogBook, TextView titleContent, TextView publishInfo, TextView priceTv, TextView bookTitle) {
        try {
            // A null layout-params result leaves that view's current params in place.
            RelativeLayout.LayoutParams bannerParams = BaseActivity.getRelativeLayoutLayoutParams(banner, 0, 360);
            if (bannerParams != null) {
                banner.setLayoutParams(bannerParams);
            }
            RelativeLayout.LayoutParams bookCoverParam = BaseActivity.getRelativeLayoutLayoutParams(freeDialogBook, 0, 240);
            if (bookCoverParam != null) {
                // Side and top margins are scaled through getSizeWidth; the bottom margin stays 0.
                bookCoverParam.setMargins(BaseActivity.getSizeWidth(12), BaseActivity.getSizeWidth(22), BaseActivity.getSizeWidth(12), 0);
                freeDialogBook.setLayoutParams(bookCoverParam);
            }
            BaseActivity.setFontSize(titleContent, 40);
            BaseActivity.setFontSize(publishInfo, 28);
            BaseActivity.setFontSize(priceTv, 26);
            BaseActivity.setFontSize(bookTitle, 36);
        } catch (Exception e) {
            LogDebug.d("201803091833", e.getMessage());
        }

    }

    /**
     * 设置缩放
     *
     * @param items
     */
    public static void reSizeByCover(ImgCoverGirdView... items) {
        for (int i = 0; i < items.length; i++) {
            ImgCoverGirdView imgCoverGirdView = items[i];
            // Hidden or gone grids keep their current params.
            if (imgCoverGirdView.getVisibility() == View.VISIBLE) {
                RelativeLayout.LayoutParams params = BaseActivity.getRelativeLayoutLayoutParams(imgCoverGirdView, 0, 0);
                // These margins are raw pixel values, not scaled through getSizeWidth as in
                // reSize.
                params.setMargins(32, 25, 32, 32);
                imgCoverGirdView.setLayoutParams(params);
            }
        }
    }


    public static void refershBanner(Banner banner, ParentLibraryFragmentData data) {
        if (data.getBannerimgs() != null) {
            ArrayList<NetBean_Banner.DataBean> datas = data.getBannerimgs();
            if (!datas.isEmpty()) {
                banner.setImages(datas);
                banner.isAutoPlay(true);
                banner.start();
            }
        }
    }


    /**
     * Same effect as refershBanner: a null or empty list leaves the banner untouched and not
     * playing.
     */
    public static void addBanner(Banner banner, ParentLibraryFragmentData data) {
        if (data.getBannerimgs() != null && data.getBannerimgs().size() > 0) {
            ArrayList<NetBean_Banner.DataBean> datas = data.getBannerimgs();
            if (!datas.isEmpty()) {
                banner.setImages(datas);
                banner.isAutoPlay(true);
                banner.start();
            }
        }
    }


}
