/*
 * Holds an id and a label fixed at construction; PopupMenu reports the id to its listener on a
 * tap.
 */
package com.telvivel.welvirix.app.widgets;

public class MenuItem {
    private int id;
    private String label;

    public MenuItem(int id, String label) {
        this.id = id;
        this.label = label;
    }

    public int getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

}
