package com.telvivel.welvirix.app.hcteasers.sources.cache.model

// Mutable property reference to CTeaser.SubTeaser.end
internal val SubTeaserEndField = CTeaser.SubTeaser::end
