package com.TalriVan.Model;

/**
 * One FAQ entry: the question (name), its answer (pic) and whether the answer is shown.
 */
public class FAQ_model
{
    private String name;
    private String pic;
    private boolean expanded;

    public FAQ_model(String name, String pic)
    {
        this.name = name;
        this.pic = pic;
    }

    public String getName() { return name; }

    public String getPic() { return pic; }

    public boolean isExpanded() { return expanded; }

    public void setExpanded(boolean expanded) { this.expanded = expanded; }
}
