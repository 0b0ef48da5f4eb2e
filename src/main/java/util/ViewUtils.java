package util;

import android.content.Context;
import android.graphics.Point;
import android.view.View;
import android.widget.RelativeLayout;

public class ViewUtils {
    /**
     * @param view: view object to config
     * @param w:    view width
     * @param h:    view height
     * @param left:   left margin
     * @param top:    top margin
     * @param right:  right margin
     * @param bottom: bottom margin
     * @param anchorRules: va_list parameter, like RelativeLayout anchor rule.
     */

    public static void setRelativePosition(View view, int w, int h, int left, int top, int right, int bottom, int... anchorRules) {
        // Replaces the view's existing layout params, so the view must sit in a RelativeLayout.
        // addRule(int) sets no anchor id, so only rules that need no anchor view work.
        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(w, h);
        for (int rule : anchorRules) {
            rl.addRule(rule);
        }
        rl.setMargins(left, top, right, bottom);
        view.setLayoutParams(rl);
    }

    /**
     * @param imageResId: we want image view layout size as image real size, image width and layout width's ratio
     *  equals to layout height/image height
     * @param h: layout height
     * @param anchorRules: va_list parameter, like RelativeLayout anchor rule.
     */
    public static void setRelativePositionAndSize(Context context, View view, int imageResId, float h, int left, int top, int right, int bottom, int... anchorRules) {
        Point imageSize = BitmapUtils.getImageSize(context, imageResId);
        // The width keeps the image's aspect ratio at height h. For example, a 200x100 image with
        // h=50 gives width 100 and height 50.
        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(Math.round(imageSize.x * h / imageSize.y), Math.round(h));
        for (int rule : anchorRules) {
            rl.addRule(rule);
        }

        rl.setMargins(left, top, right, bottom);
        view.setLayoutParams(rl);
    }
}
