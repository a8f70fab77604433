/*
 * Mutable holder of an int image resource id and the alignmentname label; both read as 0 and null
 * until the setters run.
 */
package com.TalriVan.Model;

public class ChangeTextAlignmentModel
{
    private int image;
    private String alignmentname;

    public int getImage() { return image; }

    public void setImage(int image) { this.image = image; }

    public String getAlignmentname() { return alignmentname; }

    public void setAlignmentname(String alignmentname) { this.alignmentname = alignmentname; }
}
