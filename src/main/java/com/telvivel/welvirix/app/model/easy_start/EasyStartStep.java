/*
 * Holds one easy start step: configuration fields filled from JSON plus the user's selection
 * state. selectKey accepts only keys that appear among some category's subKeys, and either appends
 * them or replaces the whole selection depending on multipleSelectionEnabled. deselectKey and
 * resetSelectedKeys undo selections. getSelectedCategoryKey falls back to the first category when
 * none was chosen explicitly.
 */
package com.telvivel.welvirix.app.model.easy_start;

import com.telvivel.welvirix.app.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EasyStartStep {
    private boolean addTitle;

    private List<EasyStartCategory> categories;

    private Map<String, List<String>> disablingRules;

    private boolean itemAnimation;

    private String key;

    private boolean multipleSelectionEnabled;

    private String requestName;

    private boolean required;

    private Map<String, String> rules;

    /**
     * Null means no explicit choice; getSelectedCategoryKey then derives one from categories.
     */
    private String selectedCategoryKey;

    /**
     * Starts empty and mutable; setSelectedKeys and single-selection selectKey swap in another
     * list object.
     */
    private List<String> selectedKeys = new ArrayList<>();

    public boolean deselectKey(String key) {
        // Removes one occurrence and reports whether the key was selected.
        return selectedKeys.remove(key);
    }

    public List<EasyStartCategory> getCategories() {
        return categories;
    }

    public Map<String, List<String>> getDisablingRules() {
        return disablingRules;
    }

    public String getKey() {
        return key;
    }

    public String getRequestName() {
        return requestName;
    }

    public Map<String, String> getRules() {
        return rules;
    }

    public String getSelectedCategoryKey() {
        String selectedCategoryKey;
        // Example: with categories [A, B] and no choice this yields A's key, and with empty
        // categories it yields ""; categories must be non-null here.
        selectedCategoryKey = this.selectedCategoryKey == null ? (categories.isEmpty() ? "" : categories.get(0).getKey()) : this.selectedCategoryKey;
        return selectedCategoryKey;
    }

    public List<String> getSelectedKeys() {
        // Returns the list itself, so changes made by the caller change this step's selection.
        return selectedKeys;
    }

    public boolean isAddTitle() {
        return addTitle;
    }

    public boolean isItemAnimation() {
        return itemAnimation;
    }

    public boolean isMultipleSelectionEnabled() {
        return multipleSelectionEnabled;
    }

    public boolean isRequired() {
        return required;
    }

    public void resetSelectedKeys() {
        selectedKeys.clear();
    }

    public boolean selectKey(String key) {
        // A key that is already selected returns false without changing anything.
        if (!selectedKeys.contains(key)) {
            // Only keys offered as a sub key of one of the categories can be selected
            boolean optionAvailable = CollectionUtils.any(categories, category -> CollectionUtils.any(category.getSubKeys(), subKey -> subKey.equals(key)));
            if (optionAvailable) {
                if (multipleSelectionEnabled) {
                    selectedKeys.add(key);
                } else {
                    // Single selection replaces rather than appends: with sub keys x and y,
                    // selecting x and then y leaves only [y].
                    selectedKeys = CollectionUtils.listOf(key);
                }
                // True only when the selection was changed.
                return true;
            }
        }
        return false;
    }

    public void setAddTitle(boolean addTitle) {
        this.addTitle = addTitle;
    }

    public void setCategories(List<EasyStartCategory> categories) {
        this.categories = categories;
    }

    public void setDisablingRules(Map<String, List<String>> disablingRules) {
        this.disablingRules = disablingRules;
    }

    public void setItemAnimation(boolean itemAnimation) {
        this.itemAnimation = itemAnimation;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setMultipleSelectionEnabled(boolean multipleSelectionEnabled) {
        this.multipleSelectionEnabled = multipleSelectionEnabled;
    }

    public void setRequestName(String requestName) {
        this.requestName = requestName;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    public void setRules(Map<String, String> rules) {
        this.rules = rules;
    }

    public void setSelectedCategoryKey(String selectedCategoryKey) {
        this.selectedCategoryKey = selectedCategoryKey;
    }

    public void setSelectedKeys(List<String> selectedKeys) {
        this.selectedKeys = selectedKeys;
    }
}
