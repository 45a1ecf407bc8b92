/*
 * A content toast that, after the base view setup, titles its key visual with the random-recipe
 * label and sets the inherited stringResId to the recipe title prefix string.
 */
package com.telvivel.welvirix.app.modules.content.cooking.fragments;

import android.os.Bundle;
import android.view.View;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.modules.content.views2.ContentToastFragment;

public class RandomRecipeFragment extends ContentToastFragment {

    @Override
    public void onViewCreated( View view, Bundle savedInstanceState ) {
        super.onViewCreated( view, savedInstanceState );
        keyVisual.setTitle( resourceHelper.getString( R.string.toast_recipes_random_label ) );
        // Set after super.onViewCreated, so base code that runs during that call still sees the
        // earlier value.
        stringResId = R.string.recipe_toast_title_prefix;
    }

}
