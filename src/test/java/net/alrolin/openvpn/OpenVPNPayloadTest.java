/*
 * Robolectric tests of OpenVPNPayload. This screen reads its fields from default preferences and
 * its two spinner positions from the "select" file, and writes them back. The tests check that the
 * screen restores saved values on open. The enable switch only takes effect when NO_FILE is true,
 * and otherwise shows a toast. Export checks for a blank host, then saves and finishes, while
 * cancel finishes without saving. A confirm dialog resets everything to defaults. The two DNS
 * checkboxes exclude each other, and the spinners save at once. Robolectric gives every test a
 * fresh application, so each test starts with empty preferences and seeds only the keys it needs.
 */
package net.alrolin.openvpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.syrevio.framvpn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OpenVPNPayloadTest {

    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    /**
     * Holds spinner positions: "get1" for the method spinner header_select and "get2" for the
     * menu_select spinner.
     */
    private final SharedPreferences select = RuntimeEnvironment.getApplication().getSharedPreferences("select", 0);

    /**
     * The fifteen controls that the enable switch turns on or off; the switch itself is not in the
     * list.
     */
    private static final int[] CONTROLS = {R.id.url_host, R.id.header_host, R.id.online_host, R.id.forward_host,
            R.id.forwarded_for, R.id.keep_alive, R.id.option_pull, R.id.option_redirect_gateway, R.id.dns_google,
            R.id.dns_google2, R.id.export_button, R.id.dns_one, R.id.dns_two, R.id.header_select, R.id.menu_select};

    private static OpenVPNPayload open() {
        OpenVPNPayload payload = Robolectric.buildActivity(OpenVPNPayload.class).setup().get();
        // Robolectric's main looper is paused, so spinner callbacks posted during start-up run
        // only here; asserts then see the settled state.
        idle();
        return payload;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The generic findViewById infers CheckBox from the return type, so no cast is needed.
     */
    private static CheckBox box(OpenVPNPayload payload, int id) {
        return payload.findViewById(id);
    }

    @Test
    public void opensWithTheSavedValues() {
        // Seeds p1 and p18 but not p19. The asserts below show that this leaves the host field and
        // the method spinner enabled but the export button disabled. GONE stores a View visibility
        // constant for the custom DNS panel.
        prefs.edit().putString("URL_HOST_KEY", "h.example").putString("DNS_ONE", "1.1.1.1").putBoolean("PULL_KEY", true)
                .putBoolean("USE_DNS2", true).putInt("GONE", View.VISIBLE).putBoolean("p1", true).putBoolean("p18", true).commit();
        select.edit().putInt("get1", 3).putInt("get2", 2).commit();
        OpenVPNPayload payload = open();

        assertEquals("h.example", ((EditText) payload.findViewById(R.id.url_host)).getText().toString());
        assertEquals("1.1.1.1", ((EditText) payload.findViewById(R.id.dns_one)).getText().toString());
        assertTrue(box(payload, R.id.option_pull).isChecked());
        assertTrue(box(payload, R.id.dns_google2).isChecked());
        // Keys that were never stored come back unchecked. header_host is also off because method
        // position 3 is saved, and only position 0 keeps it checked.
        assertFalse(box(payload, R.id.keep_alive).isChecked());
        assertFalse(box(payload, R.id.header_host).isChecked());
        assertEquals(View.VISIBLE, payload.findViewById(R.id.payload_dns_custom).getVisibility());
        assertEquals(3, ((Spinner) payload.findViewById(R.id.header_select)).getSelectedItemPosition());
        assertEquals(2, ((Spinner) payload.findViewById(R.id.menu_select)).getSelectedItemPosition());
        assertTrue(payload.findViewById(R.id.url_host).isEnabled());
        assertTrue(payload.findViewById(R.id.header_select).isEnabled());
        assertFalse(payload.findViewById(R.id.export_button).isEnabled());
    }

    @Test
    public void switchEnablesEveryControlWhenAProfileIsLoaded() {
        // With NO_FILE true, the screen treats a profile as loaded and lets the switch enable the
        // controls.
        prefs.edit().putBoolean("NO_FILE", true).commit();
        OpenVPNPayload payload = open();

        // performClick toggles the checkbox and fires its listener, as a real tap would.
        box(payload, R.id.payload_enabled).performClick();

        for (int id : CONTROLS) {
            assertTrue(payload.findViewById(id).isEnabled());
        }
        // p1 and p19 are sampled from the flags the switch writes, along with isPayload.
        assertTrue(prefs.getBoolean("p1", false));
        assertTrue(prefs.getBoolean("p19", false));
        assertTrue(prefs.getBoolean("isPayload", false));
    }

    @Test
    public void switchWithoutProfileRemindsAndKeepsControlsDisabled() {
        OpenVPNPayload payload = open();

        box(payload, R.id.payload_enabled).performClick();

        // Without NO_FILE, the switch only shows the use_profile reminder.
        assertEquals(payload.getString(R.string.use_profile), ShadowToast.getTextOfLatestToast());
        for (int id : CONTROLS) {
            assertFalse(payload.findViewById(id).isEnabled());
        }
        // A default of true makes this fail if p1 was written as true, so the switch must not have
        // saved it.
        assertFalse(prefs.getBoolean("p1", true));
    }

    @Test
    public void exportSavesFieldsMethodAndModeThenCloses() {
        prefs.edit().putBoolean("p11", true).commit();
        OpenVPNPayload payload = open();
        ((EditText) payload.findViewById(R.id.url_host)).setText("h.example");
        box(payload, R.id.option_pull).setChecked(true);
        ((Spinner) payload.findViewById(R.id.header_select)).setSelection(1);
        ((Spinner) payload.findViewById(R.id.menu_select)).setSelection(1);

        // Export reads the current views, not saved state, so the edits made just above are what
        // get written.
        payload.findViewById(R.id.export_button).performClick();

        // Method position 1 maps to USE_GET true and USE_CONNECT false. Menu position 1 maps to
        // USE_FONT true and NONE false. keep_alive was never checked, so it is saved as false.
        assertEquals("h.example", prefs.getString("URL_HOST_KEY", null));
        assertTrue(prefs.getBoolean("PULL_KEY", false));
        assertFalse(prefs.getBoolean("KEEP_ALIVE_KEY", true));
        assertTrue(prefs.getBoolean("USE_GET", false));
        assertFalse(prefs.getBoolean("USE_CONNECT", true));
        assertTrue(prefs.getBoolean("USE_FONT", false));
        assertFalse(prefs.getBoolean("NONE", true));
        // isFinishing is true once finish() has been called.
        assertTrue(payload.isFinishing());
    }

    @Test
    public void exportWithBlankHostRemindsAndSavesNothing() {
        OpenVPNPayload payload = open();
        ((EditText) payload.findViewById(R.id.url_host)).setText("   ");
        // Pull is checked so the test can prove that even checkbox state is not saved when the
        // host is rejected.
        box(payload, R.id.option_pull).setChecked(true);

        payload.findViewById(R.id.export_button).performClick();

        // A host of only spaces counts as blank.
        assertEquals(payload.getString(R.string.remind_host), ShadowToast.getTextOfLatestToast());
        // contains() shows that no key was written at all, not just that empty values were
        // written.
        assertFalse(prefs.contains("URL_HOST_KEY"));
        assertFalse(prefs.contains("PULL_KEY"));
        assertFalse(payload.isFinishing());
    }

    @Test
    public void cancelClosesWithoutSaving() {
        OpenVPNPayload payload = open();
        ((EditText) payload.findViewById(R.id.url_host)).setText("h.example");

        // Cancel finishes the activity and leaves the typed host unsaved.
        payload.findViewById(R.id.payload_cancel).performClick();

        assertTrue(payload.isFinishing());
        assertFalse(prefs.contains("URL_HOST_KEY"));
    }

    @Test
    public void resetAsksThenRestoresTheDefaultsOnlyOnOk() {
        prefs.edit().putString("URL_HOST_KEY", "h.example").putString("DNS_ONE", "1.1.1.1").putBoolean("PULL_KEY", true).commit();
        select.edit().putInt("get1", 3).commit();
        OpenVPNPayload payload = open();

        // clickMenuItem passes the item to the activity's options-menu handler, which opens the
        // reset dialog.
        shadowOf(payload).clickMenuItem(R.id.payload_reset);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView message = dialog.findViewById(android.R.id.message);
        assertEquals(payload.getString(R.string.reset_all), message.getText().toString());
        // The message uses the app font, which shows the dialog went through typeFont.
        assertEquals("fonts/app_font.ttf", shadowOf(message.getTypeface()).getFontDescription().getFamilyName());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // After the negative button, the view and the stored values are both unchanged.
        idle();
        assertTrue(box(payload, R.id.option_pull).isChecked());
        assertEquals("h.example", prefs.getString("URL_HOST_KEY", null));

        shadowOf(payload).clickMenuItem(R.id.payload_reset);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idle so work posted by the OK handler runs before the asserts.
        idle();

        assertEquals("", ((EditText) payload.findViewById(R.id.url_host)).getText().toString());
        assertFalse(box(payload, R.id.option_pull).isChecked());
        assertTrue(box(payload, R.id.header_host).isChecked());
        // The reset sets the method spinner to position 0, which leaves header_host checked.
        assertEquals(0, ((Spinner) payload.findViewById(R.id.header_select)).getSelectedItemPosition());
        assertFalse(prefs.getBoolean("PULL_KEY", true));
        // The default of null proves the reset writes empty strings and zero, rather than removing
        // the keys.
        assertEquals("", prefs.getString("URL_HOST_KEY", null));
        assertEquals("", prefs.getString("DNS_ONE", null));
        assertEquals(0, select.getInt("get1", -1));
    }

    @Test
    public void dnsChoicesExcludeEachOtherAndShowTheCustomPanel() {
        OpenVPNPayload payload = open();
        View panel = payload.findViewById(R.id.payload_dns_custom);

        // Checking either DNS box unchecks the other. dns_google2 shows the custom panel and
        // dns_google hides it. USE_DNS2 and GONE are saved as the boxes change, without an export.
        box(payload, R.id.dns_google).setChecked(true);
        box(payload, R.id.dns_google2).setChecked(true);
        assertFalse(box(payload, R.id.dns_google).isChecked());
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertTrue(prefs.getBoolean("USE_DNS2", false));
        assertEquals(View.VISIBLE, prefs.getInt("GONE", View.GONE));

        box(payload, R.id.dns_google).setChecked(true);
        assertFalse(box(payload, R.id.dns_google2).isChecked());
        assertEquals(View.GONE, panel.getVisibility());
        assertFalse(prefs.getBoolean("USE_DNS2", true));
    }

    @Test
    public void spinnersSaveAtOnceAndOnlyConnectKeepsTheHostHeader() {
        OpenVPNPayload payload = open();
        Spinner method = payload.findViewById(R.id.header_select);

        // onItemSelected is posted to the looper, so the idle below is needed before the saved
        // positions appear.
        method.setSelection(2);
        ((Spinner) payload.findViewById(R.id.menu_select)).setSelection(2);
        idle();
        // Any method position other than 0 unchecks header_host, and both positions are saved to
        // "select" right away.
        assertFalse(box(payload, R.id.header_host).isChecked());
        assertEquals(2, select.getInt("get1", -1));
        assertEquals(2, select.getInt("get2", -1));

        method.setSelection(0);
        idle();
        // Going back to position 0 checks header_host again.
        assertTrue(box(payload, R.id.header_host).isChecked());
        assertEquals(0, select.getInt("get1", -1));
    }
}
