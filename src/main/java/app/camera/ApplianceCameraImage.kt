package app.camera

/** The appliance camera image as the sources hand it out: its domain form (see toCameraImage). */
typealias ApplianceCameraImage = DApplianceCameraImage
