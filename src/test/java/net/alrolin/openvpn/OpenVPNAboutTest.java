/*
 * Robolectric tests that build OpenVPNAbout through its full start-up and then check its views.
 * They cover the version label, the toolbar title font, the ad view, the card texts in English and
 * Thai, and how each card expands and collapses on a tap. They also check that the contact buttons
 * start view intents. Tests that change the JVM-wide default locale rely on the @After hook to put
 * it back, so later tests see the starting locale.
 */
package net.alrolin.openvpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.syrevio.framvpn.R;

import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OpenVPNAboutTest {

    /**
     * JUnit makes a new instance for each test, so this holds the default locale as it was before
     * that test changed it.
     */
    private final Locale locale = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    /**
     * setup() runs create, start and resume, so the layout is inflated and the toolbar title
     * exists before any assert.
     */
    private static OpenVPNAbout open() {
        return Robolectric.buildActivity(OpenVPNAbout.class).setup().get();
    }

    private static String text(OpenVPNAbout about, int id) {
        return ((TextView) about.findViewById(id)).getText().toString();
    }

    /**
     * Robolectric's shadow reports the resource id the drawable was inflated from, so the arrow
     * icon can be compared directly to R.drawable ids.
     */
    private static int arrow(OpenVPNAbout about, int id) {
        return shadowOf(((ImageView) about.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void opensWithVersionLabelToolbarFontAndAd() {
        OpenVPNAbout about = open();

        // Built from SDK_INT so the expected text follows the emulated API level; on API 28 it
        // reads "Version 1.0/1 (android-28)".
        assertEquals("Version 1.0/1 (android-" + Build.VERSION.SDK_INT + ")", text(about, R.id.version_logo));
        assertTrue(about.findViewById(R.id.adView_about) instanceof AdView);
        Toolbar toolbar = about.findViewById(R.id.toolbar);
        // Assumes the toolbar's title TextView is its first child.
        TextView title = (TextView) toolbar.getChildAt(0);
        assertEquals("FramVPN", title.getText().toString());
        // Robolectric records the asset path as the family name, so this confirms toolbar_font
        // applied the shared font to the title.
        assertEquals("fonts/app_font.ttf", shadowOf(title.getTypeface()).getFontDescription().getFamilyName());
    }

    @Test
    public void englishFillsTheThreeCards() {
        // Set before open() because the activity picks its texts while it is created.
        Locale.setDefault(Locale.ENGLISH);
        OpenVPNAbout about = open();

        assertEquals("AIS promotion", text(about, R.id.content_text_ais));
        assertEquals("DTAC promotion", text(about, R.id.content_text_dtac));
        assertEquals("TRUE promotion", text(about, R.id.content_text_true));
        assertTrue(text(about, R.id.title_text_true).startsWith("TRUE: unlimited data"));
    }

    @Test
    public void thaiFillsTheThaiTexts() {
        // Language code "th" selects the Thai resources.
        Locale.setDefault(new Locale("th"));
        OpenVPNAbout about = open();

        assertEquals("โปรโมชั่น AIS", text(about, R.id.content_text_ais));
        assertTrue(text(about, R.id.title_text_dtac).contains("เน็ตไม่อั้น"));
    }

    @Test
    public void tapShowsThenHidesThePromotion() {
        OpenVPNAbout about = open();
        View promotion = about.findViewById(R.id.title_text_ais);
        // Each card's promotion text starts collapsed.
        assertEquals(View.GONE, promotion.getVisibility());

        about.findViewById(R.id.content_ais).performClick();
        assertEquals(View.VISIBLE, promotion.getVisibility());
        // Expanding attaches an animation to the view, and the arrow switches to the top icon.
        assertNotNull(promotion.getAnimation());
        assertEquals(R.drawable.ic_swift_top, arrow(about, R.id.title_swift_ais));

        // A second tap on the same row collapses it again and restores the bottom arrow.
        about.findViewById(R.id.content_ais).performClick();
        assertEquals(View.GONE, promotion.getVisibility());
        assertEquals(R.drawable.ic_swift_bottom, arrow(about, R.id.title_swift_ais));
    }

    @Test
    public void eachCardTogglesOnItsOwn() {
        OpenVPNAbout about = open();

        // The second card is tapped twice and the third once, while the first is never tapped. The
        // end state proves each card keeps its own open flag: second closed, third open, first
        // untouched.
        about.findViewById(R.id.content_dtac).performClick();
        about.findViewById(R.id.content_true).performClick();
        about.findViewById(R.id.content_dtac).performClick();

        assertEquals(View.GONE, about.findViewById(R.id.title_text_ais).getVisibility());
        assertEquals(View.GONE, about.findViewById(R.id.title_text_dtac).getVisibility());
        assertEquals(View.VISIBLE, about.findViewById(R.id.title_text_true).getVisibility());
        assertEquals(R.drawable.ic_swift_top, arrow(about, R.id.title_swift_true));
        assertEquals(R.drawable.ic_swift_bottom, arrow(about, R.id.title_swift_dtac));
    }

    @Test
    public void contactButtonsOpenTheirAddresses() {
        OpenVPNAbout about = open();
        int[] buttons = {R.id.button_facebook, R.id.button_messenger, R.id.button_line, R.id.button_website};
        // Parallel arrays: index i pairs a button with the start of the link its intent must
        // carry. Only the prefix is compared.
        String[] addresses = {"https://www.facebook.com/", "https://m.me/", "https://line.me/", "https://app.example"};

        for (int i = 0; i < buttons.length; i++) {
            about.findViewById(buttons[i]).performClick();
            // getNextStartedActivity removes the intent from the queue, so each pass of the loop
            // sees only the intent from its own click.
            Intent intent = shadowOf(about).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertTrue(intent.getDataString().startsWith(addresses[i]));
        }
    }
}
