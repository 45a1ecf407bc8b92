/*
 * Alert that shows two flow-wrapped groups of toggleable keyword chips, ingredients and
 * preparations, above the buttons of its cancelable base. The builder puts the keyword lists and
 * preselected indices into the arguments, and onCreate reads them back. createContentView inflates
 * one chip per non-empty keyword, and each click adds or removes the chip's index in the matching
 * selection list. onSaveInstanceState writes the lists back into the arguments so a recreated
 * fragment rebuilds the same selection, and callers read the result through the two getters.
 */
package com.telvivel.welvirix.app.widgets;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.AttrRes;

import com.telvivel.welvirix.android.release.R;
import com.wefika.flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * An {@link CancelableAlertView} subclass which displays selectable ingredients and preparation lists and
 * buttons below them.
 */
public class FilterKeywordsAlertFragment extends CancelableAlertView {

    /**
     * These keys share the Bundle with the base class keys, so their names must not clash.
     */
    private static final String
            KEY_INGREDIENTS_LIST = "ingredients_list",
            KEY_INGREDIENTS_SELECTED_LIST = "ingredients_selected_list",
            KEY_PREPARATIONS_LIST = "preparations_list",
            KEY_PREPARATIONS_SELECTED_LIST = "preparations_selected_list",
            KEY_ACTIVE_ITEM_COLOR = "active_item_color";

    private ArrayList<String> ingredients, preparations;
    /**
     * These lists hold the indices assigned in the add methods; clicks mutate them in place, and
     * the getters return the same objects, not copies.
     */
    private ArrayList<Integer> selectedIngredients, selectedPreparations;
    private int activeItemColor;

    private TextView ingredientsMessage,
            preparationsMessage;
    private FlowLayout ingredientsContainer,
            preparationsContainer;

    /**
     * Sets given text color on TextView - both selected and unselected.
     *
     * @param view given textview where colors shall be applied.
     */
    private void applyKeywordTextColor(TextView view) {
        // Activated chips use activeItemColor and all others the theme's onSurfaceColor1.
        // ColorStateList takes the first matching state set, so the empty default set must stay
        // last.
        ColorStateList colorStateList = new ColorStateList(
                new int[][]{
                        new int[]{android.R.attr.state_activated}, // activated
                        new int[]{} // default
                },
                new int[]{
                        resources.getColor(activeItemColor),
                        resources.getThemeColor(R.attr.onSurfaceColor1)
                }
        );

        view.setTextColor(colorStateList);
    }

    /**
     * Toggles keyword item selection state; clicking once selects item, clicking once again deselects it.
     *
     * @param view         given keyword item view.
     * @param selectedList indexes of the selected keywords.
     */
    private void toggleKeywordSelection(TextView view, ArrayList<Integer> selectedList) {
        // The tag is an Integer held as Object, so remove(Object) below removes by value. For
        // example, removing tag 3 from [0, 3] leaves [0]; it is not a removal at position 3.
        Object index = view.getTag();
        boolean selected = view.isActivated();

        // The activated state drives both the chip color and whether the index is in the list.
        view.setActivated(!selected);

        if (selected) {
            selectedList.remove(index);
        } else {
            selectedList.add((Integer) index);
        }
    }

    /**
     * Adds all ingredient keywords to dialog view.
     *
     * @param inflater layout inflater
     */
    private void addIngredientKeywords(LayoutInflater inflater) {
        // Without keywords, the group's label and container are hidden.
        if (ingredients == null || ingredients.isEmpty()) {
            ingredientsMessage.setVisibility(View.GONE);
            ingredientsContainer.setVisibility(View.GONE);
            return;
        }

        ingredientsMessage.setVisibility(View.VISIBLE);
        ingredientsContainer.setVisibility(View.VISIBLE);

        // idx counts only non-empty keywords, so blanks are skipped: for [a, "", b] the chip b
        // gets index 1, not 2. Preselected indices must use the same counting.
        int idx = 0;
        for (String keyword : ingredients) {
            if (!TextUtils.isEmpty(keyword)) {
                TextView view = (TextView) inflater.inflate(R.layout.filter_keywords_alert_view_keyword, ingredientsContainer, false);
                view.setTag(idx);

                applyKeywordTextColor(view);

                // Apply selected:
                if (selectedIngredients.contains(idx)) {
                    view.setActivated(true);
                }

                view.setOnClickListener(this::onIngredientKeywordClick);
                view.setText(keyword);

                ingredientsContainer.addView(view);
                idx++;
            }
        }
    }

