/*
 * Groups three kinds of content: a list of ResourceObj, one PaperObj and a list of MaterialObj.
 * PeriodsInfosObj holds one of these per period.
 */
package com.jalrolix.telmedex.ui.flippedclassroom.obj;

import java.util.ArrayList;

public class ResourceInfoObj {

    /**
     * Each of the three fields starts null and is set independently, so a consumer must null-check
     * each one; a period can have materials without a paper, for example.
     */
    private ArrayList<ResourceObj> resourceObjs;
    private PaperObj paperObj;
    private ArrayList<MaterialObj> materialObjs;

    public ArrayList<ResourceObj> getResourceObjs() {
        return resourceObjs;
    }

    public void setResourceObjs(ArrayList<ResourceObj> resourceObjs) {
        this.resourceObjs = resourceObjs;
    }

    public PaperObj getPaperObj() {
        return paperObj;
    }

    public void setPaperObj(PaperObj paperObj) {
        this.paperObj = paperObj;
    }

    public ArrayList<MaterialObj> getMaterialObjs() {
        return materialObjs;
    }

    public void setMaterialObjs(ArrayList<MaterialObj> materialObjs) {
        this.materialObjs = materialObjs;
    }
}
