/*
 * Stores one java.io.File in a final field and returns it unchanged from getFile.
 */
package com.telvivel.welvirix.app.params;

import java.io.File;

/**
 * File Parameter abstraction class
 */
public class FileArg implements Param {

    private final File file;

    public FileArg(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }
}
