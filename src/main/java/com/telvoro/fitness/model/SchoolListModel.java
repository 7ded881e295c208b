/*
 * Wraps a list of SchoolModel entries under the field name schoolList.
 */
package com.telvoro.fitness.model;

import java.util.List;

public class SchoolListModel {
    private List<SchoolModel> schoolList;

    public List<SchoolModel> getSchoolList() {
        return schoolList;
    }
}
