/*
 * Static helpers that do the same resizing, re-margining and restyling for views whose parent is a
 * RelativeLayout. Each method reads the view's LayoutParams and changes size or margins only when
 * they are RelativeLayout.LayoutParams, passing design values through FitControl.INSTANCE.getSize,
 * and writes them back. Other params types are only logged through LogDebug.d. Several methods are
 * layered: the FromParentView variants find the child with findViewById and then delegate or
 * repeat the same steps, and setTextViewMarginDesignStart delegates to setTextViewDesignMargin.
 * Image helpers load a drawable resource or a URL with Glide at the converted size, using a
 * resource as placeholder for URL loads, and one helper also shifts the view with converted
 * translation values.
 */
package other.fitscreen;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import debug.LogDebug;

/**
 * Keeps no state; each call rewrites only the params fields it names, so a later call on the same
 * view overwrites earlier values for those fields.
 */
public class FitRelativeLayoutFactory {

    /**
     * 重新设置尺寸
     *
     * @param view      view
     * @param viewId    viewId
     * @param width     宽
     * @param height    高
     */
    public static void setDesignSizeFromParentView(View view, int viewId, int width, int height) {
        // viewId must resolve within view; a null result makes setDesignSize throw
        // NullPointerException at getLayoutParams.
        View childView = view.findViewById(viewId);
        setDesignSize(childView, width, height);
    }

