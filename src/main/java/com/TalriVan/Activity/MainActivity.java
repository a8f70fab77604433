/*
 * Shows the saved script in an editable field and, on Next, stores the edited text in PrefManager,
 * then opens the settings screen and closes itself. The FAQ and contact buttons open their screens
 * and leave this one open.
 */
package com.TalriVan.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.TalriVan.R;
import com.TalriVan.SharedPref.PrefManager;

/**
 * The app's start: the user writes the script here and goes on to the settings screen, or opens
 * the FAQ or Contact-us screens.
 */
public class MainActivity extends AppCompatActivity {

    EditText script;
    PrefManager pref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        pref = new PrefManager(this);

        script = findViewById(R.id.script_main);
        // The field opens empty on first run, because getScript falls back to an empty string.
        script.setText(pref.getScript());

        // The settings screen starts this screen again when it goes back, so this one closes.
        findViewById(R.id.next_btn).setOnClickListener(v -> {
            // The started intent carries no extras, so the script reaches the settings screen only
            // through these preferences; that is why this write comes first.
            pref.setScript(script.getText().toString());
            startActivity(new Intent(this, SettingActivity.class));
            finish();
        });
        findViewById(R.id.faq_btn).setOnClickListener(v -> startActivity(new Intent(this, FAQActivity.class)));
        findViewById(R.id.contact_btn).setOnClickListener(v -> startActivity(new Intent(this, Contact_us_Activity.class)));
    }
}
