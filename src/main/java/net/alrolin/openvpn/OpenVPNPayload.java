/*
 * Runs a settings screen for a request payload and keeps every choice in the default
 * SharedPreferences under the public key constants below. onCreate restores the checkboxes, text
 * fields and spinners from those preferences, and restores each control's enabled state from its
 * own "p…" flag. The action-bar switch calls check, which rewrites those flags, "isPayload" and
 * USEKEY_START together, so the locked or unlocked state survives relaunches. Export copies the
 * widget state into preferences, with one boolean per request method and per injector mode, then
 * closes the screen. Reset restores the defaults after a confirmation. Spinner positions go to a
 * separate "select" file on every selection, not only on export.
 */
package net.alrolin.openvpn;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.syrevio.framvpn.R;

/**
 * The activity registers itself as the click, checkbox and spinner listener, so each callback
 * below switches on the view id to tell its sources apart.
 */
public class OpenVPNPayload extends OpenVPNClientBase implements View.OnClickListener, CompoundButton.OnCheckedChangeListener,AdapterView.OnItemSelectedListener{
    private EditText url_host;
    private CheckBox online_host, forward_host, forwarded_for, keep_alive,payload_enabled;
    private CheckBox pull, redirect, dns_google, dns_google2, host;
    private Button export_button, payload_cancel;
    private String name;
    /**
     * One editor is shared by every method, so any commit() also writes whatever other puts are
     * still pending on it.
     */
    private SharedPreferences.Editor editor;
    /**
     * prefs is the default preference file that holds all payload keys; spin_prft is the private
     * "select" file that holds only the two spinner positions.
     */
    private SharedPreferences prefs,spin_prft;
    /**
     * These keys are public static, so code outside this class can read the same entries by name.
     */
    public static String PULL_KEY = "PULL_KEY";
    public static String REDIRECT_KEY = "REDIRECT_KEY";
    public static String ONLINE_HOST_KEY ="ONLINE_HOST_KEY";
    public static String FORWARD_HOST_KEY ="FORWARD_HOST_KEY";
    public static String FORWARDED_FOR_KEY = "FORWARDED_FOR_KEY";
    public static String KEEP_ALIVE_KEY = "KEEP_ALIVE_KEY";
    /**
     * The entry is stored under the string value "URL_HOST_KEY", whatever this constant is called.
     */
    public static String URL_HOST_KET = "URL_HOST_KEY";
    public static String USE_DNS = "USE_DNS";
    /**
     * USE_DNS2 is written at once when its checkbox toggles and again on export; USE_DNS is
     * written only on export.
     */
    public static String USE_DNS2= "USE_DNS2";
    /**
     * check writes USEKEY_START with the same value as "isPayload".
     */
    public static String USEKEY_START="USEKEY_START";
    public static String USE_HOST="USE_HOST";
    /**
     * After a successful export exactly one of these method keys is true, namely the one whose
     * text matches the selected header_select item.
     */
    public static String USE_CONNECT="USE_CONNECT";
    public static String USE_GET ="USE_GET";
    public static String USE_POST ="USE_POST";
    public static String USE_PUT ="USE_PUT";
    public static String USE_HEAD ="USE_HEAD";
    public static String USE_TRACE ="USE_TRACE";
    public static String USE_OPTIONS ="USE_OPTIONS";
    public static String USE_PATCH ="USE_PATCH";
    public static String USE_PROPATCH ="USE_PROPATCH";
    public static String USE_DELETE ="USE_DELETE";
    /**
     * USE_FONT and USE_BACK, together with the literal key "NONE", record which menu_select entry
     * was chosen at export; exactly one of the three is true.
     */
    public static String USE_FONT ="USE_FONT";
    public static String USE_BACK = "USE_BACK";
    public static String DNS_ONE ="DNS_ONE";
    public static String DNS_TWO ="DNS_TWO";
    private EditText dns_one,dns_two;
    /**
     * This panel's visibility is saved as an int under the key "GONE", which holds either
     * View.VISIBLE or View.GONE.
     */
    private View payload_dns_custom;
    private Spinner header_select,menu_select;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_payload);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        findViewById(R.id.appbar).bringToFront();
        toolbar_font(OpenVPNPayload.this,toolbar);

        MobileAds.initialize(OpenVPNPayload.this, "ca-app-pub-0000000000000000~0000000000");
        final AdView madView_payload = findViewById(R.id.adView_payload);
        final AdRequest bannerAdRequest_payload = new AdRequest.Builder().build();
        madView_payload.loadAd(bannerAdRequest_payload);
        // When the banner is closed, the same request is loaded again so the slot gets refilled.
        madView_payload.setAdListener(new AdListener() {
            public void onAdClosed() {
                madView_payload.loadAd(bannerAdRequest_payload);
            }
        });


        url_host = findViewById(R.id.url_host);

        online_host = findViewById(R.id.online_host);
        forward_host = findViewById(R.id.forward_host);
        forwarded_for = findViewById(R.id.forwarded_for);
        keep_alive = findViewById(R.id.keep_alive);
        pull = findViewById(R.id.option_pull);
        redirect = findViewById(R.id.option_redirect_gateway);
        export_button = findViewById(R.id.export_button);
        payload_cancel = findViewById(R.id.payload_cancel);
        dns_google = findViewById(R.id.dns_google);
        dns_google2 = findViewById(R.id.dns_google2);
        host = findViewById(R.id.header_host);


        payload_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        export_button.setOnClickListener(this);


        // The editor is created once here and reused for the life of the activity.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        editor = prefs.edit();
        // A missing extra is joined as "null", which gives "null.ovpn".
        name = getIntent().getStringExtra("PROF_NAME") + ".ovpn";


        // Defaults are false except USE_HOST, which defaults to true; reset_cancel restores these
        // same values.
        pull.setChecked(prefs.getBoolean(PULL_KEY,false));
        redirect.setChecked(prefs.getBoolean(REDIRECT_KEY,false));
        online_host.setChecked(prefs.getBoolean(ONLINE_HOST_KEY,false));
        forward_host.setChecked(prefs.getBoolean(FORWARD_HOST_KEY,false));
        forwarded_for.setChecked(prefs.getBoolean(FORWARDED_FOR_KEY,false));
        keep_alive.setChecked(prefs.getBoolean(KEEP_ALIVE_KEY,false));
        dns_google.setChecked(prefs.getBoolean(USE_DNS,false));
        dns_google2.setChecked(prefs.getBoolean(USE_DNS2,false));
        host.setChecked(prefs.getBoolean(USE_HOST,true));

        url_host.setText(prefs.getString(URL_HOST_KET,""));


        // Each "p" flag defaults to false, so on first launch every control is disabled until the
        // menu switch calls check(true).
        url_host.setEnabled(prefs.getBoolean("p1",false));
        host.setEnabled(prefs.getBoolean("p2",false));
        online_host.setEnabled(prefs.getBoolean("p3",false));
        forward_host.setEnabled(prefs.getBoolean("p4",false));
        forwarded_for.setEnabled(prefs.getBoolean("p5",false));
        keep_alive.setEnabled(prefs.getBoolean("p6",false));
        pull.setEnabled(prefs.getBoolean("p7",false));
        redirect.setEnabled(prefs.getBoolean("p8",false));
        dns_google.setEnabled(prefs.getBoolean("p9",false));
        dns_google2.setEnabled(prefs.getBoolean("p10",false));
        export_button.setEnabled(prefs.getBoolean("p11",false));
        // The DNS listeners are attached only after the saved checked states are applied, so
        // restoring them does not run onCheckedChanged or rewrite preferences.
        dns_google.setOnCheckedChangeListener(this);
        dns_google2.setOnCheckedChangeListener(this);



        dns_one=findViewById(R.id.dns_one);
        dns_two=findViewById(R.id.dns_two);
        payload_dns_custom=findViewById(R.id.payload_dns_custom);

        // The custom DNS fields follow their own flags, p16 and p17, which check writes together
        // with the others.
        dns_one.setEnabled(prefs.getBoolean("p16",false));
        dns_two.setEnabled(prefs.getBoolean("p17",false));
        dns_one.setText(prefs.getString(DNS_ONE,""));
        dns_two.setText(prefs.getString(DNS_TWO,""));
        // The stored int is passed straight to setVisibility, so the panel reopens the way
        // dns_google2 last left it.
        payload_dns_custom.setVisibility(prefs.getInt("GONE",View.GONE));


        // This file holds only the spinner positions "get1" and "get2".
        spin_prft=getSharedPreferences("select", MODE_PRIVATE);

        header_select=findViewById(R.id.header_select);
        menu_select=findViewById(R.id.menu_select);

        // The order matters: header_select positions are saved as indexes into this array, and
        // onItemSelected treats index 0 (CONNECT) differently from indexes 1 to 9. Reordering it
        // would change what a saved position restores.
        String[] select=new String[]{
                "CONNECT",
                "GET",
                "PUT",
                "POST",
                "HEAD",
                "TRACE",
                "OPTIONS",
                "PATCH",
                "PROPATCH" ,
                "DELETE" };

        // onClick compares these exact strings, so renaming an entry means changing the matching
        // comparison too.
        String[] menu=new String[]{
              "Normal",
              "Font Injector",
              "Back Injector"
        };

        // Saved positions default to 0, which is CONNECT and Normal.
        int get1 = spin_prft.getInt("get1", 0);
        int get2 = spin_prft.getInt("get2", 0);

        final ArrayAdapter<String> ad = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, select);
        ad.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        header_select.setAdapter(ad);
        // A spinner reports its current selection once it is laid out, so onItemSelected also runs
        // for the restored position. For header_select this sets host from the position (for
        // example, position 1, GET, unchecks it), which wins over the USE_HOST value restored
        // above.
        header_select.setSelection(get1);
        header_select.setOnItemSelectedListener(this);
        header_select.setEnabled(prefs.getBoolean("p18",false));

        final ArrayAdapter<String> ad2 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, menu);
        ad2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        menu_select.setAdapter(ad2);
        menu_select.setSelection(get2);
        menu_select.setOnItemSelectedListener(this);
        menu_select.setEnabled(prefs.getBoolean("p19",false));


    }


    /**
     * Locks or unlocks every editable control and persists the choice. It writes each "p" flag
     * read in onCreate, sets the matching widget enabled, and then commits "isPayload" and
     * USEKEY_START with the same value in one synchronous commit.
     */
    private void check(boolean truefalse) {
        editor.putBoolean("p1", truefalse);
        editor.putBoolean("p2", truefalse);
        editor.putBoolean("p3", truefalse);
        editor.putBoolean("p4", truefalse);
        editor.putBoolean("p5", truefalse);
        editor.putBoolean("p6",  truefalse);
        editor.putBoolean("p7",  truefalse);
        editor.putBoolean("p8",  truefalse);
        editor.putBoolean("p9",  truefalse);
        editor.putBoolean("p10", truefalse);
        editor.putBoolean("p11",  truefalse);
        editor.putBoolean("p16",  truefalse);
        editor.putBoolean("p17",  truefalse);
        editor.putBoolean("p18",  truefalse);
        editor.putBoolean("p19",  truefalse);

        dns_one.setEnabled(truefalse);
        dns_two.setEnabled(truefalse);
        url_host.setEnabled(truefalse);
        host.setEnabled(truefalse);
        online_host.setEnabled(truefalse);
        forward_host.setEnabled(truefalse);
        forwarded_for.setEnabled(truefalse);
        keep_alive.setEnabled(truefalse);
        pull.setEnabled(truefalse);
        redirect.setEnabled(truefalse);
        dns_google.setEnabled(truefalse);
        dns_google2.setEnabled(truefalse);
        export_button.setEnabled(truefalse);
        header_select.setEnabled(truefalse);
        menu_select.setEnabled(truefalse);

        editor.putBoolean("isPayload", truefalse);
        editor.putBoolean(USEKEY_START,truefalse);
        editor.commit();
    }



    /**
     * The two DNS checkboxes exclude each other. Checking dns_google unchecks dns_google2, and
     * that change runs this method again for dns_google2 with the box off, so USE_DNS2 is saved as
     * false and the custom panel is hidden. dns_google's own state is saved only on export.
     */
    @Override
    public void onCheckedChanged(CompoundButton btn, boolean b) {
        switch (btn.getId()) {
            case R.id.dns_google:
                if (btn.isChecked()) {
                    dns_google2.setChecked(false);
                }
                break;
            case R.id.dns_google2:
                if (btn.isChecked()) {
                    dns_google.setChecked(false);
                    editor.putBoolean(USE_DNS2,true);
                    // Besides "GONE", this commit also writes the USE_DNS2 value put on the line
                    // before.
                    editor.putInt("GONE",View.VISIBLE).commit();
                    payload_dns_custom.setVisibility(View.VISIBLE);
                }else {
                    editor.putBoolean(USE_DNS2,false);
                    editor.putInt("GONE",View.GONE).commit();
                    payload_dns_custom.setVisibility(View.GONE);
                }
                break;
        }
    }


    /**
     * Saves the whole form in one commit and closes the screen. If the host field is blank or only
     * whitespace, it shows a reminder and saves nothing, and the screen stays open.
     */
    @Override
    public void onClick(View button) {
        switch (button.getId()) {
            case R.id.export_button:
                if (url_host.getText().toString().trim().equals(""))
                    toast(getString(R.string.remind_host));
                else {
                    // The host and DNS texts are stored untrimmed, exactly as typed; only the
                    // emptiness check above trims.
                    editor.putString(URL_HOST_KET, url_host.getText().toString());
                    editor.putString(DNS_ONE,dns_one.getText().toString());
                    editor.putString(DNS_TWO,dns_two.getText().toString());

                    // Each checkbox is copied to its key, so an unchecked box overwrites any
                    // earlier true value.
                    if (pull.isChecked()) {
                        editor.putBoolean(PULL_KEY, true);
                    } else {
                        editor.putBoolean(PULL_KEY, false);
                    }
                    if (redirect.isChecked()) {
                        editor.putBoolean(REDIRECT_KEY, true);
                    } else {
                        editor.putBoolean(REDIRECT_KEY, false);
                    }
                    if (online_host.isChecked()) {
                        editor.putBoolean(ONLINE_HOST_KEY, true);
                    } else {
                        editor.putBoolean(ONLINE_HOST_KEY, false);
                    }
                    if (forward_host.isChecked()) {
                        editor.putBoolean(FORWARD_HOST_KEY, true);
                    } else {
                        editor.putBoolean(FORWARD_HOST_KEY, false);
                    }
                    if (forwarded_for.isChecked()) {
                        editor.putBoolean(FORWARDED_FOR_KEY, true);
                    } else {
                        editor.putBoolean(FORWARDED_FOR_KEY, false);
                    }
                    if (keep_alive.isChecked()) {
                        editor.putBoolean(KEEP_ALIVE_KEY, true);
                    } else {
                        editor.putBoolean(KEEP_ALIVE_KEY, false);
                    }

                    if (dns_google.isChecked()) {
                        editor.putBoolean(USE_DNS, true);
                    } else {
                        editor.putBoolean(USE_DNS, false);
                    }
                    if (dns_google2.isChecked()) {
                        editor.putBoolean(USE_DNS2, true);
                    } else {
                        editor.putBoolean(USE_DNS2, false);
                    }

                    if(host.isChecked()){
                        editor.putBoolean(USE_HOST,true);
                    }else{
                        editor.putBoolean(USE_HOST,false);
                    }

                    // Each method key is set by comparing the selected spinner text. With ten
                    // distinct items, choosing "POST", for example, gives USE_POST true and the
                    // other nine false.
                    if(header_select.getSelectedItem().toString().trim().equals("CONNECT")){
                        editor.putBoolean(USE_CONNECT,true);
                    }else{
                        editor.putBoolean(USE_CONNECT,false);
                    }

                    if(header_select.getSelectedItem().toString().trim().equals("GET")){
                        editor.putBoolean(USE_GET,true);
                    }else{
                        editor.putBoolean(USE_GET,false);
                    }
                    if(header_select.getSelectedItem().toString().trim().equals("PUT")){
                        editor.putBoolean(USE_PUT,true);
                    }else{
                        editor.putBoolean(USE_PUT,false);
                    }
                    if(header_select.getSelectedItem().toString().trim().equals("POST")){
                        editor.putBoolean(USE_POST,true);
                    }else{
                        editor.putBoolean(USE_POST,false);
                    }
                    if(header_select.getSelectedItem().toString().trim().equals("HEAD")){
                        editor.putBoolean(USE_HEAD,true);
                    }else{
                        editor.putBoolean(USE_HEAD,false);
                    }
                    if(header_select.getSelectedItem().toString().trim().equals("TRACE")){
                        editor.putBoolean(USE_TRACE,true);
                    }else{
                        editor.putBoolean(USE_TRACE,false);
                    }
                    if(header_select.getSelectedItem().toString().trim().equals("OPTIONS")){
                        editor.putBoolean(USE_OPTIONS,true);
                    }else{
                        editor.putBoolean(USE_OPTIONS,false);
                    }
                    if(header_select.getSelectedItem().toString().trim().equals("PATCH")){
                        editor.putBoolean(USE_PATCH,true);
                    }else{
                        editor.putBoolean(USE_PATCH,false);
                    }
                    if(header_select.getSelectedItem().toString().trim().equals("PROPATCH")){
                        editor.putBoolean(USE_PROPATCH,true);
                    }else{
                        editor.putBoolean(USE_PROPATCH,false);
                    }
                    if(header_select.getSelectedItem().toString().trim().equals("DELETE")){
                        editor.putBoolean(USE_DELETE,true);
                    }else{
                        editor.putBoolean(USE_DELETE,false);
                    }

                    // "Normal" is recorded under the literal key "NONE", not under one of the
                    // public constants.
                    if(menu_select.getSelectedItem().toString().trim().equals("Normal")){
                        editor.putBoolean("NONE",true);
                    }else{
                        editor.putBoolean("NONE",false);
                    }

                    if(menu_select.getSelectedItem().toString().trim().equals("Font Injector")){
                        editor.putBoolean(USE_FONT,true);
                    }else{
                        editor.putBoolean(USE_FONT,false);
                    }

                    if(menu_select.getSelectedItem().toString().trim().equals("Back Injector")){
                        editor.putBoolean(USE_BACK,true);
                    }else{
                        editor.putBoolean(USE_BACK,false);
                    }

                    // A single commit writes every put above, and finish() follows it, so the
                    // saved values are on disk before the screen closes.
                    editor.commit();
                    finish();
                }
                break;
        }
    }
    /**
     * Asks for confirmation, then clears the form and writes the defaults back. Cancelling changes
     * nothing. The "p" enabled flags and "isPayload" are left as they are, so a locked screen
     * stays locked.
     */
    private void reset_cancel(){
        typeFont(this,new AlertDialog.Builder(OpenVPNPayload.this,R.style.CustomDialog)
                .setTitle(R.string.remind)
                .setMessage(R.string.reset_all)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                       // Only the visible text is cleared here; the saved strings are overwritten
                       // at the end of this handler.
                       url_host.getText().clear();
                       dns_one.getText().clear();
                       dns_two.getText().clear();

                        pull.setChecked(false);
                        editor.putBoolean(PULL_KEY, false).commit();
                        redirect.setChecked(false);
                        editor.putBoolean(REDIRECT_KEY, false).commit();
                        online_host.setChecked(false);
                        editor.putBoolean(ONLINE_HOST_KEY, false).commit();
                        forward_host.setChecked(false);
                        editor.putBoolean(FORWARD_HOST_KEY, false).commit();
                        forwarded_for.setChecked(false);
                        editor.putBoolean(FORWARDED_FOR_KEY, false).commit();
                        keep_alive.setChecked(false);
                        editor.putBoolean(KEEP_ALIVE_KEY, false).commit();
                        // Unchecking dns_google2 also runs onCheckedChanged, which hides the
                        // custom DNS panel and saves "GONE" as View.GONE.
                        dns_google.setChecked(false);
                        editor.putBoolean(USE_DNS,false).commit();
                        dns_google2.setChecked(false);
                        editor.putBoolean(USE_DNS2,false).commit();

                        // Host goes back to checked, which matches the USE_HOST default in
                        // onCreate and the CONNECT position selected next.
                        host.setChecked(true);
                        editor.putBoolean(USE_HOST,true).commit();


                        // Changing the selection may also run onItemSelected, which writes "get1"
                        // too; the explicit put keeps the stored position at 0 either way.
                        header_select.setSelection(0);
                        spin_prft.edit().putInt("get1",0).commit();

                        menu_select.setSelection(0);
                        spin_prft.edit().putInt("get2",0).commit();


                        // The fields were cleared above, so the saved host and DNS values become empty.
                        editor.putString(URL_HOST_KET, url_host.getText().toString()).commit();
                        editor.putString(DNS_ONE, dns_one.getText().toString()).commit();
                        editor.putString(DNS_TWO, dns_two.getText().toString()).commit();
                    }
                })
                .setNegativeButton(R.string.ar_cancel, null).show());
    }



    /**
     * Builds the menu whose action view holds the enable switch. The switch's initial state comes
     * from "isPayload", and its listener decides between locking and unlocking.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu){
        super.onCreateOptionsMenu(menu);
        this.getMenuInflater().inflate(R.menu.payload_menu,menu);
        // The switch is located inside the menu item's action view, so it exists only after the
        // menu has been inflated.
        payload_enabled = menu.findItem(R.id.action_payload).getActionView().findViewById(R.id.payload_enabled);
        payload_enabled.setChecked(prefs.getBoolean("isPayload",false));
        payload_enabled.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton btn, boolean b) {
                if(payload_enabled.isChecked())
                {
                    // Turning the switch on unlocks the controls only when "NO_FILE" is true.
                    // Otherwise it shows the use_profile message and check(false) keeps everything
                    // locked with "isPayload" false. Turning the switch off always locks.
                    boolean no_ovpn = prefs.getBoolean("NO_FILE",false);
                    if (no_ovpn) {
                        check(true);
                    } else {
                        toast(getString(R.string.use_profile));
                          check(false);
                    }
                }else{
                    check(false);
                }
            }
        });
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem menuitem){
        // Only the reset item is handled here; every other item goes to the superclass.
        switch (menuitem.getItemId()){
            case R.id.payload_reset:
                reset_cancel();
                return true;
        }
        return super.onOptionsItemSelected(menuitem);
    }
    /**
     * Shows a long toast on this activity; the export reminder and the enable switch both use it.
     */
    public void toast(String text)
    {
        Toast.makeText(OpenVPNPayload.this, text, Toast.LENGTH_LONG).show();
    }

    /**
     * Saves the selected spinner position at once to the "select" file, so a position sticks even
     * if the user leaves without exporting.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
        switch (adapterView.getId()){
            case R.id.header_select:
                spin_prft.edit().putInt("get1",position).commit();
                // Only CONNECT (position 0) checks the host option; every other method, positions
                // 1 to 9, unchecks it. The user can still change the checkbox afterwards, and
                // export saves whatever it shows.
                switch (position){
                    case 0:
                        host.setChecked(true);
                        break;
                    case 1:
                        host.setChecked(false);
                        break;
                    case 2:
                        host.setChecked(false);
                        break;
                    case 3:
                        host.setChecked(false);
                        break;
                    case 4:
                        host.setChecked(false);
                        break;
                    case 5:
                        host.setChecked(false);
                        break;
                    case 6:
                        host.setChecked(false);
                        break;
                    case 7:
                        host.setChecked(false);
                        break;
                    case 8:
                        host.setChecked(false);
                        break;
                    case 9:
                        host.setChecked(false);
                        break;
                }
                break;
            case R.id.menu_select:
                // The menu choice is only remembered here; its meaning is applied when export
                // compares the selected text.
                spin_prft.edit().putInt("get2",position).commit();
                break;
        }
    }

    /**
     * Nothing happens when the selection clears, so the last saved position stays in place.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
