package app.otherasset

/** The other asset as the app's layers read it: the stored asset's domain form (see toOtherAsset). */
typealias OtherAsset = DOtherAsset
