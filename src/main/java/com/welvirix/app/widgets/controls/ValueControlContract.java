/*
 * Adds no members; names ValueControl as the model type that McpEnumValueWidget uses.
 */
package com.welvirix.app.widgets.controls;

public interface ValueControlContract extends ValueControl{
}
