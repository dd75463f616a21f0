/*
 * Collects a subject and an amount and, on Save, posts them with the session's user id to the
 * addInquiry method. Any reply finishes the screen with RESULT_OK. A network error only prints its
 * stack trace and leaves the screen open, so Save can be pressed again.
 */
package co.welvivio.intelligentsalesmanISM.ui.activities.addeditinquiry;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import co.welvivio.intelligentsalesmanISM.R;
import co.welvivio.intelligentsalesmanISM.utility_classes.SessionManager;
import co.welvivio.intelligentsalesmanISM.utility_classes.WebServiceManager;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.HashMap;

/** Adds an inquiry with a subject and an expected amount for the signed-in user. */
public class AddNewInquiryActivity extends Activity {
    EditText et_subject, et_amount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_inquiry);
        setTitle("Add Inquiry");
        et_subject = findViewById(R.id.et_subject);
        et_amount = findViewById(R.id.et_amount);
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveInquiry();
            }
        });
    }

    /**
     * Sends the field text exactly as typed. Neither field is checked, so empty strings reach the
     * server unchanged.
     */
    private void saveInquiry() {
        HashMap<String, String> params = new HashMap<>();
        // Reads the user again from preferences instead of using MainActivity's static userId.
        params.put("userId", new SessionManager(this).getUser().getUserId());
        params.put("subject", et_subject.getText().toString());
        params.put("amount", et_amount.getText().toString());
        // The class's simple name becomes the request tag, so all of this screen's requests share
        // one tag.
        WebServiceManager.performServerRequest(this, AddNewInquiryActivity.class.getSimpleName(), "addInquiry", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("AddInquiry Response:", response);
                // RESULT_OK is set whatever the body says, because the body is only logged and
                // never parsed.
                setResult(RESULT_OK);
                finish();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
            }
        }, params);
    }
}
