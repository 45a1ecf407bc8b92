/*
 * A ProgramsViewModel with no added members, used as McpPropertyPresenter's view type.
 */
package com.telvivel.welvirix.app.widgets.mcp;

public interface McpPropertyView extends ProgramsViewModel {

}
