/*
 * Tests the account screen under Robolectric. Each test opens AccountDetailView on an account id,
 * waits for all seven section lists to get rows, and then checks the header texts and status
 * colour, the rows, the section toggles, the dial and view intents, the call-permission request
 * and the visit dialog. WebServiceStub is started before each test and stopped after it.
 */
package co.welvivio.intelligentsalesmanISM;

import static co.welvivio.intelligentsalesmanISM.TestSupport.rows;
import static co.welvivio.intelligentsalesmanISM.TestSupport.text;
import static co.welvivio.intelligentsalesmanISM.TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import co.welvivio.intelligentsalesmanISM.ui.activities.accountoperations.accountdetails.AccountDetailView;
import co.welvivio.intelligentsalesmanISM.ui.activities.accountoperations.accountdetails.fragments.Frag_AccountBasicInfo;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import webservice.WebServiceStub;

@RunWith(RobolectricTestRunner.class)
public class AccountDetailViewTest {
    /**
     * Order matters here: the expected rows in the first test follow this same order.
     */
    private static final int[] LISTS = {R.id.layout_contacts, R.id.layout_visits, R.id.layout_taskss, R.id.layout_notes,
            R.id.layout_trial, R.id.layout_audios, R.id.layout_imagesuploaded};
    private FragmentActivity screen;

    @Before
    public void startService() throws Exception {
        WebServiceStub.start();
    }

    @After
    public void stopService() {
        WebServiceStub.stop();
    }

    /** Opens the account screen on one of the stand-in's accounts and waits until every list is filled. */
    private void open(String accountId) throws Exception {
        // Assigned before buildActivity because AccountDetailView receives its account through
        // this static field, not an intent.
        AccountDetailView.account = TestSupport.account(accountId);
        // setup runs create, start and resume, so the views exist before the waits begin.
        screen = Robolectric.buildActivity(AccountDetailView.class).setup().get();
        // open returns only after every one of the seven lists has at least one child view.
        for (int id : LISTS)
            waitFor(() -> list(id).getChildCount() > 0);
    }

    private ViewGroup list(int id) {
        return screen.findViewById(id);
    }

