/*
 * Prints the inquiry home and one account's detail screen as text, driving the app under
 * Robolectric against the WebServiceStub server. It signs in the admin and builds MainActivity. It
 * waits through TestSupport.waitFor for the stage list, the totals and each filter, then prints
 * them. Afterwards it builds AccountDetailView for account A101 and prints its heading and each of
 * its lists.
 */
package co.welvivio.intelligentsalesmanISM;

import static co.welvivio.intelligentsalesmanISM.TestSupport.rows;
import static co.welvivio.intelligentsalesmanISM.TestSupport.text;
import static co.welvivio.intelligentsalesmanISM.TestSupport.waitFor;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import co.welvivio.intelligentsalesmanISM.ui.activities.MainActivity;
import co.welvivio.intelligentsalesmanISM.ui.activities.accountoperations.accountdetails.AccountDetailView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import webservice.WebServiceStub;

/**
 * The start (mvn -q test -Dtest=RunApp): runs the web service's stand-in, signs in its admin, opens the
 * app at MainActivity and prints the inquiry home, then opens an account and prints its details.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

    @Test
    public void run() throws Exception {
        WebServiceStub.start();
        try {
            TestSupport.signIn("1", "1");
            Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
            RecyclerView list = home.findViewById(R.id.rvInquiryList);
            ViewGroup totals = home.findViewById(R.id.total_layout);
            // The same readiness check as InquiryHomeTest: more than one stage row and at least
            // one totals child.
            waitFor(() -> list.getChildCount() > 1 && totals.getChildCount() > 0);
            System.out.println("== " + home.getTitle() + " ==");
            for (int id : new int[]{R.id.spinner_selectfilters, R.id.spinner_owner, R.id.spinner_territory,
                    R.id.spinner_estimatedrevenue, R.id.spinner_period, R.id.spinner_status}) {
                Spinner spinner = home.findViewById(id);
                // A spinner without an adapter has no selected view to print, so each one is
                // awaited first.
                waitFor(() -> spinner.getAdapter() != null);
                System.out.println("filter: " + text(spinner.getSelectedView()) + " (" + spinner.getCount() + " choices)");
            }
            for (String row : rows(list))
                System.out.println("stage: " + row);
            System.out.println("totals: " + text(totals));

            // The account goes into the static field before the activity is built; if A101 is not
            // in stubs/data.json, account throws IllegalArgumentException.
            AccountDetailView.account = TestSupport.account("A101");
            Activity account = Robolectric.buildActivity(AccountDetailView.class).setup().get();
            ViewGroup images = account.findViewById(R.id.layout_imagesuploaded);
            // Only the image list is awaited; the other lists are printed as they stand at that
            // moment.
            waitFor(() -> images.getChildCount() > 0);
            System.out.println("== Account " + AccountDetailView.account.getaccountId() + " ==");
            // The parent of the lead-owner view is printed as one line, with its texts joined by "
            // | ".
            System.out.println(text((View) account.findViewById(R.id.tv_leadowner).getParent()));
            int[] lists = {R.id.layout_contacts, R.id.layout_visits, R.id.layout_taskss, R.id.layout_notes,
                    R.id.layout_trial, R.id.layout_audios, R.id.layout_imagesuploaded};
            for (int id : lists)
                for (String row : rows(account.findViewById(id)))
                    System.out.println(account.getResources().getResourceEntryName(id) + ": " + row);
        } finally {
            // Stopping in finally frees port 8080 even when a wait times out.
            WebServiceStub.stop();
        }
    }
}
