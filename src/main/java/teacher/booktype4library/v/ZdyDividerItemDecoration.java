/*
 * The same as the base DividerItemDecoration, kept in this package. Any orientation other than
 * HORIZONTAL (0) or VERTICAL (1) makes the base throw IllegalArgumentException.
 */
package teacher.booktype4library.v;

import android.content.Context;
import android.support.v7.widget.DividerItemDecoration;

/**
 * Divider between the rows of a book list; orientation 1 is vertical. The line is set with
 * setDrawable.
 */
public class ZdyDividerItemDecoration extends DividerItemDecoration {

    public ZdyDividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
