/*
 * Plain holder for one row of the font list. The font field is an int resource id rather than a
 * loaded typeface, and nothing here loads it.
 */
package com.TalriVan.Model;

/**
 * A font row: the font's name, the sample letter drawn in it and the font resource.
 */
public class ChangeFontModel
{
    private String name;
    private String letter;
    private int font;

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }

    public String getLetter() { return letter; }

    public void setLetter(String letter) { this.letter = letter; }

    public int getFont() { return font; }

    public void setFont(int font) { this.font = font; }
}
