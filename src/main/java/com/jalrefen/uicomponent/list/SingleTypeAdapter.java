/*
 * Adapter for lists with a single row layout. It registers view type 0 with getItemLayout and
 * SingleTypeViewHolder, and the holder sends binding and clicks back to the adapter through its
 * ViewAction callback.
 */
package com.jalrefen.uicomponent.list;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.quanozo.sdk.helper.ViewHelper;

import java.util.List;

public abstract class SingleTypeAdapter<T> extends BaseAdapter<T> implements ViewAction<T>
{
	public SingleTypeAdapter(Context context)
	{
		this(context, null);
	}
	
	public SingleTypeAdapter(Context context, List<T> data)
	{
		// The default page size is 15.
		this(context, data, 15);
	}
	
	public SingleTypeAdapter(Context context, List<T> data, int size)
	{
		super(context, data, size);
		// getItemLayout and getClickableViews run inside the constructor, before subclass fields
		// are set.
		registerViewType(0, getItemLayout(), SingleTypeViewHolder.class, getClickableViews());
	}
	
	@Override
	public final void onBindViewHolder2(@NonNull BaseViewHolder<T> holder, int position)
	{
		// The holder's setData and onClick both call the callback without a null check, so it is
		// attached before the base binding runs.
		if (holder instanceof SingleTypeViewHolder)
		{
			((SingleTypeViewHolder) holder).setCallback(this);
		}
		super.onBindViewHolder2(holder, position);
	}
	
	protected int[] getClickableViews()
	{
		return new int[0];
	}
	
	protected abstract int getItemLayout();
	
	@Override
	public void onClick(View v, int position, T data)
	{
	
	}
	
	public final static class SingleTypeViewHolder<D> extends BaseViewHolder<D>
	{
		private ViewHelper mHelper;
		private ViewAction<D> mCallback;
		
		public SingleTypeViewHolder(View v, int[] ids)
		{
			super(v);
			mHelper = new ViewHelper(v);
			for (int i = 0, l = ids.length; i < l; i++)
			{
				// Each id must exist in the row, since getView's result is used directly. The row
				// itself is also clickable through the base holder, so its clicks reach the same
				// callback.
				mHelper.getView(ids[i]).setOnClickListener(this);
			}
		}
		
		public void setCallback(ViewAction<D> callback)
		{
			this.mCallback = callback;
		}

		@Override
		public void setData(D data)
		{
			super.setData(data);
			this.mCallback.setData(mHelper, getAdapterPosition(), data);
		}

		@Override
		public void onClick(View v)
		{
			this.mCallback.onClick(v, getAdapterPosition(), getData());
		}
	}
}
