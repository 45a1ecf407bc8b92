/*
 * Shows a toast about a content item, titled with the storage compartment it belongs to when one
 * can be found. configureToast reads the related content id from the toast data. onCreateView
 * restores that id from the bundle when one exists and looks up the first content that matches it.
 * onViewCreated uses the formatted compartment title, or else the current content's own title and
 * summary. The id is written to the bundle so the lookup can be repeated after recreation.
 */
package com.telvivel.welvirix.app.modules.content.views2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppContainer;
import com.telvivel.welvirix.app.DatabaseManager;
import com.telvivel.welvirix.app.model.dao.Content;
import com.telvivel.welvirix.app.model.dao.DemoAccountQueries;
import com.telvivel.welvirix.app.util.CollectionUtils;

import java.util.Map;

public class StorageInfoFragment extends ContentToastFragment {

    private static final String RELATED_CONTENT_ID_KEY = "relatedContentIdentifier";

    private final DatabaseManager appInstance = AppContainer.getInstance().getDatabaseManager();
    /**
     * Set by configureToast or restored from the bundle; null means no compartment lookup is done.
     */
    private String relatedContentIdentifier;
    private Content storageCompartment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = super.onCreateView(inflater, container, savedInstanceState);

        if (savedInstanceState != null) {
            relatedContentIdentifier = savedInstanceState.getString(RELATED_CONTENT_ID_KEY);
        }
        if (relatedContentIdentifier != null) {
            // Only the first match is kept; if nothing matches, the value is null and the fallback
            // title is used.
            storageCompartment = CollectionUtils.firstOrNull(DemoAccountQueries.findContentsByValue(appInstance, relatedContentIdentifier));
        }

        return view;
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (this.currentContent != null) {
            // When a compartment was found, only the title is set and labelView is not changed.
            if (this.storageCompartment != null) {
                this.keyVisual.setTitle(this.resourceHelper.getFormattedString(R.string.toast_compartment_info_storage_title, new Object[]{this.storageCompartment.getTitle()}));
            } else {
                this.keyVisual.setTitle(this.currentContent.getTitle());
                this.labelView.setText(this.currentContent.getSummary());
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(RELATED_CONTENT_ID_KEY, relatedContentIdentifier);
    }

    @Override
    public boolean configureToast(Map data) {
        relatedContentIdentifier = (String) data.get(RELATED_CONTENT_ID_KEY);
        return super.configureToast(data);
    }
}
