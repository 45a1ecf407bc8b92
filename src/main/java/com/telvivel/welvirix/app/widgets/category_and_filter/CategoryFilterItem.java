/*
 * Represents one selectable filter entry with a display name and a list of tags, used in selection
 * popups and in lookups that compare by equality. Two items are equal when both name and tags are
 * equal, and hashCode is built from the same two fields. The label and key come from the tags,
 * never from the name.
 */
package com.telvivel.welvirix.app.widgets.category_and_filter;

import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.widgets.popup.PopupItem;
import com.telvivel.welvirix.app.widgets.popupwindows.SelectableItem;

import java.util.List;

public class CategoryFilterItem implements SelectableItem, PopupItem {
    private final List<String> tags;
    private final String name;

    public CategoryFilterItem(String name, List<String> tags) {
        this.tags = tags;
        this.name = name;
    }

    /**
     * Reducer for getLabel that puts the second argument first: ("a", "b") gives "b & a", and a
     * null second argument returns the first unchanged.
     */
    private static String joinWithAmpersand(String first, String second) {
        return second != null ? second + " & " + first : first;
    }

    public List<String> getTags() {
        return tags;
    }

    public String getLabel() {
        return CollectionUtils.reduce(tags, CategoryFilterItem::joinWithAmpersand);
    }

    /**
     * The key that selection matches on is the label of the combined tags.
     */
    @Override
    public String getKey() {
        return getLabel();
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CategoryFilterItem item = (CategoryFilterItem) o;

        if (tags != null ? !tags.equals(item.tags) : item.tags != null) return false;
        return name != null ? name.equals(item.name) : item.name == null;
    }

    @Override
    public int hashCode() {
        int result = tags != null ? tags.hashCode() : 0;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        return result;
    }

    /**
     * Same value as getName(); this override satisfies one of the implemented interfaces.
     */
    @Override
    public String name() {
        return name;
    }
}
