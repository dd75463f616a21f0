package co.welvivio.intelligentsalesmanISM.utility_classes;

import android.content.Context;
import android.content.SharedPreferences;

import co.welvivio.intelligentsalesmanISM.models.User;

import com.google.gson.Gson;

/** Keeps the signed-in user in SharedPreferences. */
public class SessionManager {
    private static final String KEY_USER = "user";
    private final SharedPreferences preferences;

    public SessionManager(Context context) {
        // The file "session" is private to this app.
        preferences = context.getSharedPreferences("session", Context.MODE_PRIVATE);
    }

    /** Called by the login screen once the user has signed in. */
    public void createLoginSession(User user) {
        // apply writes in the background, but a getUser right after still sees the new user.
        preferences.edit().putString(KEY_USER, new Gson().toJson(user)).apply();
    }

    /** The signed-in user, or null when nobody has signed in. */
    public User getUser() {
        // Gson gives null for a null string, so with no signed-in user this returns null.
        return new Gson().fromJson(preferences.getString(KEY_USER, null), User.class);
    }
}
