/*
 * Rx action that stores each List it receives in an ObservableValue through set. Both types are
 * raw, so the element type is not checked here.
 */
package com.telvivel.welvirix.app.widgets.mcp;

import reactive.bindings.property.ObservableValue;

import java.util.List;

import rx.functions.Action1;

final class ListValueSubscriber implements Action1<List>
{
   private final ObservableValue target;


   private ListValueSubscriber(final ObservableValue target)
   {
      this.target = target;
   }


   static Action1<List> create(final ObservableValue target)
   {
      return new ListValueSubscriber(target);
   }


   @Override
   public void call(final List options)
   {
      target.set(options);
   }
}
