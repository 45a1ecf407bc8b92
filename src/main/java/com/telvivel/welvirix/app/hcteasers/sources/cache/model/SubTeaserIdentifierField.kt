package com.telvivel.welvirix.app.hcteasers.sources.cache.model

// Mutable property reference to CTeaser.SubTeaser.identifier
internal val SubTeaserIdentifierField = CTeaser.SubTeaser::identifier
