package com.welvirix.app.widgets.controls;

import android.view.View;

import java.util.Map;

import app.properties.ReadableProperty;

import rx.Observable;

/**
 * Represents an item in a list, bound to a data source model.
 */
public interface SelectableItem<T extends McpDataSource> {

    /**
     * Represents an unspecified index.
     */
    int NO_INDEX = -1;

    /**
     * Returns whether the item is selectable.
     *
     * @return true if selectable.
     */
    boolean isSelectable();

    /**
     * Returns the view identifier.
     *
     * @return the identifier as string.
     */
    public String getIdentifier();

    /**
     * Returns the layout identifier.
     *
     * @return the integer identifier.
     */
    public int getLayoutIdentifier();

    /**
     * Returns the title for the view.
     *
     * @return the title string to display.
     */
    public String getTitle();

    /**
     * Returns the priority of the item.
     *
     * @return the priority value.
     */
    public int getPriority();

    /**
     * Stored arbitrary properties for this view.
     *
     * @return the map of properties.
     */
    public Map<String, Object> getProperties();

    /**
     * Creates the primary view for the item.
     *
     * @return the view instance.
     */
    public View createView();

    /**
     * Creates the secondary view for the item.
     *
     * @return the view instance.
     */
    public View createSecondaryView();

    /**
     * Creates the label view for the item.
     *
     * @return the view instance.
     */
    View createLabelView();

    /**
     * Binds a data model for the item.
     *
     * @param model the model to bind.
     */
    public void bind(T model);

    /**
     * Observes whether the item is available.
     *
     * @return true if available.
     */
    Observable<Boolean> isAvailable();

    /**
     * Observes whether the item is enabled.
     *
     * @return true if the item should be enabled.
     */
    Observable<Boolean> isEnabled();

    /**
     * Sets the position of the item in the list.
     *
     * @param position the position index in the list.
     */
    void setPosition(int position);

    /**
     * Gets the model of the item.
     *
     * @return the instance of the backing model.
     */
    ReadableProperty<T> getModel();

    /**
     * Sets the filter to apply on the content of the item as text.
     *
     * @param filter the filter text.
     */
    void setFilter2(String filter);

    /**
     * Gets the position index.
     * @return the position index in the list.
     */
    int getPosition();

    /**
     * Refreshes the item.
     */
    void refresh();
}
