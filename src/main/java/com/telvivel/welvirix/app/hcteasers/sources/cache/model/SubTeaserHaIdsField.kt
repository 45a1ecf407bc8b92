package com.telvivel.welvirix.app.hcteasers.sources.cache.model

// Mutable property reference to CTeaser.SubTeaser.haIds
internal val SubTeaserHaIdsField = CTeaser.SubTeaser::haIds
