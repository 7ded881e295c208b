package com.telvoro.fitness.util.img_select;

/**
 * Picker selection mode; the picker only offers multiple selection.
 */
public enum SelectModel {
    MULTI
}
