/*
 * Generic AdapterView adapter that keeps its own ArrayList of items and leaves row creation and
 * filling to subclasses. getView creates a row through newView only when no recycled view is
 * offered, and always fills it through initView. Mutations mostly come in pairs: a method that
 * only changes the list and a Notify variant that also calls notifyDataSetChanged, so callers who
 * batch plain changes must notify once themselves. Filtering is opt-in, because getFilter returns
 * null unless overridden.
 */
package com.sina.wabei.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import java.util.ArrayList;

public abstract class BaseListAdapter<T> extends BaseAdapter implements Filterable {
	protected ArrayList<T> items;
	protected Context mContext;
	protected LayoutInflater mInflater;

	public BaseListAdapter(Context context, ArrayList<T> items) {
		this.mContext = context;
		mInflater = LayoutInflater.from(mContext);
		// The given items are copied into a new list, so later changes to the caller's list don't
		// reach the adapter; null or empty input leaves it empty.
		this.items = new ArrayList<>();
		if (null != items && !items.isEmpty()) {
			this.items.addAll(items);
		}
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public T getItem(int position) {

		// An out-of-range position makes items.get throw; that exception is caught and null is
		// returned, so callers must handle null.
		T obj = null;
		try {
			obj = items.get(position);
		} catch (Exception e) {
		}
		return obj;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int viewType = getItemViewType(position);
		// initView also runs for recycled views, so it must reset everything it may have set for
		// another position.
		if (null == convertView) {
			convertView = newView(viewType, position, convertView, parent);
		}
		initView(viewType, position, convertView, parent);
		return convertView;

	}

	public abstract View newView(int viewType, int position, View convertView, ViewGroup parent);

	public abstract void initView(int viewType, int position, View convertView, ViewGroup parent);

	public T remove(int position) {
		return items.remove(position);
	}

	public T removeNotify(int position) {
		T obj = remove(position);
		notifyDataSetChanged();
		return obj;
	}

	public T remove(T obj) {

		// Matches by equals and removes only the first match; returns null when the object is
		// absent.
		int index = items.indexOf(obj);
		if (-1 != index) {
			return remove(index);
		}
		return null;
	}

	public T removeNotify(T obj) {

		T object = remove(obj);
		notifyDataSetChanged();
		return object;
	}

	private void addHeaderItems(ArrayList<T> items) {

		if (null != items && !items.isEmpty()) {
			// The new items are inserted at index 0 in their own order, ahead of the existing
			// ones.
			addItems(0, items);
		}
	}

	public void addHeaderItemsNotify(ArrayList<T> items) {
		addHeaderItems(items);
		notifyDataSetChanged();
	}

	private void addFootItems(ArrayList<T> items) {
		if (null != items && !items.isEmpty()) {
			this.items.addAll(items);
		}
	}

	public void addFootItemsNotify(ArrayList<T> items) {
		addFootItems(items);
		notifyDataSetChanged();
	}

	public void swapItems(ArrayList<T> items) {

		if (null != this.items) {
			this.items.clear();
		}
		this.items.addAll(items);
	}

	public void swapItemsNotify(ArrayList<T> items) {
		swapItems(items);
		notifyDataSetChanged();
	}

	public void addItem(T obj) {
		addItem(getCount(), obj);
	}

	public void addItemNotify(T obj) {
		addItem(getCount(), obj);
		notifyDataSetChanged();
	}

	/**
	 * 添加item
	 *
	 * @param position item指定的位置
	 * @param obj      条目对象
	 */
	private void addItem(int position, T obj) {

		// Positions outside 0..size are ignored without an error; size itself means append.
		if (position >= 0 && position <= items.size()) {
			items.add(position, obj);
		}
	}

	public void addItemNotify(int position, T obj) {

		addItem(position, obj);
		notifyDataSetChanged();
	}

	/**
	 * 添加多个item
	 *
	 * @param position item指定的位置
	 * @param items    添加的集合对象
	 */
	private void addItems(int position, ArrayList<T> items) {

		if (position >= 0 && position <= this.items.size() && null != items) {
			this.items.addAll(position, items);
		}
	}

	public void addItemsNofity(int position, ArrayList<T> items) {
		addItems(position, items);
		notifyDataSetChanged();
	}

	public boolean contains(T obj) {
		return items.contains(obj);
	}

	private void updateItem(T obj) {

		// Replaces the first element that equals obj with obj itself, so an updated instance takes
		// the old one's place; absent objects are ignored.
		int position = items.indexOf(obj);
		if (-1 != position) {
			items.set(position, obj);
		}
	}

	public void updateItemNotify(T obj) {
		updateItem(obj);
		notifyDataSetChanged();
	}

	public void swapItem(int fromPosition, int toPosition) {
		// The inner set stores the from-item at toPosition and returns the old to-item, which the
		// outer set puts at fromPosition; e.g. [A,B,C] with 0,2 gives [C,B,A].
		items.set(fromPosition, items.set(toPosition, items.get(fromPosition)));
	}

	public void swapItemNotify(int fromPosition, int toPosition) {
		swapItem(fromPosition, toPosition);
		notifyDataSetChanged();
	}

	private void clear() {

		if (null != items) {
			items.clear();
		}
	}

	public void clearNotify() {
		clear();
		notifyDataSetChanged();
	}

	/**
	 * 根据CharSequence对象过滤数据集合(子类需要实现getFilter()方法)
	 *
	 * @param constraint CharSequence对象
	 */
	public void filterItem(CharSequence constraint) {

		// getFilter must be overridden, since the base version returns null and this method then
		// throws.
		Filter filter = getFilter();
		if (null == filter) {
			throw new NullPointerException("过滤器对象不能为空!请复写getFilter()方法~");
		}
		filter.filter(constraint);
	}

	@Override
	public Filter getFilter() {
		return null;
	}

	/**
	 * Returns the live list, not a copy; changes made through it need a notifyDataSetChanged call
	 * before they show.
	 */
	public ArrayList<T> getItems() {
		return items;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
}
