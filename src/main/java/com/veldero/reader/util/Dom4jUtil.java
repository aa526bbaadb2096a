/*
 * Declares an empty public class with no members.
 */
package com.veldero.reader.util;

public class Dom4jUtil {
}
