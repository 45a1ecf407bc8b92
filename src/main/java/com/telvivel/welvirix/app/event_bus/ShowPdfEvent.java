/*
 * Passes a File to BaseActivity's PDF handler, which runs on the main thread.
 */
package com.telvivel.welvirix.app.event_bus;

import java.io.File;

public class ShowPdfEvent implements Event2 {

    private final File file;

    public ShowPdfEvent(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }

}
