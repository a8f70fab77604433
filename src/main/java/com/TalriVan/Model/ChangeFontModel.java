package com.TalriVan.Model;

/**
 * A font row: the font's name, the sample letter (name2) and the font resource (array_font).
 */
public class ChangeFontModel
{
    private String name;
    private String name2;
    private int array_font;

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }

    public String getName2() { return name2; }

    public void setName2(String name2) { this.name2 = name2; }

    public int getArray_font() { return array_font; }

    public void setArray_font(int array_font) { this.array_font = array_font; }
}
