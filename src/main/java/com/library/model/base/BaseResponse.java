/*
 * Base response whose success() holds only while status equals "1", which is its starting value.
 */
package com.library.model.base;

public class BaseResponse {
    public String status = "1";
    public String errorInfo;

    /**
     * The constant comes first in the comparison, so a null status gives false instead of
     * throwing.
     */
    public boolean success() {
        return "1".equals(status);
    }

}
