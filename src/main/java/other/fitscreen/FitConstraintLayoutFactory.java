/*
 * Resizes and positions views that sit inside a ConstraintLayout. Design-unit widths, heights,
 * margins, translations and font sizes go through FitControl.INSTANCE.getSize and setFontSize, and
 * the results are written into the view's layout params. Every method first checks that the view's
 * LayoutParams are ConstraintLayout.LayoutParams; if they are not, it skips the layout change and
 * only logs the view's class name through LogDebug.d. The image helpers then start a Glide request
 * whose decode size is overridden to the same converted width and height. The FromParentView
 * variants look the view up by id first and return it so callers can keep configuring it.
 */
package other.fitscreen;

import android.graphics.Typeface;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import debug.LogDebug;

/**
 * Holds only static helpers and no fields, so each call works directly on the view passed in.
 */
public class FitConstraintLayoutFactory {
    /**
     * The id must exist under parent, since findViewById returns null otherwise and setDesignSize
     * would then throw on getLayoutParams.
     */
    public static View setDesignSizeFromParentView(View parent, int viewId, int designWidth, int designHeight) {
        View view= parent.findViewById(viewId);
        setDesignSize(view, designWidth, designHeight);
        return view;
    }

    /**
     * Only positive design sizes are converted and applied; zero or negative leaves that dimension
     * as it was. Example: designWidth 0 and designHeight 40 keep params.width and set
     * params.height to getSize(40).
     */
    public static void setDesignSize(View view, int designWidth, int designHeight) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if(params instanceof ConstraintLayout.LayoutParams){
            if (designWidth > 0) {
                params.width = FitControl.INSTANCE.getSize(designWidth);
            }
            if (designHeight > 0) {
                params.height = FitControl.INSTANCE.getSize(designHeight);
            }
            // Passing the mutated params back through setLayoutParams is what requests a new
            // layout pass; changing the fields alone would not make the view re-measure.
            view.setLayoutParams(params);
        } else {
            LogDebug.d("201805171451", "view is not  ConstraintLayout (" + view.getClass().getName() + ")");
        }
    }

    /**
     * Unlike setDesignSize, a negative width or height is copied as is, so
     * ViewGroup.LayoutParams.MATCH_PARENT (-1) or WRAP_CONTENT (-2) can be passed directly, while
     * 0 leaves the dimension untouched. Example: designWidth -2 gives params.width -2, and
     * designWidth 100 gives getSize(100).
     */
    public static void setDesignSizeMargins(View view, int designWidth, int designHeight, int designMarginLeft, int designMarginTop, int designMarginRight, int designMarginBottom) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if(params instanceof ConstraintLayout.LayoutParams){
            if (designWidth > 0) {
                params.width = FitControl.INSTANCE.getSize(designWidth);
            } else if(designWidth < 0){
                params.width = designWidth;
            }
            if (designHeight > 0) {
                params.height = FitControl.INSTANCE.getSize(designHeight);
            } else if(designHeight < 0){
                params.height = designHeight;
            }
            ConstraintLayout.LayoutParams constraintLayoutParams = (ConstraintLayout.LayoutParams) params;
            // All four margins are replaced, each set to getSize of its own design value, so
            // whatever the layout XML gave them is overwritten.
            constraintLayoutParams.setMargins(FitControl.INSTANCE.getSize(designMarginLeft), FitControl.INSTANCE.getSize(designMarginTop), FitControl.INSTANCE.getSize(designMarginRight), FitControl.INSTANCE.getSize(designMarginBottom));
            view.setLayoutParams(params);
        } else {
            LogDebug.d("201805171451", "view is not  ConstraintLayout (" + view.getClass().getName() + ")");
        }
    }

    /**
     * setMargins also resets left, top and bottom to 0 while setting the right margin, so any
     * margins set earlier on those sides are lost.
     */
    public static void setMarginDesignEnd(View view, int designMarginEnd) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if(params instanceof ConstraintLayout.LayoutParams){
            ConstraintLayout.LayoutParams constraintLayoutParams = (ConstraintLayout.LayoutParams) params;
            int marginEnd = FitControl.INSTANCE.getSize(designMarginEnd);
            constraintLayoutParams.setMargins(0,0,marginEnd,0);
            view.setLayoutParams(params);
        } else {
            LogDebug.d("201805171453", "view is not  ConstraintLayout (" + view.getClass().getName() + ")");
        }
    }

    /**
     * The same setMargins call sets left and right to 0, which drops any horizontal margins
     * already on the view.
     */
    public static void setMarginDesignTopDesignBottom(View view, int designMarginTop, int designMarginBottom){
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if(params instanceof ConstraintLayout.LayoutParams){
            ConstraintLayout.LayoutParams constraintLayoutParams = (ConstraintLayout.LayoutParams) params;
            int marginTop = FitControl.INSTANCE.getSize(designMarginTop);
            int marginBottom = FitControl.INSTANCE.getSize(designMarginBottom);
            constraintLayoutParams.setMargins(0,marginTop,0,marginBottom);
            view.setLayoutParams(params);
        } else {
            LogDebug.d("201805171453", "view is not  ConstraintLayout (" + view.getClass().getName() + ")");
        }
    }

    /**
     * 设置ImageView宽高及资源图片和缓存大小
     */
    public static void setImageViewDesignSize(ImageView imageView, int designWidth, int designHeight, int resId){
        // w and h are computed before the type check, so the Glide override below still gets the
        // converted size even when the params are not ConstraintLayout.LayoutParams and the view
        // keeps its current size.
        int w = FitControl.INSTANCE.getSize(designWidth);
        int h = FitControl.INSTANCE.getSize(designHeight);
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        if(params instanceof ConstraintLayout.LayoutParams){
            // Both sides are assigned with no sign check, so a design value of 0 or a negative one
            // is still passed through getSize and written.
            params.width = w;
            params.height = h;
            imageView.setLayoutParams(params);
        } else {
            LogDebug.d("201805171452", "view is not  ConstraintLayout (" + imageView.getClass().getName() + ")");
        }
        // A resId of 0 or less skips the request and leaves the current drawable in place.
        // overrideOf(w, h) makes Glide decode the resource at the converted pixel size instead of
        // the image's own size.
        if (resId > 0) {
            Glide.with(imageView)
                    .load(resId)
                    .apply(RequestOptions.overrideOf(w, h)) // 缓存一个 w x h 像素的图
                    .into(imageView);
        }
    }

    /**
     * Sizes are converted first, and only positive results are applied, so a non-positive
     * converted width or height keeps the view's existing value.
     */
    public static void setImageView(ImageView imageView, int designWidth, int designHeight, int resId, int designMarginLeft, int designMarginTop, int designMarginRight, int designMarginBottom) {
        int w = FitControl.INSTANCE.getSize(designWidth);
        int h = FitControl.INSTANCE.getSize(designHeight);
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        if(params instanceof ConstraintLayout.LayoutParams){
            if (w > 0) {
                params.width = w;
            }
            if (h > 0) {
                params.height = h;
            }
            ConstraintLayout.LayoutParams constraintLayoutParams = (ConstraintLayout.LayoutParams) params;
            constraintLayoutParams.setMargins(FitControl.INSTANCE.getSize(designMarginLeft), FitControl.INSTANCE.getSize(designMarginTop), FitControl.INSTANCE.getSize(designMarginRight), FitControl.INSTANCE.getSize(designMarginBottom));
            imageView.setLayoutParams(params);
        } else {
            LogDebug.d("201806041608", "view is not  ConstraintLayout (" + imageView.getClass().getName() + ")");
        }
        // The image is loaded only when resId and both converted sizes are positive, so no request
        // is built with a zero or negative override size; otherwise the ImageView keeps what it
        // already shows.
        if (resId > 0 && w > 0 && h > 0) {
            Glide.with(imageView)
                    .load(resId)
                    .apply(RequestOptions.overrideOf(w, h)) // 缓存一个 w x h 像素的图
                    .into(imageView);
        }
    }

    /**
     * 设置ImageView宽高、边距及资源图片和缓存大小
     */
    public static ImageView setImageViewDesignSizeFromParentView(View parent, int imageViewId, int designWidth, int designHeight, int resId, int designMarginLeft, int designMarginTop, int designMarginRight, int designMarginBottom){
        // Width and height are always written and all margins replaced, and the view is returned
        // even when its params were not ConstraintLayout.LayoutParams.
        ImageView imageView = parent.findViewById(imageViewId);
        int w = FitControl.INSTANCE.getSize(designWidth);
        int h = FitControl.INSTANCE.getSize(designHeight);
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        if(params instanceof ConstraintLayout.LayoutParams){
            params.width = w;
            params.height = h;
            ConstraintLayout.LayoutParams constraintLayoutParams = (ConstraintLayout.LayoutParams) params;
            constraintLayoutParams.setMargins(FitControl.INSTANCE.getSize(designMarginLeft), FitControl.INSTANCE.getSize(designMarginTop), FitControl.INSTANCE.getSize(designMarginRight), FitControl.INSTANCE.getSize(designMarginBottom));
            imageView.setLayoutParams(params);
        } else {
            LogDebug.d("201805171452", "view is not  ConstraintLayout (" + imageView.getClass().getName() + ")");
        }
        if (resId > 0) {
            Glide.with(imageView)
                    .load(resId)
                    .apply(RequestOptions.overrideOf(w, h)) // 缓存一个 w x h 像素的图
                    .into(imageView);
        }
        return imageView;
    }

    /**
     * 设置ImageView宽高、边距及url和缓存大小
     */
    public static ImageView setImageViewDesignSizeFromParentView(View parent, int imageViewId, int designWidth, int designHeight, int defaultResId, String url, int designMarginLeft, int designMarginTop, int designMarginRight, int designMarginBottom){
        // Loads a remote image by url, with defaultResId shown as the placeholder while Glide
        // fetches it.
        ImageView imageView = parent.findViewById(imageViewId);
        int w = FitControl.INSTANCE.getSize(designWidth);
        int h = FitControl.INSTANCE.getSize(designHeight);
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        if(params instanceof ConstraintLayout.LayoutParams){
            params.width = w;
            params.height = h;
            ConstraintLayout.LayoutParams constraintLayoutParams = (ConstraintLayout.LayoutParams) params;
            constraintLayoutParams.setMargins(FitControl.INSTANCE.getSize(designMarginLeft), FitControl.INSTANCE.getSize(designMarginTop), FitControl.INSTANCE.getSize(designMarginRight), FitControl.INSTANCE.getSize(designMarginBottom));
            imageView.setLayoutParams(params);
        } else {
            LogDebug.d("201805251426", "view is not  ConstraintLayout (" + imageView.getClass().getName() + ")");
        }
        // TextUtils.isEmpty is true for both a null and a zero-length url, and in either case no
        // request is made, so the placeholder is not shown either.
        if (!TextUtils.isEmpty(url)) {
            Glide.with(imageView)
                    .load(url)
                    //占位图 ,在Glide加载过程中显示的图片
                    .apply(RequestOptions.placeholderOf(defaultResId))
                    .apply(RequestOptions.overrideOf(w, h)) // 缓存一个 w x h 像素的图
                    .into(imageView);
        }
        return imageView;
    }

    /**
     * 设置ImageView宽高、平移及url和缓存大小
     */
    public static ImageView setImageViewDesignSizeTranlationXYFromParentView(View parent, int imageViewId, int designWidth, int designHeight, String url, int defaultResId, int designTranslationY, int designTranslationX){
        // Mind the argument order: url comes before defaultResId, and designTranslationY before
        // designTranslationX, which differs from the margin variant above.
        ImageView imageView = parent.findViewById(imageViewId);
        int w = FitControl.INSTANCE.getSize(designWidth);
        int h = FitControl.INSTANCE.getSize(designHeight);
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        if(params instanceof ConstraintLayout.LayoutParams){
            params.width = w;
            params.height = h;
            imageView.setLayoutParams(params);
            // Translation shifts the drawn view after layout without changing its measured bounds
            // or where constrained neighbours go. It is applied only inside the ConstraintLayout
            // branch, so other parents get neither the size nor the offset.
            imageView.setTranslationY(FitControl.INSTANCE.getSize(designTranslationY));
            imageView.setTranslationX(FitControl.INSTANCE.getSize(designTranslationX));
        } else {
            LogDebug.d("201805251753", "view is not  ConstraintLayout (" + imageView.getClass().getName() + ")");
        }
        if (!TextUtils.isEmpty(url)) {
            Glide.with(imageView)
                    .load(url)
                    //占位图 ,在Glide加载过程中显示的图片
                    .apply(RequestOptions.placeholderOf(defaultResId))
                    .apply(RequestOptions.overrideOf(w, h)) // 缓存一个 w x h 像素的图
                    .into(imageView);
        }
        return imageView;
    }

    /**
     * Finds textViewId under parent, applies the start margin and font through
     * setTextViewMarginDesignStart, and returns the TextView.
     */
    public static TextView setTextViewMarginDesignStartFromParentView(View parent, int textViewId, int designFontSize, Typeface font, int designMarginStart) {
        TextView textView = parent.findViewById(textViewId);
        setTextViewMarginDesignStart(textView,designFontSize, font, designMarginStart);
        return textView;
    }

    public static void setTextViewMarginDesignStart(TextView textView, int designFontSize, Typeface font, int designMarginStart) {
        // Delegates with designMarginStart as the left margin and 0 for the other three, so those
        // margins become getSize(0) rather than keeping their earlier values.
        setTextViewDesignMargin(textView, designFontSize, font, designMarginStart, 0, 0, 0);
    }

    /**
     * Replaces all four margins with their converted values when the params type matches.
     */
    public static void setTextViewDesignMargin(TextView textView, int designFontSize, Typeface font, int designMarginLeft, int designMarginTop, int designMarginRight, int designMarginBottom) {
        ViewGroup.LayoutParams params = textView.getLayoutParams();
        if(params instanceof ConstraintLayout.LayoutParams){
            ConstraintLayout.LayoutParams constraintLayoutParams = (ConstraintLayout.LayoutParams) params;
            constraintLayoutParams.setMargins(FitControl.INSTANCE.getSize(designMarginLeft), FitControl.INSTANCE.getSize(designMarginTop), FitControl.INSTANCE.getSize(designMarginRight), FitControl.INSTANCE.getSize(designMarginBottom));
            textView.setLayoutParams(params);
        } else {
            LogDebug.d("201805171454", "view is not  ConstraintLayout (" + textView.getClass().getName() + ")");
        }
        // Font size is set outside the type check, so it applies even when the parent is not a
        // ConstraintLayout; a null font keeps the view's current typeface.
        FitControl.INSTANCE.setFontSize(textView, designFontSize);
        if (font != null) {
            textView.setTypeface(font);
        }
    }
}
