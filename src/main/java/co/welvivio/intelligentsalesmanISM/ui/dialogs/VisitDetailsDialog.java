/*
 * Fetches one visit by id from getSpecificVisit and parses the value under the response key into a
 * Visit with Gson. Only then does it build the dialog and pass it to the callback, which decides
 * when to show it. The constructor is private, so getInstanceSpecificVisit is the only way to get
 * a dialog. A parse failure or a network error prints a stack trace, and the callback never runs.
 */
package co.welvivio.intelligentsalesmanISM.ui.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import co.welvivio.intelligentsalesmanISM.R;
import co.welvivio.intelligentsalesmanISM.models.Visit;
import co.welvivio.intelligentsalesmanISM.utility_classes.WebServiceManager;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;

import java.util.HashMap;

import org.json.JSONObject;

/** The details of one visit, fetched from the web service before the dialog is handed over. */
public class VisitDetailsDialog extends Dialog {

    public interface VisitDataRecieved {
        void onSuccess(VisitDetailsDialog dialog);
    }

    /**
     * Fills the four text views after setContentView, which must come first or findViewById finds
     * nothing.
     */
    private VisitDetailsDialog(Activity activity, Visit visit) {
        super(activity);
        setTitle("Visit Details");
        setContentView(R.layout.dialog_visit_details);
        ((TextView) findViewById(R.id.tv_date)).setText(visit.getVisitDate());
        ((TextView) findViewById(R.id.tv_status)).setText(visit.getVisitStatus());
        ((TextView) findViewById(R.id.tv_visitowner)).setText(visit.getVisitOwner());
        ((TextView) findViewById(R.id.tv_objective)).setText(visit.getObjective());
    }

    public static void getInstanceSpecificVisit(final Activity activity, String visitId, final VisitDataRecieved visitDataRecieved) {
        HashMap<String, String> params = new HashMap<>();
        params.put("visitId", visitId);
        WebServiceManager.performServerRequest(activity, VisitDetailsDialog.class.getSimpleName(), "getSpecificVisit", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // getString turns the value under response into text for Gson to parse. A
                    // missing key throws and is caught below, so no dialog is built.
                    Visit visit = new Gson().fromJson(new JSONObject(response).getString("response"), Visit.class);
                    visitDataRecieved.onSuccess(new VisitDetailsDialog(activity, visit));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
            }
        }, params);
    }
}
