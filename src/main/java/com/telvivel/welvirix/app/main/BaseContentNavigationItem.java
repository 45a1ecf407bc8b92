/*
 * Base for a child menu entry that stands for one ContentItem inside a content module. The uuid
 * and title come from the content item, and the color comes from the owning module's region color.
 * Subclasses decide the destination and the menu id. createContentItems in
 * NavigationMenuViewModelImpl builds one subclass instance per entry.
 */
package com.telvivel.welvirix.app.main;

import android.graphics.drawable.Drawable;
import androidx.annotation.NonNull;

import com.telvivel.welvirix.app.model.ContentItem;
import com.telvivel.welvirix.app.modules.content.ContentModule;
import com.telvivel.welvirix.app.utils.ResourceHelper;

import java.util.UUID;

import rx.Observable;

public abstract class BaseContentNavigationItem<T extends ContentModule> extends BaseMenuItem {

    /**
     * The single content entry this menu item opens. Its uuid is the item's identity in the child
     * list.
     */
    protected final ContentItem appliance;
    /**
     * The module that owns the entry. It supplies the region color, and subclasses use its view
     * model when navigating.
     */
    protected final T content;

    public BaseContentNavigationItem(ResourceHelper resourceHelper, @NonNull ContentItem appliance, @NonNull T content) {
        super(resourceHelper);

        this.appliance = appliance;
        this.content = content;
    }

    @Override
    public UUID getUuid() {
        return appliance.getUuid();
    }

    @Override
    public int getPosition() {
        return resourceHelper.getColor(content.getRegionColorId());
    }

    @Override
    public Observable<Drawable> observeIcon() {
        // The content item's getPosition value is passed to getDrawableById as the drawable
        // resource id.
        return Observable.just(this.resourceHelper.getDrawableById(appliance.getPosition()));
    }

    @Override
    public Observable<String> observeTitle() {
        return Observable.just(appliance.getTitle());
    }
}
