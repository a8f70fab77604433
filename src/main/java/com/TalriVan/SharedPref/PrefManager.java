/*
 * Wraps one private SharedPreferences file with typed getters and setters. Each setter writes
 * through the single shared editor and applies at once, and each getter returns a fixed default
 * when its key is absent. Every instance opened on the same context reads the same file, so a
 * value set by one screen is seen by a new PrefManager elsewhere.
 */
package com.TalriVan.SharedPref;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

/**
 * The teleprompter's settings, kept in the app's SharedPreferences. The defaults are the values
 * that "reset all" on the settings screen writes.
 */
public class PrefManager
{
    /**
     * File name shared by all instances; changing it would hide every stored setting.
     */
    private static final String PREF_NAME = "TalriVan";
    private static final String SCRIPT = "script";
    private static final String FONT = "font";
    private static final String FONT_TYPE_POS = "fonttypepos";
    private static final String BG_COLOR_POS = "bgcolorpos";
    private static final String TRANSPARENCY = "transparency";
    private static final String FONT_SIZE = "fontsize";
    private static final String TEXT_SPEED = "textspeed";
    private static final String TEXT_COLOR = "textcolor";
    private static final String BACKGROUND = "background";
    private static final String TEXT_ALIGNMENT = "textalignment";
    private static final String RED = "red";
    private static final String GREEN = "green";
    private static final String BLUE = "blue";
    private static final String WIDGET_ID = "generate_widgetID";

    SharedPreferences pref;
    SharedPreferences.Editor editor;

    public PrefManager(Context context)
    {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // One editor is reused by every setter. apply() puts the value in memory at once and
        // writes the file in the background, so a getter called right after sees the new value.
        editor = pref.edit();
    }

    public void setScript(String script) { editor.putString(SCRIPT, script).apply(); }

    /**
     * Returns an empty string when nothing was saved, so the script field opens blank.
     */
    public String getScript() { return pref.getString(SCRIPT, ""); }

    public void setfont(String font) { editor.putString(FONT, font).apply(); }

    public String getfont() { return pref.getString(FONT, "Arial"); }

    public void setfonttypepos(int position) { editor.putInt(FONT_TYPE_POS, position).apply(); }

    /**
     * Row position in the font list, where 0 is the first row.
     */
    public int getfonttypepos() { return pref.getInt(FONT_TYPE_POS, 0); }

    public void setbgcolorpos(int position) { editor.putInt(BG_COLOR_POS, position).apply(); }

    public int getbgcolorpos() { return pref.getInt(BG_COLOR_POS, 0); }

    public void setTransparency(int transparency) { editor.putInt(TRANSPARENCY, transparency).apply(); }

    /**
     * Out of 255. The settings card turns 250 into alpha 224: 250 / 255 less 0.10 is 0.880, and
     * times 255 that is 224.5, cut to 224.
     */
    public int getTransparency() { return pref.getInt(TRANSPARENCY, 250); }

    public void setFontSize(int size) { editor.putInt(FONT_SIZE, size).apply(); }

    public int getFontSize() { return pref.getInt(FONT_SIZE, 21); }

    public void setTextSpeed(float speed) { editor.putFloat(TEXT_SPEED, speed).apply(); }

    public float getTextSpeed() { return pref.getFloat(TEXT_SPEED, 26); }

    public void setTextColor(int color) { editor.putInt(TEXT_COLOR, color).apply(); }

    public int getTextColor() { return pref.getInt(TEXT_COLOR, Color.WHITE); }

    public void setBackground(String background) { editor.putString(BACKGROUND, background).apply(); }

    public String getBackground() { return pref.getString(BACKGROUND, "Black"); }

    public void setTextAlignment(int alignment) { editor.putInt(TEXT_ALIGNMENT, alignment).apply(); }

    /**
     * 0 is start, 1 is centre and 2 is text end, the same order as the alignment list.
     */
    public int getTextAlignment() { return pref.getInt(TEXT_ALIGNMENT, 0); }

    public void setRed(int red) { editor.putInt(RED, red).apply(); }

    /**
     * Red, green and blue are separate 0–255 channels of the background colour, each 0 by default,
     * so with no saved colour the background is black.
     */
    public int getRed() { return pref.getInt(RED, 0); }

    public void setGreen(int green) { editor.putInt(GREEN, green).apply(); }

    public int getGreen() { return pref.getInt(GREEN, 0); }

    public void setBlue(int blue) { editor.putInt(BLUE, blue).apply(); }

    public int getBlue() { return pref.getInt(BLUE, 0); }

    public void setgenerate_widgetID(int id) { editor.putInt(WIDGET_ID, id).apply(); }
}
