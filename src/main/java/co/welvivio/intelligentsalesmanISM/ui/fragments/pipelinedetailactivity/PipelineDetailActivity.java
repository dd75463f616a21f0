/*
 * Posts the user's id and admin flag, together with seven filter extras from the launching intent,
 * to getPipelineDetail. It then rebuilds the list with one row_pipeline view per item in the
 * result array. Each row shows the subject, the related name or NA, and the amount as "Rs. " plus
 * the value, or "Rs. 0" when there is none. A network error only prints its stack trace.
 */
package co.welvivio.intelligentsalesmanISM.ui.fragments.pipelinedetailactivity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.welvivio.intelligentsalesmanISM.R;
import co.welvivio.intelligentsalesmanISM.models.User;
import co.welvivio.intelligentsalesmanISM.utility_classes.CommonMethods;
import co.welvivio.intelligentsalesmanISM.utility_classes.SessionManager;
import co.welvivio.intelligentsalesmanISM.utility_classes.WebServiceManager;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/** The inquiries at one pipeline stage that match the home screen's filters, sent as extras. */
public class PipelineDetailActivity extends Activity {
    /**
     * Each name is both the intent extra key and the posted field name, so caller and server must
     * use the same spelling.
     */
    private static final String[] FILTERS = {"owner", "territory", "estRevenue", "period", "status", "accountId", "inqStage"};
    LinearLayout layout_inquiries;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pipeline_detail);
        setTitle(getIntent().getStringExtra("inqStageName"));
        layout_inquiries = findViewById(R.id.layout_inquiries);

        User user = new SessionManager(this).getUser();
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", user.getUserId());
        // The admin flag is sent under the key userType.
        params.put("userType", user.getIsAdmin());
        for (String filter : FILTERS)
            params.put(filter, getIntent().getStringExtra(filter));
        WebServiceManager.performServerRequest(this, PipelineDetailActivity.class.getSimpleName(), "getPipelineDetail", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("Pipeline Response:", response);
                try {
                    JSONArray result = new JSONObject(response).getJSONArray("result");
                    // Cleared only once the result array is found, so a reply without it leaves
                    // the list untouched.
                    layout_inquiries.removeAllViews();
                    // The subject is read with getString, which throws on a missing key. That ends
                    // the loop and keeps the rows already added. relatedName and amount use
                    // optString, which returns an empty string instead, shown as NA or Rs. 0.
                    for (int i = 0; i < result.length(); i++) {
                        JSONObject inquiry = result.getJSONObject(i);
                        // Inflated without a parent, so the row's own layout params are dropped
                        // and LinearLayout's defaults apply on addView.
                        View view = getLayoutInflater().inflate(R.layout.row_pipeline, null, false);
                        ((TextView) view.findViewById(R.id.tv_subject)).setText(inquiry.getString("subject"));
                        ((TextView) view.findViewById(R.id.tv_relatedname)).setText(
                                CommonMethods.validateSetDefaultForNull(inquiry.optString("relatedName"), "text"));
                        ((TextView) view.findViewById(R.id.tv_amount)).setText(
                                CommonMethods.validateSetDefaultForNull(inquiry.optString("amount"), "rs"));
                        layout_inquiries.addView(view);
                    }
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
