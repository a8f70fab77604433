/*
 * Mutable holder of an image resource id and a name; the fields start as 0 and null.
 */
package com.TalriVan.Model;

public class MainBottomMenuModel
{
    private int image;
    private String name;

    public int getImage() { return image; }

    public void setImage(int image) { this.image = image; }

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }
}
