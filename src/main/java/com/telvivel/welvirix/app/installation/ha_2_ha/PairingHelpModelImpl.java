/*
 * Supplies fixed help content from resources. Each flag is a constant, each text and the image are
 * resource lookups, and the done and close controls share the text and the helpAction given at
 * creation. The hint list is rebuilt on every call.
 */
package com.telvivel.welvirix.app.installation.ha_2_ha;

import android.graphics.drawable.Drawable;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.installation.ExplanationItem;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;

import java.util.List;

import rx.functions.Action0;

public class PairingHelpModelImpl implements PairingHelpModel {
    private final ResourceHelper resourceHelper;
    private final Action0 helpAction;

    private PairingHelpModelImpl(ResourceHelper resourceHelper, Action0 helpAction) {
        this.resourceHelper = resourceHelper;
        this.helpAction = helpAction;
    }

    public static PairingHelpModel create(ResourceHelper resourceHelper, Action0 helpAction) {
        return new PairingHelpModelImpl(resourceHelper, helpAction);
    }

    @Override
    public String getTitle() {
        return resourceHelper.getString(R.string.settings_homeappliance_homeappliance_pairing_help_title);
    }

    @Override
    public String getExplanation() {
        return resourceHelper.getString(R.string.settings_homeappliance_homeappliance_pairing_help_explanation);
    }

    @Override
    public Drawable getImage() {
        return resourceHelper.getDrawableById(R.drawable.ha2ha_pairing_instruction_grafic);
    }

    @Override
    public List<ExplanationItem> getExplanations() {
        // A new list is built on each call, so a caller may change it without affecting later
        // results.
        List<ExplanationItem> explanationItems = CollectionUtils.listOf(new ExplanationItem[0]);
        // The first two hints carry "?" and the third carries "!".
        explanationItems.add(new ExplanationItem(resourceHelper.getString(R.string.settings_homeappliance_homeappliance_pairing_help_hint1), "?", null, null));
        explanationItems.add(new ExplanationItem(resourceHelper.getString(R.string.settings_homeappliance_homeappliance_pairing_help_hint2), "?", null, null));
        explanationItems.add(new ExplanationItem(resourceHelper.getString(R.string.settings_homeappliance_homeappliance_pairing_help_hint3), "!", null, null));
        return explanationItems;
    }

    @Override
    public boolean isSkipVisible() {
        return false;
    }

    @Override
    public boolean isPrimaryVisible() {
        return true;
    }

    @Override
    public String getDoneText() {
        return resourceHelper.getString(R.string.settings_homeappliance_homeappliance_pairing_help_done);
    }

    @Override
    public Action0 getDoneAction() {
        // Done and close both run this same action.
        return helpAction;
    }

    @Override
    public boolean isSecondaryVisible() {
        return false;
    }

    @Override
    public boolean isCloseVisible() {
        return true;
    }

    @Override
    public String getCloseText() {
        // Uses the same string as the done text.
        return resourceHelper.getString(R.string.settings_homeappliance_homeappliance_pairing_help_done);
    }

    @Override
    public Action0 getCloseAction() {
        return helpAction;
    }
}
