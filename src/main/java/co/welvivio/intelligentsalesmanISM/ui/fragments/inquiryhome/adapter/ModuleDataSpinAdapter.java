/*
 * Adapts ModuleData items for a spinner, labelling each row with the module's name. Row handling
 * is inherited from SpinAdapter.
 */
package co.welvivio.intelligentsalesmanISM.ui.fragments.inquiryhome.adapter;

import android.content.Context;

import co.welvivio.intelligentsalesmanISM.models.ModuleData;

import java.util.ArrayList;

public class ModuleDataSpinAdapter extends SpinAdapter<ModuleData> {

    public ModuleDataSpinAdapter(Context context, int layout, ArrayList<ModuleData> items) {
        super(context, layout, items);
    }

    @Override
    protected String getLabel(ModuleData item) {
        // Used for both the closed spinner and its drop-down rows.
        return item.getName();
    }
}
