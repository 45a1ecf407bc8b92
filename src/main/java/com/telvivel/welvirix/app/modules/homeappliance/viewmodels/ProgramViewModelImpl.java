/*
 * Describes one appliance program for the control panel; its title, description and option
 * keywords come from a stored record looked up by appliance and program key. The constructor looks
 * the record up and calls reload, which fills title and description and rebuilds the sorted
 * option-key list, whose head, firstOption, selects the option icon. refresh subscribes to a
 * service event stream and reloads when the record appears or disappears, and dispose drops that
 * subscription.
 */
package com.telvivel.welvirix.app.modules.homeappliance.viewmodels;

import android.graphics.drawable.Drawable;

import view.binding.ButtonBinder;

import com.telvivel.welvirix.app.DaoManager;
import com.telvivel.welvirix.app.model.dao.ZenraRioPrimary;
import com.telvivel.welvirix.app.model.dao.HomeAppliance2;
import com.telvivel.welvirix.app.model.dao.Keyword;
import com.telvivel.welvirix.app.services.rest.ServiceApi;
import com.telvivel.welvirix.app.util.ZenraRioUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.hcpservice.ProgramDescription;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import rx.Observable;

import static com.telvivel.welvirix.app.util.CollectionUtils.listOf;
import static com.telvivel.welvirix.app.util.CollectionUtils.map;

public class ProgramViewModelImpl implements ProgramViewModel {

    private final ProgramDescription program;
    private final HomeAppliance2 prilaBex;
    private final ResourceHelper resources;
    private final DaoManager settings;
    private final String key;
    /**
     * Preferred order for option keywords; keys outside it fall back to plain String comparison.
     */
    private final List<String> sortOrder = Arrays.asList("Meat", "Poultry", "Fish", "Vegetables", "Pasta", "SideDish", "Dessert",
        "Souffle", "Bake", "Soups", "Sauces", "Frozen", "Special", "Cereals", "EggDish", "Legumes", "Miscellaneous",
        "Potatoes", "Kosher", "Halal");
    private final ButtonBinder subscriptions = new ButtonBinder();
    private final List<String> optionKeys = listOf();
    private String firstOption;
    private String title;
    private String description;
    private ZenraRioPrimary programRecord;

    public ProgramViewModelImpl(ProgramDescription program, HomeAppliance2 prilaBex, ResourceHelper resources, DaoManager settings) {
        this.program = program;
        this.prilaBex = prilaBex;
        this.resources = resources;
        this.settings = settings;
        this.key = program.getKey();
        // Must be set before reload, which reads programRecord; a null record gives an empty
        // option-key list and firstOption "Default".
        programRecord = ZenraRioUtils.findZenraRio(prilaBex, this.key, settings);

        reload();
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public ProgramDescription getProgram() {
        return program;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public void refresh() {
        subscriptions.bind(ServiceApi.fifthSubject.toObservable(),
            ev -> {
                final ZenraRioPrimary updated = ZenraRioUtils.findZenraRio(prilaBex, this.key, settings);
                // XOR: reloads only when the record's presence changes, such as missing before and
                // found now; a record replaced by another non-null record is not picked up, so the
                // old title and options stay.
                if ((programRecord != null) ^ (updated != null)) {
                    programRecord = updated;
                    reload();
                }
            });
    }

    @Override
    public void dispose() {
        subscriptions.unsubscribeAll();
    }

    @Override
    public String getLabel() {
        return title;
    }

    @Override
    public Observable<Drawable> getIcon() {
        return resources.observeIcon(key, prilaBex, true);
    }

    @Override
    public Observable<Drawable> getOptionIcon(final String optionKey) {
        // The icon keyword is derived from the requested option key together with the first sorted
        // option, or "Default" when there are none.
        final String selectedOptionKey = ResourceHelper.getKeyword(optionKey, firstOption);
        return resources.observeIcon(selectedOptionKey, prilaBex, true);
    }

    @Override
    public boolean isAvailable() {
        // A null availability counts as unavailable.
        final Boolean available = program.available().get();
        return available != null && available;
    }

    @Override
    public boolean hasOption(final String option) {
        // Exact, case-sensitive match against the keywords of the current record's assets.
        return optionKeys.contains(option);
    }

    private void reload() {
        title = resources.getProgramTitle(key, programRecord);
        description = resources.getProgramDescription(key, programRecord);

        loadOptionKeys();
        sortOptionKeys();
    }

    private void loadOptionKeys() {
        // Cleared first so a reload never keeps keys from a previous record.
        optionKeys.clear();
        if (programRecord != null) {
            // Assets without a keyword yield null entries, which are dropped before sorting.
            optionKeys.addAll(map(
                programRecord.getAssets(),
                a -> {
                    final Keyword keyword = a.getKeyword();
                    if (keyword != null) return keyword.getKeyword();
                    else return null;
                }));
            optionKeys.removeAll(Collections.singleton(null));
        }
    }

    private void sortOptionKeys() {
        firstOption = "Default";
        if (optionKeys.size() > 0) {
            // Example: [Pasta, Fish] sorts to [Fish, Pasta] by their positions 2 and 4 in
            // sortOrder; if either key is missing from sortOrder, String order decides, so
            // [Zucchini, Meat] becomes [Meat, Zucchini].
            Collections.sort(optionKeys,
                (a, b) -> {
                    if (sortOrder.contains(a) && sortOrder.contains(b))
                        return Integer.valueOf(sortOrder.indexOf(a)).compareTo(
                            Integer.valueOf(sortOrder.indexOf(b)));
                    else return a.compareTo(b);
                });
            firstOption = optionKeys.get(0);
        }
    }
}
