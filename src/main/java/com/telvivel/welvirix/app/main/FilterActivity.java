package com.telvivel.welvirix.app.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telvivel.welvirix.app.AppContainer;
import com.telvivel.welvirix.app.Application;
import com.telvivel.welvirix.app.activity.BaseActivity;
import com.telvivel.welvirix.app.model.ContentItem;
import com.telvivel.welvirix.app.model.dao.Content;
import com.telvivel.welvirix.app.modules.AbstractModule;
import com.telvivel.welvirix.app.modules.content.ContentViewModel;
import com.telvivel.welvirix.app.modules.content.views2.ContentFilterFragment;
import com.telvivel.welvirix.app.modules.content.views2.ContentFilterFragment2;
import com.telvivel.welvirix.app.modules.fragment.ModuleFragment;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.navigation_menu.NavigationArgs;

import java.util.UUID;

import rx.functions.Action0;

/**
 * Shows one filter fragment of a module (the list of a content group with its filters). The
 * module travels as its identifier, the fragment as its class name, and the content group as the
 * parcelable that the filter fragments read from this activity's intent. Picking a content in the
 * list opens it on the details screen of the same module.
 */
public class FilterActivity extends BaseActivity {

    /**
     * The filter fragments read the content group under this key from the activity's intent.
     */
    public static final String CONTENT_GROUP_KEY = "contentGroup.parcelable";
    public static final String FRAGMENT_CLASS_KEY = "FILTER_FRAGMENT_CLASS_EXTRA";

    private static final String FILTER_FRAGMENT_TAG = "FilterActivityContent";
    private static final String CONTAINER_ID_KEY = "FilterActivity.containerId";

    private int containerId = View.NO_ID;

    /**
     * Told by the filter fragment when the user picks a content of the list.
     */
    public interface FilterListener {
        void onContentSelected(Content content);
    }

    private final FilterListener filterListener = this::openContent;

    private static Bundle createExtras(@Nullable AbstractModule module, @NonNull Class<? extends ModuleFragment> fragmentClass,
                                       @Nullable ContentItem contentGroup) {
        Bundle extras = new Bundle();
        if (module != null) {
            extras.putSerializable(NavigationArgs.MODULE_IDENTIFIER_KEY, module.getIdentifier());
        }
        extras.putString(FRAGMENT_CLASS_KEY, fragmentClass.getName());
        if (contentGroup != null) {
            extras.putParcelable(CONTENT_GROUP_KEY, contentGroup);
        }
        return extras;
    }

    public static Intent createIntent(@NonNull Context context, @Nullable AbstractModule module,
                                      @NonNull Class<? extends ModuleFragment> fragmentClass, @Nullable ContentItem contentGroup) {
        Intent intent = new Intent(context, FilterActivity.class);
        intent.putExtras(createExtras(module, fragmentClass, contentGroup));
        return intent;
    }

    /**
     * Menu entry for a content group: the module's view model decides which filter screen the
     * group opens on, and the selection callback picks the group right before the screen starts.
     */
    public static NavigationArgs createRoute(@NonNull AbstractModule module, @NonNull ContentItem contentGroup,
                                             @Nullable Action0 selection, @NonNull ResourceHelper resourceHelper) {
        ContentViewModel viewModel = (ContentViewModel) module.getViewModel();
        Intent intent = viewModel.createIntent(Application.getInstance(), module, contentGroup);
        return new NavigationArgs(FilterActivity.class, intent.getExtras(), selection);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        containerId = savedInstanceState != null ? savedInstanceState.getInt(CONTAINER_ID_KEY, View.NO_ID) : View.NO_ID;
        if (containerId == View.NO_ID) {
            containerId = View.generateViewId();
        }
        container.setId(containerId);
        setContentView(container);

        AbstractModule module = findModule(getIntent());
        ModuleFragment restored = (ModuleFragment) getSupportFragmentManager().findFragmentByTag(FILTER_FRAGMENT_TAG);
        ModuleFragment fragment = module == null ? null
                : restored != null ? restored : createFilterFragment(module, getIntent());
        if (fragment == null) {
            // Nothing to show: the module is gone (for example after a logout).
            finish();
            return;
        }
        if (fragment instanceof ContentFilterFragment) {
            ((ContentFilterFragment) fragment).setFilterListener(filterListener);
        } else if (fragment instanceof ContentFilterFragment2) {
            ((ContentFilterFragment2) fragment).setFilterListener(filterListener);
        }
        if (restored == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(container.getId(), fragment, FILTER_FRAGMENT_TAG)
                    .commit();
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(CONTAINER_ID_KEY, containerId);
    }

    @Nullable
    @SuppressWarnings("unchecked")
    private static ModuleFragment createFilterFragment(@NonNull AbstractModule module, Intent intent) {
        String className = intent.getStringExtra(FRAGMENT_CLASS_KEY);
        if (className == null) {
            return null;
        }
        try {
            return module.createFragment((Class<? extends ModuleFragment>) Class.forName(className));
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    @Nullable
    private static AbstractModule findModule(Intent intent) {
        Object identifier = intent.getSerializableExtra(NavigationArgs.MODULE_IDENTIFIER_KEY);
        return identifier instanceof UUID
                ? AppContainer.getInstance().getModuleManager().getModuleById((UUID) identifier)
                : null;
    }

    private void openContent(Content content) {
        AbstractModule module = findModule(getIntent());
        ContentItem contentGroup = getIntent().getParcelableExtra(CONTENT_GROUP_KEY);
        startActivity(DetailsActivity.createIntent(this, module, contentGroup != null ? contentGroup.getType() : null, content));
    }
}
