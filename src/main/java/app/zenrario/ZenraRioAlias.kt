package app.zenrario

/** The feature asset as the sources hand it out: its domain form (see ZenraRioMapper). */
typealias ZenraRio = DZenraRio
