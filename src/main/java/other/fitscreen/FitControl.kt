/*
 * Converts sizes given in design pixels to real pixels, using the ratio of the PhoneInfo screen
 * size to the design size. getSize does the arithmetic and setFontSize builds on it. The get and
 * set pairs let a caller cast a view's params, edit them, and assign them back so the change takes
 * effect.
 */
package other.fitscreen

import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

/**
 * Scales sizes given for the 720 x 1280 design to this screen (PhoneInfo). By default a size
 * follows the screen width, so proportions hold on any aspect ratio; HeightFit follows the height
 * and Original keeps the design value.
 */
object FitControl {

    private const val DESIGN_WIDTH = 720f
    private const val DESIGN_HEIGHT = 1280f

    fun getFullWidth(): Int = PhoneInfo.screenWidth

    fun getFullHeight(): Int = PhoneInfo.screenHeight

    /**
     * The Int overload always fits by width.
     */
    fun getSize(size: Int): Int = getSize(size.toFloat())

    /**
     * For example 360 on a 1080-wide screen gives 540.
     */
    @JvmOverloads
    fun getSize(size: Float, type: FitType = FitType.WidthFit): Int = when (type) {
        // Multiplying before dividing keeps the fraction until toInt truncates toward zero. For
        // example, 100 on a 1080-wide screen gives 108000 / 720 = 150.
        FitType.WidthFit -> (size * PhoneInfo.screenWidth / DESIGN_WIDTH).toInt()
        FitType.HeightFit -> (size * PhoneInfo.screenHeight / DESIGN_HEIGHT).toInt()
        // Drops any fraction, so 12.7 becomes 12.
        FitType.Original -> size.toInt()
    }

    /**
     * Sets a design font size in pixels, so text scales with the screen and not with the user's
     * font setting.
     */
    fun setFontSize(textView: TextView?, size: Int) {
        // A null view is skipped without error.
        textView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, getSize(size).toFloat())
    }

    /**
     * The view's own params when it sits in a RelativeLayout, else null; change them and hand them
     * back with setRelativeLayoutLayoutParams.
     */
    fun getRelativeLayoutLayoutParams(view: View?): RelativeLayout.LayoutParams? =
        view?.layoutParams as? RelativeLayout.LayoutParams

    fun setRelativeLayoutLayoutParams(view: View?, params: RelativeLayout.LayoutParams?) {
        // Assigning layoutParams makes the view request a new layout. A null view or null params
        // leaves everything unchanged.
        if (view != null && params != null) view.layoutParams = params
    }

    /**
     * The view's own params when it sits in a LinearLayout, else null; change them and hand them
     * back with setLinearLayoutLayoutParams.
     */
    fun getLinearLayoutLayoutParams(view: View?): LinearLayout.LayoutParams? =
        view?.layoutParams as? LinearLayout.LayoutParams

    fun setLinearLayoutLayoutParams(view: View?, params: LinearLayout.LayoutParams?) {
        if (view != null && params != null) view.layoutParams = params
    }
}