    private String shown(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheHeaderAndTheListsOfThatAccountOnly() throws Exception {
        open("A101");
        // header and values pair by index, so a new field must go into both arrays at the same
        // position.
        int[] header = {R.id.tv_leadowner, R.id.tv_leadtype, R.id.tv_industry, R.id.tv_noofemployees, R.id.tv_class,
                R.id.tv_leadstatus, R.id.tv_website, R.id.tv_territory, R.id.tv_leadsource, R.id.tv_description};
        String[] values = {"Ravi Kumar", "Customer", "Textiles", "450", "A", "Active", "www.sunrisetextiles.example",
                "North", "Referral", "Spinning mill with two boiler houses"};
        for (int i = 0; i < header.length; i++)
            assertEquals(values[i], shown(header[i]));
        // Compares resolved colour ints; an active account shows its status in green.
        assertEquals(screen.getResources().getColor(R.color.green), ((TextView) screen.findViewById(R.id.tv_leadstatus)).getCurrentTextColor());

        // One inner array per entry of LISTS, each row being its texts joined by " | ". An empty
        // email shows NA, an absent saving shows Rs. 0, and an audio with no file name leaves the
        // text after "Filename: " blank.
        String[][] lists = {
                {"Vikram Shah | Plant Head | 9876543210 | vikram@sunrisetextiles.example | ", "Priya Nair | Purchase Manager | 9123456780 | NA | "},
                {"2026-03-02 | Completed | Ravi Kumar | Boiler survey | View", "2026-11-20 | Planned | Asha Rao | Proposal review | View"},
                {"Send steam trap quote | 2026-12-20 | High | Asha Rao | 2026-12-01", "Collect boiler logs | 2026-12-28 | Low | Ravi Kumar | 2026-12-05"},
                {"Budget | Capex approved for next quarter", "Competitor | Also talking to a local vendor"},
                {"Smart Steam Trap | Rs. 85000 | 2026-09-01 | 2026-10-31 | Successful", "Condensate Pump | Rs. 0 | 2026-11-15 | 2027-01-15 | Running"},
                {"Filename: http://localhost:8080/files/call-0302.mp3 | 2026-03-02 11:15 | View", "Filename:  | 2026-11-20 16:40 | View"},
                {"Filename: http://localhost:8080/files/boiler-house.jpg | 2026-03-02 | View", "Filename: http://localhost:8080/files/nameplate.jpg | 2026-03-03 | View"}};
        // Whole lists are compared, so both the order and the number of rows must match.
        for (int i = 0; i < LISTS.length; i++)
            assertEquals(Arrays.asList(lists[i]), rows(list(LISTS[i])));
    }

    @Test
    public void inactiveAccountShowsInactiveInRedAndNaForEmptyFields() throws Exception {
        // A102 is the account whose status is inactive and whose territory, description and
        // website are empty.
        open("A102");
        assertEquals("Inactive", shown(R.id.tv_leadstatus));
        assertEquals(screen.getResources().getColor(R.color.red), ((TextView) screen.findViewById(R.id.tv_leadstatus)).getCurrentTextColor());
        assertEquals("NA", shown(R.id.tv_territory));
        assertEquals("NA", shown(R.id.tv_description));
        assertEquals("NA", shown(R.id.tv_website));
        // A single contact row shows that the lists hold only this account's rows.
        assertEquals(Arrays.asList("Joseph Dsouza | Owner | 9988776655 | joseph@coastalfoods.example | "), rows(list(R.id.layout_contacts)));
    }

    @Test
    public void sectionHeadersHideAndShowTheirLists() throws Exception {
        open("A101");
        // Each pair is a clickable header and the list it toggles. The audio and image sections
        // use layouts as headers rather than labels.
        int[][] toggles = {{R.id.lblcontacts, R.id.layout_contacts}, {R.id.lblvisits, R.id.layout_visits},
                {R.id.lbltasks, R.id.layout_taskss}, {R.id.lblnotes, R.id.layout_notes}, {R.id.lbltrials, R.id.layout_trial},
                {R.id.layout_audiouploadhide, R.id.layout_audios}, {R.id.layout_imageupleadhide, R.id.layout_imagesuploaded}};
        for (int[] toggle : toggles) {
            // Two clicks per header: the first must hide the list and the second must show it
            // again, so both directions are checked.
            screen.findViewById(toggle[0]).performClick();
            assertEquals(View.GONE, list(toggle[1]).getVisibility());
            screen.findViewById(toggle[0]).performClick();
            assertEquals(View.VISIBLE, list(toggle[1]).getVisibility());
        }
    }

    @Test
    public void callIconDialsAndViewOpensTheFileOrSaysItIsMissing() throws Exception {
        open("A101");
        ShadowActivity shadow = shadowOf(screen);
        // Uses the second contact, index 1, whose number is the one expected in the dial URI.
        list(R.id.layout_contacts).getChildAt(1).findViewById(R.id.call_img).performClick();
        Intent dial = shadow.getNextStartedActivity();
        // ACTION_DIAL needs no CALL_PHONE permission, so it starts even though none has been
        // granted.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:9123456780", dial.getDataString());

        list(R.id.layout_imagesuploaded).getChildAt(1).findViewById(R.id.btn_view).performClick();
        Intent view = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://localhost:8080/files/nameplate.jpg", view.getDataString());

        // The second audio row has an empty file name, so View starts nothing and shows a toast
        // instead.
        list(R.id.layout_audios).getChildAt(1).findViewById(R.id.btn_view).performClick();
        // Earlier getNextStartedActivity calls already took the previous intents, so null here
        // means this click started none.
        assertNull(shadow.getNextStartedActivity());
        assertEquals("Sorry, Cannot find URL of Audio. ", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void requestPermissionAsksForCallPhoneAndTellsWhetherGranted() throws Exception {
        open("A101");
        Frag_AccountBasicInfo fragment = (Frag_AccountBasicInfo) screen.getSupportFragmentManager().getFragments().get(0);
        // Without the grant, requestPermission returns false and asks for CALL_PHONE with request
        // code 1.
        assertFalse(fragment.requestPermission());
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.CALL_PHONE}, request.requestedPermissions);
        // Granting through the shadow application changes what the next check sees, so the same
        // call now returns true.
        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        assertTrue(fragment.requestPermission());
    }

    @Test
    public void visitViewShowsThatVisitsDetails() throws Exception {
        open("A101");
        // Clicks View on the second visit, so the dialog must show that visit and not the first.
        list(R.id.layout_visits).getChildAt(1).findViewById(R.id.btn_viewvisit).performClick();
        // The dialog appears only after its own request returns, so the test waits instead of
        // reading at once.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Joins the texts under the dialog's content view: date, status, owner and objective, in
        // layout order.
        assertEquals("2026-11-20 | Planned | Asha Rao | Proposal review", text(dialog.findViewById(R.id.tv_date).getRootView()
                .findViewById(android.R.id.content)));
    }
}
