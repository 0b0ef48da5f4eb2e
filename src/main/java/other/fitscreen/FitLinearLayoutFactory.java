/*
 * Static helpers that resize, re-margin and restyle views whose parent is a LinearLayout, passing
 * every design value through FitControl.INSTANCE.getSize before storing it. Each method reads the
 * view's current LayoutParams and changes them only when they are LinearLayout.LayoutParams, then
 * writes them back with setLayoutParams. Any other params type is only reported through
 * LogDebug.d, and the view's layout is left as it was. Image helpers then load a drawable resource
 * with Glide at the same converted width and height. Text helpers also apply a font size through
 * FitControl.INSTANCE.setFontSize and a typeface, and the FromParentView variants find the child
 * with findViewById and follow the same path.
 */
package other.fitscreen;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import debug.LogDebug;

/**
 * Keeps no state and every member is static, so calls may come in any order, but each call
 * overwrites the fields it touches in the view's current LayoutParams.
 */
public class FitLinearLayoutFactory {


    /**
     * 重新设置尺寸
     *
     * @param view     view
     * @param width    宽
     * @param height   高
     */
    public static void setDesignSize(View view, int width, int height) {
        // The params type comes from the parent, so the instanceof check below decides whether the
        // view sits in a LinearLayout; null params fail the check and fall to the log branch.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams instanceof LinearLayout.LayoutParams) {
            // A width or height of 0 or less keeps the current value: with width 0 and height 120,
            // only the height is converted and replaced, so a wrap_content or match_parent width
            // survives.
            if (width > 0) {
                layoutParams.width = FitControl.INSTANCE.getSize(width);
            }
            if (height > 0) {
                layoutParams.height = FitControl.INSTANCE.getSize(height);
            }
            // Writing the same object back is needed because changing its fields alone does not
            // make the view lay itself out again; setLayoutParams requests a new layout.
            view.setLayoutParams(layoutParams);
        } else {
            // Nothing is resized in this branch; the method returns after logging.
            LogDebug.d("201805181150", "view is not LinearLayout (" + view.getClass().getName() + ")");
        }
    }

    /**
     * 重新设置尺寸
     *
     * @param view      view
     * @param viewId    viewId
     * @param width     width
     * @param height    height
     */
    public static void setDesignSizeFromParentView(View view, int viewId, int width, int height) {
        // viewId must resolve to view or one of its descendants; if findViewById returns null, the
        // getLayoutParams call on the next line throws NullPointerException.
        View childView = view.findViewById(viewId);
        ViewGroup.LayoutParams layoutParams = childView.getLayoutParams();
        // From here the steps match setDesignSize, including the rule that sizes of 0 or less keep
        // the current value.
        if (layoutParams instanceof LinearLayout.LayoutParams) {
            if (width > 0) {
                layoutParams.width = FitControl.INSTANCE.getSize(width);
            }
            if (height > 0) {
                layoutParams.height = FitControl.INSTANCE.getSize(height);
            }
            childView.setLayoutParams(layoutParams);
        } else {
            LogDebug.d("201805181150", "view is not LinearLayout (" + childView.getClass().getName() + ")");
        }
    }

    /**
     * 向右边偏移
     *
     * @param view      view
     * @param right     偏移
     */
    public static void setMarginDesignEnd(View view, int right) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // setMargins replaces all four margins, so left, top and bottom become 0 and only the
        // right side carries the converted value; margins set earlier on the other sides are lost.
        if (layoutParams instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) layoutParams).setMargins(0, 0, FitControl.INSTANCE.getSize(right), 0);
            view.setLayoutParams(layoutParams);
        } else {
            LogDebug.d("201805181151", "view is not LinearLayout (" + view.getClass().getName() + ")");
        }
    }


    /**
     * 设置上下偏移
     *
     * @param view      view
     * @param topMargin     上边偏移
     * @param bottomMargin  下边偏移
     */
    public static void setMarginDesignTopDesignBottom(View view, int topMargin, int bottomMargin) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Left and right margins are reset to 0 while the converted top and bottom values are
        // stored.
        if (layoutParams instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) layoutParams).setMargins(0,  FitControl.INSTANCE.getSize(topMargin), 0, FitControl.INSTANCE.getSize(bottomMargin));
            view.setLayoutParams(layoutParams);
        } else {
            LogDebug.d("201805181152", "view is not LinearLayout (" + view.getClass().getName() + ")");
        }
    }

    /**
     * 设置四边偏移
     *
     * @param view      view
     * @param leftMargin     左边偏移
     * @param topMargin      上边偏移
     * @param rightMargin    右边偏移
     * @param bottomMargin   下边偏移
     */
    public static void setMarginDesign(View view, int leftMargin, int topMargin, int rightMargin, int bottomMargin) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // There is no sign check here: every one of the four values goes through getSize and
        // overwrites the matching margin.
        if (layoutParams instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) layoutParams).setMargins(FitControl.INSTANCE.getSize(leftMargin), FitControl.INSTANCE.getSize(topMargin), FitControl.INSTANCE.getSize(rightMargin), FitControl.INSTANCE.getSize(bottomMargin));
            view.setLayoutParams(layoutParams);
        } else {
            LogDebug.d("201805181152", "view is not LinearLayout (" + view.getClass().getName() + ")");
        }
    }

    /**
     * 设置Image
     *
     * @param imageView   imageView
     * @param width       width
     * @param height      height
     * @param resourcesId resourcesId
     */
    public static void setImageViewDesignSize(ImageView imageView, int width, int height, int resourcesId) {
        // Both sizes are converted before the params check so the Glide request below can use them
        // even when the parent is not a LinearLayout.
        int targetWidth = FitControl.INSTANCE.getSize(width);
        int targetHeight = FitControl.INSTANCE.getSize(height);
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        if (layoutParams instanceof LinearLayout.LayoutParams) {
            // Unlike setDesignSize there is no positive-value guard, so whatever getSize returns,
            // including for an input of 0, becomes the new width and height.
            layoutParams.width = targetWidth;
            layoutParams.height = targetHeight;
            imageView.setLayoutParams(layoutParams);
        } else {
            LogDebug.d("201805181159", "view is not LinearLayout (" + imageView.getClass().getName() + ")");
        }
        // The image loads whether or not the params were updated; overrideOf makes Glide decode at
        // targetWidth by targetHeight instead of using the view's measured size, and the drawable
        // arrives after this method returns.
        Glide.with(imageView)
                .load(resourcesId)
                .apply(RequestOptions.overrideOf(targetWidth, targetHeight))
                .into(imageView);
    }

    /**
     * 设置Image
     *
     * @param view       view
     * @param viewId     viewId
     * @param width      width
     * @param height     height
     * @param resourcesId   resourcesId
     */
    public static ImageView setImageViewDesignSizeFromParentView(View view, int viewId, int width, int height, int resourcesId) {
        // The cast assumes viewId names an ImageView: another view type throws ClassCastException,
        // and a missing id leaves childView null so the next call throws NullPointerException.
        ImageView childView = (ImageView) view.findViewById(viewId);
        int targetWidth = FitControl.INSTANCE.getSize(width);
        int targetHeight = FitControl.INSTANCE.getSize(height);
        ViewGroup.LayoutParams layoutParams = childView.getLayoutParams();
        if (layoutParams instanceof LinearLayout.LayoutParams) {
            layoutParams.width = targetWidth;
            layoutParams.height = targetHeight;
            childView.setLayoutParams(layoutParams);
        } else {
            LogDebug.d("201805181234", "view is not LinearLayout (" + childView.getClass().getName() + ")");
        }
        // The resource id is loaded with no check on its value, unlike setImageView, which skips
        // the load when the id is not positive.
        Glide.with(childView)
                .load(resourcesId)
                .apply(RequestOptions.overrideOf(targetWidth, targetHeight))
                .into(childView);
        // Returning the found view lets callers keep using it without a second findViewById.
        return childView;
    }

    /**
     * Sets size, margins and image of an ImageView inside a LinearLayout in one call.
     */
    public static void setImageView(ImageView imageView, int width, int height, int resourcesId, int leftMargin, int topMargin, int rightMargin, int bottomMargin) {
        int targetWidth = FitControl.INSTANCE.getSize(width);
        int targetHeight = FitControl.INSTANCE.getSize(height);
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        if (layoutParams instanceof LinearLayout.LayoutParams) {
            // The guard tests the converted sizes rather than the raw inputs, so a size field is
            // kept whenever getSize returns 0 or less.
            if (targetWidth > 0) {
                layoutParams.width = targetWidth;
            }
            if (targetHeight > 0) {
                layoutParams.height = targetHeight;
            }
            ((LinearLayout.LayoutParams) layoutParams).setMargins(FitControl.INSTANCE.getSize(leftMargin), FitControl.INSTANCE.getSize(topMargin), FitControl.INSTANCE.getSize(rightMargin), FitControl.INSTANCE.getSize(bottomMargin));
            // By this point all four margins have been replaced with converted values with no sign
            // check, even if one or both size fields were skipped.
            imageView.setLayoutParams(layoutParams);
        } else {
            LogDebug.d("201806051505", "view is not LinearLayout (" + imageView.getClass().getName() + ")");
        }
        // A load starts only when the resource id and both converted sizes are positive; otherwise
        // the view keeps whatever drawable it already had.
        if (resourcesId > 0 && targetWidth > 0 && targetHeight>0){
            Glide.with(imageView)
                    .load(resourcesId)
                    .apply(RequestOptions.overrideOf(targetWidth, targetHeight))
                    .into(imageView);
        }

    }


    /**
     * 重新设置尺寸
     *
     * @param textView      textView
     * @param textSize      textSize
     * @param typeface      typeface
     * @param width         width
     * @param height        height
     */
    public static void setTextViewDesignSize(TextView textView, int textSize, Typeface typeface, int width, int height) {
        // Same size rule as setDesignSize: a width or height of 0 or less keeps the current value.
        ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
        if (layoutParams instanceof LinearLayout.LayoutParams) {
            if (width > 0) {
                layoutParams.width = FitControl.INSTANCE.getSize(width);
            }
            if (height > 0) {
                layoutParams.height = FitControl.INSTANCE.getSize(height);
            }
            textView.setLayoutParams(layoutParams);
        } else {
            LogDebug.d("201805291509", "view is not LinearLayout (" + textView.getClass().getName() + ")");
        }
        // Font size and typeface are applied even when the params check fails, so the text still
        // changes under a non-LinearLayout parent.
        FitControl.INSTANCE.setFontSize(textView, textSize);
        // The typeface is set with no null check, unlike setTextViewDesignMargin, which keeps the
        // current typeface when null is passed.
        textView.setTypeface(typeface);
    }

    /**
     * 设置字体大小和左边偏移
     *
     * @param view          view
     * @param viewId        viewId
     * @param textSize      textSize
     * @param typeface      typeface
     * @param startMargin   startMargin
     */
    public static TextView setTextViewMarginDesignStartFormParentView(View view, int viewId, int textSize, Typeface typeface, int startMargin) {
        // The cast assumes viewId names a TextView; a missing id leaves childView null and the
        // delegated call throws NullPointerException.
        TextView childView = (TextView) view.findViewById(viewId);
        setTextViewMarginDesignStart(childView, textSize, typeface, startMargin);
        return childView;
    }

    /**
     * 设置字体大小和左边偏移
     *
     * @param textView      textView
     * @param textSize      textSize
     * @param typeface      typeface
     * @param startMargin   startMargin
     */
    public static void setTextViewMarginDesignStart(TextView textView, int textSize, Typeface typeface, int startMargin) {
        // A startMargin of 0 or less skips the whole margin step and keeps every existing margin;
        // a positive one replaces all four, with the converted value on the left and 0 on the
        // other three sides.
        if (startMargin > 0) {
            ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
            if (layoutParams instanceof LinearLayout.LayoutParams) {
                ((LinearLayout.LayoutParams) layoutParams).setMargins(FitControl.INSTANCE.getSize(startMargin), 0, 0, 0);
                textView.setLayoutParams(layoutParams);
            } else {
                LogDebug.d("201805181154", "view is not LinearLayout (" + textView.getClass().getName() + ")");
            }
        }
        // Runs whatever the margin step did; the typeface is then applied with no null check.
        FitControl.INSTANCE.setFontSize(textView, textSize);
        textView.setTypeface(typeface);
    }


    /**
     * 设置字体大小和偏移
     *
     * @param view          view
     * @param viewId        viewId
     * @param textSize      textSize
     * @param typeface      typeface
     * @param leftMargin    leftMargin
     * @param topMargin     topMargin
     * @param rightMargin   rightMargin
     * @param bottomMargin  bottomMargin
     */
    public static TextView setTextViewDesignMarginFormParentView(View view, int viewId, int textSize, Typeface typeface, int leftMargin, int topMargin, int rightMargin, int bottomMargin) {
        // Delegates after the lookup; the same cast and null preconditions as the other
        // FromParentView methods apply.
        TextView childView = (TextView) view.findViewById(viewId);
        setTextViewDesignMargin(childView, textSize, typeface, leftMargin, topMargin, rightMargin, bottomMargin);
        return childView;
    }

    /**
     * 设置字体大小和偏移
     *
     * @param textView      textView
     * @param textSize      textSize
     * @param typeface      typeface
     * @param leftMargin    left
     * @param topMargin     top
     * @param rightMargin   right
     * @param bottomMargin  bottom
     */
    public static void setTextViewDesignMargin(TextView textView, int textSize, Typeface typeface, int leftMargin, int topMargin, int rightMargin, int bottomMargin) {
        ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
        // On a match, all four margins are converted and replaced with no sign check.
        if (layoutParams instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) layoutParams).setMargins(FitControl.INSTANCE.getSize(leftMargin), FitControl.INSTANCE.getSize(topMargin), FitControl.INSTANCE.getSize(rightMargin), FitControl.INSTANCE.getSize(bottomMargin));
            textView.setLayoutParams(layoutParams);
        } else {
            LogDebug.d("201805181155", "view is not LinearLayout (" + textView.getClass().getName() + ")");
        }
        FitControl.INSTANCE.setFontSize(textView, textSize);
        // A null typeface leaves the TextView's current typeface in place.
        if (typeface != null)
            textView.setTypeface(typeface);
    }
}
