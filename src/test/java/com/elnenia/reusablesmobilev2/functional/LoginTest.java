/*
 * Tests the login screen and the way out of the dashboard. A good login stores the user's details
 * and enables tiles by permission. Each empty field shows its own message and sends nothing. A
 * wrong password shows the server's text. The mode dialog switches the environment and the logo.
 * Logging out from the dashboard clears the user and returns to login.
 */
package com.elnenia.reusablesmobilev2.functional;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.ImageView;

import com.elnenia.reusablesmobilev2.AppDriver;
import com.elnenia.reusablesmobilev2.R;
import com.elnenia.reusablesmobilev2.utils.AppPreferences;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Logging in, the mode dialog and logging out, through the app's screens against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Rule
    public final AppDriver.Backend backend = new AppDriver.Backend();

    @Test
    public void userLogsInAndTheTilesFollowHisPermissions() throws Exception {
        // jdoe's permissions differ from the admin's, so tile states can be told apart.
        Activity dashboard = AppDriver.logInToDashboard("jdoe", "secret", "ACME");
        assertTrue(dashboard instanceof DashboardActivity);

        AppPreferences pref = AppPreferences.getInstance(dashboard);
        assertEquals("jdoe", pref.getString("USER_NAME"));
        // The stored location is jdoe's own, Toledo Warehouse, not the admin's Detroit Plant.
        assertEquals("Toledo Warehouse", pref.getString("LOCATION_NAME"));
        assertFalse(pref.getString("NON_SKULIST").isEmpty());
        // Commission and Ship are enabled while Flag and Audit are off, following jdoe's
        // permissions.
        assertTrue(dashboard.findViewById(R.id.imgCommission).isEnabled());
        assertTrue(dashboard.findViewById(R.id.imgShip).isEnabled());
        assertFalse(dashboard.findViewById(R.id.imgFlag).isEnabled());
        assertFalse(dashboard.findViewById(R.id.imgAudit).isEnabled());
    }

    @Test
    public void anEmptyFieldShowsItsMessageAndSendsNothing() throws Exception {
        // With all three fields empty, only the first missing field, the user name, is reported.
        Activity login = AppDriver.logIn("", "", "");
        assertEquals(login.getString(R.string.please_enter_username), AppDriver.dialogMessage());

        // Filling one field at a time moves the message to the next empty field: password, then
        // access id.
        AppDriver.type(login, R.id.edtUserName, "jdoe");
        AppDriver.click(login.findViewById(R.id.txtLogin));
        assertEquals(login.getString(R.string.please_enter_password), AppDriver.dialogMessage());

        AppDriver.type(login, R.id.edtPassword, "secret");
        AppDriver.click(login.findViewById(R.id.txtLogin));
        assertEquals(login.getString(R.string.please_enter_access_id), AppDriver.dialogMessage());

        // A request would come back with another dialog or the dashboard.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(login.getString(R.string.please_enter_access_id), AppDriver.dialogMessage());
        assertNull(shadowOf(login).peekNextStartedActivity());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() throws Exception {
        final Activity login = AppDriver.logIn("jdoe", "wrong", "ACME");

        // Waits for the server's own text to be shown, which arrives later.
        AppDriver.waitUntil(() -> "Invalid username or password.".equals(AppDriver.dialogMessage()));
        // No activity was started, so the wrong password kept the user on login.
        assertNull(shadowOf(login).peekNextStartedActivity());
    }

    @Test
    public void theModeDialogSwitchesTheEnvironment() throws Exception {
        // startApp only reaches the login screen and types nothing.
        Activity login = AppDriver.startApp();
        AppDriver.click(login.findViewById(R.id.imgMode));
        Dialog dialog = ShadowDialog.getLatestDialog();
        AppDriver.click(dialog.findViewById(R.id.llQA));

        // Picking QA saves the ENVIRONMENT setting, swaps the logo and closes the dialog.
        assertEquals(3, AppPreferences.getInstance(login).getInt("ENVIRONMENT"));
        ImageView logo = login.findViewById(R.id.imgLogo);
        // getCreatedFromResId shows which resource the logo's drawable was made from.
        assertEquals(R.drawable.login_qa_wrlogo, shadowOf(logo.getDrawable()).getCreatedFromResId());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void logoutFromTheDashboardReturnsToLogin() throws Exception {
        Activity dashboard = AppDriver.logInToDashboard("admin", "Admin#1", "ACME");

        // Back on the dashboard opens the dialog that offers Logout.
        dashboard.onBackPressed();
        AppDriver.click(ShadowDialog.getLatestDialog().findViewById(R.id.txtLogout));

        // Logout empties the stored user name.
        assertTrue(AppPreferences.getInstance(dashboard).getString("USER_NAME").isEmpty());
        // follow returns the activity that the dashboard started next, which must be the login
        // screen.
        assertTrue(AppDriver.follow(dashboard) instanceof LoginActivity);
    }
}
