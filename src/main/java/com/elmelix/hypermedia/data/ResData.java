/*
 * Holds one resource list entry as four strings: an id, a path relative to the contents and server
 * roots, a sampled checksum and a byte size. The setters and getters only store and return them.
 */
package com.elmelix.hypermedia.data;

public class ResData{
    private String id;
    private String path;

    private String checksum;
    /**
     * The size stays text; ResUpdater parses it with Long.parseLong before comparing it to a file
     * length.
     */
    private String ressize;

    public void setResId(String ID) {
        id = ID;
    }

    public void setResPath(String Path) {
        path = Path;
    }

    public void setChecksum(String Checksum) {
        checksum = Checksum;
    }

    public void setResSize(String ResSize) {
        ressize = ResSize;
    }

    public String getResId(){
        return id;
    }

    public String getResPath(){
        return path;
    }

    public String getChecksum(){
        return checksum;
    }

    public String getResSize(){
        return ressize;
    }

}
