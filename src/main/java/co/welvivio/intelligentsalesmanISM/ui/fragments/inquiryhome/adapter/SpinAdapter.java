/*
 * Leaves subclasses to supply only getLabel. getView lets ArrayAdapter inflate or recycle the row
 * and then overwrites its text with the label, and the drop-down goes through the same path, so
 * both show alike.
 */
package co.welvivio.intelligentsalesmanISM.ui.fragments.inquiryhome.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/** A spinner adapter whose rows, the layout's TextView, show each model's label. */
public abstract class SpinAdapter<T> extends ArrayAdapter<T> {

    public SpinAdapter(Context context, int layout, ArrayList<T> items) {
        super(context, layout, items);
    }

    protected abstract String getLabel(T item);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Given only a layout id, ArrayAdapter needs that layout's root to be a TextView, and this
        // cast relies on the same thing.
        TextView row = (TextView) super.getView(position, convertView, parent);
        row.setText(getLabel(getItem(position)));
        return row;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getView(position, convertView, parent);
    }
}
