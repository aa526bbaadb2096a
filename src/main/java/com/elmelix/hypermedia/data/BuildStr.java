/*
 * Fixed build identifiers and a log tag, exposed as public string constants.
 */
package com.elmelix.hypermedia.data;

public class BuildStr {
    public static final String SDK_VERSION="4.0.0.16";
    public static final String Tag="DBPlayer";

    public static final String coreVer="679";

    public static final String androidVer="3.5.46.35 ";
}
