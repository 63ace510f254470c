package com.beldeto.core.adapter;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.widget.BaseAdapter;

/**
 * A list adapter over a List of items. clear and addAll change the data only; the caller calls
 * notifyDataSetChanged.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

	protected Context mContext;
	protected List<T> mList = new ArrayList<T>();

	public BaseListAdapter(Context context) {
		mContext = context;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public T getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void clear() {
		mList.clear();
	}

	/** Appends the items; null adds nothing. */
	public void addAll(List<T> list) {
		if (list != null) {
			mList.addAll(list);
		}
	}

	public List<T> getList() {
		return mList;
	}
}
