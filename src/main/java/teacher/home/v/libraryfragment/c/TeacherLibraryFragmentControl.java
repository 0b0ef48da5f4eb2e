/*
 * Static helpers for the teacher library screen. reSize sizes the banner, the cover image and four
 * text fonts, and reSizeByCover sets margins on the cover grids that are visible. refershBanner
 * feeds the cached banner list into the Banner and starts it.
 */
package teacher.home.v.libraryfragment.c;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.BaseActivity;

import com.makeramen.roundedimageview.RoundedImageView;
import com.youth.banner.Banner;

import debug.LogDebug;

import java.util.ArrayList;

import m.net.NetBean_Banner;

import teacher.home.v.libraryfragment.m.TeacherLibraryFragmentData;

import v.ImgCoverGirdView;

public final class TeacherLibraryFragmentControl {

    public static void reSize(Banner of_mall_banner_index,
                              RoundedImageView bimg,
                              TextView btms, TextView btmxs, TextView btmcs, TextView btmms) {
		// Any exception during sizing is caught and its message logged, so a failure leaves the
		// remaining views unsized rather than ending the call with an error.
		try{
            RelativeLayout.LayoutParams lp_of_mall_banner_index = BaseActivity.getRelativeLayoutLayoutParams(of_mall_banner_index, 0, 360);
            if(lp_of_mall_banner_index!=null)
                of_mall_banner_index.setLayoutParams(lp_of_mall_banner_index);



            RelativeLayout.LayoutParams layoutParams = BaseActivity.getRelativeLayoutLayoutParams(bimg, 0,240);
            if(layoutParams != null){
                layoutParams.setMargins(BaseActivity.getSizeWidth(12),BaseActivity.getSizeWidth(22),BaseActivity.getSizeWidth(12),0);
                bimg.setLayoutParams(layoutParams);
            }

            BaseActivity.setFontSize(btms, 40);
            BaseActivity.setFontSize(btmxs, 28);
            BaseActivity.setFontSize(btmcs, 26);
            BaseActivity.setFontSize(btmms, 36);

        }catch (Exception e) {
            LogDebug.d("201803091833",e.getMessage());
		}
    }

    /**
     * Hidden grids are skipped, and the margins here are passed as plain numbers, not through
     * getSizeWidth as in reSize.
     */
    public static void reSizeByCover(ImgCoverGirdView... imgCoverView_s){
        for(int p = 0 ; p < imgCoverView_s.length; p++){
            ImgCoverGirdView p_imgCoverView = imgCoverView_s[p];
            if(p_imgCoverView.getVisibility() == View.VISIBLE){
                RelativeLayout.LayoutParams layoutParams = BaseActivity.getRelativeLayoutLayoutParams(p_imgCoverView, 0,0);
                layoutParams.setMargins(32,25,32,32);
                p_imgCoverView.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Only a non-null, non-empty banner list starts the carousel; otherwise the Banner keeps what
     * it showed before. mallIndexData is dereferenced directly, so it must not be null.
     */
    public static void refershBanner(Banner of_mall_banner_index,TeacherLibraryFragmentData mallIndexData){
        if(mallIndexData.getBannerimgs() != null){
            ArrayList<NetBean_Banner.DataBean> todoBook = mallIndexData.getBannerimgs();
            if(!todoBook.isEmpty()){
                of_mall_banner_index.setImages(todoBook);
                of_mall_banner_index.isAutoPlay(true);
                of_mall_banner_index.start();
            }
        }
    }

}
