/*
 * Maps a category key or a keyword key to a local string.
 */
package com.telvivel.welvirix.app.services.rest.data;

public interface KeyToLocalsMapping {
    String mapCategoryToLocal(String str);

    String mapKeywordToLocal(String str);
}
