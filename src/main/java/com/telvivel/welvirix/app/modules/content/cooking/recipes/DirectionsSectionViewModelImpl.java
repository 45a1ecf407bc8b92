/*
 * Turns a recipe's steps stream into a list of row view models, each sharing the section's
 * step-select callback and resource helper. The list stream is built on first request and kept in
 * the instance cache under a fixed key.
 */
package com.telvivel.welvirix.app.modules.content.cooking.recipes;

import com.telvivel.welvirix.app.activity.ObservableCache;
import com.telvivel.welvirix.app.model.dao.Recipe;
import com.telvivel.welvirix.app.model.dao.RecipeStep;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;

public class DirectionsSectionViewModelImpl implements DirectionsSectionViewModel {

    private final ObservableCache cache = new ObservableCache();
    private final Recipe section;
    private final ResourceHelper resourceProvider;
    private final Action1<RecipeStep> callback;

    public DirectionsSectionViewModelImpl(Recipe recipe, Action1<RecipeStep> directionSelectAction, ResourceHelper resourceHelper) {
        this.section = recipe;
        this.callback = directionSelectAction;
        this.resourceProvider = resourceHelper;
    }

    @Override
    public Observable<List<DirectionItemViewModel>> getDirections() {
        return cache.getOrCreate("RecipeDirectionsSectionViewModelImpl.getRecipeDirections", new Func0<Observable<List<DirectionItemViewModel>>>() {
            @Override
            public Observable<List<DirectionItemViewModel>> call() {

                // Without a recipe the stream emits one empty list, so the view still receives a
                // value.
                if (section != null) {

                    // Each emission of steps builds new row objects, so rows from an earlier
                    // emission are not reused and keep their own caches.
                    return section.getStepsObservable().map(items -> {

                        List<DirectionItemViewModel> collection = CollectionUtils.listOf();

                        for (RecipeStep eachItem : items) {

                            // Null steps are skipped, so the list can be shorter than the step
                            // list: [s1, null, s2] gives two rows.
                            if (eachItem != null) {

                                collection.add(new DirectionItemViewModelImpl(eachItem, callback, resourceProvider));
                            }
                        }

                        return collection;
                    });

                } else {

                    return Observable.<List<DirectionItemViewModel>>just(CollectionUtils.<DirectionItemViewModel>listOf());
                }
            }
        });
    }
}
