/*
 * Turns a content's keywords and categories into SearchKey entries that hold localized text.
 * mapToItems builds the mappings once and passes each keyword, then each category, to mapKeyword
 * or mapCategory. Those try the mappings in order and hand the first non-empty translation to
 * buildEntry. Terms with no translation are left out of the result.
 */
package com.telvivel.welvirix.app.utils;

import android.text.TextUtils;

import com.telvivel.welvirix.app.model.dao.Category;
import com.telvivel.welvirix.app.model.dao.Content;
import com.telvivel.welvirix.app.model.dao.ContentKeyword;
import com.telvivel.welvirix.app.model.dao.SearchKey;
import com.telvivel.welvirix.app.services.rest.data.CookingKeyToLocalMapping;
import com.telvivel.welvirix.app.services.rest.data.KeyToLocalsMapping;

import java.util.List;

/**
 * Maps content keywords and categories to localized search keys.
 */
public final class ItemMapper {
    private ItemMapper(){}

    /**
     * Returns an entry for the first mapping that translates the label, or null when none does or
     * the array is empty.
     */
    private static SearchKey mapCategory(Category category, Content content, KeyToLocalsMapping[] mappings) {
        for (KeyToLocalsMapping mapping : mappings) {
            String label = category.getLabel();
            String localizedKeyword = mapping.mapCategoryToLocal(label);
            if (!TextUtils.isEmpty(localizedKeyword)) {
                return buildEntry(label, localizedKeyword, content);
            }
        }
        return null;
    }

    private static SearchKey mapKeyword(ContentKeyword contentKeyword, Content content, KeyToLocalsMapping[] mappings) {
        for (KeyToLocalsMapping mapping : mappings) {
            String keyName = contentKeyword.getKeyword().getKeyword();
            String localizedKeyword = mapping.mapKeywordToLocal(keyName);
            if (!TextUtils.isEmpty(localizedKeyword)) {
                return buildEntry(keyName, localizedKeyword, content);
            }
        }
        return null;
    }

    /**
     * The key joins the server key and the content id with no separator, e.g. "Pasta" and id 42
     * give "Pasta42". An empty local text yields null.
     */
    private static SearchKey buildEntry(String serverKey, String localKey, Content content) {
        String key = serverKey + content.getId();
        if (!TextUtils.isEmpty(localKey)) {
            SearchKey entry = new SearchKey(key);
            entry.setKeyValue(localKey);
            return entry;
        }
        return null;
    }

    /**
     * Maps the keywords and categories of a content into a collection of {@link SearchKey SearchKeys}.
     */
    public static List<SearchKey> mapToItems(List<ContentKeyword> keywords, List<Category> categories, Content content, ResourceHelper resourceHelper) {
        // Mappings are tried in array order, so an earlier one wins when several translate the
        // same term.
        KeyToLocalsMapping[] keyMaps = {
          new CookingKeyToLocalMapping(resourceHelper),
        };

        List<SearchKey> items = CollectionUtils.listOf();

        // A null list is skipped rather than failing. Keyword entries always come before category
        // entries in the result.
        if (keywords != null) {
            for (ContentKeyword keyword : keywords) {
                SearchKey entry = mapKeyword(keyword, content, keyMaps);
                if (entry != null) {
                    // Each entry records the content id as its owner, in addition to carrying it
                    // inside the key.
                    entry.setOwnerId(content.getId());
                    items.add(entry);
                }
            }
        }
        if (categories != null) {
            for (Category category : categories) {
                SearchKey entry = mapCategory(category, content, keyMaps);
                if (entry != null) {
                    entry.setOwnerId(content.getId());
                    items.add(entry);
                }
            }
        }

        return items;
    }
}
