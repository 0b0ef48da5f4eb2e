/*
 * Splits each gap between two neighbouring cells into the right offset of the left cell and the
 * left offset of the right cell. Both are chosen from the cell's column, which is its adapter
 * position modulo columns.
 */
package com.jalrefen.homepage.cartoongallery.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Puts a gap of space pixels between the columns of a grid, none at its outer edges, leaving every
 * column the same width.
 */
public class GridColumnItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;
    private final int columns;

    public GridColumnItemDecoration(int space, int columns) {
        this.space = space;
        this.columns = columns;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Each column gives up space * (columns - 1) / columns in all. With space 9 and 3 columns
        // the offsets are (0,6), (3,3) and (6,0).
        int column = parent.getChildAdapterPosition(view) % columns;
        outRect.left = column * space / columns;
        // The right offset of column c plus the left offset of column c+1 is space -
        // (c+1)*space/columns + (c+1)*space/columns, which is exactly space even when the division
        // rounds down.
        outRect.right = space - (column + 1) * space / columns;
    }
}
