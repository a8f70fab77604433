/*
 * Holds one question and answer, fixed when the entry is built, plus an expanded flag, which is
 * the only part that can change.
 */
package com.TalriVan.Model;

/**
 * One FAQ entry: the question, its answer and whether the answer is shown.
 */
public class FAQ_model
{
    private String question;
    private String answer;
    /**
     * Starts false, so every entry begins collapsed until setExpanded(true) is called.
     */
    private boolean expanded;

    public FAQ_model(String question, String answer)
    {
        this.question = question;
        this.answer = answer;
    }

    public String getQuestion() { return question; }

    public String getAnswer() { return answer; }

    public boolean isExpanded() { return expanded; }

    public void setExpanded(boolean expanded) { this.expanded = expanded; }
}
