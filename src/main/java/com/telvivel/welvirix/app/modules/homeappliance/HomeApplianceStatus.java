/*
 * Mutable pair of an optional icon and a text describing an appliance's status, carried through
 * the module's status value.
 */
package com.telvivel.welvirix.app.modules.homeappliance;

import android.graphics.drawable.Drawable;
import androidx.annotation.Nullable;

public class HomeApplianceStatus  {

    /**
     * Null when the status has no icon.
     */
    @Nullable
    private Drawable icon;
    private String text;
    public HomeApplianceStatus(@Nullable Drawable icon, String text) {
        this.icon = icon;
        this.text = text;
    }

    @Nullable public Drawable getIcon() {
        return icon;
    }
    public String getText() {
        return text;
    }

    public void setIcon(@Nullable Drawable icon) {
        this.icon = icon;
    }
    public void setText(String text) {
        this.text = text;
    }
}
