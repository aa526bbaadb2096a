/*
 * Describes one node of a nested menu tree that Gson builds from JSON. Each node has a name and a
 * code, and the lists fl, nj, jcfl, xdnj and children each hold further nodes of the same type, to
 * any depth. A list is null, not empty, when its key is absent, so code that walks the tree must
 * check for null before iterating.
 */
package com.jalrolix.telmedex.ui.time.bean;

import java.util.List;

public class PadMenuBean {

    private String name;
    private String code;
    private List<PadMenuBean> fl;
    private List<PadMenuBean> nj;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<PadMenuBean> getFl() {
        return fl;
    }

    public void setFl(List<PadMenuBean> fl) {
        this.fl = fl;
    }

    public List<PadMenuBean> getNj() {
        return nj;
    }

    public void setNj(List<PadMenuBean> nj) {
        this.nj = nj;
    }

    private List<PadMenuBean> jcfl;
    private List<PadMenuBean> xdnj;
    private List<PadMenuBean> children;

    public List<PadMenuBean> getJcfl() {
        return jcfl;
    }

    public void setJcfl(List<PadMenuBean> jcfl) {
        this.jcfl = jcfl;
    }

    public List<PadMenuBean> getXdnj() {
        return xdnj;
    }

    public void setXdnj(List<PadMenuBean> xdnj) {
        this.xdnj = xdnj;
    }

    public List<PadMenuBean> getChildren() {
        return children;
    }

    public void setChildren(List<PadMenuBean> children) {
        this.children = children;
    }
}
