/*
 * Runs a floating overlay window over other apps that shows a saved script as scrolling text, with
 * buttons for play and pause, speed, text size, rotation, settings and close. onCreate reads the
 * screen size, builds the window parameters, inflates and adds the view, registers an
 * accelerometer listener, starts a repeating 100 ms logging loop, wires every button to onClick
 * and the resize handle to onTouch, and applies the stored script, speed, size, alignment, colors
 * and font. The window parameters, matchParentWidth and is_landscape are shared between the drag
 * listener, the resize handler, the sensor listener and the minimize and rotate buttons. onDestroy
 * undoes the window, sensor and loop setup and resets the stored widget id to -1.
 */
package com.TalriVan.Service;

import android.app.Service;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;

import com.TalriVan.Activity.SettingActivity;
import com.TalriVan.AutoScrollingText;
import com.TalriVan.R;
import com.TalriVan.SharedPref.PrefManager;

/**
 * Acts both as the touch listener for the resize handle and as the click listener for every
 * button, which onClick and onTouch tell apart by view id.
 */
public class FloatingViewService extends Service implements  View.OnTouchListener, View.OnClickListener {

    WindowManager mWindowManager;
    View mFloatingView;
    /**
     * Window parameters for the overlay: the drag listener moves x and y, and the resize handler
     * and minimize button change width. Inside onTouch a local variable of the same name hides
     * this field, so it is reached there as this.params.
     */
    WindowManager.LayoutParams params;
    View collapsedView;
    RelativeLayout expandedView,movelayout;
    TextView speed;
    ImageView speeddecrease, speedincrease, play,settingicon,rotate;
    /**
     * Set to true when a tap expands the collapsed view.
     */
    Boolean mainview = false;
    /**
     * Stored speed value where a larger number means slower scrolling; the label shows 100 minus
     * this value. The speed buttons only move it within 0 to 67.
     */
    private int textSpeed = 0;
    SeekBar seekBar;
    /**
     * Toggled by playText and used to choose between the play and pause icons.
     */
    public boolean isTextScrolling = false;
    /**
     * Pending font size from the seek bar, written to preferences only when the approve button is
     * pressed.
     */
    int textsize;
    /**
     * Written by the accelerometer listener; the rotate button acts only while this is true.
     */
    boolean is_landscape;
    PrefManager pref;
    /**
     * Screen width and height in pixels, read once in onCreate and used as the upper limits when
     * resizing.
     */
    int Totalwidth;
    int Totalheight;
    RelativeLayout  resize_layout;
    RelativeLayout frame_layout;
    /**
     * Raw X of the latest resize-handle touch.
     */
    int lastTouchX;
    CardView cardView  ;
    AutoScrollingText scrollTextview;
    int textBackground=0;
    boolean checkmatch=false;
    /**
     * Set by the resize handler once the card grows wider than the screen; it makes the drag
     * listener use MATCH_PARENT width. Minimize, or a resize back within range, clears it.
     */
    Boolean matchParentWidth=false;
    Handler handler = new Handler();
    Runnable runnable ;
    /**
     * Period in milliseconds of the self-reposting logging runnable.
     */
    int delay  = 100;
    SensorManager sensorManager;
    /**
     * Kept so onDestroy can unregister the same listener instance.
     */
    SensorEventListener sensorListener;

