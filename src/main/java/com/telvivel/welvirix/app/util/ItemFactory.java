/*
 * Builds search entries for a content item by translating its keyword strings and category labels
 * into localized text through a mapping table. createItems walks both lists. fromKeyword and
 * fromCategory try each mapping in array order and stop at the first non-empty translation.
 * createItem then keys the entry by the raw key plus the content id. Keywords or categories with
 * no translation in any mapping produce no entry.
 */
package com.telvivel.welvirix.app.util;

import com.telvivel.welvirix.app.utils.ResourceHelper;
import android.text.TextUtils;

import com.telvivel.welvirix.app.model.dao.Category;
import com.telvivel.welvirix.app.model.dao.Content;
import com.telvivel.welvirix.app.model.dao.ContentKeyword;
import com.telvivel.welvirix.app.model.dao.SearchKey;
import com.telvivel.welvirix.app.services.rest.data.CookingKeyToLocalMapping;
import com.telvivel.welvirix.app.services.rest.data.KeyToLocalsMapping;

import java.util.List;

import static com.telvivel.welvirix.app.util.CollectionUtils.listOf;

public final class ItemFactory {

    private ItemFactory() {
    }

    /**
     * Create a list of {@link SearchKey}s that are comprised of
     * the existing {@link Category}s and {@link ContentKeyword}s including
     * strings of the systems' default language.
     *
     * @param keywords the keywords to transform
     * @param content  the {@link Content} whose key is attached to each item
     * @return always a list - never null
     */
    public static List<SearchKey> createItems(List<ContentKeyword> keywords, List<Category> categories,
                                              Content content, ResourceHelper resourceHelper) {
        // Only one mapping is registered; because lookups stop at the first non-empty result, an
        // earlier entry wins if more are added that translate the same key.
        KeyToLocalsMapping[] mappings = {
                new CookingKeyToLocalMapping(resourceHelper)
        };

        final List<SearchKey> result = listOf();

        // A null list is skipped, so the result is empty rather than null when both are missing;
        // content must be non-null whenever an item translates, since its id is read.
        if (keywords != null) {
            for (ContentKeyword keyword : keywords) {
                SearchKey item = fromKeyword(keyword, content, mappings);
                if (item != null) {
                    item.setOwnerId(content.getId());
                    result.add(item);
                }
            }
        }

        if (categories != null) {
            for (Category category : categories) {
                SearchKey item = fromCategory(category, content, mappings);
                if (item != null) {
                    item.setOwnerId(content.getId());
                    result.add(item);
                }
            }
        }

        return result;
    }

    private static SearchKey fromKeyword(ContentKeyword keyword, Content content, KeyToLocalsMapping[] mappings) {
        for (KeyToLocalsMapping mapping : mappings) {
            String key = keyword.getKeyword().getKeyword();
            String local = mapping.mapKeywordToLocal(key);
            if(!TextUtils.isEmpty(local)) {
                return createItem(key, local, content);
            }
        }
        return null;
    }

    private static SearchKey fromCategory(Category category, Content content, KeyToLocalsMapping[] mappings) {
        for (KeyToLocalsMapping mapping : mappings) {
            String key = category.getLabel();
            String local = mapping.mapCategoryToLocal(key);
            if(!TextUtils.isEmpty(local)) {
                return createItem(key, local, content);
            }
        }
        return null;
    }

    private static SearchKey createItem(String key, String local, Content content) {
        // Appending the content id keeps keys distinct when the same keyword belongs to different
        // contents, e.g. key "Pasta" with id 42 becomes "Pasta42".
        key = key + content.getId();

        if (TextUtils.isEmpty(local)) {
            return null;
        }

        SearchKey item = new SearchKey(key);
        item.setKeyValue(local);
        return item;
    }

}
