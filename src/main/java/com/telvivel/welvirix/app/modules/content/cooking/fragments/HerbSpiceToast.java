/*
 * Chooses a random herb, spice or cooking tip for a toast. configureToast builds a filter list
 * from the passed content's related keywords and queries the current account's content for the
 * three tip types with it. It then samples up to ten entries at random and keeps the first
 * non-null one whose id is not the excluded identifier. It returns true whenever contentIdentifier
 * ends up non-null, and the method does not reset that field beforehand.
 */
package com.telvivel.welvirix.app.modules.content.cooking.fragments;

import com.telvivel.welvirix.app.model.ContentQueryBuilder;
import com.telvivel.welvirix.app.model.dao.Account;
import com.telvivel.welvirix.app.model.dao.Content;
import com.telvivel.welvirix.app.model.dao.RelatedKeyword;
import com.telvivel.welvirix.app.modules.content.views2.ContentToastFragment;
import com.telvivel.welvirix.app.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class HerbSpiceToast extends ContentToastFragment {

    @Override
    public boolean configureToast( Map args ) {
        Random rnd = new Random();

        final Content content = (Content)args.get( "content" );
        // With no content in args, an empty list is used instead of null.
        final List<String> locales = null != content ? CollectionUtils.map( content.getRelatedKeywords(), ( RelatedKeyword r ) -> r.getKeyword() ) : new ArrayList<String>();

        final Account account = currentAccount();
        if ( null != account ) {
            final List<Content> contentList = ContentQueryBuilder.queryContentByFilters( account, CollectionUtils.listOf( new String[]{ "HerbTip", "SpiceTip", "CookingTip" } ),
                    null, null, null, locales, null, services );
            if ( null != contentList && contentList.size() > 0 ) {
                // get some random items and check for identifier match
                for ( int i = 0; i < 10; i++ ) {
                    // Sampling is with replacement. If the only result matches excludedIdentifier,
                    // all ten draws fail and no item is set.
                    final Content next = contentList.get( rnd.nextInt( contentList.size() ) );
                    // A missing excludedIdentifier key yields null, which equals never matches, so
                    // the first non-null draw is taken.
                    if ( null != next && !next.getId().equals( args.get( "excludedIdentifier" ) ) ) {
                        currentContent = next;
                        this.contentIdentifier = currentContent.getId();
                        break;
                    }
                }
            }
        }

        return null != this.contentIdentifier;
    }
}
