/*
 * Robolectric tests that run FloatingViewService through its floating window and check views,
 * saved prefs and service state. Each test saves settings with PrefManager, then calls start(),
 * which creates the service and takes the first view added to the shadow WindowManager as the
 * window root. The test then acts through clicks, synthetic touches or sensor events. Prefs must
 * be set before start() because the assertions expect the window to show them as soon as it is
 * created. start() idles the main looper so work posted during creation has run before any check.
 */
package com.TalriVan.Service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.TalriVan.Activity.SettingActivity;
import com.TalriVan.AutoScrollingText;
import com.TalriVan.R;
import com.TalriVan.SharedPref.PrefManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FloatingViewServiceTest {

    PrefManager pref;
    ServiceController<FloatingViewService> controller;
    FloatingViewService service;
    /**
     * Window root set by start(); every view() lookup searches from it, so none of the helpers
     * work before start().
     */
    View root;

    @Before
    public void setUp() {
        pref = new PrefManager(RuntimeEnvironment.getApplication());
        // Every test starts from this script, and a test that needs other text overwrites it
        // before start().
        pref.setScript("Scroll me slowly");
    }

    private void start() {
        controller = Robolectric.buildService(FloatingViewService.class).create();
        service = controller.get();
        // Index 0 is the window the service added on create; eitherClose checks the list is empty
        // again after destroy, so a later start() in the same test finds only its own view.
        root = windowViews().get(0);
        idle();
    }

    private java.util.List<View> windowViews() {
        WindowManager manager = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        return ((ShadowWindowManagerImpl) Shadow.extract(manager)).getViews();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View view(int id) {
        return root.findViewById(id);
    }

    private void click(int id) {
        view(id).performClick();
    }

    private String speedLabel() {
        return ((TextView) view(R.id.text_speedValue)).getText().toString();
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both the current uptime, and the event is dispatched
        // straight to the given view without passing through the window.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void showsTheScriptWithTheSavedLook() {
        pref.setFontSize(40);
        pref.setTextColor(Color.GREEN);
        pref.setfont("copperplate");
        pref.setBackground("White");
        pref.setRed(255);
        pref.setGreen(255);
        pref.setBlue(255);
        pref.setTransparency(180);
        pref.setTextAlignment(2);
        pref.setTextSpeed(30);
        start();

        AutoScrollingText text = (AutoScrollingText) view(R.id.scrollText);
        assertTrue(text.getText().toString().endsWith("Scroll me slowly"));
        // Default qualifiers are mdpi, with density 1, so a saved size of 40 reads back as 40 px.
        assertEquals(40f, text.getTextSize(), 0.01f);
        assertEquals(Color.GREEN, text.getCurrentTextColor());
        // assertSame needs the very instance, which relies on ResourcesCompat returning its cached
        // Typeface for the same font resource.
        assertSame(ResourcesCompat.getFont(service, R.font.copperplate), text.getTypeface());
        assertEquals(View.TEXT_ALIGNMENT_TEXT_END, text.getTextAlignment());
        // Transparency becomes the alpha and the three saved channels the colour: argb(180, 255,
        // 255, 255).
        assertEquals(Color.argb(180, 255, 255, 255), ((ColorDrawable) view(R.id.cardview_weights).getBackground()).getColor());
        // The label shows 100 minus the saved speed, so 30 reads as "70"; the view itself keeps
        // the raw 30.
        assertEquals("70", speedLabel());
        assertEquals(30f, text.getSpeed(), 0f);
        assertEquals(View.VISIBLE, view(R.id.cardview_weights).getVisibility());
        assertEquals(View.GONE, view(R.id.collapse_view).getVisibility());
    }

    @Test
    public void playAndPauseToggleTheScrolling() {
        pref.setScript("1\n2\n3\n4\n5\n6");
        start();
        AutoScrollingText text = (AutoScrollingText) view(R.id.scrollText);
        click(R.id.scrollPlay);
        assertTrue(service.isTextScrolling);
        assertFalse(text.scroller.isFinished());
        // getCreatedFromResId tells which drawable was set as background, so the icon swap can be
        // checked without comparing bitmaps.
        assertEquals(R.drawable.ic_pause, shadowOf(view(R.id.scrollPlay).getBackground()).getCreatedFromResId());

        // A speed change midway goes on from where the text is to the same last line.
        int end = text.scroller.getFinalY();
        // Advancing the looper clock by 2 s moves the scroller, and computeScroll() brings its
        // current position up to date before it is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        text.computeScroll();
        assertTrue(text.scroller.getCurrY() > 0);
        click(R.id.speed_decrease);
        text.computeScroll();
        assertEquals(end, text.scroller.getFinalY());

        click(R.id.scrollPlay);
        assertFalse(service.isTextScrolling);
        // Pausing stops the scroller outright, so isFinished() turns true at once rather than
        // after the scroll runs out.
        assertTrue(text.scroller.isFinished());
        assertEquals(R.drawable.ic_play, shadowOf(view(R.id.scrollPlay).getBackground()).getCreatedFromResId());
    }

    @Test
    public void speedButtonsChangeLabelAndSavedSpeedWithinTheirBounds() {
        pref.setTextSpeed(1);
        start();
        // From saved speed 1 (label "99"), one increase reaches the bound: speed 0, label "100". A
        // second increase changes neither.
        click(R.id.speed_increase);
        assertEquals("100", speedLabel());
        assertEquals(0f, pref.getTextSpeed(), 0f);
        // The label is shown on each change and hidden again after a delay, which is checked after
        // 1000 ms at the end.
        assertEquals(View.VISIBLE, view(R.id.text_speedValue).getVisibility());
        click(R.id.speed_increase);
        assertEquals("100", speedLabel());
        assertEquals(0f, pref.getTextSpeed(), 0f);

        click(R.id.speed_decrease);
        assertEquals("99", speedLabel());
        assertEquals(1f, pref.getTextSpeed(), 0f);
        assertEquals(1f, ((AutoScrollingText) view(R.id.scrollText)).getSpeed(), 0f);
        // 70 decreases from speed 1 would reach 71, but the speed stops at 67 (label "33") after
        // 66 steps, so the last four clicks do nothing.
        for (int i = 0; i < 70; i++) {
            click(R.id.speed_decrease);
        }
        assertEquals("33", speedLabel());
        assertEquals(67f, pref.getTextSpeed(), 0f);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(View.GONE, view(R.id.text_speedValue).getVisibility());
    }

    @Test
    public void textSizePanelPreviewsThenApproveSavesAndCancelRestores() {
        start();
        AutoScrollingText text = (AutoScrollingText) view(R.id.scrollText);
        SeekBar bar = (SeekBar) view(R.id.textsizechamge_seekbar);
        click(R.id.textsize_change);
        assertEquals(View.VISIBLE, view(R.id.Rl_textchange).getVisibility());
        assertEquals(View.GONE, view(R.id.Rl_main).getVisibility());

        // Both checks fit size = 20 + progress / 2: progress 60 gives 50 and progress 0 gives 20.
        // Moving the bar previews the size at once, before approve.
        bar.setProgress(60);
        assertEquals(50f, text.getTextSize(), 0.01f);
        click(R.id.approve_textsize);
        assertEquals(50, pref.getFontSize());
        assertEquals(View.VISIBLE, view(R.id.Rl_main).getVisibility());
        assertEquals(View.GONE, view(R.id.Rl_textchange).getVisibility());

        click(R.id.textsize_change);
        bar.setProgress(0);
        assertEquals(20f, text.getTextSize(), 0.01f);
        // Cancel restores the last approved state: text size 50 and bar progress 60. The saved
        // font size stays untouched.
        click(R.id.cancle_textsize);
        assertEquals(50f, text.getTextSize(), 0.01f);
        assertEquals(60, bar.getProgress());
        assertEquals(50, pref.getFontSize());
    }

    @Test
    @Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void minimizeExpandDragAndResizeTheWindow() {
        start();
        click(R.id.minimize);
        assertEquals(View.VISIBLE, view(R.id.collapse_view).getVisibility());
        assertEquals(View.GONE, view(R.id.cardview_weights).getVisibility());

        // A drag up and to the left is no tap.
        touch(root, MotionEvent.ACTION_DOWN, 300, 300);
        touch(root, MotionEvent.ACTION_UP, 100, 100);
        assertEquals(View.VISIBLE, view(R.id.collapse_view).getVisibility());
        touch(root, MotionEvent.ACTION_DOWN, 5, 5);
        touch(root, MotionEvent.ACTION_UP, 5, 5);
        assertEquals(View.GONE, view(R.id.collapse_view).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.cardview_weights).getVisibility());
        idle();

        // The move is 50 px right and 80 down, so the asserted x and y are the window's start
        // position shifted by that offset.
        touch(root, MotionEvent.ACTION_DOWN, 300, 500);
        touch(root, MotionEvent.ACTION_MOVE, 350, 580);
        WindowManager.LayoutParams window = (WindowManager.LayoutParams) root.getLayoutParams();
        assertEquals(50, window.x);
        assertEquals(180, window.y);

        // The card starts at 300dp x 250dp, 900 x 750 px here; a drag of the handle adds to both.
        View card = view(R.id.cardview_weights);
        // The handle's move coordinates are added to the card's size: 900 + 40 = 940 and 750 + 30
        // = 780.
        touch(view(R.id.resize), MotionEvent.ACTION_MOVE, 40, 30);
        assertEquals(940, card.getLayoutParams().width);
        assertEquals(780, card.getLayoutParams().height);
        // Past the screen's width the card takes the finger's position.
        touch(view(R.id.resize), MotionEvent.ACTION_MOVE, 400, 0);
        assertEquals(400, card.getLayoutParams().width);
        // Minimized, the window wraps the bubble again, also while it is touched.
        click(R.id.minimize);
        touch(root, MotionEvent.ACTION_DOWN, 5, 5);
        // window still points to the params object read before the drag, so this check relies on
        // the service changing that same object rather than setting a new one.
        assertEquals(WindowManager.LayoutParams.WRAP_CONTENT, window.width);
    }

    @Test
    public void rotateTurnsTheTextOnlyInLandscape() {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // The accelerometer is registered with the shadow manager before start(), so it is already
        // present when the service is created.
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        start();

        click(R.id.rotate);
        // With no sensor event yet, the service treats the device as portrait, refuses to rotate
        // and leaves the rotation at 0.
        assertEquals("You are in Potrait Mode", ShadowToast.getTextOfLatestToast());
        assertEquals(0f, view(R.id.resizeLayView).getRotation(), 0f);

        // Gravity mostly along x (9.8 against 0.3) reads as landscape. From then on each rotate
        // click turns the views, 90 and then 270.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{9.8f, 0.3f, 0f}).build());
        click(R.id.rotate);
        assertEquals(90f, view(R.id.resizeLayView).getRotation(), 0f);
        assertEquals(90f, view(R.id.scrollPlay).getRotation(), 0f);
        click(R.id.rotate);
        assertEquals(270f, view(R.id.resizeLayView).getRotation(), 0f);

        // Gravity along y reads as portrait, and the event alone resets the rotation to 0 without
        // any click.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{0f, 9.8f, 0f}).build());
        assertEquals(0f, view(R.id.resizeLayView).getRotation(), 0f);

        controller.destroy();
        // Destroying the service must unregister its sensor listener, or the shadow manager would
        // still hold it.
        assertTrue(shadowOf(sensors).getListeners().isEmpty());
    }

    @Test
    public void eitherCloseButtonStopsTheServiceAndRemovesTheWindow() {
        // Each pass builds a fresh controller and service through start(). The previous pass's
        // destroy has emptied the window list, so get(0) finds the new root.
        for (int close : new int[]{R.id.close_expanded, R.id.close_btn}) {
            start();
            click(close);
            assertTrue(shadowOf(service).isStoppedBySelf());
            controller.destroy();
            assertTrue(windowViews().isEmpty());
            // The handler must have no pending runnable after destroy, or it could touch a window
            // that has already been removed.
            assertFalse(service.handler.hasCallbacks(service.runnable));
        }
    }

    @Test
    public void settingsIconOpensTheSettingsScreenAndStopsTheWindow() {
        start();
        click(R.id.setting_camarascreen);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), next.getComponent().getClassName());
        // FLAG_ACTIVITY_NEW_TASK is required when an activity is started from a service rather
        // than from an activity context.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
