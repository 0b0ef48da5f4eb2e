/*
 * Spaces a grid of span columns so every column keeps the same width, with padding at the outer
 * edges and the item margin between columns. FIX_ITEM derives the gap from a fixed item width, and
 * FIX_MARGIN derives the item width from a fixed gap. getItemOffsets then splits an adapter
 * position into a row and a column and sets the offsets from them.
 */
package com.jalrefen.uicomponent.list;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridSpaceDecoration extends RecyclerView.ItemDecoration {
	private int cellWidth; // 每个item平均分摊的横向间距
	private int topMargin, bottomMargin, itemWidth, itemVerticalMargin, itemHorizontalMargin, padding;
	private int span;

	/**
	 * 固定item宽度，计算每行放 span 个item时的横向间距（纵向间距与之相同）
	 * 
	 * @param width
	 *            列表总宽度
	 * @param itemWidth
	 *            每个item的宽度
	 * @param padding
	 *            横向图片离边框的padding
	 * @param span
	 *            每行放几个item
	 */
	public static GridSpaceDecoration FIX_ITEM(int width, int itemWidth, int padding, int span) {
		// Example: width 1080, itemWidth 300, padding 30 and span 3 give margin 120 and im 60.
		// span must be at least 2, because span - 1 is the divisor.
		int margin = width - span * itemWidth - 2 * padding;
		int im = margin / (span - 1);
		return new GridSpaceDecoration(itemWidth, im, im, padding, span);
	}

	public static GridSpaceDecoration FIX_MARGIN(int width, int im, int iv, int padding, int span) {
		// Example: width 1080, padding 30, im 60 and span 3 give (1080 - 60 - 120) / 3 = 300.
		int itemWidth = (width - 2 * padding - (span - 1) * im) / span;
		return new GridSpaceDecoration(itemWidth, im, iv, padding, span);
	}

	protected GridSpaceDecoration(int itemWidth, int im, int iv, int padding, int span) {
		this.itemWidth = itemWidth;
		this.itemHorizontalMargin = im;
		this.itemVerticalMargin = iv;
		this.padding = padding;
		this.span = span;
		// Horizontal offset each item gives up, so all columns shrink equally; integer division
		// drops any remainder.
		this.cellWidth = (2 * padding + (span - 1) * im) / span;
	}

	protected int getPositionOffset(View view, RecyclerView parent) {
		return 0;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		int parentPosition = parent.getChildAdapterPosition(view) + getPositionOffset(view, parent);
		getRowOffset(parentPosition / span, getRowCount(parent, span), outRect);
		getColumnOffset(parentPosition % span, outRect);
	}

	/**
	 * A single-row grid gets both topMargin and bottomMargin, and both stay 0 until their setters
	 * are called.
	 */
	protected void getRowOffset(int row, int rowCount, Rect outRect) {
		if (row == 0) { // 第一行
			outRect.top = topMargin;
		}

		if (row > 0) { // 非第一行
			outRect.top = itemVerticalMargin;
		}

		if (rowCount == row + 1) {// 最后一行
			outRect.bottom = bottomMargin;
		}
	}

	protected void getColumnOffset(int column, Rect outRect) {
		// left + right always equals cellWidth. Example with padding 0, im 30 and span 3
		// (cellWidth 20): the columns get left/right 0/20, 10/10 and 20/0, so each gap adds up to
		// 30.
		outRect.left = (itemHorizontalMargin - cellWidth) * column + padding;
		outRect.right = cellWidth - outRect.left;
	}

	protected int getRowCount(RecyclerView mRecyclerView, int spanCount) {
		// Ceiling of item count over span; for example, 7 items in 3 columns give 3 rows.
		int rowCount = (mRecyclerView.getAdapter().getItemCount() % spanCount == 0) ? 0 : 1;
		rowCount += (mRecyclerView.getAdapter().getItemCount() / spanCount);
		return rowCount;
	}

	public void setTopMargin(int topMargin) {
		this.topMargin = topMargin;
	}

	public void setBottomMargin(int bottomMargin) {
		this.bottomMargin = bottomMargin;
	}

	public int getSpan() {
		return span;
	}
}