    /**
     * Adds all preparation keywords to dialog view.
     *
     * @param inflater layout inflater
     */
    private void addPreparationKeywords(LayoutInflater inflater) {
        // Same steps as addIngredientKeywords for the preparation group, with the same
        // blank-skipping index count.
        if (preparations == null || preparations.isEmpty()) {
            preparationsMessage.setVisibility(View.GONE);
            preparationsContainer.setVisibility(View.GONE);
            return;
        }

        preparationsMessage.setVisibility(View.VISIBLE);
        preparationsContainer.setVisibility(View.VISIBLE);

        int idx = 0;
        for (String keyword : preparations) {
            if (!TextUtils.isEmpty(keyword)) {
                TextView view = (TextView) inflater.inflate(R.layout.filter_keywords_alert_view_keyword, preparationsContainer, false);
                view.setTag(idx);

                applyKeywordTextColor(view);

                // Apply selected:
                if (selectedPreparations.contains(idx)) {
                    view.setActivated(true);
                }

                view.setOnClickListener(this::onPreparationKeywordClick);
                view.setText(keyword);

                preparationsContainer.addView(view);
                idx++;
            }
        }
    }

    private void onIngredientKeywordClick(View v) {
        toggleKeywordSelection((TextView) v, selectedIngredients);
    }

    private void onPreparationKeywordClick(View v) {
        toggleKeywordSelection((TextView) v, selectedPreparations);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Puts the current lists into getArguments() so onCreate reads them back and the selection survives
        // recreation.
        getArguments().putStringArrayList(KEY_INGREDIENTS_LIST, ingredients);
        getArguments().putStringArrayList(KEY_PREPARATIONS_LIST, preparations);
        getArguments().putIntegerArrayList(KEY_INGREDIENTS_SELECTED_LIST, selectedIngredients);
        getArguments().putIntegerArrayList(KEY_PREPARATIONS_SELECTED_LIST, selectedPreparations);

        super.onSaveInstanceState(outState);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        // Called by the base addContentView; the view is returned unattached, so the base adds it
        // to the content container.
        View rootView = inflater.inflate(R.layout.filter_keywords_alert_view, container, false);
        ingredientsMessage = rootView.findViewById(R.id.ingredients_message);
        preparationsMessage = rootView.findViewById(R.id.preparations_message);

        ingredientsContainer = rootView.findViewById(R.id.ingredients_container);
        preparationsContainer = rootView.findViewById(R.id.preparations_container);

        ingredientsMessage.setText(resources.getString(R.string.cooking_filter_bar_filter_alert_subtitle));
        preparationsMessage.setText(resources.getString(R.string.cooking_filter_bar_filter_alert_preparation_title));

        addIngredientKeywords(inflater);
        addPreparationKeywords(inflater);

        return rootView;
    }

    /**
     * Returns array list of selected ingredient keywords indexes.
     *
     * @return ArrayList<Integer>
     */
    public ArrayList<Integer> getSelectedIngredients() {
        return selectedIngredients;
    }

