package com.telvivel.welvirix.app.hcteasers.sources.cache.model

// Mutable property reference to CTeaser.SubTeaser.start
internal val SubTeaserStartField = CTeaser.SubTeaser::start
