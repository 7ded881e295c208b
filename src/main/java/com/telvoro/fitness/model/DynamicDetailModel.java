/*
 * Holds one DynamicModel in its dynamic field, read and replaced through a getter and setter.
 */
package com.telvoro.fitness.model;

public class DynamicDetailModel {
    private DynamicModel dynamic;

    public DynamicModel getDynamic() {
        return dynamic;
    }

    public void setDynamic(DynamicModel dynamic) {
        this.dynamic = dynamic;
    }
}
