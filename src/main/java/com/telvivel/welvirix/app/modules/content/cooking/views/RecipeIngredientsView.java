/*
 * Shows one ingredient entry as a label above its item text. Both TextViews come from an inflated
 * layout, and callers set the two texts directly through setText and setDetailText.
 */
package com.telvivel.welvirix.app.modules.content.cooking.views;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvivel.welvirix.android.release.R;

/**
 * Custom view  representing one recipe ingredient information
 */
public class RecipeIngredientsView extends LinearLayout {
    private TextView labelView;
    private TextView itemsView;

    public RecipeIngredientsView(final Context context) {
        super(context);
        initViews();
    }

    /**
     * Looks up the text views right after inflation, so setText and setDetailText work as soon as
     * the constructor returns.
     */
    private void initViews() {
        inflate(getContext(), R.layout.content_recipe_ingredients_view, this);
        setOrientation(VERTICAL);
        this.labelView = (TextView) findViewById(R.id.content_recipe_ingredient_label);
        this.itemsView = (TextView) findViewById(R.id.content_recipe_ingredient_items);
    }

    public void setText(String value) {
        labelView.setText(value);
    }

    public void setDetailText(String value) {
        itemsView.setText(value);
    }
}
