package com.telvivel.welvirix.app.modules;

import androidx.annotation.Nullable;

import com.telvivel.welvirix.android.release.R;
import app.state.PropertyHolder;
import com.telvivel.welvirix.app.activity.BaseViewModel;
import com.telvivel.welvirix.app.modules.content.ContentModule;
import com.telvivel.welvirix.app.modules.content.ContentViewModel;
import com.telvivel.welvirix.app.modules.fragment.ModuleFragment;
import com.telvivel.welvirix.app.modules.fragment.ToastFragment;
import com.telvivel.welvirix.app.modules.homeappliance.HomeApplianceModule;
import com.telvivel.welvirix.app.model.dao.Content;
import com.telvivel.welvirix.app.search.QueryLevels;
import com.telvivel.welvirix.app.search.SearchQuery;
import com.telvivel.welvirix.app.services.rest.ServiceApi;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.DatabaseManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Abstract base class for all modules. Every module shall extend this class.
 * Every module has a viewmodel that can be accessed by using {@link #getViewModel()}.
 * Every module can generate fragments via {@link #createFragment(Class)}. Of course, every module can provide toast fragments to be displayed with toast windows.
 *
 * @param <T> View model type
 */
public abstract class AbstractModule<T extends PropertyHolder> {
    private static final Logger log = LoggerFactory.getLogger(AbstractModule.class);

    //Each module has an unique identifier
    private final UUID identifier = UUID.randomUUID();

    //Module can have only one view model
    private volatile WeakReference<T> viewModel = new WeakReference<>(null);
    /**
     * Separate lock object so concurrent callers create at most one view model at a time.
     */
    private final Object viewModelLock = new Object();

    protected ResourceHelper resourceHelper;
    protected DatabaseManager dao;
    protected ServiceApi restClient;

    /**
     * Dependencies are stored as given and shared with subclasses.
     */
    public AbstractModule(ResourceHelper resourceHelper, DatabaseManager dao, ServiceApi restClient) {
        this.resourceHelper = resourceHelper;
        this.dao = dao;
        this.restClient = restClient;
    }

    /**
     * Gets unique identifier
     *
     * @return identifier
     */
    public UUID getIdentifier() {
        return identifier;
    }


    /**
     * Gets view model
     *
     * @return the viewmodel
     */
    public T getViewModel() {
        // The view model is held weakly, so once no one else references it, it may be collected
        // and a fresh one built and initialized on the next call.
        T currentViewModel = viewModel.get();

        if (currentViewModel == null) {
            synchronized (viewModelLock) {
                // Read again under the lock so a thread that waited does not create a second
                // instance.
                currentViewModel = viewModel.get();

                if (currentViewModel == null) {
                    // initialize runs before the reference is published, so other callers never
                    // see an uninitialized view model.
                    currentViewModel = getViewModelInstance();
                    initializeViewModel(currentViewModel);

                    viewModel = new WeakReference<>(currentViewModel);
                }
            }
        }
        return currentViewModel;
    }

    /**
     * Gets fragment class which is (or derives from) <code>baseClass</code>
     *
     * @param baseClass base class
     * @param <V>       type
     * @return found fragment class, null otherwise
     */
    public <V extends ModuleFragment> Class<V> getFragmentClass(Class<V> baseClass) {
        // Returns the first class in getFragmentClasses order that is assignable to baseClass, so
        // array order decides among several matches.
        Class<? extends ModuleFragment>[] fragmentClasses = getFragmentClasses();
        for (Class<? extends ModuleFragment> fragmentClass : fragmentClasses) {
            if (baseClass.isAssignableFrom(fragmentClass)) {
                return (Class<V>) fragmentClass;
            }
        }

        return null;
    }

    /**
     * Gets toast fragment class.
     *
     * @return Toast fragment class
     */
    public Class<? extends ToastFragment> getToastFragmentClass() {
        return getFragmentClass(ToastFragment.class);
    }

    /**
     * Creates new instance of fragment class specified by <code>baseClass</code>.
     *
     * @param baseClass base class
     * @param <V>       return type
     * @return new fragment instance
     */
    @Nullable
    public <V extends ModuleFragment> V createFragment(Class<V> baseClass) {
        // A class that fails to instantiate is logged and the loop goes on to the next matching
        // class; null is returned if none succeed.
        if (baseClass != null) {
            Class<? extends ModuleFragment>[] fragmentClasses = getFragmentClasses();
            for (Class<? extends ModuleFragment> fragmentClass : fragmentClasses) {
                if (baseClass.isAssignableFrom(fragmentClass)) {
                    try {
                        return (V) ModuleFragment.newInstance(fragmentClass, this);
                    } catch (Exception e) {
                        log.error("Failed to create {} module fragment instance of module {}: {}", fragmentClass.getSimpleName(),
                                getClass().getSimpleName(), e.getMessage());
                    }
                }
            }
        } else {
            log.warn("Failed to create module fragment as supplied base class was null.");
        }

        return null;
    }

    /**
     * Gets toast fragments
     *
     * @param maxCount      maximum toast fragment count
     * @param moduleManager modulemanager instance
     * @return list of toast fragments
     */
    public List<ToastFragment> getToastFragments(int maxCount, ModuleManager moduleManager) {
        //list is empty by default
        List<ToastFragment> toastFragments = new ArrayList<>();

        // Levels are tried from 1 upward, stopping at maxCount or the last level. Each level adds
        // at most one fragment, so the result never holds more than maxCount entries.
        QueryLevels queryLevels = getToastConfiguration();
        // Each query passes only when a random float in [0, 1) falls at or below its weight. A
        // weight of 0.3 passes about 30% of the time, and a weight of 1 or more always passes.
        Random random = new Random();
        if (queryLevels != null) {
            // iterate over levels as long as max. count is not reach of max. level
            for (int curLevel = 1; curLevel <= maxCount && curLevel <= queryLevels.getMaxLevel(); curLevel++) {
                List<SearchQuery> queries = new ArrayList<>();

                // get queries
                if (queryLevels.getQueries(curLevel) != null) {
                    // A level with no queries is treated as an empty list.
                    queries = queryLevels.getQueries(curLevel);
                }

                // iterate over queries
                for (SearchQuery query : queries) {
                    if (query == null) {
                        continue;
                    }

                    AbstractModule module = null;
                    // For appliance queries, haId takes precedence over haVib. With neither, the
                    // first appliance module of the class is used.
                    if (HomeApplianceModule.class.isAssignableFrom(query.getModuleClass())) {
                        // module is based on an appliance - try to get appliance module
                        String applianceUUID = (String) query.getParams().get("haId");
                        String applianceUID = (String) query.getParams().get("haVib");

                        if (applianceUUID != null) {
                            module = moduleManager.getApplianceModuleById(applianceUUID);
                        } else if (applianceUID != null) {
                            module = moduleManager.getApplianceModuleByName(applianceUID);
                        } else {
                            module = CollectionUtils.firstOrNull(moduleManager.getModulesOfType(query.getModuleClass()));
                        }
                    } else {
                        // some other module - get any module that matches the required type
                        module = CollectionUtils.firstOrNull(moduleManager.getModulesOfType(query.getModuleClass()));
                    }

                    // If module does not exist, skip this query
                    if (module == null) {
                        continue;
                    }

                    // check probability of query for current iteration
                    if (query.getWeight() < random.nextFloat()) {
                        continue;
                    }

                    // if this module is based on content, exclude this content in query
                    if (this instanceof ContentModule && this.getViewModel() instanceof ContentViewModel) {
                        Content content = ((ContentViewModel) this.getViewModel()).getContent().get();
                        if (content != null) {
                            query.getParams().put("excludedIdentifier", content.getId());
                        }
                    }

                    // get fragment instance
                    ToastFragment fragment = (ToastFragment) module.createFragment(query.getFragmentClass());
                    // Only the first query in a level that produces a fragment and configures
                    // successfully is kept. The break then moves on to the next level.
                    if ((fragment != null) && fragment.configureToast(query.getParams())) {
                        toastFragments.add(fragment);
                        break;
                    }
                }
            }
        }

        return toastFragments;
    }

    /**
     * Shuts down module
     */
    public void shutdown() {
        // Only an existing view model is shut down; one already collected, or never built, is not
        // recreated.
        T currentViewModel = viewModel.get();
        if (currentViewModel != null) {
            shutdownViewModel(currentViewModel);
        }
    }

    /**
     * The appliance view models descend from base.BaseViewModel, the content view models from
     * activity.BaseViewModel; both are property holders.
     */
    private static void initializeViewModel(PropertyHolder viewModel) {
        if (viewModel instanceof com.telvivel.welvirix.app.base.BaseViewModel) {
            ((com.telvivel.welvirix.app.base.BaseViewModel) viewModel).initialize();
        } else {
            ((BaseViewModel) viewModel).initialize();
        }
    }

    private static void shutdownViewModel(PropertyHolder viewModel) {
        if (viewModel instanceof com.telvivel.welvirix.app.base.BaseViewModel) {
            ((com.telvivel.welvirix.app.base.BaseViewModel) viewModel).shutdown();
        } else {
            ((BaseViewModel) viewModel).shutdown();
        }
    }

    /**
     * Gets dark region color id.
     *
     * @return color id
     */
    public int getDarkRegionColorId() {
        // Transparent by default; subclasses override to supply a region color.
        return R.color.clear;
    }

    /**
     * Gets region color id.
     *
     * @return color id
     */
    public int getRegionColorId() {
        return R.color.clear;
    }

    /**
     * Gets view model instance.
     *
     * @return viewmodel instance
     */
    protected abstract T getViewModelInstance();

    /**
     * Gets fragment classes.
     *
     * @return array of fragment classes
     */
    protected abstract Class<? extends ModuleFragment>[] getFragmentClasses();

    /**
     * Gets navigation menu text id.
     *
     * @return navigation menu text id
     */
    public abstract int getNavigationMenuTextId();

    /**
     * Gets navigation icon id
     *
     * @return icon id
     */
    public abstract int getNavigationIconId();

    /**
     * Gets tab icon id
     *
     * @return icon id
     */
    public abstract int getTabIconId();

    /**
     * Gets tab string id.
     *
     * @return string id
     */
    public abstract int getTabStringId();

    /**
     * Gets module layout id.
     *
     * @return layout id
     */
    public abstract int getLayoutIdentifier();

    /**
     * @return the toast configuration
     */
    protected abstract QueryLevels getToastConfiguration();
}
