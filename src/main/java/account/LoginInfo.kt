package account

/** The logged-in account in its domain form (see domain.LoginInfo). */
typealias LoginInfo = domain.LoginInfo
