/*
 * Sends form-encoded POST requests to the server method the caller names. It hands the raw string
 * reply, or the Volley error, to the given listeners, which Volley calls on the main thread.
 */
package co.welvivio.intelligentsalesmanISM.utility_classes;

import android.content.Context;

import co.welvivio.intelligentsalesmanISM.R;
import co.welvivio.intelligentsalesmanISM.network.VolleySingleton;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class WebServiceManager {
    private static WebServiceManager instance;

    public static synchronized WebServiceManager getInstance(Context context) {
        if (instance == null)
            instance = new WebServiceManager();
        return instance;
    }

    /**
     * Posts params as form fields to base_url + method on the app's one request queue, tagged so
     * that a screen can cancel its own requests.
     */
    public static void performServerRequest(Context context, String tag, String method, Response.Listener<String> listener,
                                            Response.ErrorListener errorListener, final HashMap<String, String> params) {
        // The method name is appended with no separator, so base_url must already end with
        // whatever the server paths need before it.
        StringRequest request = new StringRequest(Request.Method.POST, context.getString(R.string.base_url) + method,
                listener, errorListener) {
            @Override
            protected Map<String, String> getParams() {
                // Volley calls this when it encodes the body, so it reads the map at send time
                // rather than when the request is built.
                return params;
            }
        };
        request.setTag(tag);
        // Every request goes onto the single shared queue from VolleySingleton.
        VolleySingleton.getInstance(context).getRequestQueue().add(request);
    }
}
