/*
 * Defines a string key for teaser list state, private to this file.
 */
package com.telvivel.welvirix.app.ui2019.assist

private const val TEASER_LIST_STATE_KEY = "TeaserListState"
