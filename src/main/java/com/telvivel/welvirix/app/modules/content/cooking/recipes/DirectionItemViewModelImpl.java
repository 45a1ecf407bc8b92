package com.telvivel.welvirix.app.modules.content.cooking.recipes;

import com.telvivel.welvirix.app.activity.ObservableCache;
import com.telvivel.welvirix.app.model.dao.RecipeStep;
import com.telvivel.welvirix.app.util.ResourceHelper;

import rx.b_2;
import rx.d.c_2;
import rx.d.n;

public class DirectionItemViewModelImpl implements DirectionItemViewModel {

    private final ObservableCache cache = new ObservableCache();

    protected final RecipeStep direction;
    private final ResourceHelper resourceProvider;
    private final c_2<RecipeStep> callback;

    public DirectionItemViewModelImpl(RecipeStep recipeStep, c_2<RecipeStep> calli, ResourceHelper resourceHelper) {
        this.direction = recipeStep;
        this.callback = calli;
        this.resourceProvider = resourceHelper;
    }

    @Override
    public b_2<String> getIndexText() {
        // The cache key keeps one observable per instance, so repeated calls share the same
        // stream.
        return cache.getOrCreate("RecipeDirectionViewViewModelImpl.indexViewText", new n<b_2<String>>() {
            @Override
            public b_2<String> call() {

                // Positions are zero-based and shown one-based: position 0 is shown as "1"; a null
                // position gives an empty text.
                return direction.getPositionObservable().p(
                        index -> index != null ? resourceProvider.format("%d", new Object[]{index + 1}) : "");
            }
        });
    }

    @Override
    public b_2<String> getDetailText() {
        return cache.getOrCreate("RecipeDirectionViewViewModelImpl.detailViewText", DirectionDetailSupplier.of(direction));
    }

    /**
     * Visible when the step has program instructions or an alternative setting.
     */
    @Override
    public b_2<Boolean> getAdjustmentVisibility() {
        return cache.getOrCreate("RecipeDirectionViewViewModelImpl.adjustmentValueVisibility", new n<b_2<Boolean>>() {
            @Override
            public b_2<Boolean> call() {
                // Emits again whenever either source changes; an empty instruction list alone
                // counts as nothing to adjust.
                return b_2.a(direction.getProgramInstructionListObservable(), direction.getAlternativeSettingObservable(),
                        (info, alternativeSetting) -> (info != null && info.size() > 0) || alternativeSetting != null);
            }
        });
    }

    @Override
    public void select() {
        // Passes the step itself, so the receiver does not need to look it up by index.
        this.callback.call(this.direction);
    }
}
