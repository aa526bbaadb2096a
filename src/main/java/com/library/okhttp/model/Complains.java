package com.library.okhttp.model;

import java.io.Serializable;

/**
 * Serializable wrapper; its complain field is of type Complain, which is Serializable too.
 */
public class Complains implements Serializable{
    private String viewAddr;//真实地址
    private Complain complain;

    public String getViewAddr() {
        return viewAddr;
    }

    public void setViewAddr(String viewAddr) {
        this.viewAddr = viewAddr;
    }

    public Complain getComplain() {
        return complain;
    }

    public void setComplain(Complain complain) {
        this.complain = complain;
    }
}
