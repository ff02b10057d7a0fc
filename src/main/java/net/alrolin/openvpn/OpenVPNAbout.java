/*
 * Builds an about screen with three collapsible promotion entries, a version line, an ad banner
 * and handlers that open fixed web pages. onCreate sets the layout, wires the toolbar and banner,
 * stores the six entry text views in fields, hides each collapsible text and attaches one toggle
 * listener per entry. It calls addJSON last, which reads the bundled JSON through readString,
 * picks the array for the device language and routes each entry to the AIS, DTAC or TRUE views by
 * its SIM value. The toggle listeners share the two slide animations and get their arrow rotations
 * from animate.
 */
package net.alrolin.openvpn;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.syrevio.framvpn.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class OpenVPNAbout extends OpenVPNClientBase {

    /**
     * Each txtContent_ view receives an entry's TITLE and stays visible; each txtTitle_ view
     * receives its PROMOTION and is the part the toggles hide and show. All six must be assigned
     * before addJSON writes into them.
     */
    private TextView txtContent_ais, txtContent_dtac, txtContent_true, txtTitle_ais, txtTitle_dtac, txtTitle_true;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.layout_about);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Raises the app bar above overlapping siblings in the same parent so it draws on top.
        findViewById(R.id.appbar).bringToFront();
        toolbar_font(this, toolbar);
        version(findViewById(R.id.version_logo));

        // The SDK is initialized before the first loadAd on the banner below.
        MobileAds.initialize(OpenVPNAbout.this, "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");
        AdView mAdView = findViewById(R.id.adView_about);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // The listener keeps the same request object so each reload after a close asks for an ad
        // with identical settings.
        mAdView.setAdListener(new AdReloadListener(mAdView, adRequest));

        // One pair of Animation instances is shared by all three toggle listeners rather than
        // loaded per entry.
        Animation slideUpAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
        Animation slideDownAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);

        View content_ais = findViewById(R.id.content_ais);
        txtContent_ais = findViewById(R.id.content_text_ais);
        txtTitle_ais = findViewById(R.id.title_text_ais);
        ImageView title_swift_ais = findViewById(R.id.title_swift_ais);
        // Each collapsible text starts hidden, so the first tap on its entry expands it.
        txtTitle_ais.setVisibility(View.GONE);
        content_ais.setOnClickListener(new AisToggleListener(title_swift_ais, slideUpAnimation, slideDownAnimation));

        View content_dtac = findViewById(R.id.content_dtac);
        txtContent_dtac = findViewById(R.id.content_text_dtac);
        txtTitle_dtac = findViewById(R.id.title_text_dtac);
        ImageView title_swift_dtac = findViewById(R.id.title_swift_dtac);
        txtTitle_dtac.setVisibility(View.GONE);
        content_dtac.setOnClickListener(new DtacToggleListener(title_swift_dtac, slideUpAnimation, slideDownAnimation));

        View content_true = findViewById(R.id.content_true);
        txtContent_true = findViewById(R.id.content_text_true);
        txtTitle_true = findViewById(R.id.title_text_true);
        ImageView title_swift_true = findViewById(R.id.title_swift_true);
        txtTitle_true.setVisibility(View.GONE);
        content_true.setOnClickListener(new TrueToggleListener(title_swift_true, slideUpAnimation, slideDownAnimation));

        // Runs after every text field above is assigned; moving it earlier would leave the fields
        // null when it sets their text.
        addJSON();
    }

    /**
     * Keeps the banner filled: when the user returns from an opened ad, the same view loads a
     * fresh ad with the stored request.
     */
    class AdReloadListener extends AdListener {

        private final AdView adView;
        private final AdRequest adRequest;

        AdReloadListener(AdView adView, AdRequest adRequest) {
            this.adView = adView;
            this.adRequest = adRequest;
        }

        @Override
        public void onAdClosed() {
            adView.loadAd(adRequest);
        }
    }

    /**
     * Toggles the DTAC promotion text: a tap on a shown text hides it, plays the upward slide and
     * swaps the arrow to the bottom icon; a tap on a hidden text shows it, plays the downward
     * slide and swaps to the top icon. The arrow gets a rotation each time.
     */
    class DtacToggleListener implements View.OnClickListener {

        private final ImageView titleSwift;
        private final Animation animationUp;
        private final Animation animationDown;

        DtacToggleListener(ImageView titleSwift, Animation animationUp, Animation animationDown) {
            this.titleSwift = titleSwift;
            this.animationUp = animationUp;
            this.animationDown = animationDown;
        }

        @Override
        public void onClick(View view) {
            titleSwift.startAnimation(animate(false));
            // isShown is false when this view or any ancestor is not visible, so a hidden
            // container makes the tap take the expand branch.
            if (txtTitle_dtac.isShown()) {
                txtTitle_dtac.setVisibility(View.GONE);
                txtTitle_dtac.startAnimation(animationUp);
                titleSwift.setImageResource(R.drawable.ic_swift_bottom);
                titleSwift.startAnimation(animate(true));
            } else {
                txtTitle_dtac.setVisibility(View.VISIBLE);
                txtTitle_dtac.startAnimation(animationDown);
                titleSwift.setImageResource(R.drawable.ic_swift_top);
                titleSwift.startAnimation(animate(true));
            }
        }
    }

    /**
     * Same toggle as the DTAC listener, applied to the TRUE promotion text.
     */
    class TrueToggleListener implements View.OnClickListener {

        private final ImageView titleSwift;
        private final Animation animationUp;
        private final Animation animationDown;

        TrueToggleListener(ImageView titleSwift, Animation animationUp, Animation animationDown) {
            this.titleSwift = titleSwift;
            this.animationUp = animationUp;
            this.animationDown = animationDown;
        }

        @Override
        public void onClick(View view) {
            titleSwift.startAnimation(animate(false));
            if (txtTitle_true.isShown()) {
                txtTitle_true.setVisibility(View.GONE);
                txtTitle_true.startAnimation(animationUp);
                titleSwift.setImageResource(R.drawable.ic_swift_bottom);
                titleSwift.startAnimation(animate(true));
            } else {
                txtTitle_true.setVisibility(View.VISIBLE);
                txtTitle_true.startAnimation(animationDown);
                titleSwift.setImageResource(R.drawable.ic_swift_top);
                titleSwift.startAnimation(animate(true));
            }
        }
    }

    /**
     * Same toggle as the DTAC listener, applied to the AIS promotion text.
     */
    class AisToggleListener implements View.OnClickListener {

        private final ImageView titleSwift;
        private final Animation animationUp;
        private final Animation animationDown;

        AisToggleListener(ImageView titleSwift, Animation animationUp, Animation animationDown) {
            this.titleSwift = titleSwift;
            this.animationUp = animationUp;
            this.animationDown = animationDown;
        }

        @Override
        public void onClick(View view) {
            titleSwift.startAnimation(animate(false));
            if (txtTitle_ais.isShown()) {
                txtTitle_ais.setVisibility(View.GONE);
                txtTitle_ais.startAnimation(animationUp);
                titleSwift.setImageResource(R.drawable.ic_swift_bottom);
                titleSwift.startAnimation(animate(true));
            } else {
                txtTitle_ais.setVisibility(View.VISIBLE);
                txtTitle_ais.startAnimation(animationDown);
                titleSwift.setImageResource(R.drawable.ic_swift_top);
                titleSwift.startAnimation(animate(true));
            }
        }
    }

    // Reads the bundled promotion JSON from the raw resources.
    private String readString() throws IOException {
        // try-with-resources closes the raw stream even if a read fails; the readers only wrap it
        // and are released with it. The IOException goes to the caller, where addJSON's catch
        // shows the error toast.
        try (InputStream inputStream = getResources().openRawResource(R.raw.promotion)) {
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            StringBuilder stringBuilder = new StringBuilder();
            String receiveString = "";
            while ((receiveString = bufferedReader.readLine()) != null) {
                // Every line, the last included, gets a newline, so a two-line file "a","b"
                // returns "a\nb\n"; the JSON parser ignores the trailing whitespace.
                stringBuilder.append(receiveString).append("\n");
            }
            return stringBuilder.toString();
        }
    }

    private void addJSON() {
        try {
            JSONObject jsonObject = new JSONObject(readString());
            JSONArray jsonArray;
            // Only the language code "th" selects the TH array; any other, such as "en" or "de",
            // falls back to EN.
            if (Locale.getDefault().getLanguage().contentEquals("th")) {
                jsonArray = jsonObject.getJSONArray("TH");
            } else {
                jsonArray = jsonObject.getJSONArray("EN");
            }
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                String sim = object.getString("SIM");
                String title = object.getString("TITLE");
                String promotion = object.getString("PROMOTION");
                // Matching is by substring and first match wins, so a SIM containing both "AIS"
                // and "DTAC" fills the AIS views. A later entry for the same SIM overwrites an
                // earlier one, and an entry matching none is skipped.
                if (sim.contains("AIS")) {
                    txtContent_ais.setText(title);
                    txtTitle_ais.setText(promotion);
                } else if (sim.contains("DTAC")) {
                    txtContent_dtac.setText(title);
                    txtTitle_dtac.setText(promotion);
                } else if (sim.contains("TRUE")) {
                    txtContent_true.setText(title);
                    txtTitle_true.setText(promotion);
                }
            }
        } catch (Exception e) {
            // Any failure, such as unreadable resource, bad JSON or a missing key, lands here.
            // Entries processed before the failing one keep the text they already set.
            Toast.makeText(OpenVPNAbout.this, "error", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Loads a rotation resource fresh on each call, so listeners never share a running rotation,
     * and forces constant speed with a linear interpolator.
     */
    private Animation animate(boolean up) {
        Animation animation = AnimationUtils.loadAnimation(this, up ? R.anim.rotate_up : R.anim.rotate_down);
        animation.setInterpolator(new LinearInterpolator());
        return animation;
    }

    /**
     * Each link handler takes the clicked View, the signature a layout onClick attribute calls,
     * and opens a fixed URL with ACTION_VIEW. Nothing catches ActivityNotFoundException, so
     * startActivity throws it if no app can view the URL.
     */
    public void facebook(View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/example.page/"));
        startActivity(intent);
    }

    public void messenger(View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://m.me/example.page"));
        startActivity(intent);
    }

    public void line(View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://line.me/ti/g2/EXAMPLEGROUPID?utm_source=invitation&utm_medium=link_copy&utm_campaign=default"));
        startActivity(intent);
    }

    public void website(View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example"));
        startActivity(intent);
    }

    /**
     * Builds "<version_bottom> name/code (android-sdk)", for example versionName "1.2",
     * versionCode 5 and SDK "28" give "<label> 1.2/5 (android-28)".
     */
    private void version(TextView view) {

        String versionName = "";
        int versionCode = 0;

        try {
            PackageInfo info = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
            versionName = info.versionName;
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        view.setText(getString(R.string.version_bottom) + " " + versionName + "/" + versionCode
                + " (android-" + Build.VERSION.SDK + ")");
    }
}
