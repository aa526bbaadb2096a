package com.velbelia.smarthomews.Bean;

import java.io.Serializable;

/**
 * The SvcCont of a reply: result code ("0" is success), its description and the raw JSON data.
 */
public class ResBean implements Serializable {
    /**
     * The code is a string, so it is compared as text.
     */
    private String resultCode;
    private String resultDesc;
    /**
     * The data stays raw JSON text here and is parsed again into the bean the call expects.
     */
    private String resultData;

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultDesc() {
        return resultDesc;
    }

    public void setResultDesc(String resultDesc) {
        this.resultDesc = resultDesc;
    }

    public String getResultData() {
        return resultData;
    }

    public void setResultData(String resultData) {
        this.resultData = resultData;
    }
}
