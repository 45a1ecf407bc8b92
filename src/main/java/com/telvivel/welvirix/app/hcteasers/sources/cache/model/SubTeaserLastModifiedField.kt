package com.telvivel.welvirix.app.hcteasers.sources.cache.model

// Mutable property reference to CTeaser.SubTeaser.lastModified
internal val SubTeaserLastModifiedField = CTeaser.SubTeaser::lastModified
