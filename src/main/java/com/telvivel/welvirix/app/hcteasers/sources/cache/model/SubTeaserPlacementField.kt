package com.telvivel.welvirix.app.hcteasers.sources.cache.model

// Mutable property reference to CTeaser.SubTeaser.placement
internal val SubTeaserPlacementField = CTeaser.SubTeaser::placement
