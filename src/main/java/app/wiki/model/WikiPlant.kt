package app.wiki.model

/**
 * The plant of the wiki as the garden's plant details read it: the wiki's plant model.
 */
typealias WikiPlant = DDalnoMexWikiPlant
