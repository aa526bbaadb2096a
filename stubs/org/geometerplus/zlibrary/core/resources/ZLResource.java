// Stand-in for the FBReader library (org.geometerplus): named UI resources. A resource is a node of a
// tree addressed by key; a node whose value was never set reads as its own key.
package org.geometerplus.zlibrary.core.resources;

import java.util.HashMap;
import java.util.Map;

public final class ZLResource {
    private static final ZLResource ourRoot = new ZLResource("");

    private final String myName;
    private final Map<String, ZLResource> myChildren = new HashMap<String, ZLResource>();
    private String myValue;

    private ZLResource(String name) {
        myName = name;
    }

    public static ZLResource resource(String key) {
        return ourRoot.getResource(key);
    }

    public synchronized ZLResource getResource(String key) {
        ZLResource child = myChildren.get(key);
        // An unknown key makes a node that reads as the key; FBReader gives a missing-resource
        // placeholder instead.
        if (child == null) {
            child = new ZLResource(key);
            myChildren.put(key, child);
        }
        return child;
    }

    public void setValue(String value) {
        myValue = value;
    }

    public String getValue() {
        return myValue != null ? myValue : myName;
    }
}
