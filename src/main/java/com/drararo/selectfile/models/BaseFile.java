package com.drararo.selectfile.models;

/**
 * A file on the device: its media-store id, display name and path.
 */
public class BaseFile {
    /**
     * Protected so that Photo can write the fields to a parcel.
     */
    protected long id;
    protected String name;
    protected String path;

    public BaseFile(long id, String name, String path) {
        this.id = id;
        this.name = name;
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
