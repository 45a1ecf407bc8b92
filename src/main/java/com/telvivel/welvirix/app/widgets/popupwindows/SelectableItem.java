/*
 * Entry contract pairing a key that identifies the selection with a display name.
 */
package com.telvivel.welvirix.app.widgets.popupwindows;

public interface SelectableItem {
    public String getKey();
    
    public String name();
}
