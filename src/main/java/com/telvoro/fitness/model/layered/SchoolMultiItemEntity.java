/*
 * Describes one school row in a two-level expandable list built with
 * BaseRecyclerViewAdapterHelper, carrying a SchoolModel and holding UserInfoMultiItemEntity
 * children through AbstractExpandableItem.
 */
package com.telvoro.fitness.model.layered;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.telvoro.fitness.model.SchoolModel;

public class SchoolMultiItemEntity extends AbstractExpandableItem<UserInfoMultiItemEntity> implements MultiItemEntity {

    private SchoolModel schoolModel;

    public SchoolModel getSchoolModel() {
        return schoolModel;
    }

    public void setSchoolModel(SchoolModel schoolModel) {
        this.schoolModel = schoolModel;
    }

    @Override
    public int getItemType() {
        // Every school row reports view type 0 to the adapter.
        return 0;
    }

    @Override
    public int getLevel() {
        // Level 0 marks a school row as a top-level item that can be expanded.
        return 0;
    }
}
