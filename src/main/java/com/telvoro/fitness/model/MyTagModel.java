package com.telvoro.fitness.model;

/**
 * A tag with how often the user clicked it; kept locally as JSON.
 */
public class MyTagModel {
    private String name;
    private int clickNum;

    public MyTagModel(String name, int clickNum) {
        this.name = name;
        this.clickNum = clickNum;
    }

    public String getName() {
        return name;
    }

    public int getClickNum() {
        return clickNum;
    }

    public void setClickNum(int clickNum) {
        this.clickNum = clickNum;
    }
}
