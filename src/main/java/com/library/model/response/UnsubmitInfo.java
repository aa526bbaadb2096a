/*
 * Empty class with no fields or methods. It only provides a named type.
 */
package com.library.model.response;

public class UnsubmitInfo {

}
