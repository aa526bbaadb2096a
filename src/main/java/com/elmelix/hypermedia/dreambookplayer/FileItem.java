package com.elmelix.hypermedia.dreambookplayer;

/**
 * One row of the file browser: a name, "dir" or "file", and the path it opens. Folders sort before
 * files, then names in alphabetical order ignoring case.
 */
public class FileItem implements Comparable<FileItem> {
    private String filename;
    private String filetype;
    private String filepath;

    public FileItem() {
    }

    public FileItem(String filename, String filetype, String filepath) {
        this.filename = filename;
        this.filetype = filetype;
        this.filepath = filepath;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getFiletype() {
        return filetype;
    }

    public void setFiletype(String filetype) {
        this.filetype = filetype;
    }

    public String getFilepath() {
        return filepath;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    @Override
    public int compareTo(FileItem other) {
        // The type is compared ignoring case, so "DIR" counts as a folder. Any other type, null
        // included, counts as a file.
        boolean dir = "dir".equalsIgnoreCase(filetype);
        boolean otherDir = "dir".equalsIgnoreCase(other.filetype);
        if (dir != otherDir) {
            return dir ? -1 : 1;
        }
        // Both names must be non-null. Names that differ only in case compare as equal.
        return filename.compareToIgnoreCase(other.filename);
    }
}
