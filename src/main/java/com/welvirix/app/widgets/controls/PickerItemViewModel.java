package com.welvirix.app.widgets.controls;

/**
 * Model of an option shown with a picker (the temperature picker): a selectable source whose
 * icon, choices and selected index the picker widget shows, and whose index the picker sets.
 */
public interface PickerItemViewModel extends McpSelectableSource {
}
