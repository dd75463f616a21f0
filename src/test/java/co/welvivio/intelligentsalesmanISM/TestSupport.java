package co.welvivio.intelligentsalesmanISM;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import co.welvivio.intelligentsalesmanISM.models.Account;
import co.welvivio.intelligentsalesmanISM.models.User;
import co.welvivio.intelligentsalesmanISM.utility_classes.SessionManager;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

/** What the tests and the start class share: the session, the stand-in's data, waiting and reading views. */
public class TestSupport {

    /** Stands in for the login screen, which is not part of this code. */
    public static void signIn(String userId, String isAdmin) {
        // The session must hold the user before any activity is built, since the tests open the
        // screens directly.
        new SessionManager(RuntimeEnvironment.getApplication()).createLoginSession(new User(userId, isAdmin));
    }

    /** An account from the stand-in's data, as the accounts list would hand it over. */
    public static Account account(String accountId) throws Exception {
        // The path is relative to the working directory, so this works only when run from the
        // project root, where WebServiceStub reads the same file.
        String json = new String(Files.readAllBytes(Paths.get("stubs/data.json")), "UTF-8");
        for (JsonElement account : JsonParser.parseString(json).getAsJsonObject().getAsJsonArray("accounts"))
            if (account.getAsJsonObject().get("accountId").getAsString().equals(accountId))
                return new Gson().fromJson(account, Account.class);
        throw new IllegalArgumentException(accountId);
    }

    /** Runs the main looper, where Volley delivers the answers, until the condition holds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds of about 10 ms, roughly 5 s. The sleep gives Volley's network threads
        // real time to answer, and idle() then delivers what arrived.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Checked once more after the loop, so a condition met in the last round still passes.
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Each child of the container as the texts it shows, joined by " | ". */
    public static List<String> rows(ViewGroup container) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < container.getChildCount(); i++)
            rows.add(text(container.getChildAt(i)));
        return rows;
    }

    public static String text(View view) {
        // A TextView, including subclasses such as Button and EditText, gives its own text. A
        // group joins its children recursively, and any other view, or an empty group, gives "".
        if (view instanceof TextView)
            return ((TextView) view).getText().toString();
        List<String> texts = new ArrayList<>();
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                texts.add(text(((ViewGroup) view).getChildAt(i)));
        return String.join(" | ", texts);
    }
}
