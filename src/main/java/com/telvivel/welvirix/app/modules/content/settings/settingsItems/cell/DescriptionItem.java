/*
 * Builds a detail row that shows a description text together with a graphic, its tint and its
 * size. The description goes to DetailItem as the subtitle, while the title and icon each emit a
 * single null. The three graphic streams are stored as given and returned unchanged by the
 * DescriptionSetting getters.
 */
package com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell;

import android.graphics.drawable.Drawable;

import com.telvivel.welvirix.app.widgets.viewmodel.TaskFilterItem;

import rx.Observable;

import java.util.List;

public class DescriptionItem extends DetailItem implements DescriptionSetting {

    private final Observable<Drawable> graphic;
    private final Observable<Integer> graphicTint;
    private final Observable<Integer> graphicSize;

    public DescriptionItem(List<TaskFilterItem> filters,
                           Observable<String> description,
                           Observable<Boolean> enabledState,
                           Observable<Boolean> visibilityState,
                           Observable<Drawable> graphic,
                           Observable<Integer> graphicTint,
                           Observable<Integer> graphicSize,
                           int sortOrder) {
        // Because the description becomes the subtitle, getSubtitleText returns it and DetailItem
        // pairs it with its fixed subtitle color.
        super(filters, Observable.just(null), Observable.just(null), description, enabledState, visibilityState, sortOrder);
        this.graphic = graphic;
        this.graphicTint = graphicTint;
        this.graphicSize = graphicSize;
    }

    @Override
    public Observable<Drawable> getGraphic() {
        return graphic;
    }

    @Override
    public Observable<Integer> getGraphicTint() {
        return graphicTint;
    }

    @Override
    public Observable<Integer> getGraphicSize() {
        return graphicSize;
    }


}
