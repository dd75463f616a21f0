/*
 * Adapts Period items for a spinner, labelling each row with its timeperiod text. Rows are built
 * by SpinAdapter.
 */
package co.welvivio.intelligentsalesmanISM.ui.fragments.inquiryhome.adapter;

import android.content.Context;

import co.welvivio.intelligentsalesmanISM.models.Period;

import java.util.ArrayList;

public class PeriodSpinAdapter extends SpinAdapter<Period> {

    public PeriodSpinAdapter(Context context, int layout, ArrayList<Period> items) {
        super(context, layout, items);
    }

    @Override
    protected String getLabel(Period item) {
        // The same label is used in the closed view and in the drop-down.
        return item.getTimeperiod();
    }
}
