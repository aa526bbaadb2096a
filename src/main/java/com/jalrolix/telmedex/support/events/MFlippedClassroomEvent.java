/*
 * Bundles one filter state into a single payload: five DictObj choices, the PhaseObj list and five
 * DictObj option lists. All of them are passed by position to one eleven-argument constructor and
 * are then only read through getters, so a receiver gets both the choices and the lists they were
 * drawn from.
 */
package com.jalrolix.telmedex.support.events;

import com.library.model.entity.DictObj;
import com.library.model.entity.PhaseObj;

import java.util.List;

/**
 * 翻转课堂筛选条件Event: the five choices (status, type, phase, grade, subject) and the option lists
 * the filter dialog was built from.
 */
public class MFlippedClassroomEvent {
    /**
     * The five picks, in the constructor order status, type, phase, grade, subject; nothing checks
     * them, so any of them may be null.
     */
    private DictObj statusObj;
    private DictObj typeObj;
    private DictObj phaseObj;
    private DictObj gradeObj;
    private DictObj subjectObj;
    /**
     * The only list of PhaseObj entries; the five numbered lists hold DictObj.
     */
    private List<PhaseObj> phaseObjList;
    /**
     * selectList1 to selectList5 have only numbers for names; which choice each list belongs to is
     * fixed by the argument order the caller uses.
     */
    private List<DictObj> selectList1;
    private List<DictObj> selectList2;
    private List<DictObj> selectList3;
    private List<DictObj> selectList4;
    private List<DictObj> selectList5;

    /**
     * Eleven arguments of few distinct types, so swapping two DictObj or two List<DictObj>
     * arguments still compiles but puts values in the wrong fields; every argument is stored by
     * reference.
     */
    public MFlippedClassroomEvent(DictObj statusObj, DictObj typeObj, DictObj phaseObj, DictObj gradeObj, DictObj subjectObj,
                                  List<PhaseObj> phaseObjList, List<DictObj> selectList1, List<DictObj> selectList2,
                                  List<DictObj> selectList3, List<DictObj> selectList4, List<DictObj> selectList5) {
        this.statusObj = statusObj;
        this.typeObj = typeObj;
        this.phaseObj = phaseObj;
        this.gradeObj = gradeObj;
        this.subjectObj = subjectObj;
        this.phaseObjList = phaseObjList;
        this.selectList1 = selectList1;
        this.selectList2 = selectList2;
        this.selectList3 = selectList3;
        this.selectList4 = selectList4;
        this.selectList5 = selectList5;
    }

    public DictObj getStatusObj() {
        return statusObj;
    }

    public DictObj getTypeObj() {
        return typeObj;
    }

    public DictObj getPhaseObj() {
        return phaseObj;
    }

    public DictObj getGradeObj() {
        return gradeObj;
    }

    public DictObj getSubjectObj() {
        return subjectObj;
    }

    public List<PhaseObj> getPhaseObjList() {
        return phaseObjList;
    }

    public List<DictObj> getSelectList1() {
        return selectList1;
    }

    public List<DictObj> getSelectList2() {
        return selectList2;
    }

    public List<DictObj> getSelectList3() {
        return selectList3;
    }

    public List<DictObj> getSelectList4() {
        return selectList4;
    }

    public List<DictObj> getSelectList5() {
        return selectList5;
    }
}
