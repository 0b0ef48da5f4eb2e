/*
 * Draws a translucent dark rounded overlay across its bounds, with a shared "expired" bitmap
 * pinned to the bottom-right corner, but only while it holds that bitmap. setState(true) asks the
 * static loader for the bitmap and first sets up its manager with the activity found from the
 * context if needed. The loader's callback stores the bitmap and invalidates. setState(false)
 * drops the bitmap, so draw paints nothing. setBounds creates the rectangle the overlay fills, so
 * it must have run before any draw that has a bitmap.
 */
package com.quanozo.business.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.quanozo.sdk.helper.ContextHelper;

public class BookExpiredDrawable extends Drawable implements com.quanozo.sdk.Callback<Bitmap>{

    private Paint mPaint;

    private Paint mBackgroundPaint;

    private Bitmap mBitmap;

    private Context mContext;

    private int mRadius;

    private RectF mRectF;

    public BookExpiredDrawable(Context context, int radius){
        this.mContext = context;
        this.mRadius = radius;
        this.mPaint = new Paint();
        mPaint.setAntiAlias(true);
        this.mBackgroundPaint = new Paint();
        mBackgroundPaint.setColor(Color.parseColor("#B3000000"));
    }

    public void setState(boolean overdue){
        if (overdue){
            // The same Activity is both the loader's context and the lifecycle host, so the loader
            // is cleared when that activity is destroyed and the next overdue call sets it up
            // again.
            if (!ExpiredBitmapLoadManager.isInitialized()){
                Activity activity = ContextHelper.getActivity(mContext);
                ExpiredBitmapLoadManager.initialize(activity, activity);
            }
            // When a bitmap is already cached, fetch calls back synchronously, so mBitmap is set
            // before this method returns.
            ExpiredBitmapLoadManager.getBitmapLoader().fetch(this);
        }else {
            // Clearing the bitmap does not request a redraw; the overlay disappears on the host's
            // next draw.
            mBitmap = null;
        }
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        if (mBitmap != null){
            canvas.drawRoundRect(mRectF, mRadius, mRadius, mBackgroundPaint);
            // Each corner offset is the bitmap's own size, so its bottom-right meets the bounds'
            // bottom-right: bounds right 300 and bottom 400 with a 100x50 bitmap draws at (200,
            // 350).
            canvas.drawBitmap(mBitmap, getBounds().right - mBitmap.getWidth()
                    , getBounds().bottom - mBitmap.getHeight(), mPaint);
        }
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        // With no bitmap nothing is drawn, so it reports translucent rather than opaque.
        return mBitmap == null || mBitmap.hasAlpha() ? PixelFormat.TRANSLUCENT : PixelFormat.OPAQUE;
    }

    @Override
    public void callback(Bitmap data) {
        this.mBitmap = data;
        invalidateSelf();
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);
        if (mRectF == null){
            mRectF = new RectF();
        }
        mRectF.set(left, top, right, bottom);
    }
}
