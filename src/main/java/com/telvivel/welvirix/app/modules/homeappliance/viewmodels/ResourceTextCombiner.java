/*
 * Two-argument combiner that formats a title and a detail text with the resource helper's
 * bold-with-separator formatting, giving the CharSequence used in description streams. Instances
 * are made only through of, which binds the helper.
 */
package com.telvivel.welvirix.app.modules.homeappliance.viewmodels;

import com.telvivel.welvirix.app.utils.ResourceHelper;

import rx.functions.Func2;

/**
 * Combines a title and a detail text through the resource helper.
 */
final class ResourceTextCombiner implements Func2<String, String, CharSequence> {
  private final ResourceHelper resourceHelper;

  private ResourceTextCombiner(ResourceHelper resourceHelper) {
    this.resourceHelper = resourceHelper;
  }

  static Func2<String, String, CharSequence> of(ResourceHelper resourceHelper) {
    return new ResourceTextCombiner(resourceHelper);
  }

  @Override
  public CharSequence call(String title, String detail) {
    return resourceHelper.formatBoldWithSeparator(title, detail);
  }
}
