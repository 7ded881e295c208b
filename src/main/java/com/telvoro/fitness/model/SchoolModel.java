/*
 * Holds one school entry: the school name, grade and class text, a local selected flag, and the
 * classmates as user models. The one-argument constructor builds an entry from a name alone and
 * leaves grade, class and classmates null.
 */
package com.telvoro.fitness.model;

import java.util.List;

public class SchoolModel {
    private String school;
    private String grade;//为空时只显示学校
    /**
     * When a grade is present, MyVideoReleaseActivity appends this text right after the grade with
     * no separator, as in school·grade class.
     */
    private String classStr;
    private boolean isSelect;//本地选中状态
    private List<UserInfoModel> classmateList;

    /**
     * An explicit no-argument constructor is needed, because declaring the name constructor
     * removes Java's implicit one.
     */
    public SchoolModel() {
    }

    public SchoolModel(String school) {
        this.school = school;
    }

    public String getSchool() {
        return school;
    }

    public String getGrade() {
        return grade;
    }

    public String getClassStr() {
        return classStr;
    }

    public boolean getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    public List<UserInfoModel> getClassmateList() {
        return classmateList;
    }
}
