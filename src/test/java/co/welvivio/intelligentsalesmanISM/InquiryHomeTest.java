/*
 * Drives the inquiry home, MainActivity, under Robolectric against the WebServiceStub server,
 * which each test restarts from stubs/data.json so an inquiry added in one test never reaches the
 * next. Most tests sign in through TestSupport, build the activity and poll the main looper with
 * waitFor until the Volley answers are bound. They then compare the views, read back as " |
 * "-joined text, with fixed figures. select changes a filter as a user would, and the submit
 * button or a stage-row tap carries the filters on. Two tests stop the server before the home
 * opens and inspect its first seven requests through firstRequestsAfter.
 */
package co.welvivio.intelligentsalesmanISM;

import static co.welvivio.intelligentsalesmanISM.TestSupport.rows;
import static co.welvivio.intelligentsalesmanISM.TestSupport.text;
import static co.welvivio.intelligentsalesmanISM.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;

import co.welvivio.intelligentsalesmanISM.network.VolleySingleton;
import co.welvivio.intelligentsalesmanISM.ui.activities.MainActivity;
import co.welvivio.intelligentsalesmanISM.ui.activities.addeditinquiry.AddNewInquiryActivity;
import co.welvivio.intelligentsalesmanISM.ui.fragments.pipelinedetailactivity.PipelineDetailActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import webservice.WebServiceStub;

@RunWith(RobolectricTestRunner.class)
public class InquiryHomeTest {
    /**
     * The six filter spinners, in the order that the first test's expected labels and choice
     * counts follow; openHome waits on each of them.
     */
    private static final int[] FILTERS = {R.id.spinner_selectfilters, R.id.spinner_owner, R.id.spinner_territory,
            R.id.spinner_estimatedrevenue, R.id.spinner_period, R.id.spinner_status};
    /**
     * Set by openHome or by the failed-load test, and read by the view helpers below.
     */
    private Activity home;

    @Before
    public void startService() throws Exception {
        // start stops any running server first and rereads the data file, so every test begins
        // with the same records.
        WebServiceStub.start();
    }

    @After
    public void stopService() {
        WebServiceStub.stop();
    }

    /** Opens the app as the given user and waits for the filters, the stage list and the totals strip. */
    private void openHome(String userId, String isAdmin) throws Exception {
        // The session has to exist before the activity is built, because setup runs its whole
        // start-up, through resume, in one go.
        TestSupport.signIn(userId, isAdmin);
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // More than one stage row and at least one totals child mean the home data has been bound;
        // without this wait the asserts would read an empty list.
        waitFor(() -> list().getChildCount() > 1 && totals().getChildCount() > 0);
        // Each filter spinner is polled until it has an adapter, so that its selected view and its
        // count can be read.
        for (int id : FILTERS)
            waitFor(() -> spinner(id).getAdapter() != null);
    }

    private Spinner spinner(int id) {
        return home.findViewById(id);
    }

    private RecyclerView list() {
        return home.findViewById(R.id.rvInquiryList);
    }

    private ViewGroup totals() {
        return home.findViewById(R.id.total_layout);
    }

