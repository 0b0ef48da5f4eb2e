/*
 * A LinearLayoutManager with only the context constructor, so it keeps the base defaults: vertical
 * and not reversed.
 */
package parent.grade.c;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * Vertical list layout for the book lists of the grade pages.
 */
public class ZdyLinearLayoutManager extends LinearLayoutManager {

    public ZdyLinearLayoutManager(Context context) {
        super(context);
    }
}
