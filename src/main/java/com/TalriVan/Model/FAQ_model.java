package com.TalriVan.Model;

/**
 * One FAQ entry: the question (name), its answer and whether the answer is shown.
 */
public class FAQ_model
{
    private String name;
    private String answer;
    private boolean expanded;

    public FAQ_model(String name, String answer)
    {
        this.name = name;
        this.answer = answer;
    }

    public String getName() { return name; }

    public String getAnswer() { return answer; }

    public boolean isExpanded() { return expanded; }

    public void setExpanded(boolean expanded) { this.expanded = expanded; }
}
