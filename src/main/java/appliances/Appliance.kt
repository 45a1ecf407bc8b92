package appliances

/** The appliance's domain form, as the repositories hand it out. */
typealias Appliance = model.Appliance
