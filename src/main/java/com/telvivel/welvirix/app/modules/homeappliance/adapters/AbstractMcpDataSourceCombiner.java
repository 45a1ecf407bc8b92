/*
 * Groups data sources by identifier and hands them to a subclass to merge into one source. The
 * caller offers each source to accept(), which holds those whose identifier appears in either list
 * passed to the constructor. takeCombined() then merges the held sources if it can, and
 * takeRemaining() hands back whatever is still held. Both take methods clear the held list, so
 * each round of offering must be followed by those two calls.
 */
package com.telvivel.welvirix.app.modules.homeappliance.adapters;

import androidx.annotation.Nullable;

import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.HomeApplianceViewModel;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.welvirix.app.widgets.controls.McpDataSource;

import java.util.List;

import static com.telvivel.welvirix.app.utils.CollectionUtils.any;
import static com.telvivel.welvirix.app.utils.CollectionUtils.copyList;
import static com.telvivel.welvirix.app.utils.CollectionUtils.listOf;

public abstract class AbstractMcpDataSourceCombiner implements McpDataSourceCombiner {

    private final List<String> includedIdentifiers;
    private final List<String> excludedIdentifiers;
    private final List<McpDataSource> combinedDataSources = listOf();
    protected final ResourceHelper resourceHelper;
    protected final HomeApplianceViewModel viewModel;

    /**
     * The includes list decides when merging may happen. A source whose identifier is in only the
     * excludes list is still held, but it never makes merging possible by itself.
     */
    protected AbstractMcpDataSourceCombiner(ResourceHelper resourceHelper, HomeApplianceViewModel viewModel, List<String> includes, List<String> excludes) {
        this.resourceHelper = resourceHelper;
        this.viewModel = viewModel;
        includedIdentifiers = includes;
        excludedIdentifiers = excludes;
    }

    private static Boolean identifierMatches(String identifier, McpDataSource dataSource) {
        return identifier.equals(dataSource.getIdentifier());
    }

    @Override
    public boolean accept(McpDataSource dataSource) {
        // Duplicates are decided by equals(), so the same source offered twice is held once and
        // the second accept() returns false.
        if (includedIdentifiers.contains(dataSource.getIdentifier()) || excludedIdentifiers.contains(dataSource.getIdentifier())) {
            if (!combinedDataSources.contains(dataSource)) {
                combinedDataSources.add(dataSource);
                return true;
            }
        }
        return false;
    }

    @Override
    @Nullable
    public McpDataSource takeCombined() {
        // Each included identifier must be matched by at least one held source. With includes [a,
        // b] and only a held, this ends false and nothing is merged.
        boolean allCombined = true;
        for (String identifier : includedIdentifiers) {
            if (!any(combinedDataSources, ds -> identifierMatches(identifier, ds))) {
                allCombined = false;
            }
        }

        McpDataSource dataSource = null;
        // A single held source is never merged. It stays held and comes back from takeRemaining()
        // instead.
        if (allCombined && combinedDataSources.size() > 1) {
            // we managed to group dataSources by their identifiers
            // let the specific combiner decide how to group them
            dataSource = combine(copyList(combinedDataSources));
            // The held list is cleared only after a merge. When no merge happens the sources stay
            // held, so takeRemaining() can return them.
            combinedDataSources.clear();
        }

        return dataSource;
    }

    @Override
    public List<McpDataSource> takeRemaining() {
        // When nothing is held, this returns a fresh empty list.
        List<McpDataSource> remaining = listOf();
        if (!combinedDataSources.isEmpty()) {
            remaining = copyList(combinedDataSources);
            combinedDataSources.clear();
        }
        return remaining;
    }

    /**
     * Receives at least two sources that together cover every included identifier, and returns the
     * single source that replaces them.
     */
    protected abstract McpDataSource combine(List<McpDataSource> dataSources);

}
