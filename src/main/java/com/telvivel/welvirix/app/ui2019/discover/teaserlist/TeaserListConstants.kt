package com.telvivel.welvirix.app.ui2019.discover.teaserlist

/**
 * Key of the teaser list state.
 * */
private const val teaserListStateKey = "TeaserListState"
