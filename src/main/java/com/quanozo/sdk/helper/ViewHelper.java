/*
 * Gives one object for finding and changing views under a single root view, chosen from an
 * Activity's decor view, a given view, or a freshly inflated layout. Nearly every method looks its
 * target up by id through getView, which searches the root once per id and caches the result in
 * mViewArray. Most setters do nothing when the id finds no view, while the getters and a few
 * actions dereference the view at once. The static methods apply outline providers only from
 * Lollipop on, and changePasswordVisibility toggles an EditText between masked and plain input.
 */
package com.quanozo.sdk.helper;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.AnimRes;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.FloatRange;
import android.support.annotation.IdRes;
import android.support.annotation.StringRes;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.TextViewCompat;
import android.text.InputType;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Checkable;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quanozo.sdk.util.RoundRectOutline;
import com.quanozo.sdk.util.VersionUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ViewHelper {

    /**
     * Each side has its own bit so sides combine with OR; zero is not a side but a shorthand that
     * setMargin expands to all four bits.
     */
    public static final int MARGIN_ALL = 0x00;                                               // 0000, means all sides
    public static final int MARGIN_LEFT = 0x01;                                              // 0001
    public static final int MARGIN_RIGHT = 0x02;                                             // 0010
    public static final int MARGIN_HORIZONTAL = MARGIN_LEFT | MARGIN_RIGHT;                  // 0011
    public static final int MARGIN_TOP = 0x04;                                               // 0100
    public static final int MARGIN_BOTTOM = 0x08;                                            // 1000
    public static final int MARGIN_VERTICAL = MARGIN_TOP | MARGIN_BOTTOM;                    // 1100

    /**
     * Only marks int parameters that take the MARGIN_* masks; with source retention it is gone
     * from the compiled class.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface MarginPosition {
    }

    /**
     * Every lookup starts from this view, and resource loading (colors, animations) uses its
     * Context.
     */
    private View mRootView;
    /**
     * Cache of id to found view. A null result is stored, but reading it back looks like a miss,
     * so an id with no view is searched again on every call.
     */
    private SparseArray<View> mViewArray;

    public ViewHelper(Activity activity) {
        // Uses the root of the window's decor view, so lookups cover the whole window, not just
        // the content area.
        this(activity.getWindow().getDecorView().getRootView());
    }

    public ViewHelper(View rootView) {
        mRootView = rootView;
        mViewArray = new SparseArray<>();
    }

    public ViewHelper(Context context, int contentViewId) {
        // With a null parent the inflated root is not attached to anything, so callers must add
        // getRootView() to a hierarchy themselves.
        mRootView = LayoutInflater.from(context).inflate(contentViewId, null);
        mViewArray = new SparseArray<>();
    }

    /**
     * For an EditText the cursor is moved to the end after the new text is set, so typing
     * continues after it.
     */
    public void setText(@IdRes int viewId, CharSequence value) {
        TextView view = getView(viewId);
        if (view != null) {
            view.setText(value);
            if (view instanceof EditText) {
                ((EditText) view).setSelection(view.getText().length());
            }
        }
    }

    public void setHint(@IdRes int viewId, CharSequence value) {
        TextView view = getView(viewId);
        if (view != null) {
            view.setHint(value);
        }
    }

    public void setHintColor(@IdRes int viewId, @ColorInt int color) {
        TextView view = getView(viewId);
        if (view != null) {
            view.setHintTextColor(color);
        }
    }

    public void setText(@IdRes int viewId, @StringRes int strId) {
        TextView view = getView(viewId);
        if (view != null) {
            view.setText(strId);
        }
    }

    /**
     * The size is taken as raw pixels, unlike TextView.setTextSize(float), which uses sp.
     */
    public void setTextSize(@IdRes int viewId, float size) {
        setTextSize(viewId, size, TypedValue.COMPLEX_UNIT_PX);
    }

    public void setTextSize(@IdRes int viewId, float size, int unit) {
        TextView view = getView(viewId);
        if (view != null) {
            view.setTextSize(unit, size);
        }
    }

    public void setTextColorInt(@IdRes int viewId, @ColorInt int color) {
        TextView view = getView(viewId);
        if (view != null) {
            view.setTextColor(color);
        }
    }

    public void setTextGravity(@IdRes int viewId, @ColorInt int gravity) {
        TextView view = getView(viewId);
        if (view != null) {
            view.setGravity(gravity);
        }
    }

    /**
     * The view must be an EditText; the unchecked cast in getView fails at this assignment
     * otherwise.
     */
    public void moveCursor2End(@IdRes int viewId) {
        EditText view = getView(viewId);
        if (view != null) {
            view.setSelection(view.getText().length());
        }
    }

    /**
     * The color resource is resolved against the root view's Context, so theme-dependent colors
     * follow that Context.
     */
    public void setTextColorRes(@IdRes int viewId, @ColorRes int colorRes) {
        TextView view = getView(viewId);
        if (view != null) {
            view.setTextColor(ContextCompat.getColor(mRootView.getContext(), colorRes));
        }
    }

    /**
     * Places the drawable at the start side, which is the left in left-to-right layouts and the
     * right in right-to-left ones.
     */
    public void setCompoundDrawable(@IdRes int viewId, @DrawableRes int id) {
        TextView view = getView(viewId);
        if (view != null) {
            TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(view, id, 0, 0, 0);
        }
    }

    /**
     * Uses the relative end slot, so in right-to-left layouts the drawable appears on the left.
     */
    public void setCompoundDrawableRight(@IdRes int viewId, @DrawableRes int id) {
        TextView view = getView(viewId);
        if (view != null) {
            TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(view, 0, 0, id, 0);
        }
    }

    /**
     * Unlike most setters there is no null check; the id must resolve to a ProgressBar. From
     * Nougat on the change is animated.
     */
    public void setProgress(@IdRes int viewId, int progress) {
        ProgressBar view = getView(viewId);
        if (VersionUtil.hasNougat()) {
            view.setProgress(progress, true);
        } else {
            view.setProgress(progress);
        }
    }

    /**
     * EditText content is trimmed of surrounding whitespace, other TextViews return their text as
     * is; the id must resolve to a view.
     */
    public String getText(@IdRes int viewId) {
        TextView view = getView(viewId);
        return (view instanceof EditText) ? view.getText().toString().trim() : view.getText().toString();
    }

    /**
     * Returns the size in pixels, matching the default unit of setTextSize(int, float).
     */
    public float getTextSize(@IdRes int viewId) {
        TextView view = getView(viewId);
        return view.getTextSize();
    }

    public void setChecked(@IdRes int viewId, boolean isChecked) {
        Checkable view = getView(viewId);
        if (view != null) {
            view.setChecked(isChecked);
        }
    }

    public void setCheckedListener(@IdRes int viewId, CompoundButton.OnCheckedChangeListener listener) {
        CompoundButton view = getView(viewId);
        if (view != null) {
            view.setOnCheckedChangeListener(listener);
        }
    }

    /**
     * The id must resolve to a Checkable view, or this throws.
     */
    public boolean isChecked(@IdRes int viewId) {
        Checkable view = getView(viewId);
        return view.isChecked();
    }

    public void setSelected(@IdRes int viewId, boolean isSelected) {
        View view = getView(viewId);
        if (view != null) {
            view.setSelected(isSelected);
        }
    }

    /**
     * The isSelected and toggleSelected methods have no null check, so the id must resolve to a
     * view.
     */
    public boolean isSelected(@IdRes int viewId) {
        View view = getView(viewId);
        return view.isSelected();
    }

    public void toggleSelected(@IdRes int viewId) {
        View view = getView(viewId);
        view.setSelected(!view.isSelected());
    }

    public void setImage(@IdRes int viewId, @DrawableRes int resId) {
        ImageView view = getView(viewId);
        if (view != null) {
            view.setImageResource(resId);
        }
    }

    public void setImage(@IdRes int viewId, Drawable drawable) {
        ImageView view = getView(viewId);
        if (view != null) {
            view.setImageDrawable(drawable);
        }
    }

    public void setBackground(@IdRes int viewId, @DrawableRes int id) {
        View view = getView(viewId);
        if (view != null) {
            view.setBackgroundResource(id);
        }
    }

    public void setBackground(@IdRes int viewId, Drawable drawable) {
        View view = getView(viewId);
        if (view != null) {
            view.setBackground(drawable);
        }
    }

    public void setBackgroundColor(@IdRes int viewId, @ColorInt int color) {
        View view = getView(viewId);
        if (view != null) {
            view.setBackgroundColor(color);
        }
    }

    /**
     * Replaces the color's own alpha byte with one built from alpha, expected between 0 and 1. For
     * example 0xFF112233 with alpha 0.5 gives (int) 127.5 = 127 = 0x7F, so 0x7F112233 is set.
     */
    public void setBackgroundColor(@IdRes int viewId, @ColorInt int color, float alpha) {
        View view = getView(viewId);
        if (view != null) {
            int alphaInt = (color & 0x00FFFFFF) | ((int) (alpha * 255.0f) << 24);
            view.setBackgroundColor(alphaInt);
        }
    }

    public void setEnable(@IdRes int viewId, boolean isEnable) {
        View view = getView(viewId);
        if (view != null) {
            view.setEnabled(isEnable);
        }
    }

    public void setFocusable(@IdRes int viewId, boolean isFocus) {
        View view = getView(viewId);
        if (view != null) {
            view.setFocusable(isFocus);
        }
    }

    public void setVisibility(@IdRes int viewId, int visibility) {
        View view = getView(viewId);
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    /**
     * Hiding uses GONE, so the view also gives up its layout space; use the int overload for
     * INVISIBLE.
     */
    public void setVisibility(@IdRes int viewId, boolean isVisible) {
        View view = getView(viewId);
        if (view != null) {
            view.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The id must resolve to a view; INVISIBLE and GONE both return false.
     */
    public boolean isVisible(@IdRes int viewId) {
        View view = getView(viewId);
        return (view.getVisibility() == View.VISIBLE);
    }

    public void setElevation(@IdRes int viewId, float elevation) {
        View view = getView(viewId);
        if (view != null) {
            ViewCompat.setElevation(view, elevation);
        }
    }

    public void setAlpha(int viewId, @FloatRange(from = 0.0, to = 1.0) float alpha) {
        View view = getView(viewId);
        if (view != null) {
            view.setAlpha(alpha);
        }
    }

    public void setTranslationX(@IdRes int viewId, float translationX) {
        View view = getView(viewId);
        if (view != null) {
            view.setTranslationX(translationX);
        }
    }

    public void setTranslationY(@IdRes int viewId, float translationY) {
        View view = getView(viewId);
        if (view != null) {
            view.setTranslationY(translationY);
        }
    }

    public void setClickListener(@IdRes int viewId, View.OnClickListener clickListener) {
        View view = getView(viewId);
        if (view != null) {
            view.setOnClickListener(clickListener);
        }
    }

    /**
     * Only the top padding changes; the other three sides are read back and passed through
     * unchanged.
     */
    public void setTopPadding(@IdRes int viewId, int padding) {
        View view = getView(viewId);
        if (view != null) {
            view.setPadding(view.getPaddingLeft(), padding, view.getPaddingRight(), view.getPaddingBottom());
        }
    }

    public void setHorizontalPadding(@IdRes int viewId, int padding) {
        View view = getView(viewId);
        if (view != null) {
            view.setPadding(padding, view.getPaddingTop(), padding, view.getPaddingBottom());
        }
    }

    public void startAnimation(@IdRes int viewId, Animation animation) {
        View view = getView(viewId);
        if (view != null) {
            view.startAnimation(animation);
        }
    }

    /**
     * The animation resource is loaded with the root view's Context before delegating to the
     * Animation overload.
     */
    public void startAnimation(@IdRes int viewId, @AnimRes int animId) {
        startAnimation(viewId, AnimationUtils.loadAnimation(mRootView.getContext(), animId));
    }

    public void clearAnimation(@IdRes int viewId) {
        View view = getView(viewId);
        if (view != null) {
            view.clearAnimation();
        }
    }

    /**
     * Despite its name, leftMargin is the value written to every side chosen by position. The
     * view's layout params must be MarginLayoutParams, so its parent must use them. Example:
     * MARGIN_HORIZONTAL (0011) sets left and right only; MARGIN_ALL (0) becomes 1111 and sets all
     * four.
     */
    public void setMargin(@IdRes int viewId, int leftMargin, @MarginPosition int position) {
        View view = getView(viewId);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        if (position == MARGIN_ALL) {
            position = MARGIN_HORIZONTAL | MARGIN_VERTICAL;
        }
        if (haveBits(position, MARGIN_LEFT)) {
            layoutParams.leftMargin = leftMargin;
        }
        if (haveBits(position, MARGIN_RIGHT)) {
            layoutParams.rightMargin = leftMargin;
        }
        if (haveBits(position, MARGIN_TOP)) {
            layoutParams.topMargin = leftMargin;
        }
        if (haveBits(position, MARGIN_BOTTOM)) {
            layoutParams.bottomMargin = leftMargin;
        }
        // Setting the params back makes the view request a new layout so the changed margins take
        // effect.
        view.setLayoutParams(layoutParams);
    }

    /**
     * The view's transition name is used as the shared element name, so it should be set before
     * this is called.
     */
    public void addSharedElement(FragmentTransaction ft, @IdRes int viewId) {
        View view = getView(viewId);
        ft.addSharedElement(view, ViewCompat.getTransitionName(view));
    }

    /**
     * Toggles masking on a text or number EditText and returns true when the text is now shown.
     * Example: TYPE_CLASS_TEXT with TYPE_TEXT_VARIATION_PASSWORD has the password bit, so the new
     * type keeps only class and flags and true is returned. Any other variation, such as email, is
     * dropped when masking is turned on.
     */
    public boolean changePasswordVisibility(@IdRes int viewId) {
        EditText view = getView(viewId);

        // The cursor start is saved first because changing the input type can move it; it is
        // restored below.
        int selection = view.getSelectionStart();
        int inputType = view.getInputType();
        int typeClass = inputType & InputType.TYPE_MASK_CLASS;
        int typeVar = inputType & InputType.TYPE_MASK_VARIATION;
        int typeFlag = inputType & InputType.TYPE_MASK_FLAGS;

        boolean isVisible = true;
        int newInputType = -1;

        // For any other input class newInputType stays -1, the type is left alone, and true is
        // returned.
        switch (typeClass) {
            case InputType.TYPE_CLASS_TEXT:
                if (haveBits(typeVar, InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
                    newInputType = typeClass | typeFlag;
                } else {
                    newInputType = typeClass | typeFlag | InputType.TYPE_TEXT_VARIATION_PASSWORD;
                    isVisible = false;
                }
                break;
            case InputType.TYPE_CLASS_NUMBER:
                if (haveBits(typeVar, InputType.TYPE_NUMBER_VARIATION_PASSWORD)) {
                    newInputType = typeClass | typeFlag;
                } else {
                    newInputType = typeClass | typeFlag | InputType.TYPE_NUMBER_VARIATION_PASSWORD;
                    isVisible = false;
                }
                break;
        }

        if (newInputType != -1) {
            view.setInputType(newInputType);
        }
        view.setSelection(selection);
        return isVisible;
    }

    public View getRootView() {
        return mRootView;
    }

    /**
     * With null params the ViewGroup builds its default layout params; the id must resolve to a
     * ViewGroup.
     */
    public void addView(@IdRes int viewId, View view, ViewGroup.LayoutParams params) {
        ViewGroup viewGroup = getView(viewId);
        if (params != null) {
            viewGroup.addView(view, params);
        } else {
            viewGroup.addView(view);
        }
    }

    public void addView(@IdRes int viewId, View view) {
        addView(viewId, view, null);
    }

    /**
     * The cast to T is unchecked, so a wrong target type fails with ClassCastException at the
     * caller's assignment, not here. Found views stay cached until clear() is called.
     */
    public <T extends View> T getView(final int viewId) {
        View view = mViewArray.get(viewId);
        if (view == null) {
            view = mRootView.findViewById(viewId);
            mViewArray.put(viewId, view);
        }
        return (T) view;
    }

    /**
     * Call this after views under the root are replaced or removed, so later lookups search the
     * hierarchy again instead of returning the old views.
     */
    public void clear() {
        mViewArray.clear();
    }

    /**
     * Before Lollipop outlines are not supported, so this does nothing there.
     */
    public static void setViewOutlineProvider(View view, ViewOutlineProvider provider) {
        if (VersionUtil.hasLollipop()) {
            view.setOutlineProvider(provider);
        }
    }

    /**
     * Gives the view a rounded-rectangle outline from RoundRectOutline with the given radius,
     * again only from Lollipop on.
     */
    public static void setRoundViewOutlineProvider(View view, float radius) {
        if (VersionUtil.hasLollipop()) {
            view.setOutlineProvider(new RoundRectOutline(radius));
        }
    }

    /**
     * True only when every bit of item is set in total; an item of 0 always matches.
     */
    private boolean haveBits(int total, int item) {
        return (total & item) == item;
    }
}
