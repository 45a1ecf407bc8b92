package com.telvivel.welvirix.app.widgets.mcp;

import rx.d.c_2;

/**
 * Callback that passes each search text change to the view model.
 */
final class SearchFilterSubscriber implements c_2<String>
{
   private final ProgramsViewModel viewModel;


   private SearchFilterSubscriber(final ProgramsViewModel viewModel)
   {
      this.viewModel = viewModel;
   }


   static c_2<String> create(final ProgramsViewModel viewModel)
   {
      return new SearchFilterSubscriber(viewModel);
   }


   @Override
   public void call(final String filter)
   {
      viewModel.setSearchFilter(filter);
   }
}
