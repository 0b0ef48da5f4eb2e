/*
 * Adds nothing to RecyclerView; its three constructors pass straight to the matching super
 * constructors.
 */
package v.faith;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * The RecyclerView the library's grade lists are laid out with.
 */
public class FixedRecyclerView extends RecyclerView {

    public FixedRecyclerView(@NonNull Context context) {
        super(context);
    }

    /**
     * LayoutInflater calls this constructor when the class is named in a layout XML, as the grade
     * list layouts do.
     */
    public FixedRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FixedRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
