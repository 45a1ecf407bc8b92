/*
 * Adapts a TextView into a raw Action1 so that a description stream can be bound to it.
 */
package com.telvivel.welvirix.app.installation.ha_2_ha;

import android.widget.TextView;

import rx.functions.Action1;

final class DescriptionTextCallback implements Action1 {

    private final TextView descriptionView;

    private DescriptionTextCallback(TextView descriptionView) {
        this.descriptionView = descriptionView;
    }

    static Action1 create(TextView descriptionView) {
        return new DescriptionTextCallback(descriptionView);
    }

    @Override
    public void call(Object o) {
        // A null emission passes the cast unchanged, and any non-String value throws
        // ClassCastException.
        descriptionView.setText((String) o);
    }
}
