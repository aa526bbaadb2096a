/*
 * Class record that serves both as an in-memory model and as a source of database column names for
 * a local table. The static TABLE, ID, NAME and HEAD_TEACHER_ID strings name the table and
 * columns, CLASS_QUERY selects every row of that table, and Builder fills ContentValues under
 * those same keys. Equality and hashing depend only on classId, so student and subject lists do
 * not affect identity. The student list getters return an empty list rather than null.
 */
package com.library.model.entity;

import android.content.ContentValues;

import com.library.model.base.BaseObj;

import java.util.ArrayList;
import java.util.List;

/**
 * 班级
 */
public class ClassObj extends BaseObj {

    /**
     * The identity key that both equals and hashCode use.
     */
    private long classId;
    private String className;
    private String headTeacherId;
    private String userId;//管理员id
    private String phaseId;//班级学段
    private String phaseName;//班级学段名称
    private String administrativeClass;//是否限行政班
    private List<SubjectObj> subjects;//所有科目
    private List<SubjectObj> classSubjects;//班级科目
    private List<SubjectObj> phaseSubjects;//学段科目
    private ArrayList<PublishStudentObj> allStudents;//所有学生
    private ArrayList<PublishStudentObj> selectStudents;//已选学生

    /**
     * Column names shared by Builder and CLASS_QUERY; renaming one changes the keys written by
     * Builder.
     */
    public static final String TABLE = "class_table";
    public static final String ID = "_classId";
    public static final String NAME = "className";
    public static final String HEAD_TEACHER_ID = "headTeacherId";

    public ClassObj(long id) {
        this.classId = id;
    }

    public ClassObj(long id, String name, String headTeacherId) {
        this.classId = id;
        this.className = name;
        this.headTeacherId = headTeacherId;
    }

    /**
     * Selects every column of every row in TABLE, with no filter or ordering.
     */
    public static final String CLASS_QUERY = "SELECT * FROM " + TABLE;

    /**
     * Builder whose methods put a single column value each; putting the same key twice keeps the
     * last value.
     */
    public static final class Builder {
        private final ContentValues values = new ContentValues();

        public ClassObj.Builder id(long id) {
            values.put(ID, id);
            return this;
        }

        public ClassObj.Builder name(String name) {
            values.put(NAME, name);
            return this;
        }

        public ClassObj.Builder headTeacherId(String headTeacherId) {
            values.put(HEAD_TEACHER_ID, headTeacherId);
            return this;
        }

        /**
         * Returns the builder's own ContentValues instead of a copy, so later builder calls also
         * change the returned object.
         */
        public ContentValues build() {
            return values;
        }
    }

    public long getClassId() {
        return classId;
    }

    public void setClassId(long classId) {
        this.classId = classId;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getHeadTeacherId() {
        return headTeacherId;
    }

    public void setHeadTeacherId(String headTeacherId) {
        this.headTeacherId = headTeacherId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPhaseId() {
        return phaseId;
    }

    public String getPhaseName() {
        return phaseName;
    }

    public List<SubjectObj> getSubjects() {
        return subjects;
    }

    public List<SubjectObj> getClassSubjects() {
        return classSubjects;
    }

    public List<SubjectObj> getPhaseSubjects() {
        return phaseSubjects;
    }

    public void setPhaseSubjects(List<SubjectObj> phaseSubjects) {
        this.phaseSubjects = phaseSubjects;
    }

    public void setClassSubjects(List<SubjectObj> classSubjects) {
        this.classSubjects = classSubjects;
    }

    public String getAdministrativeClass() {
        return administrativeClass;
    }

    public void setAdministrativeClass(String administrativeClass) {
        this.administrativeClass = administrativeClass;
    }

    /**
     * When allStudents is null, a new empty list comes back each time, so adding to it does not
     * store anything on this object until setAllStudents is called.
     */
    public ArrayList<PublishStudentObj> getAllStudents() {
        return allStudents == null ? new ArrayList<>() : allStudents;
    }

    public void setAllStudents(ArrayList<PublishStudentObj> allStudents) {
        this.allStudents = allStudents;
    }

    /**
     * Same null handling as getAllStudents: items added to the fresh empty list are lost unless
     * passed to setSelectStudents.
     */
    public ArrayList<PublishStudentObj> getSelectStudents() {
        return selectStudents == null ? new ArrayList<>() : selectStudents;
    }

    public void setSelectStudents(ArrayList<PublishStudentObj> selectStudents) {
        this.selectStudents = selectStudents;
    }

    /**
     * Shows only the id, name, head teacher and phase fields; the lists and userId are left out.
     */
    @Override
    public String toString() {
        return "ClassObj{" +
                "classId=" + classId +
                ", className='" + className + '\'' +
                ", headTeacherId='" + headTeacherId + '\'' +
                ", phaseId='" + phaseId + '\'' +
                ", phaseName='" + phaseName + '\'' +
                '}';
    }

    /**
     * Compares classId only; hashCode is derived from classId as well.
     */
    @Override
    public boolean equals(Object obj) {
        // The exact-class check means a subclass instance never equals a ClassObj, even with the
        // same classId.
        if (obj != null && getClass() == obj.getClass()) {
            ClassObj classObj = (ClassObj) obj;
            return this.classId == classObj.classId;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int by XORing the high word into the low one. For classId 5
        // the result is 5. For 1L<<32 the value becomes 0x100000001, and the cast keeps 1.
        return (int) (classId ^ (classId >>> 32));
    }

}
