/*
 * Keeps items ordered by view type and unique per type and stable id. addData(T) replaces an item
 * with the same type and id in place, or else inserts the new item before the first item of a
 * higher type. After setWaitStart, single items are buffered, de-duplicated and sorted until one
 * of startType arrives. The whole buffer then goes to the base bulk add with clear set to true.
 */
package com.jalrefen.uicomponent.list;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 根据adapterViewType有序排列 且不会有同type且同stableId项 若设置了waitStart，则添加到startType项时将之前所有项一块添加
 */
public class SequenceTypeAdapter<T extends TypeData> extends TypeAdapter<T> {

	public SequenceTypeAdapter(Context context) {
		super(context);
	}

	public SequenceTypeAdapter(Context context, List<T> data) {
		super(context, data);
	}

	public SequenceTypeAdapter(Context context, List<T> data, int pageSize) {
		super(context, data, pageSize);
	}

	/**
	 * Ascending by view type; Collections.sort is stable, so items of one type keep their
	 * insertion order.
	 */
	private final Comparator<TypeData> mComparator = new Comparator<TypeData>() {
		@Override
		public int compare(TypeData lhs, TypeData rhs) {
			return lhs.getAdapterViewType() - rhs.getAdapterViewType();
		}
	};

	private boolean waitStart;
	private int startType;
	/**
	 * Created by setWaitStart, which discards any earlier buffer; addData(T) touches it only while
	 * waitStart is true.
	 */
	private List<T> mWaitingList;

	public void setWaitStart(boolean wait, int startType) {
		this.waitStart = wait;
		this.startType = startType;
		mWaitingList = new ArrayList<>();
	}

	@Override
	public void addData(T t) {
		if (waitStart) {
			if (t.getAdapterViewType() == startType) {
				waitStart = false;
				add2WaitingList(t);
				super.addData(mWaitingList, true);
			} else {
				add2WaitingList(t);
			}
		} else {
			addInternal(t);
		}
	}

	private void addInternal(T t) {
		if (getItemCount() == 0) {
			super.addData(t);
		} else {
			// Relies on the current items already being in type order. Example: with types [1, 1,
			// 3], a new type-2 item goes in at index 2, the first higher type.
			for (int i = 0; i < getItemCount(); i++) {
				if (getItemViewType(i) == t.getAdapterViewType()) {
					if (((TypeData) getDataAt(i)).getAdapterStableId() == t.getAdapterStableId()) {
						replace(i, t);
						return;
					}
				} else if (getItemViewType(i) > t.getAdapterViewType()) {
					super.addData(t, i);
					return;
				}
			}
			super.addData(t);
		}
	}

	private void add2WaitingList(T t) {
		for (int i = 0; i < mWaitingList.size(); i++) {
			TypeData who = mWaitingList.get(i);
			if (who.getAdapterViewType() == t.getAdapterViewType()) {
				if (who.getAdapterStableId() == t.getAdapterStableId()) {
					// Steps back so the element that shifted into index i is checked as well.
					mWaitingList.remove(i);
					i--;
				}
			}
		}
		mWaitingList.add(t);
		Collections.sort(mWaitingList, mComparator);
	}

	@Override
	public void addData(List<T> data, boolean clear) {
		// Bulk adds are allowed only when clearing or when the adapter is empty, because the list
		// is not merged with existing items. The caller's list is sorted in place.
		if (getItemCount() > 0 && !clear) {
			throw new UnsupportedOperationException("not supported");
		}
		Collections.sort(data, mComparator);
		super.addData(data, clear);
	}
}
