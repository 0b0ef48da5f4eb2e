/*
 * Supplies the banner widget with images by dispatching on each item's runtime type. Network
 * banner entries and books load a remote URL sized to fit, and default banner entries load a local
 * drawable resource.
 */
package parent.v;

import android.content.Context;
import android.widget.ImageView;

import com.quanozo.business.bean.Book;
import com.youth.banner.loader.ImageLoader;

import m.net.NetBean_Banner;

import parent.home.m.DefaultBannerBean;

/**
 * banner
 */

public class BannerImgLoader extends ImageLoader{
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
      // A null item, or an item of any other type, leaves the ImageView unchanged.
      if(path!=null){
            if(path instanceof NetBean_Banner.DataBean)
                ImgLoader.loadImgByFit(context,((NetBean_Banner.DataBean)path).getBannerImageUrl(),imageView);
            else if(path instanceof Book)
                ImgLoader.loadImgByFit(context,((Book)path).getCoverUrl(),imageView);
            else if(path instanceof DefaultBannerBean)
                ImgLoader.loadImg(context,((DefaultBannerBean)path).getImgRes(),imageView);
        }
    }
}
