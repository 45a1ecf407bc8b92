package com.telvivel.welvirix.app.modules.homeappliance.binding2;

import com.telvivel.welvirix.app.widgets.easy_start.EasyStartSelectionImage;

import java.util.Map;

import rx.functions.Action1;

/**
 * Rx action that hands an emitted Map to the selection image as its layers. Only the Map type is
 * checked; keys and values are not.
 */
final class LayersBinding implements rx.functions.Action1<Object> {

    private final EasyStartSelectionImage image;

    private LayersBinding(EasyStartSelectionImage image) {
        this.image = image;
    }

    /**
     * Creates a {@code LayersBinding} for the given {@link EasyStartSelectionImage}
     *
     * @param image A {@link EasyStartSelectionImage} to which the layers will be set
     * @return An {@code Action1<Object>} that wraps the given {@link EasyStartSelectionImage}
     */
    static Action1<Object> create(EasyStartSelectionImage image) {
        return new LayersBinding(image);
    }

    /**
     * The raw Map cast checks only that the value is a Map. Wrong key or value types would surface
     * later, inside setLayers.
     */
    @Override
    public void call(Object layers) {
        //noinspection unchecked
        image.setLayers((Map) layers);
    }
}
