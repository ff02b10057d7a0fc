/*
 * Sets one font from the app's assets on activity chrome: toolbar_font styles every direct
 * TextView child of a toolbar, and typeFont styles an AlertDialog's title, message and positive
 * and negative buttons. Each call loads the typeface anew and applies it to views that already
 * exist.
 */
package net.alrolin.openvpn;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.syrevio.framvpn.R;

public class OpenVPNClientBase extends AppCompatActivity {

    /**
     * Path relative to the assets folder; both helpers load this same file.
     */
    private static final String FONT = "fonts/app_font.ttf";

    // The title view exists once setSupportActionBar has given the toolbar its title.
    public void toolbar_font(Context context, Toolbar toolbar) {
        // Loaded on every call and not cached, so each toolbar styled costs one asset read.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), FONT);
        // Only direct children are scanned, so a TextView nested inside another child group keeps
        // its font.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTypeface(typeface);
            }
        }
    }

    // Takes the dialog that AlertDialog.Builder.show() returned, so its views already exist.
    public void typeFont(Context context, AlertDialog dialog) {
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), FONT);
        ((TextView) dialog.findViewById(R.id.alertTitle)).setTypeface(typeface);
        ((TextView) dialog.findViewById(android.R.id.message)).setTypeface(typeface);
        // Only the positive and negative buttons are styled; a neutral button keeps the default
        // font.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTypeface(typeface);
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTypeface(typeface);
    }
}
