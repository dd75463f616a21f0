/*
 * Adapts Territory items for a spinner, labelling each row with the territory name. Row handling
 * comes from SpinAdapter.
 */
package co.welvivio.intelligentsalesmanISM.ui.fragments.inquiryhome.adapter;

import android.content.Context;

import co.welvivio.intelligentsalesmanISM.models.Territory;

import java.util.ArrayList;

public class TerritorySpinAdapter extends SpinAdapter<Territory> {

    public TerritorySpinAdapter(Context context, int layout, ArrayList<Territory> items) {
        super(context, layout, items);
    }

    @Override
    protected String getLabel(Territory item) {
        // The same label serves the closed view and the drop-down rows.
        return item.getTerritoryName();
    }
}
