/*
 * Checks validateSetDefaultForNull in both of its modes. Null, an empty string and the text "null"
 * each become "NA" in "text" mode and "Rs. 0" in "rs" mode, while a real value passes through,
 * gaining "Rs. " in rs mode.
 */
package co.welvivio.intelligentsalesmanISM;

import static co.welvivio.intelligentsalesmanISM.utility_classes.CommonMethods.validateSetDefaultForNull;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommonMethodsTest {

    @Test
    public void missingValuesGetTheModesDefault() {
        for (String missing : new String[]{null, "", "null"}) {
            assertEquals("NA", validateSetDefaultForNull(missing, "text"));
            assertEquals("Rs. 0", validateSetDefaultForNull(missing, "rs"));
        }
        assertEquals("North", validateSetDefaultForNull("North", "text"));
        assertEquals("Rs. 1500", validateSetDefaultForNull("1500", "rs"));
    }
}
