/*
 * Follows the script between the main and settings screens. Text typed on the main screen is saved
 * and previewed in settings, and the settings back button reopens the main screen with the saved
 * text. The tests also check which screens the FAQ and contact buttons start.
 */
package com.TalriVan.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.TalriVan.R;
import com.TalriVan.SharedPref.PrefManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void scriptWrittenOnMainScreenShowsInSettingsPreview() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((EditText) main.findViewById(R.id.script_main)).setText("Good evening, everyone");
        main.findViewById(R.id.next_btn).performClick();

        // Robolectric only records the next activity rather than starting it, so the test reads
        // the recorded intent and builds that screen from it.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(main.isFinishing());
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, next).setup().get();
        TextView preview = setting.findViewById(R.id.script_text_setting);
        // Uses endsWith because the preview may hold text before the script.
        assertTrue(preview.getText().toString().endsWith("Good evening, everyone"));
        // Reading through a new PrefManager shows that the write went to the shared preferences
        // file.
        assertEquals("Good evening, everyone", new PrefManager(RuntimeEnvironment.getApplication()).getScript());
    }

    @Test
    public void opensFaqAndContactScreens() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.faq_btn).performClick();
        assertEquals(FAQActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.contact_btn).performClick();
        assertEquals(Contact_us_Activity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void settingsBackReturnsToMainScreenWithSavedScript() {
        // Seeded before the settings screen opens, so the reopened main screen can get this text
        // only from preferences.
        new PrefManager(RuntimeEnvironment.getApplication()).setScript("Saved lines");
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.backbtton).performClick();

        Intent back = shadowOf(setting).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(setting.isFinishing());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, back).setup().get();
        assertEquals("Saved lines", ((EditText) main.findViewById(R.id.script_main)).getText().toString());
    }
}
