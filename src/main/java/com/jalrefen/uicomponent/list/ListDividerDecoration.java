/*
 * Draws a divider for each visible child of a RecyclerView, along its bottom edge for vertical
 * lists or its right edge otherwise, inset by edgeMargin at both ends.
 */
package com.jalrefen.uicomponent.list;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.ColorInt;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ListDividerDecoration extends RecyclerView.ItemDecoration {
	
	private Paint mPaint;
	private int edgeMargin;
	private boolean vertical;
	
	public ListDividerDecoration() {
		this(0, true, Color.parseColor("#d8d8d8"));
	}

	public ListDividerDecoration(int edgeMargin) {
		this(edgeMargin, true, Color.parseColor("#d8d8d8"));
	}

	public ListDividerDecoration(int edgeMargin, boolean vertical, @ColorInt int color) {
		this.edgeMargin = edgeMargin;
		this.vertical = vertical;
		mPaint = new Paint();
		mPaint.setColor(color);
	}

	/**
	 * No item offsets are added, so each line lies inside its child, moved in by the stroke width.
	 * onDraw paints beneath the item views, and the last child gets a line too.
	 */
	@Override
	public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
		for (int i = 0; i < parent.getChildCount(); i++) {
			View child = parent.getChildAt(i);
			float startX, startY, stopX, stopY;
			if (vertical) {
				startX = edgeMargin;
				startY = stopY = child.getBottom()-mPaint.getStrokeWidth();
				stopX = parent.getWidth() - edgeMargin;
			} else {
				startX = stopX = child.getRight()-mPaint.getStrokeWidth();
				startY = edgeMargin;
				stopY = parent.getHeight() - edgeMargin;
			}
			c.drawLine(startX, startY, stopX, stopY, mPaint);
		}
	}

	/**
	 * Changes to the returned paint, such as its stroke width, apply from the next draw.
	 */
	public Paint getPaint() {
		return mPaint;
	}

}