    /**
     * 重新设置尺寸
     *
     * @param view      view
     * @param width     宽
     * @param height    高
     */
    public static void setDesignSize(View view, int width, int height) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // The check fails for null params and for params of any other layout type, and in that
        // case the view's size is left unchanged.
        if (layoutParams instanceof RelativeLayout.LayoutParams) {
            // Values of 0 or less keep the current size: width 300 and height -1 replace only the
            // width, leaving the height field as it was.
            if (width > 0) {
                layoutParams.width = FitControl.INSTANCE.getSize(width);
            }
            if (height > 0) {
                layoutParams.height = FitControl.INSTANCE.getSize(height);
            }
            // setLayoutParams is needed so the view requests a new layout with the changed fields.
            view.setLayoutParams(layoutParams);
        } else {
            LogDebug.d("201805171451", "view is not RelativeLayout (" + view.getClass().getName() + ")");
        }
    }

    /**
     * 重新设置尺寸和偏移
     *
     * @param view          view
     * @param width         宽
     * @param height        高
     * @param leftMargin    左边
     * @param topMargin     上边
     * @param rightMargin   右边
     * @param bottomMargin  下边
     */
    public static void setDesignSizeMargins(View view, int width, int height, int leftMargin, int topMargin, int rightMargin, int bottomMargin) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Sizes follow the positive-only rule, but margins do not: all four margins are replaced
        // on every matching call.
        if (layoutParams instanceof RelativeLayout.LayoutParams) {
            if (width > 0) {
                layoutParams.width = FitControl.INSTANCE.getSize(width);
            }
            if (height > 0) {
                layoutParams.height = FitControl.INSTANCE.getSize(height);
            }
            ((RelativeLayout.LayoutParams) layoutParams).setMargins(FitControl.INSTANCE.getSize(leftMargin), FitControl.INSTANCE.getSize(topMargin), FitControl.INSTANCE.getSize(rightMargin), FitControl.INSTANCE.getSize(bottomMargin));
            view.setLayoutParams(layoutParams);
        } else {
            LogDebug.d("201805171451", "view is not RelativeLayout (" + view.getClass().getName() + ")");
        }
    }

    /**
     * 向右边偏移
     *
     * @param view          view
     * @param right         右边
     */
    public static void setMarginDesignEnd(View view, int right) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // setMargins writes all four sides, so left, top and bottom become 0 while the right side
        // gets the converted value.
        if (layoutParams instanceof RelativeLayout.LayoutParams) {
            ((RelativeLayout.LayoutParams) layoutParams).setMargins(0, 0, FitControl.INSTANCE.getSize(right), 0);
            view.setLayoutParams(layoutParams);
        } else {
            LogDebug.d("201805171453", "view is not RelativeLayout (" + view.getClass().getName() + ")");
        }
    }


    /**
     * 设置上下偏移
     *
     * @param view          view
     * @param topMargin     topMargin
     * @param bottomMargin  bottomMargin
     */
    public static void setMarginDesignTopDesignBottom(View view, int topMargin, int bottomMargin) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Left and right margins are zeroed; top and bottom take the converted values.
        if (layoutParams instanceof RelativeLayout.LayoutParams) {
            ((RelativeLayout.LayoutParams) layoutParams).setMargins(0, FitControl.INSTANCE.getSize(topMargin), 0, FitControl.INSTANCE.getSize(bottomMargin));
            view.setLayoutParams(layoutParams);
        } else {
            LogDebug.d("201805171453", "view is not RelativeLayout (" + view.getClass().getName() + ")");
        }
    }

    /**
     * 重新设置尺寸
     *
     * @param view      view
     * @param width     width
     * @param height    height
     * @param rid       rid
     */
    public static void setImageViewDesignSize(ImageView view, int width, int height, int rid) {
        // Converted up front because both the params and the Glide size override use them.
        int targetWidth = FitControl.INSTANCE.getSize(width);
        int targetHeight = FitControl.INSTANCE.getSize(height);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams instanceof RelativeLayout.LayoutParams) {
            // There is no positive-value guard here: the converted values are written even for
            // inputs of 0 or less.
            layoutParams.width = targetWidth;
            layoutParams.height = targetHeight;
            view.setLayoutParams(layoutParams);
        } else {
            LogDebug.d("201805171452", "view is not RelativeLayout (" + view.getClass().getName() + ")");
        }
        // Only a positive resource id starts a load, and it uses the converted size even when the
        // params branch was skipped.
        if (rid > 0){
            Glide.with(view)
                    .load(rid)
                    .apply(RequestOptions.overrideOf(targetWidth, targetHeight))
                    .into(view);
        }

    }



    /**
     * 重新设置尺寸
     *
     * @param imageView         imageView
     * @param width             width
     * @param height            height
     * @param rid               rid
     * @param leftMargin        leftMargin
     * @param topMargin         topMargin
     * @param rightMargin       rightMargin
     * @param bottomMargin      bottomMargin
     */
    public static void setImageView(ImageView imageView, int width, int height,  int rid, int leftMargin, int topMargin, int rightMargin, int bottomMargin) {
        int targetWidth = FitControl.INSTANCE.getSize(width);
        int targetHeight = FitControl.INSTANCE.getSize(height);
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        if (layoutParams instanceof RelativeLayout.LayoutParams) {
            // Sizes are replaced only when the converted value is positive, while the margins
            // below are always replaced.
            if (targetWidth > 0) {
                layoutParams.width = targetWidth;
            }
            if (targetHeight > 0) {
                layoutParams.height = targetHeight;
            }
            ((RelativeLayout.LayoutParams) layoutParams).setMargins(FitControl.INSTANCE.getSize(leftMargin), FitControl.INSTANCE.getSize(topMargin), FitControl.INSTANCE.getSize(rightMargin), FitControl.INSTANCE.getSize(bottomMargin));
            imageView.setLayoutParams(layoutParams);
        } else {
            LogDebug.d("201806041608", "view is not RelativeLayout (" + imageView.getClass().getName() + ")");
        }
        // A load needs a positive id and both converted sizes positive; if any of these fails, the
        // view keeps its current drawable.
        if (rid > 0 && targetWidth > 0 && targetHeight>0) {
            Glide.with(imageView)
                    .load(rid)
                    .apply(RequestOptions.overrideOf(targetWidth, targetHeight))
                    .into(imageView);
        }
    }

    /**
     * 重新设置尺寸
     *
     * @param view              view
     * @param viewId            viewId
     * @param width             width
     * @param height            height
     * @param rid               rid
     * @param leftMargin        leftMargin
     * @param topMargin         topMargin
     * @param rightMargin       rightMargin
     * @param bottomMargin      bottomMargin
     */
    public static ImageView setImageViewDesignSizeFromParentView(View view, int viewId, int width, int height, int rid, int leftMargin, int topMargin, int rightMargin, int bottomMargin) {
        // Overload taking a resource id: the cast assumes an ImageView, and a missing id throws
        // NullPointerException at getLayoutParams.
        ImageView childView = (ImageView) view.findViewById(viewId);
        int targetWidth = FitControl.INSTANCE.getSize(width);
        int targetHeight = FitControl.INSTANCE.getSize(height);
        ViewGroup.LayoutParams layoutParams = childView.getLayoutParams();
        if (layoutParams instanceof RelativeLayout.LayoutParams) {
            // Width and height are written with no sign check, then all four margins are replaced.
            layoutParams.width = targetWidth;
            layoutParams.height = targetHeight;
            ((RelativeLayout.LayoutParams) layoutParams).setMargins(FitControl.INSTANCE.getSize(leftMargin), FitControl.INSTANCE.getSize(topMargin), FitControl.INSTANCE.getSize(rightMargin), FitControl.INSTANCE.getSize(bottomMargin));
            childView.setLayoutParams(layoutParams);
        } else {
            LogDebug.d("201805171452", "view is not RelativeLayout (" + childView.getClass().getName() + ")");
        }
        // Only the id is checked here, not the converted sizes as in setImageView.
        if (rid > 0) {
            Glide.with(childView)
                    .load(rid)
                    .apply(RequestOptions.overrideOf(targetWidth, targetHeight))
                    .into(childView);
        }
        return childView;
    }

    /**
     * 重新设置尺寸
     *
     * @param view      view
     * @param viewId    viewId
     * @param width     width
     * @param height    height
     * @param rid       rid
     * @param url       url
     * @param leftMargin    leftMargin
     * @param topMargin     topMargin
     * @param rightMargin   rightMargin
     * @param bottomMargin  bottomMargin
     */
    public static ImageView setImageViewDesignSizeFromParentView(View view, int viewId, int width, int height, int rid, String url, int leftMargin, int topMargin, int rightMargin, int bottomMargin) {
        // Overload taking a URL: rid serves only as the placeholder shown while the URL loads.
        ImageView childView = (ImageView) view.findViewById(viewId);
        int targetWidth = FitControl.INSTANCE.getSize(width);
        int targetHeight = FitControl.INSTANCE.getSize(height);
        ViewGroup.LayoutParams layoutParams = childView.getLayoutParams();
        if (layoutParams instanceof RelativeLayout.LayoutParams) {
            layoutParams.width = targetWidth;
            layoutParams.height = targetHeight;
            ((RelativeLayout.LayoutParams) layoutParams).setMargins(FitControl.INSTANCE.getSize(leftMargin), FitControl.INSTANCE.getSize(topMargin), FitControl.INSTANCE.getSize(rightMargin), FitControl.INSTANCE.getSize(bottomMargin));
            childView.setLayoutParams(layoutParams);
        } else {
            LogDebug.d("201805251426", "view is not RelativeLayout (" + childView.getClass().getName() + ")");
        }
        // A null or empty URL starts no load at all, so rid is not shown either and the view keeps
        // its current drawable.
        if (!TextUtils.isEmpty(url)) {
            Glide.with(childView)
                    .load(url)
                    .apply(RequestOptions.placeholderOf(rid))
                    .apply(RequestOptions.overrideOf(targetWidth, targetHeight))
                    .into(childView);
        }
        return childView;
    }

    /**
     * 重新设置尺寸和偏移量
     *
     * @param view          view
     * @param viewId        viewId
     * @param width         width
     * @param height        height
     * @param imgUrl        imgUrl
     * @param defRes        defRes
     * @param translationY  translationY
     * @param translationX  translationX
     */
    public static ImageView setImageViewDesignSizeTranlationXYFromParentView(View view, int viewId, int width, int height, String imgUrl,  int defRes, int translationY, int translationX) {
        // Same cast and null preconditions as the other FromParentView methods.
        ImageView childView = (ImageView) view.findViewById(viewId);
        int targetWidth = FitControl.INSTANCE.getSize(width);
        int targetHeight = FitControl.INSTANCE.getSize(height);
        ViewGroup.LayoutParams layoutParams = childView.getLayoutParams();
        if (layoutParams instanceof RelativeLayout.LayoutParams) {
            layoutParams.width = targetWidth;
            layoutParams.height = targetHeight;
            childView.setLayoutParams(layoutParams);
            // Translation moves where the view is drawn without changing its layout slot; both
            // values pass through getSize and are set only in the RelativeLayout branch, and the
            // parameters come in Y, X order.
            childView.setTranslationY(FitControl.INSTANCE.getSize(translationY));
            childView.setTranslationX(FitControl.INSTANCE.getSize(translationX));
        } else {
            LogDebug.d("201805251753", "view is not RelativeLayout (" + childView.getClass().getName() + ")");
        }
        // As in the URL overload, defRes is only a placeholder, and an empty or null imgUrl means
        // no load.
        if (!TextUtils.isEmpty(imgUrl)) {
            Glide.with(childView)
                    .load(imgUrl)
                    .apply(RequestOptions.placeholderOf(defRes))
                    .apply(RequestOptions.overrideOf(targetWidth, targetHeight))
                    .into(childView);
        }
        return childView;
    }


    /**
     * 设置字体大小和左边偏移
     *
     * @param view              view
     * @param viewId            viewId
     * @param textSize          textSize
     * @param typeface          typeface
     * @param startMargin       startMargin
     */
    public static TextView setTextViewMarginDesignStartFromParentView(View view, int viewId, int textSize, Typeface typeface, int startMargin) {
        // The cast assumes a TextView; a missing id makes the delegated call throw
        // NullPointerException.
        TextView childView = (TextView) view.findViewById(viewId);
        setTextViewMarginDesignStart(childView, textSize, typeface, startMargin);
        return childView;
    }

    /**
     * 设置字体大小和左边偏移
     *
     * @param textView     textView
     * @param textSize     textSize
     * @param typeface     typeface
     * @param startMargin  startMargin
     */
    public static void setTextViewMarginDesignStart(TextView textView, int textSize, Typeface typeface, int startMargin) {
        // Passes 0 for top, right and bottom, so those margins are overwritten with getSize(0) on
        // every call; unlike the LinearLayout version, a startMargin of 0 or less is not skipped.
        setTextViewDesignMargin(textView, textSize, typeface, startMargin, 0, 0, 0);
    }


    /**
     * 设置字体大小和偏移
     *
     * @param textView      textView
     * @param textSize      textSize
     * @param typeface      typeface
     * @param leftMargin    leftMargin
     * @param topMargin     topMargin
     * @param rightMargin   rightMargin
     * @param bottomMargin  bottomMargin
     */
    public static void setTextViewDesignMargin(TextView textView, int textSize, Typeface typeface, int leftMargin, int topMargin, int rightMargin, int bottomMargin) {
        ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
        // On a match, all four margins are converted and replaced with no sign check.
        if (layoutParams instanceof RelativeLayout.LayoutParams) {
            ((RelativeLayout.LayoutParams) layoutParams).setMargins(FitControl.INSTANCE.getSize(leftMargin), FitControl.INSTANCE.getSize(topMargin), FitControl.INSTANCE.getSize(rightMargin), FitControl.INSTANCE.getSize(bottomMargin));
            textView.setLayoutParams(layoutParams);
        } else {
            LogDebug.d("201805171454", "view is not RelativeLayout (" + textView.getClass().getName() + ")");
        }
        // Font size is applied even if the params check failed.
        FitControl.INSTANCE.setFontSize(textView, textSize);
        // A null typeface keeps the TextView's current typeface.
        if (typeface != null)
            textView.setTypeface(typeface);
    }
}