    private void select(int spinnerId, String label) {
        Spinner spinner = spinner(spinnerId);
        // Matches each row by the text its adapter renders rather than by index; a label that no
        // row shows throws an AssertionError naming it.
        for (int i = 0; i < spinner.getCount(); i++)
            if (text(spinner.getAdapter().getView(i, null, spinner)).equals(label)) {
                // Selecting without animation and then idling the main looper lets the selection
                // callback run before the caller carries on, e.g. before it clicks submit.
                spinner.setSelection(i, false);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        throw new AssertionError(label);
    }

    private void waitForStages(String... rows) throws InterruptedException {
        List<String> expected = Arrays.asList(rows);
        // The rows must equal the expected list exactly and in order, so an extra or missing row
        // keeps the poll going until waitFor times out.
        waitFor(() -> rows(list()).equals(expected));
    }

    @Test
    public void adminFirstLoadShowsFiltersStagesAndTotals() throws Exception {
        // userId "1" with isAdmin "1" is the admin session.
        openHome("1", "1");
        assertEquals("Inquiry", home.getTitle());
        assertEquals(View.VISIBLE, spinner(R.id.spinner_owner).getVisibility());
        // The account/lead spinner stays hidden until a filter type that needs it is chosen, as
        // the next test shows.
        assertEquals(View.GONE, spinner(R.id.spinner_accountlead).getVisibility());
        // Labels and counts pair up by index with FILTERS; e.g. the status spinner shows "Active"
        // among 2 choices.
        String[] shown = {"All", "All Salesreps", "Territory Name", "Revenue Range", "Time Period", "Active"};
        int[] choices = {5, 4, 3, 4, 4, 2};
        for (int i = 0; i < FILTERS.length; i++) {
            assertEquals(shown[i], text(spinner(FILTERS[i]).getSelectedView()));
            assertEquals(choices[i], spinner(FILTERS[i]).getCount());
        }
        // The stage counts add up to the Total row: 3 + 1 + 2 + 2 + 1 = 9.
        assertEquals(Arrays.asList("New | 3", "Qualified | 1", "Proposal | 2", "Won | 2", "Lost | 1", "Total | 9"), rows(list()));
        assertEquals("Annual Target | Rs. 1700000 | Expected Revenue | Rs. 1330000 | Actual Sales | Rs. 125000"
                + " | Lost | Rs. 30000 | Expected Closure | Rs. 486000", text(totals()));
    }

    @Test
    public void submitWithChosenAccountAndRangeNarrowsTheCounts() throws Exception {
        openHome("1", "1");
        select(R.id.spinner_selectfilters, "Account");
        Spinner accounts = spinner(R.id.spinner_accountlead);
        // The account spinner appears only after "Account" is chosen, so the test waits for its
        // visibility instead of asserting at once.
        waitFor(() -> accounts.getVisibility() == View.VISIBLE);
        assertEquals(4, accounts.getCount());
        select(R.id.spinner_accountlead, "Sunrise Textiles");
        select(R.id.spinner_estimatedrevenue, "50001-200000");
        home.findViewById(R.id.btn_submitFilter).performClick();
        // The remaining counts give 1 + 0 + 0 + 1 + 0 = 2. In the totals the annual target stays
        // at 1700000 while the amounts shrink.
        waitForStages("New | 1", "Qualified | 0", "Proposal | 0", "Won | 1", "Lost | 0", "Total | 2");
        assertEquals("Annual Target | Rs. 1700000 | Expected Revenue | Rs. 150000 | Actual Sales | Rs. 80000"
                + " | Lost | Rs. 0 | Expected Closure | Rs. 15000", text(totals()));
    }

    @Test
    public void repHasNoOwnerFilterAndSeesOnlyOwnInquiries() throws Exception {
        // isAdmin "0" signs in an ordinary rep, whose counts cover only 4 inquiries in all.
        openHome("3", "0");
        assertEquals(View.GONE, spinner(R.id.spinner_owner).getVisibility());
        assertEquals(Arrays.asList("New | 1", "Qualified | 0", "Proposal | 1", "Won | 1", "Lost | 1", "Total | 4"), rows(list()));
        select(R.id.spinner_selectfilters, "Lead");
        // Waiting on the count rather than on visibility makes sure the lead list itself has
        // arrived, with two entries, the second being Bluewave Logistics.
        waitFor(() -> spinner(R.id.spinner_accountlead).getCount() == 2);
        assertEquals("Bluewave Logistics", text(spinner(R.id.spinner_accountlead).getAdapter().getView(1, null, null)));
        // After switching to "All Leads" and submitting, the rep's total drops from 4 to 2,
        // leaving one Proposal and one Lost.
        select(R.id.spinner_selectfilters, "All Leads");
        home.findViewById(R.id.btn_submitFilter).performClick();
        waitForStages("New | 0", "Qualified | 0", "Proposal | 1", "Won | 0", "Lost | 1", "Total | 2");
    }

    /** Signs in the admin with the stand-in stopped, runs the step and returns the home's seven first requests once they have ended. */
    private List<Request<?>> firstRequestsAfter(Callable<?> step) throws Exception {
        TestSupport.signIn("1", "1");
        // Volley may call the finished listener from its dispatcher threads as well as from the
        // main thread, so the list has to take concurrent adds.
        List<Request<?>> finished = new CopyOnWriteArrayList<>();
        RequestQueue queue = VolleySingleton.getInstance(RuntimeEnvironment.getApplication()).getRequestQueue();
        RequestQueue.RequestFinishedListener<Object> listener = finished::add;
        queue.addRequestFinishedListener(listener);
        // Stopping the server after sign-in and before the step makes the home's requests fail, or
        // hang with the socket used below; it also frees port 8080 for that socket.
        WebServiceStub.stop();
        step.call();
        // Answered, failed and cancelled requests all pass through the finished listener, so seven
        // entries means that each of the first seven has ended.
        waitFor(() -> finished.size() == 7);
        // Removing the listener keeps later requests out of the returned list.
        queue.removeRequestFinishedListener(listener);
        return finished;
    }

    @Test
    public void leavingTheHomeCancelsItsPendingRequests() throws Exception {
        // A service that never answers keeps every request pending until the screen is gone.
        List<Request<?>> finished = firstRequestsAfter(() -> {
            // A bound socket that is never accepted from still queues connections in its backlog
            // of 50, so requests get no answer. The activity is destroyed while the socket is
            // open, and closing it afterwards lets the pending calls end.
            try (ServerSocket silent = new ServerSocket(8080, 50, InetAddress.getByName("127.0.0.1"))) {
                return Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
            }
        });
        // isCanceled tells a cancellation apart from a failed call, so every request must have
        // been cancelled by the teardown; the message names the URL of any that was not.
        for (Request<?> request : finished)
            assertTrue(request.getUrl(), request.isCanceled());
    }

    @Test
    public void submitAndStageTapUseTheDefaultsWhenTheFiltersFailedToLoad() throws Exception {
        // With the server down, the home opens but its filter requests fail, so this test checks
        // what the submit and the tap fall back to.
        firstRequestsAfter(() -> home = Robolectric.buildActivity(MainActivity.class).setup().get());
        // Restarting before the click lets the submit itself be answered.
        WebServiceStub.start();
        home.findViewById(R.id.btn_submitFilter).performClick();
        // These are the same counts as the admin's first load, so the submit applied no narrowing
        // filter.
        waitForStages("New | 3", "Qualified | 1", "Proposal | 2", "Won | 2", "Lost | 1", "Total | 9");
        // Child 0 is the New stage row.
        list().getChildAt(0).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        // The fallbacks equal the values sent when the filters did load: "all" for owner,
        // territory and revenue, and "1" for status.
        for (String[] extra : new String[][]{{"owner", "all"}, {"territory", "all"}, {"estRevenue", "all"}, {"status", "1"}})
            assertEquals(extra[0], extra[1], intent.getStringExtra(extra[0]));
    }

    @Test
    public void stageRowOpensPipelineDetailWithFiltersAndStage() throws Exception {
        openHome("1", "1");
        // Choosing "South" alone shows that the territory travels as an id, "2" here, while the
        // other filters stay "all".
        select(R.id.spinner_territory, "South");
        list().getChildAt(0).performClick();
        // getNextStartedActivity returns the intent that the tap started, without running that
        // activity.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(PipelineDetailActivity.class.getName(), intent.getComponent().getClassName());
        // inqStage "1", terminationState "0" and inqStageName "New" come from the New row that was
        // tapped.
        String[][] extras = {{"owner", "all"}, {"territory", "2"}, {"estRevenue", "all"}, {"period", "all"},
                {"status", "1"}, {"accountId", "all"}, {"inqStage", "1"}, {"terminationState", "0"}, {"inqStageName", "New"}};
        for (String[] extra : extras)
            assertEquals(extra[0], extra[1], intent.getStringExtra(extra[0]));

        // The same intent is changed to open the detail for owner "2" across every territory,
        // where two New inquiries are expected.
        intent.putExtra("territory", "all").putExtra("owner", "2");
        Activity detail = Robolectric.buildActivity(PipelineDetailActivity.class, intent).setup().get();
        assertEquals("New", detail.getTitle());
        ViewGroup inquiries = detail.findViewById(R.id.layout_inquiries);
        waitFor(() -> inquiries.getChildCount() > 0);
        // Each row reads subject, related name and amount.
        assertEquals(Arrays.asList("Boiler retrofit | Sunrise Textiles | Rs. 150000",
                "Compressor upgrade | Metro Plastics | Rs. 200000"), rows(inquiries));
    }

    @Test
    public void addedInquiryShowsAfterTheReload() throws Exception {
        openHome("1", "1");
        home.findViewById(R.id.btn_addinquiry).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(AddNewInquiryActivity.class.getName(), intent.getComponent().getClassName());

        // The add screen is built from the intent the home started, so it gets the same extras.
        Activity add = Robolectric.buildActivity(AddNewInquiryActivity.class, intent).setup().get();
        ((EditText) add.findViewById(R.id.et_subject)).setText("Air compressor");
        ((EditText) add.findViewById(R.id.et_amount)).setText("75000");
        add.findViewById(R.id.btn_save).performClick();
        // Polling isFinishing keeps the main looper running until the screen closes itself after
        // the save.
        waitFor(add::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());

        // Hands the add screen's result to the home as its onActivityResult would receive it.
        shadowOf(home).receiveResult(intent, Activity.RESULT_OK, null);
        // The counts must still read Total 9 after 900 ms of looper time plus 300 ms of real time
        // for any request to be answered. They must reach Total 10 only after a further 100 ms,
        // which pins the reload to between 900 and 1000 ms of looper time after the result.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Total | 9", rows(list()).get(5));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The new inquiry lands in the first stage, so New goes from 3 to 4 and Total from 9 to
        // 10.
        waitForStages("New | 4", "Qualified | 1", "Proposal | 2", "Won | 2", "Lost | 1", "Total | 10");
    }
}
