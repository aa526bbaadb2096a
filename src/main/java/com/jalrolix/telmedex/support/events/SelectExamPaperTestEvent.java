/*
 * Gathers a selection state made of five single DictObj picks (status, type, phase, grade,
 * subject), a list of PhaseObj, and five DictObj lists named selectList1 to selectList5. All
 * eleven values are passed to one constructor and stored by reference. The lists are therefore
 * shared with the caller, and any later edit to them is visible through the getters. The setters
 * replace a field outright rather than merging into it.
 */
package com.jalrolix.telmedex.support.events;

import com.library.model.entity.DictObj;
import com.library.model.entity.PhaseObj;

import java.util.List;

public class SelectExamPaperTestEvent {
    /**
     * phaseObj here is a DictObj while phaseObjList holds PhaseObj, so the single pick and the
     * list use different types and cannot be compared directly.
     */
    private DictObj statusObj, typeObj, phaseObj, gradeObj, subjectObj;
    private List<PhaseObj> phaseObjList;
    private List<DictObj> selectList1, selectList2, selectList3, selectList4, selectList5;

    /**
     * Parameters list1 to list5 map in order onto selectList1 to selectList5. Swapping two
     * arguments of the same type compiles but stores them in the wrong slots, so callers must keep
     * this order.
     */
    public SelectExamPaperTestEvent(DictObj statusObj, DictObj typeObj, DictObj phaseObj, DictObj gradeObj, DictObj subjectObj,
                                    List<PhaseObj> phaseObjList, List<DictObj> list1, List<DictObj> list2, List<DictObj> list3,
                                    List<DictObj> list4, List<DictObj> list5) {
        this.statusObj = statusObj;
        this.typeObj = typeObj;
        this.phaseObj = phaseObj;
        this.gradeObj = gradeObj;
        this.subjectObj = subjectObj;
        this.phaseObjList = phaseObjList;
        this.selectList1 = list1;
        this.selectList2 = list2;
        this.selectList3 = list3;
        this.selectList4 = list4;
        this.selectList5 = list5;
    }

    /**
     * No getter copies or wraps its list, so a caller that modifies a returned list changes this
     * object's state.
     */
    public List<DictObj> getSelectList1() {
        return selectList1;
    }

    public void setSelectList1(List<DictObj> selectList1) {
        this.selectList1 = selectList1;
    }

    public List<DictObj> getSelectList2() {
        return selectList2;
    }

    public void setSelectList2(List<DictObj> selectList2) {
        this.selectList2 = selectList2;
    }

    public List<DictObj> getSelectList3() {
        return selectList3;
    }

    public void setSelectList3(List<DictObj> selectList3) {
        this.selectList3 = selectList3;
    }

    public List<DictObj> getSelectList4() {
        return selectList4;
    }

    public void setSelectList4(List<DictObj> selectList4) {
        this.selectList4 = selectList4;
    }

    public List<DictObj> getSelectList5() {
        return selectList5;
    }

    public void setSelectList5(List<DictObj> selectList5) {
        this.selectList5 = selectList5;
    }

    public List<PhaseObj> getPhaseObjList() {
        return phaseObjList;
    }

    public void setPhaseObjList(List<PhaseObj> phaseObjList) {
        this.phaseObjList = phaseObjList;
    }

    public DictObj getStatusObj() {
        return statusObj;
    }

    public void setStatusObj(DictObj statusObj) {
        this.statusObj = statusObj;
    }

    public DictObj getTypeObj() {
        return typeObj;
    }

    public void setTypeObj(DictObj typeObj) {
        this.typeObj = typeObj;
    }

    public DictObj getPhaseObj() {
        return phaseObj;
    }

    public void setPhaseObj(DictObj phaseObj) {
        this.phaseObj = phaseObj;
    }

    public DictObj getGradeObj() {
        return gradeObj;
    }

    public void setGradeObj(DictObj gradeObj) {
        this.gradeObj = gradeObj;
    }

    public DictObj getSubjectObj() {
        return subjectObj;
    }

    public void setSubjectObj(DictObj subjectObj) {
        this.subjectObj = subjectObj;
    }

}
