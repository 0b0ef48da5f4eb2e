/*
 * Adds spacing along one axis: startSpace before the first item and after the last, and space
 * before every other item.
 */
package com.jalrefen.uicomponent.list;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ListSpaceDecoration extends RecyclerView.ItemDecoration {
	private boolean vertical;
	private int startSpace, space;
	
	// 纵向间距
	public ListSpaceDecoration(int space) {
		this(true, false, space);
	}

	/**
	 * With showStartPadding false, the two ends get no spacing.
	 */
	public ListSpaceDecoration(boolean vertical, boolean showStartPadding, int space) {
		this.vertical = vertical;
		this.startSpace = showStartPadding ? space : 0;
		this.space = space;
	}

	public ListSpaceDecoration(boolean vertical, int startSpace, int space) {
		this.vertical = vertical;
		this.startSpace = startSpace;
		this.space = space;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		// Example with startSpace 8 and space 4 on three items: the tops are 8, 4 and 4, and the
		// last item's bottom is 8. A single item gets startSpace on both sides.
		int pos = parent.getChildAdapterPosition(view);
		if (vertical) {
			if (pos == 0) {
				outRect.top = startSpace;
			} else {
				outRect.top = space;
			}
			if (pos == parent.getAdapter().getItemCount() - 1) {
				outRect.bottom = startSpace;
			}
		} else {
			if (pos == 0) {
				outRect.left = startSpace;
			} else {
				outRect.left = space;
			}

			if (pos == parent.getAdapter().getItemCount() - 1) {
				outRect.right = startSpace;
			}
		}
	}

	public void setStartSpace(int startSpace) {
		this.startSpace = startSpace;
	}
}
