/*
 * Applies the same design-to-pixel conversion as the ConstraintLayout helpers, but for views whose
 * LayoutParams are FrameLayout.LayoutParams. Each method writes the converted sizes and margins
 * and calls setLayoutParams so the change is laid out. Each method checks the params type first
 * and otherwise only logs the view's class name through LogDebug.d. The image helpers here start a
 * Glide request on every call, using the converted size as the decode override. The text helpers
 * set the font size through FitControl.INSTANCE.setFontSize whatever the parent type, and the
 * FormParentView variants find the view by id and return it.
 */
package other.fitscreen;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import debug.LogDebug;

public class FitFrameLayoutFactory {

    /**
     * Positive design sizes are converted, negative ones such as MATCH_PARENT (-1) or WRAP_CONTENT
     * (-2) are copied unchanged, and 0 leaves that dimension as it was. Example: (-1, 60) gives
     * width -1 and height getSize(60).
     */
    public static void setDesignSize(View view, int designWidth, int designHeight) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if(params instanceof FrameLayout.LayoutParams){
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
            view.setLayoutParams(params);
        } else {
            LogDebug.d("201805181150", "view is not FrameLayout (" + view.getClass().getName() + ")");
        }
    }

    /**
     * setMargins zeroes left, top and bottom while it sets the right margin, so margins set
     * earlier on those sides are lost.
     */
    public static void setMarginDesignEnd(View view, int designMarginEnd) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if(params instanceof FrameLayout.LayoutParams){
            FrameLayout.LayoutParams constraintLayoutParams = (FrameLayout.LayoutParams) params;
            int marginEnd = FitControl.INSTANCE.getSize(designMarginEnd);
            constraintLayoutParams.setMargins(0,0,marginEnd,0);
            view.setLayoutParams(params);
        } else {
            LogDebug.d("201805181151", "view is not FrameLayout (" + view.getClass().getName() + ")");
        }
    }

    /**
     * Left and right margins are set to 0 in the same call, which drops any horizontal margins
     * already on the view.
     */
    public static void setMarginDesignTopDesignBottom(View view, int designMarginTop, int designMarginBottom){
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if(params instanceof FrameLayout.LayoutParams){
            FrameLayout.LayoutParams constraintLayoutParams = (FrameLayout.LayoutParams) params;
            int marginTop = FitControl.INSTANCE.getSize(designMarginTop);
            int marginBottom = FitControl.INSTANCE.getSize(designMarginBottom);
            constraintLayoutParams.setMargins(0,marginTop,0,marginBottom);
            view.setLayoutParams(params);
        } else {
            LogDebug.d("201805181152", "view is not FrameLayout (" + view.getClass().getName() + ")");
        }
    }

    /**
     * The Glide request runs with no check on resId, so callers must pass a valid drawable
     * resource id. w and h are still used as the override even when the type check fails and the
     * view's size is left untouched.
     */
    public static void setImageViewDesignSize(ImageView imageView, int designWidth, int designHeight, int resId){
        int w = FitControl.INSTANCE.getSize(designWidth);
        int h = FitControl.INSTANCE.getSize(designHeight);
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        if(params instanceof FrameLayout.LayoutParams){
            params.width = w;
            params.height = h;
            imageView.setLayoutParams(params);
        } else {
            LogDebug.d("201805181153", "view is not FrameLayout (" + imageView.getClass().getName() + ")");
        }
        Glide.with(imageView)
                .load(resId)
                .apply(RequestOptions.overrideOf(w, h)) // 缓存一个 w x h 像素的图
                .into(imageView);
    }

    /**
     * Same sign rules as setDesignSize, followed by replacing all four margins with their
     * converted values.
     */
    public static void setDesignSizeMargins(View view, int designWidth, int designHeight, int designMarginLeft, int designMarginTop, int designMarginRight, int designMarginBottom) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if(params instanceof FrameLayout.LayoutParams){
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
            FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams) params;
            frameLayoutParams.setMargins(FitControl.INSTANCE.getSize(designMarginLeft), FitControl.INSTANCE.getSize(designMarginTop), FitControl.INSTANCE.getSize(designMarginRight), FitControl.INSTANCE.getSize(designMarginBottom));
            view.setLayoutParams(params);
        } else {
            LogDebug.d("201805171451", "view is not  ConstraintLayout (" + view.getClass().getName() + ")");
        }
    }

    /**
     * imageViewId must exist under parent; the view is then sized and loaded exactly as in
     * setImageViewDesignSize and returned.
     */
    public static ImageView setImageViewDesignSizeFromParentView(View parent, int imageViewId, int designWidth, int designHeight, int resId){
        ImageView imageView = parent.findViewById(imageViewId);
        int w = FitControl.INSTANCE.getSize(designWidth);
        int h = FitControl.INSTANCE.getSize(designHeight);
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        if(params instanceof FrameLayout.LayoutParams){
            params.width = w;
            params.height = h;
            imageView.setLayoutParams(params);
        } else {
            LogDebug.d("201805181234", "view is not FrameLayout (" + imageView.getClass().getName() + ")");
        }
        Glide.with(imageView)
                .load(resId)
                .apply(RequestOptions.overrideOf(w, h)) // 缓存一个 w x h 像素的图
                .into(imageView);
        return imageView;
    }

    /**
     * Finds the TextView by id, delegates to setTextViewMarginDesignStart, and returns it for
     * further setup.
     */
    public static TextView setTextViewMarginDesignStartFormParentView(View parent, int textViewId, int designFontSize, Typeface typeface, int designMarginStart) {
        TextView textView = parent.findViewById(textViewId);
        setTextViewMarginDesignStart(textView, designFontSize, typeface, designMarginStart);
        return textView;
    }

    /**
     * Puts the converted designMarginStart into the left margin and sets the other three to 0. The
     * typeface is applied without a null check, unlike in setTextViewDesignMargin.
     */
    public static void setTextViewMarginDesignStart(TextView textView, int designFontSize, Typeface typeface, int designMarginStart) {
        ViewGroup.LayoutParams params = textView.getLayoutParams();
        if(params instanceof FrameLayout.LayoutParams){
            FrameLayout.LayoutParams constraintLayoutParams = (FrameLayout.LayoutParams) params;
            int marginEnd = FitControl.INSTANCE.getSize(designMarginStart);
            constraintLayoutParams.setMargins(marginEnd,0,0,0);
            textView.setLayoutParams(params);
        } else {
            LogDebug.d("201805181154", "view is not FrameLayout (" + textView.getClass().getName() + ")");
        }
        // Font size is set outside the type check, so it applies even when the parent is not a
        // FrameLayout.
        FitControl.INSTANCE.setFontSize(textView, designFontSize);
        textView.setTypeface(typeface);
    }

    /**
     * Finds the TextView by id, delegates to setTextViewDesignMargin, and returns it for further
     * setup.
     */
    public static TextView setTextViewDesignMarginFormParentView(View parent, int textViewId, int designFontSize, Typeface typeface, int designMarginLeft, int designMarginTop, int designMarginRight, int designMarginBottom) {
        TextView textView = parent.findViewById(textViewId);
        setTextViewDesignMargin(textView, designFontSize, typeface, designMarginLeft, designMarginTop, designMarginRight, designMarginBottom);
        return textView;
    }

    /**
     * Replaces all four margins, then sets the font size whatever the params type, and sets the
     * typeface only if it is non-null.
     */
    public static void setTextViewDesignMargin(TextView textView, int designFontSize, Typeface typeface, int designMarginLeft, int designMarginTop, int designMarginRight, int designMarginBottom) {
        ViewGroup.LayoutParams params = textView.getLayoutParams();
        if(params instanceof FrameLayout.LayoutParams){
            FrameLayout.LayoutParams constraintLayoutParams = (FrameLayout.LayoutParams) params;
            constraintLayoutParams.setMargins(FitControl.INSTANCE.getSize(designMarginLeft), FitControl.INSTANCE.getSize(designMarginTop), FitControl.INSTANCE.getSize(designMarginRight), FitControl.INSTANCE.getSize(designMarginBottom));
            textView.setLayoutParams(params);
        } else {
            LogDebug.d("201805181155", "view is not FrameLayout (" + textView.getClass().getName() + ")");
        }
        FitControl.INSTANCE.setFontSize(textView, designFontSize);
        if (typeface != null) {
            textView.setTypeface(typeface);
        }
    }
}
