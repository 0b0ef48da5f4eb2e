/*
 * ConstraintLayout subclass that adds no behavior of its own. Its three constructors pass straight
 * to the superclass, so it can be created in code or inflated from XML, with or without a default
 * style attribute.
 */
package parent.home.v;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;

public class HomeCourseItemView extends ConstraintLayout {
    public HomeCourseItemView(Context context) {
        super(context);
    }

    public HomeCourseItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeCourseItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
