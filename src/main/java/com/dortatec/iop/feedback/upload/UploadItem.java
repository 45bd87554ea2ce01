/*
 * Mutable holder for one upload entry: a key, a name, a file path and a type string. The adapter
 * reads the type to tell its add placeholder from real entries, and reads the path to load a video
 * frame.
 */
package com.dortatec.iop.feedback.upload;

public final class UploadItem {
    private String key;
    private String type;

    public final String getName() {
        return this.name;
    }

    public final void setKey(String key) {
        this.key = key;
    }

    public final String getFilePath() {
        return this.filePath;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getType() {
        return this.type;
    }

    public final void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public final void setType(String type) {
        this.type = type;
    }

    private String name;
    private String filePath;
}
