package com.telvivel.welvirix.app.modules.content.service.fragments;

import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppBootstrapper;
import com.telvivel.welvirix.app.model.ContentQueryBuilder;
import com.telvivel.welvirix.app.model.ContentItem;
import com.telvivel.welvirix.app.model.dao.Account;
import com.telvivel.welvirix.app.model.dao.HomeAppliance2;
import com.telvivel.welvirix.app.modules.content.ContentViewModel;
import com.telvivel.welvirix.app.modules.content.views2.ContentFilterFragment;
import com.telvivel.welvirix.app.util.ArrayUtils;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.util.Deferreds;
import com.telvivel.welvirix.app.util.SortComparators;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jdeferred.DoneCallback;
import org.jdeferred.Promise;

/**
 * Filter fragment that filters service content by the user's appliances.
 */
public class ServiceFilterTask extends ContentFilterFragment {
    private static final String BRAND_NULL_CLAUSE = "(Brand.brand IS null)";
    private static final String PRODUCT_TYPE_NULL_CLAUSE = "(Product_Type.type IS null)";
    private static final String VIB_NULL_CLAUSE = "(Vib.vib IS null)";
    private static final String ENUM_NUMBER_NULL_CLAUSE = "(E_Number.e_number IS null)";

    @Override
    protected void loadFilters() {
        // Without a content group there is nothing to query, and the colour selector is left
        // unset.
        if (contentGroup == null) {
            return;
        }
        if (this.casesParams == null)
            this.casesParams = new ArrayList<>();
        Account account = settings.getUser();
        final List<HomeAppliance2> prilaBex = account != null ? account.getAppliances() : null;

        // get filter names of all child content items
        ContentViewModel viewModel = (ContentViewModel) getViewModel();
        Pair<String[], String[]> items = viewModel != null
                ? viewModel.getNameLists(contentGroup)
                : null;
        // A missing view model yields empty name lists, so only appliance filters remain.
        if (items == null) {
            items  = new Pair<>(new String[0], new String[0]);
        }

        if (prilaBex != null) {
            // sort the appliances
            Collections.sort(prilaBex, new SortComparators.ByTextComparator());
            int numAppliances = prilaBex.size();

            // extract data from prilaBex
            String[] deviceFilterNames = new String[numAppliances];
            String[] deviceWhereClauses = new String[numAppliances];
            List<List<String>> deviceFilterParams = new ArrayList<>();
            for (int i=0; i<numAppliances; i++) {
                deviceFilterNames[i] = prilaBex.get(i).getAlias();
                List<String> filter = CollectionUtils.listOf();
                deviceWhereClauses[i] = buildWhereClause(prilaBex.get(i), filter);
                deviceFilterParams.add(filter);
            }

            // merge filter and where clause lists
            if (deviceFilterNames.length > 0) {
                // Appliance filters come first, so index i < numAppliances identifies an appliance
                // filter and its parameter list.
                final String[] mergedFilterNames = ArrayUtils.concat(new String[][] { deviceFilterNames, items.first });
                final String[] filterWhereClauses = ArrayUtils.concat(new String[][] { deviceWhereClauses, items.second });

                int numFilters = mergedFilterNames.length;

                allFilters.clear();
                filterNames.clear();
                filterValues.clear();

                for (int i=0; i<numFilters; i++) {
                    // prepare item for query.
                    final ContentItem item = new ContentItem(contentGroup);
                    final String filterName = mergedFilterNames[i];
                    final String filterWhereClause = filterWhereClauses[i];
                    item.getCategories().add(filterWhereClause);

                    List<String> filterParams = null;
                    if (i < numAppliances) {
                        filterParams = deviceFilterParams.get(i);
                        item.getKeywords().addAll(filterParams);
                    }

                    // the filter is removed again if there are no matching items.
                    if (!allFilters.contains(filterName))
                        allFilters.add(filterName);

                    // run query
                    Promise p = Deferreds.runAsync(() -> ContentQueryBuilder.queryContentCursor(account, item, false, AppBootstrapper.getInstance().getDao()));
                    if (p!=null) {
                        final List<String> filterParamsCopy = filterParams;
                        // Results arrive on a background thread and are applied on the main
                        // looper, since they update filter maps and the search bar.
                        p.done((DoneCallback<org.greenrobot.greendao.async.AsyncOperation>) result -> new Handler(Looper.getMainLooper()).post(() -> {
                            if (result != null) {
                                List resultValue = (List) result.getResult();
                                if (resultValue != null && resultValue.size() > 0) {
                                    filterNames.put(filterName, filterWhereClause);
                                    if (filterParamsCopy != null)
                                        filterValues.put(filterName, filterParamsCopy);
                                } else
                                    allFilters.remove(filterName);

                                // update UI to reflect changes.
                                updateSearchBar();

                                // re-apply the current filter when filtering is enabled.
                                if (!searchFilterBar.selectedFilters.get().isEmpty()) {
                                    // Each finished query re-applies the active filter, so the
                                    // filter runs once per completed query.
                                    applyFilters(searchKey, searchFilterBar.selectedFilters.get());
                                }
                            }
                        }));
                    }
                }
            }
        }

        // color selector of the filter check boxes
        this.colorSelectorId = R.color.check_box_selector_filter_service;
    }

