/*
 * A Spinner that wraps each adapter it is given, so that the closed spinner sizes itself to the
 * selected item instead of to a measured item. The inner wrapper passes every call straight to the
 * given adapter, except getView. getView always renders the spinner's current selection. The
 * drop-down list still shows each item at its own position through getDropDownView.
 */
package com.selnenia.tablet;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;

@SuppressLint("AppCompatCustomView")
public class DynamicWidthSpinner extends Spinner {

    public DynamicWidthSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(SpinnerAdapter adapter) {
        // A null adapter is passed on as null rather than wrapped, so clearing the adapter still
        // works.
        super.setAdapter(adapter == null ? null : new SpinnerAdapterWrapper(adapter));
    }

    /**
     * The class is non-static so getView can call the enclosing spinner's getSelectedItemPosition.
     */
    public final class SpinnerAdapterWrapper implements SpinnerAdapter {

        private final SpinnerAdapter wrappedAdapter;

        public SpinnerAdapterWrapper(SpinnerAdapter wrappedAdapter) {
            this.wrappedAdapter = wrappedAdapter;
        }

        public int getCount() {
            return wrappedAdapter.getCount();
        }

        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return wrappedAdapter.getDropDownView(position, convertView, parent);
        }

        public Object getItem(int position) {
            return wrappedAdapter.getItem(position);
        }

        public long getItemId(int position) {
            return wrappedAdapter.getItemId(position);
        }

        public int getItemViewType(int position) {
            return wrappedAdapter.getItemViewType(position);
        }

        // The closed spinner always renders the selected item, so its width follows that item.
        public View getView(int position, View convertView, ViewGroup parent) {
            // The position argument is ignored. For example, with item 3 selected, a request for
            // position 0 still renders item 3.
            return wrappedAdapter.getView(getSelectedItemPosition(), convertView, parent);
        }

        public int getViewTypeCount() {
            return wrappedAdapter.getViewTypeCount();
        }

        public boolean hasStableIds() {
            return wrappedAdapter.hasStableIds();
        }

        public boolean isEmpty() {
            return wrappedAdapter.isEmpty();
        }

        public void registerDataSetObserver(DataSetObserver observer) {
            // Observers are registered on the wrapped adapter, so its notifyDataSetChanged calls
            // still reach the spinner.
            wrappedAdapter.registerDataSetObserver(observer);
        }

        public void unregisterDataSetObserver(DataSetObserver observer) {
            wrappedAdapter.unregisterDataSetObserver(observer);
        }
    }
}
