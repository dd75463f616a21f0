/*
 * Adapts AccountLead items for a spinner, labelling each row with the lead's name. Inflating and
 * recycling rows is left to SpinAdapter.
 */
package co.welvivio.intelligentsalesmanISM.ui.fragments.inquiryhome.adapter;

import android.content.Context;

import co.welvivio.intelligentsalesmanISM.models.AccountLead;

import java.util.ArrayList;

public class AccountLeadSpinAdapter extends SpinAdapter<AccountLead> {

    public AccountLeadSpinAdapter(Context context, int layout, ArrayList<AccountLead> items) {
        super(context, layout, items);
    }

    @Override
    protected String getLabel(AccountLead item) {
        // Used for both the closed spinner and its drop-down rows.
        return item.getName();
    }
}