    /**
     * Builds a SQL compatible filter expression for the given {@link HomeAppliance2} object.
     * @param homePrilaBex the appliance which will be added to the filter collection.
     * @param parameters out parameter, returning filter parameters that can be used for ?-based SQL statements.
     * @return a SQL filter expression for the given {@link HomeAppliance2}.
     */
    private String buildWhereClause(HomeAppliance2 homePrilaBex, List<String> parameters) {
        // The clause matches content with the appliance's e_number OR, if there is no e_number,
        // content with the vib. If both fail, try type and brand, then type, then brand and lastly
        // select content without e_number, vib, brand and type.

        StringBuilder queryBuilder = new StringBuilder()
                .append("(");

        // Each "?" below gets one value in parameters, in append order; the order of the appends
        // and adds must stay paired.
        queryBuilder.append("( ").append("E_Number.e_number").append(" = ? ").append(") ");
        parameters.add(homePrilaBex.getRegistrationId());

        // Fallbacks only match content that lacks the more specific keys, so content tagged with
        // another appliance's e_number never matches.
        queryBuilder.append("OR (").append(ENUM_NUMBER_NULL_CLAUSE).append(" AND (").append("Vib.vib").append(" = ? ")
                .append(")) ");
        parameters.add(homePrilaBex.getLocation());

        queryBuilder.append("OR (").append(ENUM_NUMBER_NULL_CLAUSE)
                .append(" AND ").append(VIB_NULL_CLAUSE)
                .append(" AND (").append("Product_Type.type").append(" = ? ) AND ( ").append("Brand.brand").append(" = ? )) ");
        // Type and brand each appear twice, giving seven parameters in total.
        parameters.add(homePrilaBex.getFirmware());
        parameters.add(homePrilaBex.getBrand());

        queryBuilder.append("OR ( ").append(ENUM_NUMBER_NULL_CLAUSE)
                .append(" AND ").append(VIB_NULL_CLAUSE)
                .append(" AND ").append(BRAND_NULL_CLAUSE)
                .append(" AND (").append("Product_Type.type").append(" = ? ) ) ");
        parameters.add(homePrilaBex.getFirmware());

        queryBuilder.append("OR (").append(ENUM_NUMBER_NULL_CLAUSE).append(" AND ").append(VIB_NULL_CLAUSE)
                .append(" AND ").append(PRODUCT_TYPE_NULL_CLAUSE).append(" AND ( ").append("Brand.brand").append(" = ? )) ");
        parameters.add(homePrilaBex.getBrand());

        queryBuilder.append("OR (").append(ENUM_NUMBER_NULL_CLAUSE)
                .append(" AND ").append(VIB_NULL_CLAUSE)
                .append(" AND ").append(PRODUCT_TYPE_NULL_CLAUSE)
                .append(" AND ").append(BRAND_NULL_CLAUSE).append(") ");

        queryBuilder.append(") ");

        // null parameter values are replaced by the string "null".
        for (int i=0; i<parameters.size(); i++)
            if (parameters.get(i) == null)
                parameters.set(i, "null");

        return queryBuilder.toString();
    }
}
