/*
 * Exercises the settings screen's panels with Robolectric. Each panel opens from the bottom menu
 * list or its own row and previews a change on the script preview or its card at once. Approve
 * saves the change to PrefManager, and cancel puts back the last saved value. The tests check all
 * three steps, plus the screen's opening state, reset all, and the run button's overlay permission
 * flow.
 */
package com.TalriVan.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.TalriVan.AutoScrollingText;
import com.TalriVan.R;
import com.TalriVan.Service.FloatingViewService;
import com.TalriVan.SharedPref.PrefManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    PrefManager pref;

    @Before
    public void setUp() {
        pref = new PrefManager(RuntimeEnvironment.getApplication());
        // Every test starts with a script so the preview has text to show.
        pref.setScript("Line one of the talk");
    }

    private SettingActivity start() {
        // setup() runs create, start and resume; the idle that follows lets posted layout and list
        // binding finish.
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        idle();
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tap(RecyclerView list, int position) {
        // Scrolls and idles first so the row has a bound holder to click, then idles again so the
        // click's effects land.
        list.scrollToPosition(position);
        idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private static AutoScrollingText preview(Activity activity) {
        return activity.findViewById(R.id.script_text_setting);
    }

    private static int cardColor(Activity activity) {
        // Returns the card's background as one packed int, so it can be compared with Color.argb.
        return ((CardView) activity.findViewById(R.id.cardview_setting)).getCardBackgroundColor().getDefaultColor();
    }

    private static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void opensWithTheSavedLook() {
        pref.setFontSize(30);
        pref.setTextColor(Color.YELLOW);
        pref.setfont("georgia");
        pref.setBackground("Blue");
        pref.setBlue(255);
        pref.setTransparency(200);
        pref.setTextAlignment(1);
        pref.setTextSpeed(40);
        SettingActivity activity = start();

        AutoScrollingText text = preview(activity);
        assertTrue(text.getText().toString().endsWith("Line one of the talk"));
        assertEquals(30f, text.getTextSize(), 0.01f);
        assertEquals(Color.YELLOW, text.getCurrentTextColor());
        assertSame(ResourcesCompat.getFont(activity, R.font.georgia), text.getTypeface());
        assertEquals(View.TEXT_ALIGNMENT_CENTER, text.getTextAlignment());
        // A saved speed of 40 reads 60 on the label. Together with the reset case below, where 26
        // shows 74, the label fits 100 minus the speed.
        assertEquals("60", ((TextView) activity.findViewById(R.id.text_speedValue)).getText().toString());
        // 200 / 255 less 0.10 of full scale gives alpha 174.
        assertEquals(Color.argb(174, 0, 0, 255), cardColor(activity));
        // On open the bottom menu shows and every panel is hidden.
        assertTrue(shown(activity, R.id.ll_bottommenu));
        assertFalse(shown(activity, R.id.ll_textspeed));
    }

    @Test
    public void textSpeedPreviewsThenApproveSavesAndCancelRestores() {
        // Six lines give the preview enough height to scroll.
        pref.setScript("1\n2\n3\n4\n5\n6");
        SettingActivity activity = start();
        // Menu row 0 opens the text speed panel, which replaces the bottom menu.
        tap(activity.findViewById(R.id.Rv_bottommenu), 0);
        assertTrue(shown(activity, R.id.ll_textspeed));
        assertFalse(shown(activity, R.id.ll_bottommenu));

        SeekBar bar = activity.findViewById(R.id.textspeed_seekbar);
        // The bar sits at 58 for the default speed of 26. With 100 giving 5 and 0 giving 55, the
        // checked pairs fit speed = 55 − progress / 2.
        assertEquals(58, bar.getProgress());
        bar.setProgress(100);
        assertEquals(5f, preview(activity).getSpeed(), 0f);
        // Moving the bar starts the preview scrolling at once.
        assertFalse(preview(activity).scroller.isFinished());
        int end = preview(activity).scroller.getFinalY();
        // Advances the main looper clock by 300 ms; computeScroll then lets the scroller report a
        // position past 0.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        preview(activity).computeScroll();
        assertTrue(preview(activity).scroller.getCurrY() > 0);
        click(activity, R.id.approve_textspeed);
        assertEquals(5f, pref.getTextSpeed(), 0f);
        assertTrue(shown(activity, R.id.ll_bottommenu));

        tap(activity.findViewById(R.id.Rv_bottommenu), 0);
        bar.setProgress(0);
        assertEquals(55f, preview(activity).getSpeed(), 0f);
        // Scrolling again goes on from the paused line to the same last line.
        assertEquals(end, preview(activity).scroller.getFinalY());
        click(activity, R.id.cancle_textspeed);
        assertEquals(5f, pref.getTextSpeed(), 0f);
        assertEquals(5f, preview(activity).getSpeed(), 0f);
        // Cancel puts both the bar and the preview back to the saved speed of 5, which the bar
        // shows as 100.
        assertEquals(100, bar.getProgress());
        assertFalse(shown(activity, R.id.ll_textspeed));
    }

    @Test
    public void fontRowsPreviewThenApproveSavesAndCancelRestores() {
        SettingActivity activity = start();
        tap(activity.findViewById(R.id.Rv_bottommenu), 1);
        assertTrue(shown(activity, R.id.ll_font));

        RecyclerView fonts = activity.findViewById(R.id.Rv_font);
        // The rows in list order; each row's sample letter must use the matching font.
        int[] expected = {R.font.arial, R.font.orangejuice, R.font.copperplate, R.font.americantypewriter,
                R.font.applechancery, R.font.georgia, R.font.andalemo, R.font.phosphaterrsolid, R.font.skia};
        assertEquals(9, fonts.getAdapter().getItemCount());
        for (int i = 0; i < expected.length; i++) {
            fonts.scrollToPosition(i);
            idle();
            TextView sample = fonts.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.texview2);
            // assertSame works because ResourcesCompat caches loaded fonts, so the same resource
            // gives the same Typeface object.
            assertSame(ResourcesCompat.getFont(activity, expected[i]), sample.getTypeface());
        }

        // Row 4 is previewed at once; approve then stores both its name and its position, 4.
        tap(fonts, 4);
        assertSame(ResourcesCompat.getFont(activity, R.font.applechancery), preview(activity).getTypeface());
        click(activity, R.id.approve_font);
        assertEquals("applechancery", pref.getfont());
        assertEquals(4, pref.getfonttypepos());

        // Rl_font reopens the font panel.
        click(activity, R.id.Rl_font);
        tap(fonts, 8);
        assertSame(ResourcesCompat.getFont(activity, R.font.skia), preview(activity).getTypeface());
        // Cancel restores the approved font on the preview and leaves preferences untouched.
        click(activity, R.id.cancle_font);
        assertSame(ResourcesCompat.getFont(activity, R.font.applechancery), preview(activity).getTypeface());
        assertEquals("applechancery", pref.getfont());
        assertEquals(4, pref.getfonttypepos());
        click(activity, R.id.Rl_font);
        // Approving with no new tap keeps the last approved font, not the cancelled row 8.
        click(activity, R.id.approve_font);
        assertEquals("applechancery", pref.getfont());
    }

    @Test
    public void colourBarPreviewsTextColourThenApproveSavesAndCancelRestores() {
        SettingActivity activity = start();
        tap(activity.findViewById(R.id.Rv_bottommenu), 2);
        assertTrue(shown(activity, R.id.ll_textcolorchange));

        View bar = activity.findViewById(R.id.textcolorchange_seekbar);
        // The colour bar is a plain View that reads the touch position, so it is driven with raw
        // down and up events at 20% and 70% of its width.
        touch(bar, bar.getWidth() * 0.2f);
        int first = preview(activity).getCurrentTextColor();
        touch(bar, bar.getWidth() * 0.7f);
        int second = preview(activity).getCurrentTextColor();
        assertNotEquals(first, second);
        assertNotEquals(Color.WHITE, second);
        click(activity, R.id.approve_textcolor);
        assertEquals(second, pref.getTextColor());

        click(activity, R.id.Rl_textcolorchange);
        touch(bar, bar.getWidth() * 0.1f);
        // A new touch at 10% followed by cancel restores the approved colour on the preview and
        // keeps it saved.
        click(activity, R.id.cancle_textcolor);
        assertEquals(second, preview(activity).getCurrentTextColor());
        assertEquals(second, pref.getTextColor());
        click(activity, R.id.Rl_textcolorchange);
        click(activity, R.id.approve_textcolor);
        assertEquals(second, pref.getTextColor());
    }

    private static void touch(View view, float x) {
        long now = SystemClock.uptimeMillis();
        // Down and up share the same time and point at y 5 with no meta state, so the pair acts as
        // a tap rather than a drag.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 5, 0));
    }

    @Test
    public void opacityBarChangesCardAlphaThenApproveSavesAndCancelRestores() {
        SettingActivity activity = start();
        // Menu row 4, then colour row 3, then approve, sets a red background first, so the opacity
        // change shows on a known colour.
        tap(activity.findViewById(R.id.Rv_bottommenu), 4);
        tap(activity.findViewById(R.id.Rv_changestyle), 3);
        click(activity, R.id.approve_colorstyle);

        tap(activity.findViewById(R.id.Rv_bottommenu), 3);
        assertTrue(shown(activity, R.id.ll_opacity));
        SeekBar bar = activity.findViewById(R.id.opacity_seekbar);
        bar.setProgress(100);
        // Bar 100 gives opacity 151: 151 / 255 less 0.10 of full scale is alpha 125.
        assertEquals(Color.argb(125, 255, 0, 0), cardColor(activity));
        click(activity, R.id.approve_opacity);
        // The saved transparency is the opacity value, not the bar position; red, saved earlier by
        // the colour panel, is unchanged.
        assertEquals(151, pref.getTransparency());
        assertEquals(255, pref.getRed());

        tap(activity.findViewById(R.id.Rv_bottommenu), 3);
        bar.setProgress(240);
        // Bar 240 previews a fully clear card, alpha 0.
        assertEquals(Color.argb(0, 255, 0, 0), cardColor(activity));
        click(activity, R.id.cancle_opacity);
        assertEquals(Color.argb(125, 255, 0, 0), cardColor(activity));
        // Cancel moves the bar back to the last approved position, 100.
        assertEquals(100, bar.getProgress());
        assertEquals(151, pref.getTransparency());
    }

    @Test
    public void backgroundColoursPreviewThenApproveSavesAndCancelRestores() {
        SettingActivity activity = start();
        tap(activity.findViewById(R.id.Rv_bottommenu), 4);
        assertTrue(shown(activity, R.id.ll_colorstyle));
        RecyclerView colours = activity.findViewById(R.id.Rv_changestyle);
        assertEquals(9, colours.getAdapter().getItemCount());

        // Row 7 previews the card at alpha 250 with red 150, green 75 and blue 0; approve saves
        // its name, its position and each channel.
        tap(colours, 7);
        assertEquals(Color.argb(250, 150, 75, 0), cardColor(activity));
        click(activity, R.id.approve_colorstyle);
        assertEquals("Brown", pref.getBackground());
        assertEquals(7, pref.getbgcolorpos());
        assertEquals(150, pref.getRed());
        assertEquals(75, pref.getGreen());
        assertEquals(0, pref.getBlue());

        // Rl_color_style reopens the panel. Row 5 previews blue, and cancel returns both the card
        // and preferences to the approved colour.
        click(activity, R.id.Rl_color_style);
        tap(colours, 5);
        assertEquals(Color.argb(250, 0, 0, 255), cardColor(activity));
        click(activity, R.id.cancle_colorstyle);
        assertEquals(Color.argb(250, 150, 75, 0), cardColor(activity));
        assertEquals("Brown", pref.getBackground());
        assertEquals(7, pref.getbgcolorpos());
        click(activity, R.id.Rl_color_style);
        click(activity, R.id.approve_colorstyle);
        assertEquals("Brown", pref.getBackground());
    }

    @Test
    public void textSizeBarMapsToTwentyToSeventyThenApproveSavesAndCancelRestores() {
        SettingActivity activity = start();
        tap(activity.findViewById(R.id.Rv_bottommenu), 5);
        assertTrue(shown(activity, R.id.ll_Textsize));
        SeekBar bar = activity.findViewById(R.id.textsize_seekbar);
        // The bar sits at 2 for the default size of 21. The checked points 0→20, 100→70 and 31→35
        // fit size = 20 + progress / 2, cut to a whole number: 31 gives 35.5, which becomes 35.
        assertEquals(2, bar.getProgress());

        bar.setProgress(0);
        assertEquals(20f, preview(activity).getTextSize(), 0.01f);
        bar.setProgress(100);
        assertEquals(70f, preview(activity).getTextSize(), 0.01f);
        bar.setProgress(31);
        assertEquals(35f, preview(activity).getTextSize(), 0.01f);
        click(activity, R.id.approve_fontsize);
        assertEquals(35, pref.getFontSize());

        click(activity, R.id.Rl_text_size);
        bar.setProgress(90);
        click(activity, R.id.cancle_fontsize);
        assertEquals(35f, preview(activity).getTextSize(), 0.01f);
        // Cancel puts the bar at 30, which is 35 taken back through the same mapping: (35 − 20) ×
        // 2.
        assertEquals(30, bar.getProgress());
        // A later approve keeps the saved size, not the cancelled preview.
        click(activity, R.id.approve_fontsize);
        assertEquals(35, pref.getFontSize());
    }

    @Test
    public void alignmentPreviewsThenApproveSavesAndCancelRestores() {
        SettingActivity activity = start();
        // Alignment opens from its own row, not from the bottom menu.
        click(activity, R.id.Rl_textalignment);
        assertTrue(shown(activity, R.id.ll_text_alignment));
        RecyclerView alignments = activity.findViewById(R.id.Rv_textalignment);
        assertEquals(3, alignments.getAdapter().getItemCount());

        // Row 2 is text end and row 1 is centre; the saved value is the row index.
        tap(alignments, 2);
        assertEquals(View.TEXT_ALIGNMENT_TEXT_END, preview(activity).getTextAlignment());
        click(activity, R.id.approve_textalignment);
        assertEquals(2, pref.getTextAlignment());

        click(activity, R.id.Rl_textalignment);
        tap(alignments, 1);
        assertEquals(View.TEXT_ALIGNMENT_CENTER, preview(activity).getTextAlignment());
        click(activity, R.id.cancle_textalignment);
        assertEquals(View.TEXT_ALIGNMENT_TEXT_END, preview(activity).getTextAlignment());
        assertEquals(2, pref.getTextAlignment());
        assertFalse(shown(activity, R.id.ll_text_alignment));
    }

    @Test
    public void resetAllWritesAndShowsTheDefaults() {
        // Every setting is moved off its default so the reset has something to undo.
        pref.setFontSize(50);
        pref.setBackground("Green");
        pref.setGreen(255);
        pref.setTransparency(100);
        pref.setTextColor(Color.RED);
        pref.setfont("skia");
        pref.setfonttypepos(8);
        pref.setTextSpeed(50);
        pref.setTextAlignment(2);
        pref.setbgcolorpos(8);
        SettingActivity activity = start();

        click(activity, R.id.Rl_resetall);
        // Reset writes each default into preferences; these are the same values the getters fall
        // back to.
        assertEquals(21, pref.getFontSize());
        assertEquals("Black", pref.getBackground());
        assertEquals(250, pref.getTransparency());
        assertEquals(Color.WHITE, pref.getTextColor());
        assertEquals("Arial", pref.getfont());
        assertEquals(26f, pref.getTextSpeed(), 0f);
        assertEquals(0, pref.getGreen());
        assertEquals(0, pref.getTextAlignment());
        assertEquals(0, pref.getfonttypepos());
        assertEquals(0, pref.getbgcolorpos());

        AutoScrollingText text = preview(activity);
        assertEquals(21f, text.getTextSize(), 0.01f);
        assertEquals(Color.WHITE, text.getCurrentTextColor());
        assertSame(ResourcesCompat.getFont(activity, R.font.arial), text.getTypeface());
        assertEquals(View.TEXT_ALIGNMENT_TEXT_START, text.getTextAlignment());
        // Speed 26 shows as 74 and puts the bar at 58.
        assertEquals("74", ((TextView) activity.findViewById(R.id.text_speedValue)).getText().toString());
        // Transparency 250 on black: 250 / 255 less 0.10 is 0.880, and times 255 that is 224.5,
        // cut to alpha 224.
        assertEquals(Color.argb(224, 0, 0, 0), cardColor(activity));
        assertEquals(58, ((SeekBar) activity.findViewById(R.id.textspeed_seekbar)).getProgress());
        // The preview is left not scrolling continuously.
        assertFalse(text.isContinuousScrolling());

        // Approving a panel untouched after the reset keeps its default.
        click(activity, R.id.approve_font);
        click(activity, R.id.approve_colorstyle);
        click(activity, R.id.approve_textcolor);
        assertEquals("Arial", pref.getfont());
        assertEquals("Black", pref.getBackground());
        assertEquals(Color.WHITE, pref.getTextColor());
    }

    @Test
    public void runWithoutOverlayPermissionAsksForItThenStartsTheWindowOnceGranted() {
        SettingActivity activity = start();
        // Robolectric reports the overlay permission as absent until it is set, so Run asks for
        // the permission instead of starting the service.
        click(activity, R.id.run_btn);

        Intent ask = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, ask.getAction());
        // The request names this app's package, so the system settings open on this app's entry.
        assertEquals("package:com.TalriVan", ask.getDataString());
        assertNull(shadowOf(activity).getNextStartedService());
        assertFalse(activity.isFinishing());

        // Refused: the screen stays.
        shadowOf(activity).receiveResult(ask, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(activity).getNextStartedService());
        assertFalse(activity.isFinishing());

        // On return the screen checks the permission itself rather than the result code, so the
        // same cancelled result now starts the service and closes the screen.
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(activity).receiveResult(ask, Activity.RESULT_CANCELED, null);
        assertEquals(FloatingViewService.class.getName(),
                shadowOf(activity).getNextStartedService().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void runWithOverlayPermissionStartsTheWindowAtOnce() {
        // With the permission already granted, no settings intent is sent; the service starts and
        // the screen finishes at once.
        ShadowSettings.setCanDrawOverlays(true);
        SettingActivity activity = start();
        click(activity, R.id.run_btn);

        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(FloatingViewService.class.getName(),
                shadowOf(activity).getNextStartedService().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
