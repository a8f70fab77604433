/*
 * Mutable holder of an int image id and a colorname label; unset fields read as 0 and null.
 */
package com.TalriVan.Model;

public class ChangestyleModel
{
    private int image;
    private String colorname;

    public int getImage() { return image; }

    public void setImage(int image) { this.image = image; }

    public String getColorname() { return colorname; }

    public void setColorname(String colorname) { this.colorname = colorname; }
}
