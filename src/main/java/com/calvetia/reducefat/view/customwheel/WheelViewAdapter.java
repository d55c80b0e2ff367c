package com.calvetia.reducefat.view.customwheel;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * WheelViewAdapter interface represents adapter for wheel view.
 */
public interface WheelViewAdapter {

    /**
     * Returns count of items in wheel
     *
     * @return the count of wheel items
     */
    int getItemsCount();

    /**
     * Returns view for specified item
     *
     * @param index       the item index
     * @param convertView the old view to reuse if possible.
     * @param parent      the parent that this view will eventually be attached to
     * @return a View corresponding to the data at the specified position.
     */
    View getItem(int index, View convertView, ViewGroup parent);

    /**
     * Returns view for empty item
     *
     * @param convertView the old view to reuse if possible.
     * @param parent      the parent that this view will eventually be attached to
     * @return a View corresponding to empty wheel item
     */
    View getEmptyItem(View convertView, ViewGroup parent);

    /**
     * Register an observer that is called when changes happen to the data used by this adapter.
     *
     * @param observer the object that gets notified when the data set changes.
     */
    void registerDataSetObserver(DataSetObserver observer);

    /**
     * Unregister an observer that has previously been registered
     * with this adapter via {@link #registerDataSetObserver}.
     *
     * @param observer the object to unregister.
     */
    void unregisterDataSetObserver(DataSetObserver observer);
}
