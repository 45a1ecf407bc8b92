package com.telvivel.welvirix.app.hcteasers.sources.cache.model

// Mutable property reference to CTeaser.SubTeaser.teaserStyle
internal val SubTeaserTeaserStyleField = CTeaser.SubTeaser::teaserStyle
