/*
 * Presents one recipe step as a list row: its one-based position, its text and whether an
 * adjustment indicator shows, with select handing the step back to the owner's callback. Each
 * stream is built on first request and kept in the instance cache under its own key, so repeated
 * bindings reuse it.
 */
package com.telvivel.welvirix.app.modules.content.cooking.recipes;

import com.telvivel.welvirix.app.activity.ObservableCache;
import com.telvivel.welvirix.app.model.dao.RecipeStep;
import com.telvivel.welvirix.app.utils.ResourceHelper;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;

public class DirectionItemViewModelImpl implements DirectionItemViewModel {

    /**
     * Held per instance, so two rows do not share a stream even though they use the same keys.
     */
    private final ObservableCache cache = new ObservableCache();

    protected final RecipeStep direction;
    private final ResourceHelper resourceProvider;
    private final Action1<RecipeStep> callback;

    public DirectionItemViewModelImpl(RecipeStep recipeStep, Action1<RecipeStep> calli, ResourceHelper resourceHelper) {
        this.direction = recipeStep;
        this.callback = calli;
        this.resourceProvider = resourceHelper;
    }

    @Override
    public Observable<String> getIndexText() {
        return cache.getOrCreate("RecipeDirectionViewViewModelImpl.indexViewText", new Func0<Observable<String>>() {
            @Override
            public Observable<String> call() {

                // Positions are zero-based: position 2 shows "3", and a null position shows an
                // empty string.
                return direction.getPositionObservable().map(
                        index -> index != null ? resourceProvider.formatString("%d", new Object[]{index + 1}) : "");
            }
        });
    }

    @Override
    public Observable<String> getDetailText() {
        return cache.getOrCreate("RecipeDirectionViewViewModelImpl.detailViewText", DirectionDetailSupplier.of(direction));
    }

    /**
     * Visible when the step has program instructions or an alternative setting.
     */
    @Override
    public Observable<Boolean> getAdjustmentVisibility() {
        return cache.getOrCreate("RecipeDirectionViewViewModelImpl.adjustmentValueVisibility", new Func0<Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call() {
                // combineLatest emits only after both step streams have emitted; an empty
                // instruction list with a null setting gives false.
                return Observable.combineLatest(direction.getProgramInstructionListObservable(), direction.getAlternativeSettingObservable(),
                        (info, alternativeSetting) -> (info != null && info.size() > 0) || alternativeSetting != null);
            }
        });
    }

    @Override
    public void select() {
        // Only the step is passed on; what selecting does is decided by whoever supplied the
        // callback.
        this.callback.call(this.direction);
    }
}
