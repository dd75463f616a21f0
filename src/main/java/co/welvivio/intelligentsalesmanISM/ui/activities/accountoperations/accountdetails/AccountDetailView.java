/*
 * Hosts Frag_AccountBasicInfo in activity_main's container and adds it only on first creation. The
 * account arrives through a static field rather than the intent.
 */
package co.welvivio.intelligentsalesmanISM.ui.activities.accountoperations.accountdetails;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import co.welvivio.intelligentsalesmanISM.R;
import co.welvivio.intelligentsalesmanISM.models.Account;
import co.welvivio.intelligentsalesmanISM.ui.activities.accountoperations.accountdetails.fragments.Frag_AccountBasicInfo;

/** Shows one account; whoever opens it sets account first. */
public class AccountDetailView extends FragmentActivity {
    /**
     * Static, so it outlives any one activity instance. The tests assign it before building the
     * activity.
     */
    public static Account account;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Skipped after recreation, when the fragment manager has already restored the fragment.
        if (savedInstanceState == null)
            getSupportFragmentManager().beginTransaction().add(R.id.container, new Frag_AccountBasicInfo()).commit();
    }
}
