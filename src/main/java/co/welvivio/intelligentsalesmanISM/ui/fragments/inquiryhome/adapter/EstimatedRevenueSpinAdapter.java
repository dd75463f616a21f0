/*
 * Adapts EstimatedRevenue items for a spinner, labelling each row with its revenue range. Row
 * inflation and reuse come from SpinAdapter.
 */
package co.welvivio.intelligentsalesmanISM.ui.fragments.inquiryhome.adapter;

import android.content.Context;

import co.welvivio.intelligentsalesmanISM.models.EstimatedRevenue;

import java.util.ArrayList;

public class EstimatedRevenueSpinAdapter extends SpinAdapter<EstimatedRevenue> {

    public EstimatedRevenueSpinAdapter(Context context, int layout, ArrayList<EstimatedRevenue> items) {
        super(context, layout, items);
    }

    @Override
    protected String getLabel(EstimatedRevenue item) {
        // Serves the closed view and the drop-down list alike, since SpinAdapter routes both here.
        return item.getRevenueRange();
    }
}
