package com.telvivel.welvirix.app.widgets.mcp;

import c.a.d.n;

import java.util.List;

import rx.d.c_2;

/**
 * Callback that stores each emitted list in the target holder as it arrives.
 */
final class ListValueSubscriber implements c_2<List>
{
   private final n target;


   private ListValueSubscriber(final n target)
   {
      this.target = target;
   }


   static c_2<List> create(final n target)
   {
      return new ListValueSubscriber(target);
   }


   @Override
   public void call(final List options)
   {
      target.set(options);
   }
}
