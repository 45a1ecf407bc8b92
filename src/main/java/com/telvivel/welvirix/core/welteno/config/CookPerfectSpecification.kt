/*
 * Holds the Bluetooth service and characteristic UUIDs, plus a device type code string, used to
 * talk to the probe device. Each UUID is parsed from its string only on first access and then
 * reused.
 */
package com.telvivel.welvirix.core.welteno.config

import java.util.UUID

object CookPerfectSpecification {

    val UUID_SERVICE_DEVICE: UUID by lazy { UUID.fromString("0d46ac52-b245-f481-ad48-d3122273ce62") }

    val UUID_STATUS_CHARACTERISTIC: UUID by lazy { UUID.fromString("fbf11750-222c-2080-5a4d-55668df9e467") }

    val UUID_PROBE_1_CHARACTERISTIC: UUID by lazy { UUID.fromString("a155110b-276e-65b5-b84f-62557661fd1a") }

    val UUID_PROBE_2_CHARACTERISTIC: UUID by lazy { UUID.fromString("76de241a-4a78-d389-ab4a-59cf4a19805e") }

    val UUID_CONFIG_CHARACTERISTIC: UUID by lazy { UUID.fromString("9eee6a41-57a7-08bd-a645-bc556982ad25") }

    const val deviceTypeCode: String = "0x80eaca"

}