    public FloatingViewService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding isn't supported; the service is only started and stopped.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mWindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        Display display = mWindowManager.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        Totalwidth = size.x;
        Totalheight = size.y;
        // API 29 and up use TYPE_APPLICATION_OVERLAY and older versions use TYPE_PHONE, with the
        // same flags in both: touches outside the window pass to the apps behind it, and the
        // window never takes key focus.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                            | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                            | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT);
        } else {
            params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.TYPE_PHONE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                            | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                            | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT);
        }

        //Inflate the floating view layout we created
        mFloatingView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.layout_floating_widget, null);
        // The card whose RelativeLayout parameters the resize handler grows and shrinks; it is
        // shown when a tap expands the collapsed view.
        expandedView = mFloatingView.findViewById(R.id.cardview_weights);
        movelayout = mFloatingView.findViewById(R.id.movView_layout);
        // Touches on the resize handle go to this class's onTouch, not to the drag listener below.
        mFloatingView.findViewById(R.id.resize).setOnTouchListener(this);
        play = mFloatingView.findViewById(R.id.scrollPlay);
        rotate = mFloatingView.findViewById(R.id.rotate);
        resize_layout = mFloatingView.findViewById(R.id.resizeLayView);
        frame_layout = mFloatingView.findViewById(R.id.framelayout);
        rotate.setOnClickListener(this);
        scrollTextview = mFloatingView.findViewById(R.id.scrollText);
        //Add the view to the window.
        params.gravity = Gravity.TOP | Gravity.LEFT;
        // With the TOP|LEFT gravity set just above, x and y are pixel offsets from the top-left
        // corner, so the window starts at 0,100.
        params.x = 0;
        params.y = 100;
        // The view must be added here before any updateViewLayout call from the drag or resize
        // handlers.
        mWindowManager.addView(mFloatingView, params);
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        sensorManager.registerListener(sensorListener = new SensorEventListener() {
            int orientation = -1;

            @Override
            public void onSensorChanged(SensorEvent event) {
                // values[1] is acceleration along the device's y axis, about 9.8 when held upright
                // in portrait. Any reading between -6.5 and 6.5, for example about 0 when the
                // device is on its side, counts as landscape.
                if (event.values[1] < 6.5 && event.values[1] > -6.5) {
                    if (orientation != 1) {
                        is_landscape = true;
                    }
                    orientation = 1;
                } else {
                    is_landscape = false;
                    // When the device returns to portrait, a sideways rotation set by the rotate
                    // button is cleared back to 0.
                    if (resize_layout.getRotation() == 90 || resize_layout.getRotation() == 270) {
                        setrotation(0);
                    }
                }
                // Reset after every reading, so the orientation != 1 test above passes on every
                // landscape reading.
                orientation = 0;
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
                // Accuracy changes are only logged.
                Log.d("event", accuracy + "");
            }
        }, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);

        // This runnable posts itself again every delay ms, logging the window x until onDestroy
        // removes it.
        handler.postDelayed(runnable = new Runnable() {
            public void run() {
                // Posting again before doing any work keeps the loop running until onDestroy
                // removes the callback.
                handler.postDelayed(runnable, delay);

            Log.d("getx",params.x+"");
            }
        }, delay);


        collapsedView = mFloatingView.findViewById(R.id.collapse_view);
         speed =  mFloatingView.findViewById(R.id.text_speedValue);
          pref = new PrefManager(this);
        //Set the close button
        ImageView closeButton =  mFloatingView.findViewById(R.id.close_btn);
        ImageView minimize = mFloatingView.findViewById(R.id.minimize);

       closeButton.setOnClickListener(this);
        minimize.setOnClickListener(this);


       speeddecrease = mFloatingView.findViewById(R.id.speed_decrease);
        speeddecrease.setOnClickListener(this);
       speedincrease = mFloatingView.findViewById(R.id.speed_increase);
        speedincrease.setOnClickListener(this);
       settingicon =mFloatingView.findViewById(R.id.setting_camarascreen);
        settingicon.setOnClickListener(this);


        mFloatingView.findViewById(R.id.close_expanded).setOnClickListener(this);
        // scrollPlay is the same view as play; all these ids are routed through the onClick
        // switch.
        mFloatingView.findViewById(R.id.scrollPlay).setOnClickListener(this);
        mFloatingView.findViewById(R.id.textsize_change).setOnClickListener(this);
        mFloatingView.findViewById(R.id.cancle_textsize).setOnClickListener(this);
        mFloatingView.findViewById(R.id.approve_textsize).setOnClickListener(this);


         // A long run of spaces is put in front of the saved script, so the text begins after a
         // blank stretch.
         scrollTextview.setText("                                                                       "+pref.getScript());
        textSpeed = (int) pref.getTextSpeed();
        // Example: a stored speed of 30 shows "70". One tap on decrease stores 31 and shows "69".
        speed.setText(100 - (textSpeed) + "");
        scrollTextview.setSpeed(textSpeed);
        scrollTextview.setTextSize(pref.getFontSize());
        scrollTextview.setVerticalScrollBarEnabled(true);
        // Alignment codes are 0 for start, 1 for center and 2 for end.
        checkTextAlignment(pref.getTextAlignment());
        // Needs to run after the speed label and icon views are looked up above, because it
        // recolors them.
        changebackgroundcolor(pref.getBackground());
        // Seeded from the saved size, so approving without moving the seek bar keeps that size.
        textsize = pref.getFontSize();
        scrollTextview.setTextColor(pref.getTextColor());


        changefont(pref.getfont());


        //Drag and move floating view using user's touch action.
        mFloatingView.setOnTouchListener(new View.OnTouchListener() {
            // The window origin and the raw finger position saved on ACTION_DOWN; every MOVE is
            // measured from them.
            private int initialX;
            private int initialY;
            private float initialTouchX;
            private float initialTouchY;





            @Override
            public boolean onTouch(View v, MotionEvent event) {


                // Width is picked on each touch because the resize handler sets matchParentWidth once
                // the card grows wider than the screen; the window then fills the width while
                // dragging.
                if (matchParentWidth)
                    params.width = WindowManager.LayoutParams.MATCH_PARENT;
                else
                    params.width = WindowManager.LayoutParams.WRAP_CONTENT;


                // The width chosen above reaches the window only through updateViewLayout in
                // ACTION_MOVE. DOWN and UP leave the window as it is.
                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:

                        initialX = params.x;
                        initialY = params.y;
                        initialTouchX = event.getRawX();
                        initialTouchY = event.getRawY();
                        return true;



                    case MotionEvent.ACTION_UP:
                        int Xdiff = (int) (event.getRawX() - initialTouchX);
                        int Ydiff = (int) (event.getRawY() - initialTouchY);


                        //The check for |Xdiff| <10 && |YDiff| < 10 because sometime elements moves a little while clicking.
                        //So that is click event.
                        if (Math.abs(Xdiff) < 10 && Math.abs(Ydiff) < 10) {

                            // A tap on the expanded view does nothing here; only a collapsed view
                            // reacts.
                            if (isViewCollapsed()) {
                                //When user clicks on the image view of the collapsed layout,
                                //visibility of the collapsed layout will be changed to "View.GONE"
                                //and expanded view will become visible.
                                collapsedView.setVisibility(View.GONE);
                                expandedView.setVisibility(View.VISIBLE);
                                mainview=true;



                            }
                        }
                        return true;

                    // New position is the start position plus the finger's travel. Example:
                    // starting at 0,100, a finger that moves 40 right and 20 up puts the window at
                    // 40,80.
                    case MotionEvent.ACTION_MOVE:

                        //Calculate the X and Y coordinates of the view.
                        params.x = initialX + (int) (event.getRawX() - initialTouchX);
                        params.y = initialY + (int) (event.getRawY() - initialTouchY);


                        //Update the layout with new X & Y coordinates
                        mWindowManager.updateViewLayout(mFloatingView, params);
                        return true;


                }
                // Other actions, such as cancel, aren't consumed.
                return false;
            }
        });
        seekBar = mFloatingView.findViewById(R.id.textsizechamge_seekbar);
        seekBar.setMax(100);
        // Maps a font size of 20 to 70 onto progress 0 to 100, for example size 35 gives progress
        // 30. The listener is attached afterwards, so this call sets no text size.
        seekBar.setProgress((pref.getFontSize() - 20) * 2);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                // The inverse of the mapping above, using integer division: progress 30 and 31
                // both give 35. The text is resized right away, but only textsize records it for
                // approve.
                int size = (progress / 2) + 20;
                 scrollTextview.setTextSize(size);

                textsize = size;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Detect if the floating view is collapsed or expanded.
     *
     * @return true if the floating view is collapsed.
     */
    private boolean isViewCollapsed() {
        // A missing floating view counts as collapsed.
        return mFloatingView == null || collapsedView.getVisibility() == View.VISIBLE;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each step undoes one part of the onCreate setup: the window, the sensor listener and the
        // logging loop.
        if (mFloatingView != null) mWindowManager.removeView(mFloatingView);
        sensorManager.unregisterListener(sensorListener);
        handler.removeCallbacks(runnable);
        // Runs on every stop, including the close buttons, which also set the id before stopSelf.
        pref.setgenerate_widgetID(-1);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Raw screen coordinates; they are only logged and used as the window width when the card
        // grows past the screen.
        int X = (int) event.getRawX();
        int Y = (int) event.getRawY();
        lastTouchX=X;

        Log.d("change","X ="+X+"  Y="+Y);
        switch (v.getId()) {
            case R.id.resize:
                // Only MOVE events resize; every other action is still consumed by returning true
                // below.
                if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_MOVE) {
                    // Coordinates relative to the handle, so x and y give how far the finger is
                    // from the handle's origin. A negative value shrinks the card.
                    int x = (int) event.getX();
                    int y = (int) event.getY();
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) expandedView.getLayoutParams();

                    // Proposed card size is the current size plus the finger's offset.
                    int nextWidth = x + params.width;
                    int nextHeight = y + params.height;
                    Boolean cardResized = false;
                    Log.d("change","x="+x+"y="+y);
                    Log.d("change","totalwidth ="+Totalwidth);
                    Log.d("change","totalHeight ="+Totalheight);
                    Log.d("change","width ="+nextWidth+"  height ="+nextHeight);

                    Log.d("change","old ="+this.params.x);
                    // Past the screen width the window width is set to the raw touch X and
                    // matchParentWidth switches the drag handler to MATCH_PARENT.
                    if (nextWidth > Totalwidth) {
                        this.params.width = X;
                        params.width = X;
                        cardResized = true;
                        matchParentWidth=true;
                        Log.d("change","new ="+this.params.x);
                    } else if (nextWidth > 750 && nextWidth < Totalwidth) {
                        checkmatch=false;
                        matchParentWidth=false;
                        params.width += x;
                        cardResized = true;
                        Log.d("change","new <total  ="+this.params.x);

                    }

                    // Height follows the same rule between 600 px and the screen height, both
                    // exclusive.
                    if (nextHeight > 600 && nextHeight < Totalheight) {
                        params.height += y;
                        cardResized = true;
                    }
                    // The card is laid out again only if a dimension changed, but the window is
                    // updated on every MOVE.
                    if (cardResized)
                        expandedView.requestLayout();
                    mWindowManager.updateViewLayout(mFloatingView, this.params);
            }
                break;
        }





        // Consuming every event keeps the resize gesture from reaching the root view's drag
        // listener.
        return true;
    }

    /**
     * Turns the resize layout, the play button and the speed-decrease button by the same angle.
     * The rotate button passes 90 or 270, and the sensor passes 0.
     */
    private void setrotation(float rotation){
        resize_layout.setRotation(rotation);
        play.setRotation(rotation);
        speeddecrease.setRotation(rotation);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_btn:
                // Stopping triggers onDestroy, which sets the widget id to -1 again and removes
                // the window.
                pref.setgenerate_widgetID(-1);
                stopSelf();
                break;

            // Swaps the main panel for the text-size panel that holds the seek bar.
            case R.id.textsize_change:

                mFloatingView.findViewById(R.id.Rl_main).setVisibility(View.GONE);
                mFloatingView.findViewById(R.id.Rl_textchange).setVisibility(View.VISIBLE);
                break;

            case R.id.approve_textsize:
                // The only place where the seek bar's size is saved.
                pref.setFontSize(textsize);
                scrollTextview.setTextSize(textsize);

                mFloatingView.findViewById(R.id.Rl_main).setVisibility(View.VISIBLE);
                mFloatingView.findViewById(R.id.Rl_textchange).setVisibility(View.GONE);

                break;

            case R.id.cancle_textsize:

                // Restores the saved size. setProgress calls onProgressChanged when the value
                // differs, which also rewinds textsize.
                scrollTextview.setTextSize(pref.getFontSize());

                seekBar.setProgress((pref.getFontSize() - 20) * 2);

                mFloatingView.findViewById(R.id.Rl_main).setVisibility(View.VISIBLE);
                mFloatingView.findViewById(R.id.Rl_textchange).setVisibility(View.GONE);

                break;

            case R.id.close_expanded:
                pref.setgenerate_widgetID(-1);
                stopSelf();

                break;
            case R.id.minimize:
                //When user clicks on the minimize view,
                //visibility of the collapsed layout will be changed to "View.VISIBLE"
                //and expanded view will become gone.

                params.width = WindowManager.LayoutParams.WRAP_CONTENT;
                // Resetting the width and clearing the flag keep the collapsed view from staying
                // full width, and keep the next drag from stretching it again.
                matchParentWidth = false;
                mWindowManager.updateViewLayout(mFloatingView, params);
                collapsedView.setVisibility(View.VISIBLE);
                expandedView.setVisibility(View.GONE);

                break;
            case R.id.scrollPlay:
                playText();

                break;
            case R.id.setting_camarascreen:

                pref.setgenerate_widgetID(-1);
                // NEW_TASK is needed because a Service context has no activity task to start into.
                // The overlay is then stopped.
                Intent intent = new Intent(this, SettingActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);

                stopSelf();

                break;


            case R.id.speed_decrease:

                // Shows the speed label, applies the change and hides the label again after one
                // second.
                speed.setVisibility(View.VISIBLE);
                slowTextSpeed();
                hidetext();
                break;
            case R.id.speed_increase:
                speed.setVisibility(View.VISIBLE);
                speedUpText();
                hidetext();
                break;

            case R.id.rotate:
                if (is_landscape ) {
                    Log.d("get", resize_layout.getPivotX() + "");
                    // Toggles between 90 and 270; any other angle, such as 0, goes to 90. Example:
                    // 0 → 90 → 270 → 90.
                    if (resize_layout.getRotation() == 90)
                    {
                        setrotation(270);
                    }

                    else
                    {
                        setrotation(90);
                    }


                } else {
                    Toast.makeText(getApplicationContext(), "You are in Potrait Mode", Toast.LENGTH_SHORT).show();
                }
                break;



        }
    }

    private void slowTextSpeed() {

        // The label is computed before the increment, so it already shows 100 minus the new value.
        // Example: 66 shows "33" and becomes 67, after which further taps do nothing.
        if (textSpeed <= 66) {
            speed.setText((100 - textSpeed-1) + "");
            textSpeed++;
            scrollTextview.reduceSpeed(textSpeed);
            pref.setTextSpeed(textSpeed);
        }
    }

    private void speedUpText() {

        // Example: a value of 1 shows "100" and becomes 0, the lowest value the buttons allow.
        if (textSpeed > 0) {
            speed.setText((100 -  textSpeed+1) + "");
            textSpeed--;
            scrollTextview.increaseSpeed(textSpeed);
            pref.setTextSpeed(textSpeed);
        }

    }

    private void playText() {
        // setScrollerStart is called on every toggle, before play or pause. Because
        // isTextScrolling starts false, the first tap plays and shows the pause icon.
        scrollTextview.setScrollerStart();
        if (isTextScrolling) {
            scrollTextview.invalidate();
            scrollTextview.playpause(false);

            isTextScrolling = false;
            play.setBackground(getDrawable(R.drawable.ic_play));
        } else {
            scrollTextview.invalidate();
            isTextScrolling = true;
            scrollTextview.playpause(true);

            play.setBackground(getDrawable(R.drawable.ic_pause));
        }


    }


    private void changefont(String fontName) {

        // Case-insensitive match against nine names; a name that matches none leaves the current
        // typeface in place.
        if (fontName.equalsIgnoreCase("arial")) {
            Typeface typeface = ResourcesCompat.getFont(getApplicationContext(), R.font.arial);
            scrollTextview.setTypeface(typeface);
        }
        if (fontName.equalsIgnoreCase("orangejuice")) {
            Typeface typeface = ResourcesCompat.getFont(getApplicationContext(), R.font.orangejuice);
            scrollTextview.setTypeface(typeface);
        }
        if (fontName.equalsIgnoreCase("copperplate")) {
            Typeface typeface = ResourcesCompat.getFont(getApplicationContext(), R.font.copperplate);
            scrollTextview.setTypeface(typeface);
        }
        if (fontName.equalsIgnoreCase("americantypewriter")) {
            Typeface typeface = ResourcesCompat.getFont(getApplicationContext(), R.font.americantypewriter);
            scrollTextview.setTypeface(typeface);
        }
        if (fontName.equalsIgnoreCase("applechancery")) {
            Typeface typeface = ResourcesCompat.getFont(getApplicationContext(), R.font.applechancery);
            scrollTextview.setTypeface(typeface);
        }
        if (fontName.equalsIgnoreCase("georgia")) {
            Typeface typeface = ResourcesCompat.getFont(getApplicationContext(), R.font.georgia);
            scrollTextview.setTypeface(typeface);
        }
        if (fontName.equalsIgnoreCase("andalemo")) {
            Typeface typeface = ResourcesCompat.getFont(getApplicationContext(), R.font.andalemo);
            scrollTextview.setTypeface(typeface);
        }
        if (fontName.equalsIgnoreCase("phosphaterrsolid")) {
            Typeface typeface = ResourcesCompat.getFont(getApplicationContext(), R.font.phosphaterrsolid);
            scrollTextview.setTypeface(typeface);
        }
        if (fontName.equalsIgnoreCase("skia")) {
            Typeface typeface = ResourcesCompat.getFont(getApplicationContext(), R.font.skia);
            scrollTextview.setTypeface(typeface);
        }


    }


    private void changebackgroundcolor(String background) {

        // Every listed color takes the same steps: black speed icons and a background built from
        // the stored alpha, red, green and blue values. An unlisted name changes nothing.
        if (background.equalsIgnoreCase("black")) {
            changeiconcolorblack();
         expandedView.setBackgroundColor(Color.argb(pref.getTransparency(),pref.getRed(),pref.getGreen(),pref.getBlue()));
        } else if (background.equalsIgnoreCase("brown")) {
            changeiconcolorblack();
            expandedView.setBackgroundColor(Color.argb(pref.getTransparency(),pref.getRed(),pref.getGreen(),pref.getBlue()));
        } else if (background.equalsIgnoreCase("green")) {
            changeiconcolorblack();
            expandedView.setBackgroundColor(Color.argb(pref.getTransparency(),pref.getRed(),pref.getGreen(),pref.getBlue()));
        } else if (background.equalsIgnoreCase("grey")) {
            changeiconcolorblack();
            expandedView.setBackgroundColor(Color.argb(pref.getTransparency(),pref.getRed(),pref.getGreen(),pref.getBlue()));
        } else if (background.equalsIgnoreCase("blue")) {
            changeiconcolorblack();
            expandedView.setBackgroundColor(Color.argb(pref.getTransparency(),pref.getRed(),pref.getGreen(),pref.getBlue()));
        } else if (background.equalsIgnoreCase("orange")) {
            changeiconcolorblack();
            expandedView.setBackgroundColor(Color.argb(pref.getTransparency(),pref.getRed(),pref.getGreen(),pref.getBlue()));
        } else if (background.equalsIgnoreCase("red")) {
            changeiconcolorblack();
            expandedView.setBackgroundColor(Color.argb(pref.getTransparency(),pref.getRed(),pref.getGreen(),pref.getBlue()));
        } else if (background.equalsIgnoreCase("pink")) {
            changeiconcolorblack();
            expandedView.setBackgroundColor(Color.argb(pref.getTransparency(),pref.getRed(),pref.getGreen(),pref.getBlue()));
        } else if (background.equalsIgnoreCase("white")) {
            changeiconcolorblack();
            expandedView.setBackgroundColor(Color.argb(pref.getTransparency(),pref.getRed(),pref.getGreen(),pref.getBlue()));
            // For white, these override the white filter from changeiconcolorblack and make the
            // settings icon and speed label black.
            settingicon.setColorFilter(getApplication().getResources().getColor(R.color.black));
            speed.setTextColor(getApplication().getResources().getColor(R.color.black));

        }

    }

    private void changeiconcolorblack() {
        speeddecrease.setColorFilter(getApplication().getResources().getColor(R.color.black));
        speedincrease.setColorFilter(getApplication().getResources().getColor(R.color.black));
        settingicon.setColorFilter(getApplication().getResources().getColor(R.color.white));
    }

    private void hidetext() {
        // A new Handler is made on each call and nothing is cancelled, so the label hides one
        // second after the earliest pending tap. Example: taps at 0 s and 0.8 s hide it at 1.0 s.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (speed.getVisibility()==View.VISIBLE)
                    speed.setVisibility(View.GONE);

            }
        },1000);
    }

    private void checkTextAlignment(int check){

        // Any code other than 0, 1 or 2 leaves the alignment unchanged.
        if (check==1)
            scrollTextview.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        else if(check==2)
            scrollTextview.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
       else if (check==0)
            scrollTextview.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);


    }

}
