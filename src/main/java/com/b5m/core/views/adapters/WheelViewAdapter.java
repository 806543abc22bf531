package com.b5m.core.views.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wheel view adapter
 * <p>
 * Use this adapter to pass different view types into wheel view.
 */
public interface WheelViewAdapter {

	/**
	 * Gets items count
	 * 
	 * @return the count of wheel items
	 */
	int getItemsCount();

	/**
	 * Get a View that displays the data at the specified position in the data set. You can either
	 * create a View manually or inflate it from an XML layout file. When the View is inflated, the
	 * parent View (GridView, ListView...) will apply layout parameters defined in the layout file.
	 * If you don't know that the View comes from an AdapterView subclass, pass in null for the
	 * parent.
	 * 
	 * @param index the position of the item within the adapter's data set of the item whose view we
	 *        want.
	 * @param convertView the old view to reuse, if possible. Note: You should check that this view
	 *        is non-null and of an appropriate type before using. If it is not possible to convert
	 *        this view to display the correct data, this method can create a new view.
	 * @param parent the parent that this view will eventually be attached to
	 * @return View that displays the data associated with the specified position in the data set.
	 */
	View getItemView(int index, View convertView, ViewGroup parent);

	/**
	 * Get a View that displays an empty wheel view item placed before the first or after
	 * the last wheel item.
	 * 
	 * @param convertView the old view to reuse, if possible. Note: You should check that this view
	 *        is non-null and of an appropriate type before using. If it is not possible to convert this
	 *        view to display the correct data, this method can create a new view.
	 * @param parent the parent that this view will eventually be attached to
	 * @return View that displays the data placed before the first or after the last wheel item.
	 */
	View getEmptyView(View convertView, ViewGroup parent);

	/**
	 * Register an observer that is called when changes happen to the data used by this adapter.
	 * 
	 * @param observer the object that gets notified when the data set changes.
	 */
	void registerDataSetObserver(DataSetObserver observer);

	/**
	 * Unregister an observer that has previously been registered with this adapter via
	 * registerDataSetObserver(DataSetObserver).
	 * 
	 * @param observer the object to unregister.
	 */
	void unregisterDataSetObserver(DataSetObserver observer);
}
