/*
 * Banner page holder for ConvenientBanner. initView looks up the image view once. After that, each
 * updateUI call loads the item's banner image with Glide through the application context. The
 * default banner drawable is shown while loading, on a load error, or when the item is null.
 */
package other.banner;

import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jalrefen.R;

import control.AppControl;

import m.net.NetBean_Banner;

public class BannerHoldView extends Holder<NetBean_Banner.DataBean> {

    private ImageView ivBanner;

    public BannerHoldView(View itemView) {
        super(itemView);
    }

    @Override
    protected void initView(View itemView) {
        ivBanner = itemView.findViewById(R.id.ivBanner);
    }

    @Override
    public void updateUI(NetBean_Banner.DataBean data) {
        if (data == null){
            // A null item still gets the default image explicitly, so a reused page shows no
            // leftover picture.
            Glide.with(AppControl.getInstance().getContext()).load(R.drawable.img_banner).into(ivBanner);
        }else {
            Glide.with(AppControl.getInstance().getContext())
                    .load(data.getBannerImageUrl())
                    .apply(RequestOptions.placeholderOf(R.drawable.img_banner))//设置图片加载成功之前占位图
                    .apply(RequestOptions.errorOf(R.drawable.img_banner))//设置错误图片
                    .into(ivBanner);
        }
    }
}
