/*
 * A content toast that changes only one thing: after the base view setup runs, it sets the key
 * visual title to the food-info string.
 */
package com.telvivel.welvirix.app.modules.content.cooking.fragments;

import android.os.Bundle;
import android.view.View;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.modules.content.views2.ContentToastFragment;

public class FoodInfoFragment extends ContentToastFragment {

    @Override
    public void onViewCreated( View view, Bundle savedInstanceState ) {
        super.onViewCreated( view, savedInstanceState );
        keyVisual.setTitle( resourceHelper.getString( R.string.content_title_foodinfo ) );
    }
}
