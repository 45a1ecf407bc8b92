/*
 * Program selection control contract that McpOptionsPresenter is bound to.
 */
package com.welvirix.app.widgets.controls;

public interface McpOptionsContract extends ProgramSelectionControl {
}
