package com.library.model.entity;

/**
 * Pairs a phase with a single subject. It is not Parcelable.
 */
public class PhaseSubjectObj {


    /**
     * phaseId : 39
     * phaseName : 小升初
     * subjectObj : {"subjectId":"4","subjectName":"地理"}
     */

    private String phaseId;
    private String phaseName;
    private SubjectObj subjectObj;

    public String getPhaseId() {
        return phaseId;
    }

    public void setPhaseId(String phaseId) {
        this.phaseId = phaseId;
    }

    public String getPhaseName() {
        return phaseName;
    }

    public void setPhaseName(String phaseName) {
        this.phaseName = phaseName;
    }

    public SubjectObj getSubjectObj() {
        return subjectObj;
    }

    public void setSubjectObj(SubjectObj subjectObj) {
        this.subjectObj = subjectObj;
    }

    /**
     * Two instances are equal only when this object's subject id is non-null and non-empty and
     * equals the other's. Phase fields are ignored. The other object's subjectObj is checked
     * for null before it is dereferenced.
     */
    @Override
    public boolean equals(Object obj) {
        boolean isEquals = false;
        if (obj instanceof PhaseSubjectObj) {
            PhaseSubjectObj item = (PhaseSubjectObj) obj;
            if (getSubjectObj() != null && getSubjectObj().getSubjectId() != null && !"".equals(getSubjectObj().getSubjectId())&&item.getSubjectObj()!=null&&item.getSubjectObj().getSubjectId()!=null) {
                if (getSubjectObj().getSubjectId().equals(item.getSubjectObj().getSubjectId()))
                    isEquals = true;
            }
        }
        return isEquals;
    }
}
