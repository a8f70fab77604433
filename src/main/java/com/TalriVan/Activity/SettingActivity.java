/*
 * Lets the user tune how a script scrolls in a preview card, then launches it as a floating
 * overlay. onCreate loads each stored setting from PrefManager into working fields and applies
 * them through setAllsetting. It also wires seek bars and four row lists that change only those
 * fields and the preview. A bottom-menu row or an Rl_ button hides ll_bottommenu and shows one
 * panel; that panel's cancel button reloads the stored value and its approve button writes the
 * working value back to PrefManager. Reset writes defaults and then resyncs fields, bars and
 * preview. The run button asks for overlay permission when needed, saves the intent id and starts
 * FloatingViewService.
 */
package com.TalriVan.Activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.TalriVan.AutoScrollingText;
import com.TalriVan.Model.ChangeFontModel;
import com.TalriVan.Model.ChangeTextAlignmentModel;
import com.TalriVan.Model.ChangestyleModel;
import com.TalriVan.Model.MainBottomMenuModel;
import com.TalriVan.R;
import com.TalriVan.Service.FloatingViewService;
import com.TalriVan.SharedPref.PrefManager;
import com.divyanshu.colorseekbar.ColorSeekBar;

import java.util.ArrayList;

/**
 * Acts as the click listener for every button registered in onCreate, so onClick dispatches on the
 * view id. The inner adapters are non-static, so they can write the working selection fields and
 * call the preview helpers of this activity directly.
 */
