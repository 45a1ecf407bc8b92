package com.telvivel.welvirix.app.widgets.mcp;

import rx.functions.Action1;

/**
 * Rx action that passes each search keyword to a ProgramsViewModel's setSearchFilter.
 * ProgramsWidget binds it to the search filter bar's keyword stream.
 */
final class SearchFilterSubscriber implements Action1<String>
{
   private final ProgramsViewModel viewModel;


   private SearchFilterSubscriber(final ProgramsViewModel viewModel)
   {
      this.viewModel = viewModel;
   }


   static Action1<String> create(final ProgramsViewModel viewModel)
   {
      return new SearchFilterSubscriber(viewModel);
   }


   @Override
   public void call(final String filter)
   {
      viewModel.setSearchFilter(filter);
   }
}