    /**
     * Returns array list of selected preparation keywords indexes.
     *
     * @return ArrayList<Integer>
     */
    public ArrayList<Integer> getSelectedPreparations() {
        return selectedPreparations;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Defaults go into the arguments before super.onCreate, because the base reads
        // KEY_BUTTON_NAMES there. Cancel comes first and confirm last, so confirm reports index 1.
        if (getArguments().getStringArray(KEY_BUTTON_NAMES) == null) {
            //default button names for FilterKeywordsAlertFragment
            getArguments().putStringArray(KEY_BUTTON_NAMES, new String[]{
                    resources.getString(R.string.cooking_filter_bar_filter_alert_button_cancel),
                    resources.getString(R.string.cooking_filter_bar_filter_alert_button_confirm)
            });
        }
        super.onCreate(savedInstanceState);

        ingredients = getArguments().getStringArrayList(KEY_INGREDIENTS_LIST);
        preparations = getArguments().getStringArrayList(KEY_PREPARATIONS_LIST);
        selectedIngredients = getArguments().getIntegerArrayList(KEY_INGREDIENTS_SELECTED_LIST);
        selectedPreparations = getArguments().getIntegerArrayList(KEY_PREPARATIONS_SELECTED_LIST);
        // Read after super.onCreate, which sets the regionColorId used as the default.
        activeItemColor = getArguments().getInt(KEY_ACTIVE_ITEM_COLOR, regionColorId);

        // Missing selections become empty lists, so toggling and the getters need no null checks.
        if (selectedIngredients == null) {
            selectedIngredients = new ArrayList<>();
        }
        if (selectedPreparations == null) {
            selectedPreparations = new ArrayList<>();
        }
    }

    /**
     * Builder class for FilterKeywordsAlertFragment. Helps dialog configuration and builds FilterKeywordsAlertFragment instance.
     */
    public static class FilterKeywordsAlertBuilder extends BaseAlertDialogFragment.BaseAlertBuilder<FilterKeywordsAlertFragment, FilterKeywordsAlertBuilder> {

        @Override
        FilterKeywordsAlertFragment createAlert() {
            return new FilterKeywordsAlertFragment();
        }

        /**
         * Copies into a new ArrayList because the Bundle stores ArrayList, so later changes to the
         * caller's list are not seen. A null list throws NullPointerException from addAll.
         */
        public FilterKeywordsAlertBuilder setIngredients(List<String> ingredients) {
            ArrayList<String> newList = new ArrayList<>();
            newList.addAll(ingredients);
            args.putStringArrayList(KEY_INGREDIENTS_LIST, newList);
            return this;
        }

        /**
         * Indices must follow the counting in addIngredientKeywords, which skips empty keywords.
         */
        public FilterKeywordsAlertBuilder setSelectedIngredients(List<Integer> selectedIngredients) {
            ArrayList<Integer> newList = new ArrayList<>();
            newList.addAll(selectedIngredients);
            args.putIntegerArrayList(KEY_INGREDIENTS_SELECTED_LIST, newList);
            return this;
        }

        public FilterKeywordsAlertBuilder setPreparations(List<String> preparations) {
            ArrayList<String> newList = new ArrayList<>();
            newList.addAll(preparations);
            args.putStringArrayList(KEY_PREPARATIONS_LIST, newList);
            return this;
        }

        /**
         * Indices must follow the counting in addPreparationKeywords, which skips empty keywords.
         */
        public FilterKeywordsAlertBuilder setSelectedPreparations(List<Integer> selectedPreparations) {
            ArrayList<Integer> newList = new ArrayList<>();
            newList.addAll(selectedPreparations);
            args.putIntegerArrayList(KEY_PREPARATIONS_SELECTED_LIST, newList);
            return this;
        }

        /**
         * Sets activated color of selected keywords. If not set, the region color of the alert is used.
         *
         * @param colorId given body text color.
         * @return Builder instance.
         */
        public FilterKeywordsAlertBuilder setActiveItemColor(@AttrRes int colorId) {
            args.putInt(KEY_ACTIVE_ITEM_COLOR, colorId);
            return this;
        }
    }
}
