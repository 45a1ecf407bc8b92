/*
 * Mutable holder pairing a category key with a list of sub-keys; the setter stores the given list
 * reference as is.
 */
package com.telvivel.welvirix.app.model.easy_start;

import java.util.List;

public class EasyStartCategory {
    private String key;
    private List<String> subKeys;

    public String getKey() {
        return key;
    }

    /**
     * Returns null until setSubKeys has been called, since the field starts unset.
     */
    public List<String> getSubKeys() {
        return subKeys;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setSubKeys(List<String> subKeys) {
        this.subKeys = subKeys;
    }
}
