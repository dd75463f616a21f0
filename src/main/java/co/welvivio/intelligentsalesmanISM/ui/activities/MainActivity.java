/*
 * Copies the signed-in user's id and admin flag into static fields that other screens can read. It
 * then adds InquiryHome to the container, but only the first time the activity is created.
 */
package co.welvivio.intelligentsalesmanISM.ui.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import co.welvivio.intelligentsalesmanISM.R;
import co.welvivio.intelligentsalesmanISM.models.User;
import co.welvivio.intelligentsalesmanISM.ui.fragments.inquiryhome.InquiryHome;
import co.welvivio.intelligentsalesmanISM.utility_classes.SessionManager;

/** The launcher: keeps the signed-in user's id and admin flag, and shows the inquiry home. */
public class MainActivity extends FragmentActivity {
    public static String userId, isAdminVal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // A saved session is a precondition. getUser returns null without one, and the next line
        // would then throw.
        User user = new SessionManager(this).getUser();
        userId = user.getUserId();
        isAdminVal = user.getIsAdmin();
        // This is skipped on recreation because the fragment manager restores InquiryHome itself;
        // adding it again would stack a second copy.
        if (savedInstanceState == null)
            getSupportFragmentManager().beginTransaction().add(R.id.container, new InquiryHome()).commit();
    }
}
