/*
 * Mutable pair of an optional drawable icon and a text label, with a getter and setter for each;
 * only the icon is marked nullable.
 */
package com.telvivel.welvirix.app.modules.homeappliance;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

public class ApplianceIconInfo {
    @Nullable
    private Drawable icon;
    private String label;

    public ApplianceIconInfo(@Nullable final Drawable icon, String label) {
        this.icon = icon;
        this.label = label;
    }

    @Nullable
    public Drawable getIcon() { return icon; }

    public String getLabel() { return label; }

    public void setIcon(@Nullable final Drawable icon) {this.icon = icon;}

    public void setLabel(final String label) {this.label = label;}
}
