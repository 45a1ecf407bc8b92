/*
 * Filter dialog that shows two groups of toggleable keywords, ingredients and preparations, each
 * in a FlowLayout. Keyword lists, preselected positions and the highlight color come in through
 * arguments that the builder fills. Each tap on a keyword flips its activated state and adds its
 * position to the matching selected list or removes it; callers read the result through the two
 * getters. Current lists are written back into the arguments when state is saved, so a recreated
 * fragment rebuilds the same selection in onCreate.
 */
package com.telvivel.welvirix.app.widgets;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvivel.welvirix.android.release.R;
import com.wefika.flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.List;

public class KeywordFilterAlert extends RetainedAlertViewFragment {

    /**
     * Argument keys shared by the builder, onCreate and onSaveInstanceState.
     */
    private static final String KEY_PREPARATIONS_LIST = "preparations_list";
    private static final String KEY_INGREDIENTS_SELECTED_LIST = "ingredients_selected_list";
    private static final String KEY_PREPARATIONS_SELECTED_LIST = "preparations_selected_list";
    private static final String KEY_ACTIVE_ITEM_COLOR = "active_item_color";
    private static final String KEY_INGREDIENTS_LIST = "ingredients_list";
    private TextView ingredientsTitle;
    private FlowLayout ingredientsContainer;
    private TextView preparationsTitle;
    private FlowLayout preparationsContainer;
    /**
     * Keyword texts in order; either list may be null if the builder never set it.
     */
    private ArrayList<String> ingredients;
    private ArrayList<String> preparations;
    /**
     * Positions of selected keywords, counted over non-empty entries only, as numbered in the add
     * methods.
     */
    private ArrayList<Integer> selectedIngredients;
    private ArrayList<Integer> selectedPreparations;
    /**
     * A color resource id resolved through resourceProvider; it defaults to regionColorId if no
     * color was given.
     */
    private int activeItemColor;

    public ArrayList<Integer> getSelectedIngredients() {
        return selectedIngredients;
    }