public class SettingActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Widget id from the launching intent's "id" extra, or -1 when the extra is absent;
     * createwidget stores it in PrefManager before starting the overlay service.
     */
    int id;
    AutoScrollingText textView_setting;
    SeekBar seekBar_fontsize, seekBar_opacity, seekbar_textspeed;
    TextView speed;
    CardView cardView;
    ImageView speeddecrease, speedincrease, iconsetting;
    /**
     * Red, green and blue of the current background colour, set by changebackgroundcolor. The
     * opacity code reuses them, so alpha changes keep the chosen colour. They stay 0 until
     * setAllsetting first runs.
     */
    int r = 0;
    int g = 0;
    int blue = 0;
    /**
     * Working opacity, 251 minus the opacity bar's progress, kept until approve_opacity saves it.
     */
    int value;
    /**
     * Working text colour from the colour bar, saved only by approve_textcolor.
     */
    int textcolorcode;
    PrefManager pref;
    /**
     * Working background colour name, matched without regard to case by changebackgroundcolor.
     */
    String colorname;
    String StringScript;
    /**
     * Working text size, 20 to 70 from the size bar, saved by approve_fontsize.
     */
    int textsize;
    /**
     * Working alignment position: 0 start, 1 center, 2 end, the only values checkTextAlignment
     * acts on.
     */
    int selectedTextalignment;
    RecyclerView recyclerView_changecolorstyle, recyclerView_textalignment, recyclerView_bottommenu, recyclerView_font;
    ChangeColorAdaper changeColorAdaper;
    ChangeAlignmentAdapter changeAlignmentAdapter;
    ChangeFontAdapter changeFontAdapter;
    /**
     * Last bottom-menu row clicked. The value -1 matches no case, so binding switches no panel
     * until a row is clicked.
     */
    int selected_main_menu = -1;
    /**
     * Index into font_name of the highlighted font row; it is saved together with
     * selected_font_name on approve.
     */
    int selected_font_position;
    String selected_font_name;
    /**
     * Working scroll speed from the speed bar, 5 to 55, saved by approve_textspeed.
     */
    int scrollspeed;
    /**
     * Index into name of the highlighted background row; it is saved with colorname on approve.
     */
    int selected_backgroundcolor_position;
    ColorSeekBar seekbar_textcolor;
    ArrayList<ChangestyleModel> arrayList;
    ArrayList<ChangeTextAlignmentModel> alignment_arrayList;
    ArrayList<ChangeFontModel> arrayList_font;
    ArrayList<MainBottomMenuModel> arrayList_mainbottom;
    public int ad_id;
    /**
     * image and name are parallel, one entry per background row. A name that changebackgroundcolor
     * does not list would only turn the speed label white.
     */
    int[] image = {R.drawable.black, R.drawable.white, R.drawable.pink, R.drawable.red, R.drawable.orange, R.drawable.blue, R.drawable.grey, R.drawable.brown, R.drawable.green};
    String[] name = {"Black", "White", "pink", "Red", "Orange", "Blue", "Grey", "Brown", "Green"};
    int[] alignment_image = {R.drawable.left_alignment, R.drawable.center_alignment, R.drawable.right_alignment};
    String[] alignment_name = {"Left", "Center", "Right"};
    /**
     * font_name, font_letter and typefaces are parallel, nine entries each. A click changes the
     * preview only when the name matches one of the cases in changefont.
     */
    String[] font_name = {"arial","orangejuice", "copperplate", "americantypewriter", "applechancery", "georgia", "andalemo", "phosphaterrsolid", "skia"};
    String[] font_letter = {"A", "A", "A", "A", "A", "A", "A","A","A"};
    int[] typefaces = {R.font.arial, R.font.orangejuice, R.font.copperplate, R.font.americantypewriter, R.font.applechancery, R.font.georgia, R.font.andalemo,R.font.phosphaterrsolid,R.font.skia};

    /**
     * This order fixes the positions MainBottomAdapter switches on: 0 speed, 1 font, 2 text
     * colour, 3 opacity, 4 background colour, 5 text size.
     */
    String[] mainbottommenu_name = {"Text Speed", "Font", "Text Color", "Opacity", "Background Color", "Text Size"};
    int[] mainbottommenu_image = {R.drawable.textspeed, R.drawable.font_icon, R.drawable.textcoloricon, R.drawable.transparant, R.drawable.color_style, R.drawable.textsize};
    /**
     * Request code that onActivityResult matches to recognise the return from the overlay
     * permission screen.
     */
    private static final int CODE_DRAW_OVER_OTHER_APP_PERMISSION = 2084;

    /**
     * Loads stored settings into the working fields, applies them to the preview and sets up every
     * control. setAllsetting must run after the preview, card, speed label and icon are found,
     * because it uses all four. The selection fields must be loaded before the adapters first
     * bind, since binding reads them for the highlight.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        pref = new PrefManager(this);
        // Paints the status bar white with light-status-bar mode on API 23 and later.
        changeColor(R.color.white);

        recyclerView_bottommenu = findViewById(R.id.Rv_bottommenu);
        // Reversed layout changes only where rows appear; adapter positions still follow
        // mainbottommenu_name.
        LinearLayoutManager manager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, true);
        manager.setReverseLayout(true);
        manager.setStackFromEnd(true);
        recyclerView_bottommenu.setLayoutManager(manager);
        arrayList_mainbottom = new ArrayList<>();

        for (int i = 0; i < mainbottommenu_name.length; i++) {
            MainBottomMenuModel mainBottomMenuModel = new MainBottomMenuModel();
            mainBottomMenuModel.setImage(mainbottommenu_image[i]);
            mainBottomMenuModel.setName(mainbottommenu_name[i]);
            arrayList_mainbottom.add(mainBottomMenuModel);
        }
        // The adapter gets the application context, but it calls this activity's findViewById
        // through the outer instance to switch panels.
        MainBottomAdapter mainBottomAdapter = new MainBottomAdapter(arrayList_mainbottom, getApplicationContext());
        recyclerView_bottommenu.setAdapter(mainBottomAdapter);

        findViewById(R.id.Rl_text_size).setOnClickListener(this);
        findViewById(R.id.cancle_fontsize).setOnClickListener(this);
        findViewById(R.id.approve_fontsize).setOnClickListener(this);

        findViewById(R.id.Rl_color_style).setOnClickListener(this);
        findViewById(R.id.cancle_colorstyle).setOnClickListener(this);
        findViewById(R.id.approve_colorstyle).setOnClickListener(this);

        findViewById(R.id.Rl_opacity).setOnClickListener(this);
        findViewById(R.id.cancle_opacity).setOnClickListener(this);
        findViewById(R.id.approve_opacity).setOnClickListener(this);

        findViewById(R.id.Rl_textcolorchange).setOnClickListener(this);
        findViewById(R.id.cancle_textcolor).setOnClickListener(this);
        findViewById(R.id.approve_textcolor).setOnClickListener(this);

        findViewById(R.id.cancle_font).setOnClickListener(this);
        findViewById(R.id.approve_font).setOnClickListener(this);
        findViewById(R.id.Rl_font).setOnClickListener(this);

        findViewById(R.id.Rl_resetall).setOnClickListener(this);

        findViewById(R.id.Rl_text_speed).setOnClickListener(this);
        findViewById(R.id.cancle_textspeed).setOnClickListener(this);
        findViewById(R.id.approve_textspeed).setOnClickListener(this);

        findViewById(R.id.Rl_textalignment).setOnClickListener(this);
        findViewById(R.id.cancle_textalignment).setOnClickListener(this);
        findViewById(R.id.approve_textalignment).setOnClickListener(this);

        findViewById(R.id.run_btn).setOnClickListener(this);

        cardView = findViewById(R.id.cardview_setting);



        speeddecrease = findViewById(R.id.speed_decrease);
        speedincrease = findViewById(R.id.speed_increase);
        iconsetting = findViewById(R.id.setting_camarascreen);

        speed = findViewById(R.id.text_speedValue);

        // Working copies of every stored setting; panels edit these, and each approve button
        // writes its own one back.
        selected_font_name = pref.getfont();
        value = pref.getTransparency();
        textsize = pref.getFontSize();
        scrollspeed = (int)pref.getTextSpeed();
        textcolorcode = pref.getTextColor();
        colorname = pref.getBackground();
        selectedTextalignment = pref.getTextAlignment();

        // Row indexes for the font and background lists, read by those adapters on their first
        // bind to place the highlight.
        selected_font_position = pref.getfonttypepos();
        selected_backgroundcolor_position = pref.getbgcolorpos();

        findViewById(R.id.backbtton).setOnClickListener(this);
        recyclerView_changecolorstyle = findViewById(R.id.Rv_changestyle);
        recyclerView_textalignment = findViewById(R.id.Rv_textalignment);

        textView_setting = findViewById(R.id.script_text_setting);
        textView_setting.setVerticalScrollBarEnabled(true);
        // The same run of leading spaces is prepended every time the script is set, here and in
        // checkTextAlignment.
        textView_setting.setText("                                                      " + pref.getScript());
        id = getIntent().getIntExtra("id", -1);

        setAllsetting();

        seekBar_fontsize = findViewById(R.id.textsize_seekbar);
        seekBar_fontsize.setMax(100);
        // Stored size becomes bar position as (size - 20) * 2, the inverse of the listener. The
        // reset size 21 gives progress 2, and progress 2 maps back to 2 / 2 + 20 = 21.
        seekBar_fontsize.setProgress((pref.getFontSize() - 20)*2);
        seekBar_fontsize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Integer division maps 0 to 100 onto 20 to 70, two bar steps per size step;
                // progress 7 gives 3 + 20 = 23, the same as progress 6.
                int size = progress / 2 + 20;
                textView_setting.setTextSize(size);
                textsize = size;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


        seekBar_opacity = findViewById(R.id.opacity_seekbar);
//            MIN SDK IS 26 FOR RUNNING setMin
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Without setMin, below API 26 the bar can reach 0, which gives an opacity of 251.
            seekBar_opacity.setMin(1);
        }
        seekBar_opacity.setMax(250);
        Log.d("opacity", String.valueOf(pref.getTransparency()));
        // Stored opacity is turned into bar position by 251 minus the stored value, the inverse of
        // the listener below. For example, a stored 250 gives progress 1.
        seekBar_opacity.setProgress(251 - pref.getTransparency());
        seekBar_opacity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress runs opposite to opacity: progress 1 gives 250 and progress 250 gives
                // 1. For a value of 250 the alpha is 250 / 255 - 0.10, about 0.88, drawn as 224 of
                // 255, so this path never makes the card fully opaque.
                value = 251 - progress;
                float alphavalue = convertTransparencyFrom255(value, -0.10f);
                // Uses the r, g and blue of the current background choice, approved or not, so
                // only the alpha changes.
                cardView.setCardBackgroundColor(Color.argb(getConvertedto255(alphavalue), r, g, blue));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


        seekbar_textcolor = findViewById(R.id.textcolorchange_seekbar);
        seekbar_textcolor.setOnColorChangeListener(new ColorSeekBar.OnColorChangeListener() {
            @Override
            public void onColorChangeListener(int color) {
                // Each colour change updates only the field and the preview; the stored colour
                // changes on approve.
                textcolorcode = color;
                textView_setting.setTextColor(color);
            }
        });


        seekbar_textspeed = findViewById(R.id.textspeed_seekbar);
        seekbar_textspeed.setMax(100);
        // Stored speed becomes bar position as (100 - speed - 45) * 2, that is (55 - speed) * 2;
        // the reset speed 26 gives progress 58.
        seekbar_textspeed.setProgress((int) ((100- pref.getTextSpeed() -45)*2));
        seekbar_textspeed.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Two steps: progress / 2 + 45 gives 45 to 95, then 100 minus that gives speeds 5
                // to 55, so a higher bar position means a smaller speed value. Progress 58 gives
                // 29 + 45 = 74, and 100 - 74 = 26.
                progress = progress / 2 + 45;

                textView_setting.invalidate();
                // Each move calls playpause(true); approve, cancel and reset each call
                // playpause(false) as the panel closes or values are restored.
                textView_setting.playpause(true);
                progress = 100 - progress;
                textView_setting.setSpeed(progress);
                scrollspeed = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


        // Background colour rows, one per entry of name, with the row at
        // selected_backgroundcolor_position highlighted.
        recyclerView_changecolorstyle.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        arrayList = new ArrayList<>();
        for (int i = 0; i < name.length; i++) {
            ChangestyleModel changestyleModel = new ChangestyleModel();
            changestyleModel.setImage(image[i]);
            changestyleModel.setColorname(name[i]);
            arrayList.add(changestyleModel);
        }
        changeColorAdaper = new ChangeColorAdaper(arrayList, getApplicationContext());
        recyclerView_changecolorstyle.setAdapter(changeColorAdaper);

        // Alignment rows; their positions 0, 1 and 2 are exactly the values checkTextAlignment
        // acts on.
        recyclerView_textalignment.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        alignment_arrayList = new ArrayList<>();
        for (int j = 0; j < alignment_name.length; j++) {
            ChangeTextAlignmentModel changeTextAlignmentModel = new ChangeTextAlignmentModel();
            changeTextAlignmentModel.setImage(alignment_image[j]);
            changeTextAlignmentModel.setAlignmentname(alignment_name[j]);
            alignment_arrayList.add(changeTextAlignmentModel);
        }
        changeAlignmentAdapter = new ChangeAlignmentAdapter(alignment_arrayList, getApplicationContext());
        recyclerView_textalignment.setAdapter(changeAlignmentAdapter);


        recyclerView_font = findViewById(R.id.Rv_font);
        recyclerView_font.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        arrayList_font = new ArrayList<>();
        // Each font row pairs a name, which changefont matches, with a font resource used to draw
        // the sample letter.
        for (int i = 0; i < font_name.length; i++) {
            ChangeFontModel changeFontModel = new ChangeFontModel();
            changeFontModel.setName(font_name[i]);
            changeFontModel.setLetter(font_letter[i]);
            changeFontModel.setFont(typefaces[i]);
            arrayList_font.add(changeFontModel);
        }
        changeFontAdapter = new ChangeFontAdapter(arrayList_font, getApplicationContext());
        recyclerView_font.setAdapter(changeFontAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result is acted on only when the user granted the overlay permission. A refusal
        // leaves the activity open. The permission screen sets no result, so the permission
        // itself is asked.
        if (requestCode == CODE_DRAW_OVER_OTHER_APP_PERMISSION) {
            if (Settings.canDrawOverlays(this)) {
                // createwidget checks the permission again, finds it granted, and starts the
                // service.
                createwidget();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Dispatches every registered button by id. Rl_ buttons hide ll_bottommenu and show their
     * panel. Each cancle_ button restores the preview and the working field from PrefManager, and
     * each approve_ button saves the working field; both then show ll_bottommenu again.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Starts MainActivity and finishes this one, so this screen does not stay on the back
            // stack.
            case R.id.backbtton:
                startActivity(new Intent(this, MainActivity.class));
                finish();
                break;

            case R.id.Rl_textalignment:
                // Rebinding the rows makes the highlight follow selectedTextalignment, which
                // cancel or reset may have changed.
                recyclerView_textalignment.invalidate();
                changeAlignmentAdapter.notifyDataSetChanged();
                findViewById(R.id.ll_bottommenu).setVisibility(View.GONE);
                findViewById(R.id.ll_text_alignment).setVisibility(View.VISIBLE);
                break;


            case R.id.cancle_textalignment:
                // Both the field and the preview go back to the stored alignment, so a later
                // approve cannot save the abandoned pick.
                selectedTextalignment = pref.getTextAlignment();
                checkTextAlignment(pref.getTextAlignment());
                findViewById(R.id.ll_bottommenu).setVisibility(View.VISIBLE);
                findViewById(R.id.ll_text_alignment).setVisibility(View.GONE);
                break;

            case R.id.approve_textalignment:
                checkTextAlignment(selectedTextalignment);
                pref.setTextAlignment(selectedTextalignment);
                findViewById(R.id.ll_bottommenu).setVisibility(View.VISIBLE);
                findViewById(R.id.ll_text_alignment).setVisibility(View.GONE);
                break;



            case R.id.Rl_font:
                findViewById(R.id.ll_bottommenu).setVisibility(View.GONE);
                findViewById(R.id.ll_font).setVisibility(View.VISIBLE);
                break;

            case R.id.cancle_font:
                // Restores the preview font and both selection fields, then rebinds so the
                // highlight returns to the stored row.
                changefont(pref.getfont());
                selected_font_name = pref.getfont();
                selected_font_position = pref.getfonttypepos();
                findViewById(R.id.ll_bottommenu).setVisibility(View.VISIBLE);
                findViewById(R.id.ll_font).setVisibility(View.GONE);
                changeFontAdapter.notifyDataSetChanged();
                break;

            case R.id.approve_font:
                // Name and position are saved together, because the adapter highlights by position
                // while changefont matches by name.
                pref.setfont(selected_font_name);
                pref.setfonttypepos(selected_font_position);
                changefont(selected_font_name);
                findViewById(R.id.ll_bottommenu).setVisibility(View.VISIBLE);
                findViewById(R.id.ll_font).setVisibility(View.GONE);
                break;


            case R.id.Rl_color_style:
                findViewById(R.id.ll_bottommenu).setVisibility(View.GONE);
                findViewById(R.id.ll_colorstyle).setVisibility(View.VISIBLE);
                break;

            case R.id.cancle_colorstyle:
                // Reloads name and position; changebackgroundcolor also resets r, g and blue,
                // which the opacity code reads.
                selected_backgroundcolor_position = pref.getbgcolorpos();
                colorname = pref.getBackground();
                changebackgroundcolor(pref.getBackground());
                findViewById(R.id.ll_bottommenu).setVisibility(View.VISIBLE);
                findViewById(R.id.ll_colorstyle).setVisibility(View.GONE);
                changeColorAdaper.notifyDataSetChanged();
                break;

            case R.id.approve_colorstyle:
                pref.setbgcolorpos(selected_backgroundcolor_position);
                // colorname only changes when a colour row is clicked. Without a click it still
                // holds the saved name, as loaded in onCreate or put back by cancel and reset.
                pref.setBackground(colorname);
                changebackgroundcolor(colorname);
                // The RGB stored here is what setAllsetting paints from on the next load, along
                // with the stored opacity.
                pref.setRed(r);
                pref.setGreen(g);
                pref.setBlue(blue);
                findViewById(R.id.ll_bottommenu).setVisibility(View.VISIBLE);
                findViewById(R.id.ll_colorstyle).setVisibility(View.GONE);
                break;

            case R.id.Rl_text_size:
                findViewById(R.id.ll_bottommenu).setVisibility(View.GONE);
                findViewById(R.id.ll_Textsize).setVisibility(View.VISIBLE);
                break;

            case R.id.cancle_fontsize:
                // When the bar had moved, setting it back fires its listener, which also returns
                // textsize to the stored size.
                seekBar_fontsize.setProgress((pref.getFontSize() - 20)*2);
                textView_setting.setTextSize(pref.getFontSize());
                findViewById(R.id.ll_bottommenu).setVisibility(View.VISIBLE);
                findViewById(R.id.ll_Textsize).setVisibility(View.GONE);
                break;

            case R.id.approve_fontsize:
                pref.setFontSize(textsize);
                textView_setting.setTextSize(textsize);
                findViewById(R.id.ll_bottommenu).setVisibility(View.VISIBLE);
                findViewById(R.id.ll_Textsize).setVisibility(View.GONE);
                break;

            case R.id.Rl_opacity:
                // Tints the settings icon white whenever this panel opens, whatever the
                // background.
                changeiconcolorwhite();
                findViewById(R.id.ll_bottommenu).setVisibility(View.GONE);
                findViewById(R.id.ll_opacity).setVisibility(View.VISIBLE);
                break;

            case R.id.cancle_opacity:
                // Recomputes the stored alpha the same way the bar listener does. Setting the bar
                // back also fires that listener when the position differs, which returns value to
                // the stored opacity.
                float alphavalue1 = convertTransparencyFrom255(pref.getTransparency(), -0.10f);
                seekBar_opacity.setProgress(251 - pref.getTransparency());
                cardView.setCardBackgroundColor(Color.argb(getConvertedto255(alphavalue1), r, g, blue));
                findViewById(R.id.ll_bottommenu).setVisibility(View.VISIBLE);
                findViewById(R.id.ll_opacity).setVisibility(View.GONE);
                break;

            case R.id.approve_opacity:
                // Saves value first, so the alpha below comes from the value just stored. r, g and
                // blue are stored with it, taken from whatever background is previewed at that
                // moment.
                pref.setTransparency(value);
                float alphavalue = convertTransparencyFrom255(pref.getTransparency(), -0.10f);
                pref.setRed(r);
                pref.setGreen(g);
                pref.setBlue(blue);
                cardView.setCardBackgroundColor(Color.argb(getConvertedto255(alphavalue), r, g, blue));
                findViewById(R.id.ll_bottommenu).setVisibility(View.VISIBLE);
                findViewById(R.id.ll_opacity).setVisibility(View.GONE);
                break;

            case R.id.Rl_textcolorchange:
                findViewById(R.id.ll_bottommenu).setVisibility(View.GONE);
                findViewById(R.id.ll_textcolorchange).setVisibility(View.VISIBLE);
                break;

            case R.id.cancle_textcolor:
                // The colour bar's thumb is not moved back; only the preview and the field return
                // to the stored colour.
                textView_setting.setTextColor(pref.getTextColor());
                textcolorcode = pref.getTextColor();
                findViewById(R.id.ll_bottommenu).setVisibility(View.VISIBLE);
                findViewById(R.id.ll_textcolorchange).setVisibility(View.GONE);
                break;

            case R.id.approve_textcolor:
                pref.setTextColor(textcolorcode);
                findViewById(R.id.ll_bottommenu).setVisibility(View.VISIBLE);
                findViewById(R.id.ll_textcolorchange).setVisibility(View.GONE);
                break;


            case R.id.Rl_resetall:// reset all settings
                // Writes every default first, so the reads below and setAllsetting all see the
                // defaults.
                pref.setFontSize(21);
                pref.setBackground("Black");
                pref.setTransparency(250); // 255- 5 = 250
                pref.setTextColor(Color.WHITE);

                pref.setfont("Arial");
                pref.setTextSpeed(26);
                pref.setRed(0);
                pref.setGreen(0);
                pref.setBlue(0);

                pref.setTextAlignment(0);
                pref.setfonttypepos(0);
                pref.setbgcolorpos(0);


                // Copies defaults into the working fields so a later approve saves them rather
                // than earlier picks. textsize, value and scrollspeed are not set here; they
                // change through the bar listeners that the setProgress calls below fire.
                selectedTextalignment = pref.getTextAlignment();
                selected_font_position = pref.getfonttypepos();
                selected_backgroundcolor_position = pref.getbgcolorpos();
                colorname = pref.getBackground();
                selected_font_name = pref.getfont();
                textcolorcode = pref.getTextColor();

                // With the defaults, speed 26 gives progress 58, opacity 250 gives progress 1, and
                // size 21 gives progress 2.
                seekbar_textspeed.setProgress((int) ((100- pref.getTextSpeed() -45)*2));

                seekBar_opacity.setProgress(251 - pref.getTransparency());
                seekBar_fontsize.setProgress((pref.getFontSize() - 20)*2);

                // Follows the speed bar move above, whose listener calls playpause(true) when its
                // progress changes.
                textView_setting.playpause(false);

                changeColorAdaper.notifyDataSetChanged();
                changeFontAdapter.notifyDataSetChanged();
                changeAlignmentAdapter.notifyDataSetChanged();
                // Runs last, so the preview, the card alpha and the colours are drawn from the
                // defaults just stored.
                setAllsetting();
                break;

            case R.id.Rl_text_speed:
                findViewById(R.id.ll_bottommenu).setVisibility(View.GONE);
                findViewById(R.id.ll_textspeed).setVisibility(View.VISIBLE);
                break;

            case R.id.approve_textspeed:

                textView_setting.playpause(false);

                // scrollspeed holds 5 to 55 from the listener. The speed label is updated only by
                // setAllsetting, which shows 100 minus this value.
                pref.setTextSpeed(scrollspeed);
                findViewById(R.id.ll_bottommenu).setVisibility(View.VISIBLE);
                findViewById(R.id.ll_textspeed).setVisibility(View.GONE);
                break;


            case R.id.cancle_textspeed:


                 // Moving the bar back fires its listener when progress differs, which resets both
                 // the preview speed and scrollspeed.
                 seekbar_textspeed.setProgress((int) ((100- pref.getTextSpeed() -45)*2));

                textView_setting.playpause(false);
                findViewById(R.id.ll_bottommenu).setVisibility(View.VISIBLE);
                findViewById(R.id.ll_textspeed).setVisibility(View.GONE);
                break;


            case R.id.run_btn:
                createwidget();
                break;

            default:
                break;


        }
    }

    /**
     * Starts the overlay only when the app may draw over other apps. From API 23, without that
     * permission, it opens the system screen and returns; onActivityResult calls back here once
     * the permission is granted. Otherwise it stores id as the widget id, starts
     * FloatingViewService and finishes this screen. Below API 23 there is no runtime permission to
     * check.
     */
    private void createwidget() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                // The package: URI opens the overlay setting for this app directly, and the
                // request code routes the return to onActivityResult.
                startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())), CODE_DRAW_OVER_OTHER_APP_PERMISSION);
            } else {
                pref.setgenerate_widgetID(id);
                startService(new Intent(SettingActivity.this,
                       FloatingViewService.class));
                finish();
            }
        } else {
            pref.setgenerate_widgetID(id);
            startService(new Intent(SettingActivity.this,
                   FloatingViewService.class));
            finish();
        }

    }


    /**
     * Maps position 0 to start, 1 to center and 2 to end alignment; any other value changes
     * nothing. After each change the script is set again with the same leading padding.
     */
    private void checkTextAlignment(int position) {
        if (position == 1) {
            textView_setting.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            textView_setting.setText("                                                      " + pref.getScript());
        } else if (position == 2) {
            textView_setting.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
            textView_setting.setText("                                                      " + pref.getScript());
        } else if (position == 0) {
            textView_setting.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
            textView_setting.setText("                                                      " + pref.getScript());
        }
    }

    /**
     * Applies the font whose name matches fontName, ignoring case, so the reset value Arial
     * matches arial. The names are distinct, so at most one branch applies, and a name not listed
     * leaves the current typeface in place.
     */
    private void changefont(String fontName) {
        if (fontName.equalsIgnoreCase("arial")) {
            Typeface typeface = ResourcesCompat.getFont(getApplicationContext(), R.font.arial);
            textView_setting.setTypeface(typeface);
        }

        if (fontName.equalsIgnoreCase("orangejuice")) {
            Typeface typeface = ResourcesCompat.getFont(getApplicationContext(), R.font.orangejuice);
            textView_setting.setTypeface(typeface);
        }
        if (fontName.equalsIgnoreCase("copperplate")) {
            Typeface typeface = ResourcesCompat.getFont(getApplicationContext(), R.font.copperplate);
            textView_setting.setTypeface(typeface);
        }

        if (fontName.equalsIgnoreCase("americantypewriter")) {
            Typeface typeface = ResourcesCompat.getFont(getApplicationContext(), R.font.americantypewriter);
            textView_setting.setTypeface(typeface);
        }

        if (fontName.equalsIgnoreCase("applechancery")) {
            Typeface typeface = ResourcesCompat.getFont(getApplicationContext(), R.font.applechancery);
            textView_setting.setTypeface(typeface);
        }

        if (fontName.equalsIgnoreCase("georgia")) {
            Typeface typeface = ResourcesCompat.getFont(getApplicationContext(), R.font.georgia);
            textView_setting.setTypeface(typeface);
        }
        if (fontName.equalsIgnoreCase("andalemo")) {
            Typeface typeface = ResourcesCompat.getFont(getApplicationContext(), R.font.andalemo);
            textView_setting.setTypeface(typeface);
        }

        if (fontName.equalsIgnoreCase("phosphaterrsolid")) {
            Typeface typeface = ResourcesCompat.getFont(getApplicationContext(), R.font.phosphaterrsolid);
            textView_setting.setTypeface(typeface);
        }

        if (fontName.equalsIgnoreCase("skia")) {
            Typeface typeface = ResourcesCompat.getFont(getApplicationContext(), R.font.skia);
            textView_setting.setTypeface(typeface);
        }

    }

    /**
     * Sets r, g and blue for the named colour and paints the card with the raw stored opacity as
     * its alpha. The speed label turns white, and black again only for white. Names are matched
     * ignoring case, and an unknown name changes nothing else.
     */
    private void changebackgroundcolor(String color_name) {
        speed.setTextColor(getApplication().getResources().getColor(R.color.white));
        if (color_name.equalsIgnoreCase("black")) {
            changeiconcolorwhite();
            r = 0;
            g = 0;
            blue = 0;
            cardView.setCardBackgroundColor(Color.argb(pref.getTransparency(), r, g, blue));
        } else if (color_name.equalsIgnoreCase("brown")) {
            changeiconcolorwhite();
            r = 150;
            g = 75;
            blue = 0;
            cardView.setCardBackgroundColor(Color.argb(pref.getTransparency(), r, g, blue));
        } else if (color_name.equalsIgnoreCase("green")) {
            changeiconcolorwhite();
            r = 0;
            g = 255;
            blue = 0;
            cardView.setCardBackgroundColor(Color.argb(pref.getTransparency(), r, g, blue));
        } else if (color_name.equalsIgnoreCase("grey")) {
            changeiconcolorwhite();
            r = 82;
            g = 80;
            blue = 80;
            cardView.setCardBackgroundColor(Color.argb(pref.getTransparency(), r, g, blue));
        } else if (color_name.equalsIgnoreCase("blue")) {
            changeiconcolorwhite();
            r = 0;
            g = 0;
            blue = 255;
            cardView.setCardBackgroundColor(Color.argb(pref.getTransparency(), r, g, blue));
        } else if (color_name.equalsIgnoreCase("orange")) {
            changeiconcolorwhite();
            r = 255;
            g = 127;
            blue = 0;
            cardView.setCardBackgroundColor(Color.argb(pref.getTransparency(), r, g, blue));
        } else if (color_name.equalsIgnoreCase("red")) {
            changeiconcolorwhite();
            r = 255;
            g = 0;
            blue = 0;
            cardView.setCardBackgroundColor(Color.argb(pref.getTransparency(), r, g, blue));
        } else if (color_name.equalsIgnoreCase("pink")) {
            changeiconcolorwhite();
            r = 203;
            g = 39;
            blue = 228;
            cardView.setCardBackgroundColor(Color.argb(pref.getTransparency(), r, g, blue));
        }
        else if (color_name.equalsIgnoreCase("white")) {
            r = 255;
            g = 255;
            blue = 255;
            cardView.setCardBackgroundColor(Color.argb(pref.getTransparency(), r, g, blue));
            iconsetting.setColorFilter(getApplication().getResources().getColor(R.color.black));
            speed.setTextColor(getApplication().getResources().getColor(R.color.black));
        }
    }

    /**
     * Tints the settings icon white; used by every known background except white, by the opacity
     * button and by the opacity menu row.
     */
    private void changeiconcolorwhite() {
        iconsetting.setColorFilter(getApplication().getResources().getColor(R.color.white));
    }

    /**
     * Maps a 0 to 255 opacity to a 0 to 1 alpha: value / 255 plus per, clamped to 0 and 1. For 128
     * with per -0.10 that is about 0.502 - 0.10 = 0.402. Every call in this file passes -0.10, so
     * the early return of 1, which needs per 0 or 1, is not taken here.
     */
    private float convertTransparencyFrom255(int value, float per) {
        float convertedValue = (float) value / 255;

        Log.e("TAG", "0011Converted value " + convertedValue + "increament " + per + " value" + " " + value);
        if (value >= 225 && (per == 1.0f || per == 0.0f)) {
            return 1;
        } else {
            if (convertedValue < 0) {
                convertedValue = 0;
            }
            convertedValue = convertedValue + per;
            Log.e("TAG", "11Converted value " + convertedValue + "increament " + per);

            // With a negative per the sum can fall below 0; value 20 gives about 0.078 - 0.10,
            // which becomes 0.
            if (convertedValue < 0) {
                convertedValue = 0;
            } else if (convertedValue >= 1) {
                convertedValue = 1;
            }

            Log.e("TAG", "Converted value " + convertedValue + "increament " + per);
            return convertedValue;
        }

    }

    /**
     * super finishes the activity, then MainActivity is started, as the back button in the layout
     * does.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    /**
     * colors is a colour resource id, not a colour value. Light-status-bar mode gives dark status
     * icons; below API 23 nothing changes.
     */
    public void changeColor(int colors) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            this.getWindow().setStatusBarColor(ContextCompat.getColor(getApplicationContext(), colors));
        }


    }


    /**
     * Applies each stored setting to the preview: alignment, size, background, text colour and
     * font. The speed label shows 100 minus the stored speed, so 26 shows 74. The last line
     * repaints the card with the converted alpha and the stored RGB, replacing the raw-alpha paint
     * that changebackgroundcolor made just before.
     */
    public void setAllsetting() {

        checkTextAlignment(pref.getTextAlignment());
        textView_setting.setTextSize(pref.getFontSize());
        changebackgroundcolor(pref.getBackground());
        textView_setting.setTextColor(pref.getTextColor());
        changefont(pref.getfont());

        speed.setText(100 - (int) pref.getTextSpeed() + "");

        float alphavalue = convertTransparencyFrom255(pref.getTransparency(), -0.10f);
        cardView.setCardBackgroundColor(Color.argb(getConvertedto255(alphavalue), pref.getRed(), pref.getGreen(), pref.getBlue()));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        selectedTextalignment = pref.getTextAlignment();
    }

    /**
     * Scales a 0 to 1 alpha to 0 to 255, truncating, so 0.88 gives 224 and 0.5 gives 127. Inputs
     * from convertTransparencyFrom255 are clamped to 0 to 1, so they take the second branch.
     */
    private int getConvertedto255(float alphavalue) {
        if (((int) alphavalue * 255) > 255) {
            return 255;
        } else {
            return (int) (alphavalue * 255);
        }
    }

    /**
     * Bottom menu of six panel entries. A click only records the position and rebinds; the panel
     * switch itself happens in onBindViewHolder, which reads selected_main_menu on every bind.
     */
    public class MainBottomAdapter extends RecyclerView.Adapter<MainBottomAdapter.MyHolder> {
        ArrayList<MainBottomMenuModel> arrayList;
        Context context;

        public MainBottomAdapter(ArrayList<MainBottomMenuModel> arrayList, Context context) {
            this.arrayList = arrayList;
            this.context = context;
        }


        @NonNull
        @Override
        public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_bottommenu, parent, false);
            return new MyHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull MyHolder holder, final int position) {

            holder.imageView.setImageResource(arrayList.get(position).getImage());
            holder.textview.setText(arrayList.get(position).getName());

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the position captured at bind time; arrayList_mainbottom is not changed
                    // after onCreate fills it, so the position still matches its row.
                    selected_main_menu = position;
                    notifyDataSetChanged();
                }
            });

            // Positions follow mainbottommenu_name. The same switch runs for each bound row, so it
            // repeats one result rather than changing it. Opacity (3) also tints the icon white,
            // as the Rl_opacity button does.
            if (selected_main_menu == 5) {
                findViewById(R.id.ll_bottommenu).setVisibility(View.GONE);
                findViewById(R.id.ll_Textsize).setVisibility(View.VISIBLE);
            } else if (selected_main_menu == 4) {
                findViewById(R.id.ll_bottommenu).setVisibility(View.GONE);
                findViewById(R.id.ll_colorstyle).setVisibility(View.VISIBLE);
            } else if (selected_main_menu == 3) {
                changeiconcolorwhite();
                findViewById(R.id.ll_bottommenu).setVisibility(View.GONE);
                findViewById(R.id.ll_opacity).setVisibility(View.VISIBLE);
            } else if (selected_main_menu == 2) {
                findViewById(R.id.ll_bottommenu).setVisibility(View.GONE);
                findViewById(R.id.ll_textcolorchange).setVisibility(View.VISIBLE);
            } else if (selected_main_menu == 1) {
                findViewById(R.id.ll_bottommenu).setVisibility(View.GONE);
                findViewById(R.id.ll_font).setVisibility(View.VISIBLE);
            } else if (selected_main_menu == 0) {
                findViewById(R.id.ll_bottommenu).setVisibility(View.GONE);
                findViewById(R.id.ll_textspeed).setVisibility(View.VISIBLE);
            }

        }

        @Override
        public int getItemCount() {
            return arrayList.size();
        }

        public class MyHolder extends RecyclerView.ViewHolder {

            ImageView imageView;
            TextView textview;

            public MyHolder(@NonNull View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.main_item_image);
                textview = itemView.findViewById(R.id.main_item_textview);
            }
        }
    }

    /**
     * Alignment rows. A click previews the alignment at once and rebinds to move the highlight;
     * the choice is saved only by approve_textalignment.
     */
    public class ChangeAlignmentAdapter extends RecyclerView.Adapter<ChangeAlignmentAdapter.MyHolder> {
        ArrayList<ChangeTextAlignmentModel> arrayList;
        Context context;

        public ChangeAlignmentAdapter(ArrayList<ChangeTextAlignmentModel> arrayList, Context context) {
            this.arrayList = arrayList;
            this.context = context;
        }

        @NonNull
        @Override
        public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_textalignment, parent, false);
            return new MyHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull MyHolder holder, @SuppressLint("RecyclerView") final int position) {
            holder.imageView.setImageResource(arrayList.get(position).getImage());
            holder.textView.setText(arrayList.get(position).getAlignmentname());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    selectedTextalignment = position;
                    checkTextAlignment(selectedTextalignment);
                    notifyDataSetChanged();
                }
            });

            // Exactly one row, the one equal to the working selection, gets the border. Every
            // other row is set back to white, because recycled views keep whatever background an
            // earlier bind gave them.
            if (selectedTextalignment == position) {
                holder.itemView.setBackgroundResource(R.drawable.roundborder);
            } else {
                holder.itemView.setBackgroundColor(Color.WHITE);
            }

        }

        @Override
        public int getItemCount() {
            return arrayList.size();
        }

        public class MyHolder extends RecyclerView.ViewHolder {

            ImageView imageView;
            TextView textView;
            RelativeLayout layout;

            public MyHolder(@NonNull View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.imageview_alignment);
                textView = itemView.findViewById(R.id.textview_alignment);
                layout = itemView.findViewById(R.id.rl_alignment);
            }
        }
    }

    /**
     * Font rows, each showing its sample letter in its own font. A click previews the font and
     * records both name and position for approve_font.
     */
    public class ChangeFontAdapter extends RecyclerView.Adapter<ChangeFontAdapter.ViewHolder> {

        private ArrayList<ChangeFontModel> arrayList;
        Context context;

        public ChangeFontAdapter(ArrayList<ChangeFontModel> arrayList, Context context) {
            this.arrayList = arrayList;
            this.context = context;
        }


        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_font, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") final int position) {

            holder.name.setText(arrayList.get(position).getName());

            // The font is loaded again on each bind, through the context the adapter was given.
            Typeface typeface = ResourcesCompat.getFont(context, arrayList.get(position).getFont());
            holder.letter.setTypeface(typeface);
            holder.letter.setText(arrayList.get(position).getLetter());

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The name drives changefont and the saved font; the position drives the
                    // highlight.
                    selected_font_name = arrayList.get(position).getName();
                    changefont(selected_font_name);
                    selected_font_position = position;
                    notifyDataSetChanged();
                }
            });

            if (selected_font_position == position) {
                holder.itemView.setBackgroundResource(R.drawable.roundborder);
            } else {
                holder.itemView.setBackgroundColor(Color.WHITE);
            }
        }

        @Override
        public int getItemCount() {
            return arrayList.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            TextView name, letter;
            RelativeLayout layout;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);

                letter = itemView.findViewById(R.id.texview2);
                name = itemView.findViewById(R.id.texview);
                layout = itemView.findViewById(R.id.rl_font);
            }
        }
    }

    /**
     * Background colour rows. A click previews the colour through changebackgroundcolor, which
     * also updates r, g and blue, and records the name and position for approve_colorstyle.
     */
    public class ChangeColorAdaper extends RecyclerView.Adapter<ChangeColorAdaper.MyHolder> {
        ArrayList<ChangestyleModel> arrayList;
        Context context;


        public ChangeColorAdaper(ArrayList<ChangestyleModel> arrayList, Context context) {
            this.arrayList = arrayList;
            this.context = context;
        }


        @NonNull
        @Override
        public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.change_color, parent, false);
            return new MyHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull final MyHolder holder, @SuppressLint("RecyclerView") final int position) {

            holder.imageView.setImageResource(arrayList.get(position).getImage());
            holder.textView.setText(arrayList.get(position).getColorname());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    colorname = arrayList.get(position).getColorname();
                    changebackgroundcolor(colorname);
                    selected_backgroundcolor_position = position;
                    notifyDataSetChanged();
                }
            });

            // Other rows are set back to white because recycled views keep the border from an
            // earlier bind.
            if (selected_backgroundcolor_position == position) {
                holder.itemView.setBackgroundResource(R.drawable.roundborder);
            } else {
                holder.itemView.setBackgroundColor(Color.WHITE);
            }

        }

        @Override
        public int getItemCount() {
            return arrayList.size();
        }

        public class MyHolder extends RecyclerView.ViewHolder {

            ImageView imageView;
            TextView textView;
            RelativeLayout layout;

            public MyHolder(@NonNull View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.filter_image);
                textView = itemView.findViewById(R.id.filter_text_filter);
                layout = itemView.findViewById(R.id.toolcont1);

            }
        }
    }


}
