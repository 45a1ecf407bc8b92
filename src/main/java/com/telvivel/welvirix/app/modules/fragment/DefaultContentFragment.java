/*
 * Concrete, raw-typed ContentFragment adding nothing, so newInstance's reflection can construct
 * it.
 */
package com.telvivel.welvirix.app.modules.fragment;

public class DefaultContentFragment extends ContentFragment
{
}