    public ArrayList<Integer> getSelectedPreparations() {
        return selectedPreparations;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {

        // Default labels are used only when the caller gave none: cancel first, confirm second.
        if (getArguments().getStringArray("button_names") == null) {
            getArguments().putStringArray("button_names", new String[]{
                    resourceProvider.getString(R.string.cooking_filter_bar_filter_alert_button_cancel),
                    resourceProvider.getString(R.string.cooking_filter_bar_filter_alert_button_confirm)});
        }

        super.onCreate(savedInstanceState);

        ingredients = getArguments().getStringArrayList(KEY_INGREDIENTS_LIST);
        preparations = getArguments().getStringArrayList(KEY_PREPARATIONS_LIST);
        selectedIngredients = getArguments().getIntegerArrayList(KEY_INGREDIENTS_SELECTED_LIST);
        selectedPreparations = getArguments().getIntegerArrayList(KEY_PREPARATIONS_SELECTED_LIST);
        activeItemColor = getArguments().getInt(KEY_ACTIVE_ITEM_COLOR, regionColorId);

        // A missing selection becomes an empty list, so contains and add in the view code never
        // meet null.
        if (selectedIngredients == null) {
            selectedIngredients = new ArrayList<>();
        }
        if (selectedPreparations == null) {
            selectedPreparations = new ArrayList<>();
        }

    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        // Writes into the arguments, not outState, so that onCreate finds the latest selection
        // when the fragment is recreated.
        getArguments().putStringArrayList(KEY_INGREDIENTS_LIST, ingredients);
        getArguments().putStringArrayList(KEY_PREPARATIONS_LIST, preparations);
        getArguments().putIntegerArrayList(KEY_INGREDIENTS_SELECTED_LIST, selectedIngredients);
        getArguments().putIntegerArrayList(KEY_PREPARATIONS_SELECTED_LIST, selectedPreparations);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected View createContentView(final LayoutInflater inflater, final ViewGroup container) {
        View view = inflater.inflate(R.layout.filter_keywords_alert_view, container, false);

        ingredientsTitle = (TextView) view.findViewById(R.id.ingredients_message);
        preparationsTitle = (TextView) view.findViewById(R.id.preparations_message);
        ingredientsContainer = (FlowLayout) view.findViewById(R.id.ingredients_container);
        preparationsContainer = (FlowLayout) view.findViewById(R.id.preparations_container);

        ingredientsTitle.setText(resourceProvider
                .getString(R.string.cooking_filter_bar_filter_alert_subtitle));
        preparationsTitle.setText(resourceProvider
                .getString(R.string.cooking_filter_bar_filter_alert_preparation_title));

        addIngredientKeywords(inflater);
        addPreparationKeywords(inflater);

        return view;
    }

    private void addIngredientKeywords(LayoutInflater inflater) {
        // A null or empty list hides both the title and the container for that group.
        if (ingredients != null && ingredients.size() > 0) {
            ingredientsTitle.setVisibility(View.VISIBLE);
            ingredientsContainer.setVisibility(View.VISIBLE);
            // The counter advances only for non-empty entries. Example: ["Egg", "", "Milk"] gives
            // Egg tag 0 and Milk tag 1, and selections use these numbers.
            int i = 0;
            for (String ingredient : ingredients) {
                if (!TextUtils.isEmpty(ingredient)) {
                    TextView view = (TextView) inflater.inflate(R.layout.filter_keywords_alert_view_keyword, ingredientsContainer, false);
                    view.setTag(i);
                    styleKeyword(view);
                    // Keywords that were selected before start activated, so styleKeyword shows
                    // them in the active color.
                    if (selectedIngredients.contains(i)) {
                        view.setActivated(true);
                    }
                    // The click listener gets the same list the getters return, so toggles are
                    // visible to callers at once.
                    view.setOnClickListener(view1 -> toggleKeyword((TextView) view1, selectedIngredients));
                    view.setText(ingredient);
                    ingredientsContainer.addView(view);
                    i++;
                }
            }
        } else {
            ingredientsTitle.setVisibility(View.GONE);
            ingredientsContainer.setVisibility(View.GONE);
        }
    }

    private void addPreparationKeywords(final LayoutInflater inflater) {
        if (preparations != null && preparations.size() > 0) {
            preparationsTitle.setVisibility(View.VISIBLE);
            preparationsContainer.setVisibility(View.VISIBLE);
            // Same numbering as for ingredients: empty entries are skipped and take no number.
            int i = 0;
            for (String preparation : preparations) {
                if (!TextUtils.isEmpty(preparation)) {
                    TextView view = (TextView) inflater.inflate(R.layout.filter_keywords_alert_view_keyword, preparationsContainer, false);
                    view.setTag(i);
                    styleKeyword(view);
                    if (selectedPreparations.contains(i)) {
                        view.setActivated(true);
                    }
                    view.setOnClickListener(view1 -> toggleKeyword((TextView) view1, selectedPreparations));
                    view.setText(preparation);
                    preparationsContainer.addView(view);
                    i++;
                }
            }
        } else {
            preparationsTitle.setVisibility(View.GONE);
            preparationsContainer.setVisibility(View.GONE);
        }
    }

    private void styleKeyword(TextView view) {
        // The first state set that matches wins: activated views use the active color, and the
        // empty set gives blue3 to all others.
        view.setTextColor(new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_activated}, new int[]{}},
                new int[]{resourceProvider.getColor(activeItemColor),
                        resourceProvider.getColor(R.color.blue3)}));
    }

    private void toggleKeyword(TextView view, ArrayList<Integer> keywords) {
        Object tag = view.getTag();
        boolean isActivated = view.isActivated();
        view.setActivated(!isActivated);
        if (isActivated) {
            // The tag is an Object, so remove(Object) drops the matching Integer value, not an
            // element by position. Example: [3, 0] with tag 0 becomes [3].
            keywords.remove(tag);
        } else {
            // Appends at the end, so the list is in tap order, not sorted.
            keywords.add((Integer) tag);
        }
    }

    /**
     * The KeywordFilterAlertBuilder provides a convenient way to assemble
     * a KeywordFilterAlert.
     */
    public static class KeywordFilterAlertBuilder extends Builder {
        @Override
        AlertViewFragment createAlert() {
            return newAlert();
        }

        /**
         * Sets the color used for the selected alert items.
         *
         * @param color - ColorRes
         * @return Builder - returns itself for chaining
         */
        public KeywordFilterAlertBuilder setActiveItemColor(int color) {
            // Expects a color resource id, which styleKeyword resolves through resourceProvider.
            arguments.putInt(KEY_ACTIVE_ITEM_COLOR, color);
            return this;
        }

        public KeywordFilterAlertBuilder setIngredients(List<String> ingredients) {
            // Copies into an ArrayList because the Bundle only stores ArrayLists; a null list
            // throws NullPointerException on addAll.
            ArrayList<String> list = new ArrayList<>();
            list.addAll(ingredients);
            arguments.putStringArrayList(KEY_INGREDIENTS_LIST, list);
            return this;
        }

        public KeywordFilterAlertBuilder setPreparations(List<String> ingredients) {
            // Stores under the preparations key, despite the parameter name.
            ArrayList<String> list = new ArrayList<>();
            list.addAll(ingredients);
            arguments.putStringArrayList(KEY_PREPARATIONS_LIST, list);
            return this;
        }

        public KeywordFilterAlertBuilder setSelectedIngredients(List<Integer> ingredients) {
            // Positions must follow the non-empty numbering used when the keywords are added.
            ArrayList<Integer> list = new ArrayList<>();
            list.addAll(ingredients);
            arguments.putIntegerArrayList(KEY_INGREDIENTS_SELECTED_LIST, list);
            return this;
        }

        public KeywordFilterAlertBuilder setSelectedPreparations(List<Integer> ingredients) {
            ArrayList<Integer> list = new ArrayList<>();
            list.addAll(ingredients);
            arguments.putIntegerArrayList(KEY_PREPARATIONS_SELECTED_LIST, list);
            return this;
        }

        KeywordFilterAlert newAlert() {
            return new KeywordFilterAlert();
        }
    }
}
