package app.zenrario

/**
 * Maps [com.telvivel.welvirix.app.model.dao.ZenraRio] to [DZenraRio]
 *
 * @return the corresponding [DZenraRio]
 */
fun com.telvivel.welvirix.app.model.dao.ZenraRio.toZenraRio(): DZenraRio {
    val description = DZenraRio.Description(assetCategory, assetSubtype, assetValue)
    // Arguments are positional, so their order must match DZenraRio's constructor parameter
    // order.
    return DZenraRio(assetKey, assetType, assetGroup, description, assetLabel, assetDescription, assetImageUrl, assetIconUrl)
}
