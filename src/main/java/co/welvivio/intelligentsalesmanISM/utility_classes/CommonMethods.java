package co.welvivio.intelligentsalesmanISM.utility_classes;

import android.text.TextUtils;

public class CommonMethods {

    /**
     * Mode "text" shows a missing value (null, empty or "null") as "NA"; mode "rs" shows an amount
     * in rupees, a missing one as "Rs. 0".
     */
    public static String validateSetDefaultForNull(String value, String mode) {
        boolean missing = TextUtils.isEmpty(value) || value.equals("null");
        // Any mode other than "rs" acts as "text": "12000" gives "Rs. 12000" under "rs" and
        // "12000" otherwise.
        if (mode.equals("rs"))
            return missing ? "Rs. 0" : "Rs. " + value;
        return missing ? "NA" : value;
    }
}
