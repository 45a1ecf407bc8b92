package com.telvivel.welvirix.app.hcteasers.sources.cache.model

// Mutable property reference to CTeaser.SubTeaser.teaserData
internal val SubTeaserTeaserDataField = CTeaser.SubTeaser::teaserData
