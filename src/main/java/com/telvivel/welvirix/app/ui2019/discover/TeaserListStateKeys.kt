/*
 * Declares a teaser list state key, visible only inside this file.
 */
package com.telvivel.welvirix.app.ui2019.discover

private const val STATE_KEY = "TeaserListState"
