/*
 * Adapts Owner items for a spinner, labelling each row with the owner's name. Rows are inflated by
 * SpinAdapter.
 */
package co.welvivio.intelligentsalesmanISM.ui.fragments.inquiryhome.adapter;

import android.content.Context;

import co.welvivio.intelligentsalesmanISM.models.Owner;

import java.util.ArrayList;

public class OwnerAdapter extends SpinAdapter<Owner> {

    public OwnerAdapter(Context context, int layout, ArrayList<Owner> items) {
        super(context, layout, items);
    }

    @Override
    protected String getLabel(Owner item) {
        // Supplies the label for closed and drop-down rows alike.
        return item.getName();
    }
}
