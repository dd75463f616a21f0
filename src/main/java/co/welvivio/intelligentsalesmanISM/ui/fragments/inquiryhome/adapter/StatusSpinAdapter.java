/*
 * Adapts Status items for a spinner, labelling each row with the status name. Rows come from
 * SpinAdapter.
 */
package co.welvivio.intelligentsalesmanISM.ui.fragments.inquiryhome.adapter;

import android.content.Context;

import co.welvivio.intelligentsalesmanISM.models.Status;

import java.util.ArrayList;

public class StatusSpinAdapter extends SpinAdapter<Status> {

    public StatusSpinAdapter(Context context, int layout, ArrayList<Status> items) {
        super(context, layout, items);
    }

    @Override
    protected String getLabel(Status item) {
        // Serves both the closed spinner and the drop-down list.
        return item.getName();
    }
}
