/*
 * Writes a value to the debug log under the Variables tag.
 */
package co.welvivio.intelligentsalesmanISM.utility_classes;

import android.util.Log;

public class Logger {

    public static void logVariables(String value) {
        Log.d("Variables", value);
    }
}
