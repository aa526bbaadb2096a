/*
 * Base for entity objects: a public success flag that starts true, plus optional error text.
 */
package com.library.model.base;

public class BaseObj {
    public boolean success = true;
    public String errorInfo;
}
