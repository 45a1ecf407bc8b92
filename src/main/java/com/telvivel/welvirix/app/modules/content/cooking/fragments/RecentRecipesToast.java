/*
 * Shows the view model's last recipe in a toast when its stored timestamp is less than an hour
 * old. configureToast reads the timestamp and identifier from CookingViewModel and loads that
 * content through the DAO session. It returns true only when the load finds an item and the id is
 * not the excluded one. onViewCreated sets the key visual title.
 */
package com.telvivel.welvirix.app.modules.content.cooking.fragments;

import android.os.Bundle;
import android.view.View;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.modules.content.cooking.CookingViewModel;
import com.telvivel.welvirix.app.modules.content.views2.ContentToastFragment;
import com.telvivel.welvirix.app.util.CollectionUtils;

import java.util.Map;

public class RecentRecipesToast extends ContentToastFragment<CookingViewModel> {

    @Override
    public void onViewCreated( View view, Bundle savedInstanceState ) {
        super.onViewCreated( view, savedInstanceState );
        keyVisual.setTitle( resourceHelper.getString( R.string.toast_recipes_last_label ) );
    }

    @Override
    public boolean configureToast( Map args ) {
        final CookingViewModel cookingViewModel = getViewModel();
        if ( null != cookingViewModel ) {
            final String updateTimeString = cookingViewModel.getLastRecipeTimestamp();
            // The timestamp is parsed as seconds and compared with the current time in seconds. A
            // stamp of 1000 checked at 4000 gives 3000, which is under 3600 and passes, while a
            // check at 4600 or later fails. A non-numeric string makes parseLong throw
            // NumberFormatException.
            if ( null != updateTimeString &&
                    ( (long) ( System.currentTimeMillis() / 1000 ) - Long.valueOf( Long.parseLong( updateTimeString ) ) ) < 3600 ) {
                // contentIdentifier is assigned before the exclusion and load checks, so it keeps
                // this id even when false is returned.
                this.contentIdentifier = cookingViewModel.getLastRecipeIdentifier();
                if ( null != contentIdentifier && !contentIdentifier.equals( args.get( "excludedIdentifier" ) ) ) {
                    currentContent = services.getDaoSession().getContentDao().load( contentIdentifier );
                    if ( null != currentContent ) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
