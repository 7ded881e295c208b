/*
 * Holds one tab's title, its selected flag and two text sizes. The title and the flag can change
 * after construction. Both sizes are field initialisers with no setters, so every tab carries the
 * same pair.
 */
package com.telvoro.fitness.model;

/**
 * One tab of the trained-friends tab strip.
 */
public class ThirdTabModel {
    private String title;
    private boolean isSelect;
    /**
     * These values are only numbers. This class does not convert them to pixels.
     */
    private float textSize1 = 14;//未选中字号 sp
    private float textSize2 = 16;//选中字号 sp

    /**
     * The constructor sets only the title and selection state, leaving the sizes at their
     * defaults.
     */
    public ThirdTabModel(String title, boolean isSelect) {
        this.title = title;
        this.isSelect = isSelect;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    public float getTextSize1() {
        return textSize1;
    }

    public float getTextSize2() {
        return textSize2;
    }
}
