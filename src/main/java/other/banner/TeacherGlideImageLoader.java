/*
 * Banner image loader for the teacher screens. displayImage accepts a banner bean, an Integer
 * drawable resource id or a URL string, and loads it into the view with Glide. The default banner
 * drawable serves as placeholder and error image. For a bean it also attaches a tap handler,
 * guarded against double clicks and chosen by the bean's target type. The handler opens the lesson
 * screen with a book code, or a teacher web subject page, both built from the bean's target page.
 * A path of any other type is ignored.
 */
package other.banner;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jalrefen.R;
import com.youth.banner.loader.ImageLoader;

import control.AppControl;

import debug.LogDebug;

import interfaces.SimpleNoDoubleClickListener;

import m.net.NetBean_Banner;

public class TeacherGlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(final Context context, Object path, ImageView imageView) {
        // Bean branch: the image is bound first, then the click target. An exception anywhere in
        // it, the Glide call included, is caught and logged below.
        if (path instanceof NetBean_Banner.DataBean) {
            try {
                String bannerImageUrl = ((NetBean_Banner.DataBean) path).getBannerImageUrl();

                // A null or empty image URL falls back to the bundled banner drawable instead of
                // handing Glide nothing to load.
                if (bannerImageUrl == null || bannerImageUrl.isEmpty()) {
                    Glide.with(context).load(R.drawable.img_banner).into(imageView);
                } else {
                    Glide.with(context)
                            .load(bannerImageUrl)
                            .apply(RequestOptions.placeholderOf(R.drawable.img_banner))//设置图片加载成功之前占位图
                            .apply(RequestOptions.errorOf(R.drawable.img_banner))//设置错误图片
                            .into(imageView);
                }

                // Final so the anonymous listeners can capture them. Their values are used only
                // when the banner is tapped.
                final String targetType = ((NetBean_Banner.DataBean) path).getTargetType();
                final String url = ((NetBean_Banner.DataBean) path).getTargetPage();

                // A bean without a target type gets its image but no click listener from this
                // call.
                if (targetType == null || targetType.isEmpty()){
                    return;
                }

                // Only BOOK_DETAIL and H5 attach a listener. Other target types fall through
                // without one.
                switch (targetType) {
                    case "BOOK_DETAIL":
                        imageView.setOnClickListener(new SimpleNoDoubleClickListener() {
                            @Override
                            public void onNoDoubleClick(View v) {
                                try {
                                    // The book code comes from the book_code query parameter of
                                    // the target page. A missing parameter yields null, which is
                                    // passed to the lesson activity starter with the true flag.
                                    Uri uri = Uri.parse(url);
                                    String bookCode = uri.getQueryParameter("book_code");
                                    AppControl.startActivity_LessonActivity(context, true, bookCode);
                                }catch (Exception e){
                                    // Caught inside the listener because the tap happens after the
                                    // surrounding try has returned.
                                    LogDebug.e("201801192034", e.toString(), e);
                                }
                            }
                        });
                        break;
                    case "H5":
                        imageView.setOnClickListener(new SimpleNoDoubleClickListener() {
                            @Override
                            public void onNoDoubleClick(View v) {
                                try {
                                    String url1 = url;
                                    if (url.indexOf("http://") < 0 && url.indexOf("https://") < 0){
                                        url1 = "http://" + url ;
                                    }
                                    AppControl.startActivity_TeacherSubjectDetailActivity(context, url1);
                                }catch (Exception e){
                                    LogDebug.e("201801192035", e.toString(), e);
                                }
                            }
                        });
                        break;
                }

            } catch (Exception e) {
                // Failures are only logged. The view may be left with its image but without a
                // listener.
                LogDebug.e("201801181137", e.toString(), e);
            }
        } else if (path instanceof Integer) {
            // An Integer path is loaded as a drawable resource id, with the same placeholder and
            // error image.
            Glide.with(context)
                    .load((int) path)
                    .apply(RequestOptions.placeholderOf(R.drawable.img_banner))//设置图片加载成功之前占位图
                    .apply(RequestOptions.errorOf(R.drawable.img_banner))//设置错误图片
                    .into(imageView);
        } else if (path instanceof String) {

            if (path == null || ((String) path).isEmpty()){
                // An empty string returns early, so the view keeps its previous content and no
                // request is made.
                return;
            }

            Glide.with(context).load(path.toString())
                    .apply(RequestOptions.placeholderOf(R.drawable.img_banner))//设置图片加载成功之前占位图
                    .apply(RequestOptions.errorOf(R.drawable.img_banner))//设置错误图片
                    .into(imageView);
        }
    }
}
