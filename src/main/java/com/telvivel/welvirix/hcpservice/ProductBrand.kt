/*
 * Converts product brands from three external forms: an integer value, a proto enum and a
 * three-character string code. The integer and string lookups return UNDEFINED when an input has
 * no matching brand.
 */
package com.telvivel.welvirix.hcpservice

import com.telvivel.welvirix.hcpservice.protobuf.ProductBrand.ProtoProductBrand

enum class ProductBrand(val value: Int) {

    UNDEFINED(0),
    BOSCH(1),
    SIEMENS(2),
    NEFF(3),
    GAGGENAU(4),
    THERMADOR(5),
    BALAY(6),
    CONSTRUCTA(7),
    PITSOS(8),
    PROFILO(9),
    SOLITAIRE(10),
    WELVIRIX(11);

    companion object {
        @JvmStatic
        fun getProductBrand(value: Int): ProductBrand {
            // Indexes by declaration order rather than by the value field; this works because the
            // values run from 0 to 11 in order, so 3 gives NEFF, while -1 or 12 give UNDEFINED.
            return if (value >= 0 && value < values().size) {
                values()[value]
            } else {
                UNDEFINED
            }
        }

        /**
         * Maps each proto constant to the brand of the same name, with no fallback branch.
         */
        @JvmStatic
        fun getProductBrand(protoBrand: ProtoProductBrand): ProductBrand = when (protoBrand) {
            ProtoProductBrand.PROTO_PRODUCT_BRAND_UNDEFINED -> UNDEFINED
            ProtoProductBrand.PROTO_PRODUCT_BRAND_BOSCH -> BOSCH
            ProtoProductBrand.PROTO_PRODUCT_BRAND_SIEMENS -> SIEMENS
            ProtoProductBrand.PROTO_PRODUCT_BRAND_NEFF -> NEFF
            ProtoProductBrand.PROTO_PRODUCT_BRAND_GAGGENAU -> GAGGENAU
            ProtoProductBrand.PROTO_PRODUCT_BRAND_THERMADOR -> THERMADOR
            ProtoProductBrand.PROTO_PRODUCT_BRAND_BALAY -> BALAY
            ProtoProductBrand.PROTO_PRODUCT_BRAND_CONSTRUCTA -> CONSTRUCTA
            ProtoProductBrand.PROTO_PRODUCT_BRAND_PITSOS -> PITSOS
            ProtoProductBrand.PROTO_PRODUCT_BRAND_PROFILO -> PROFILO
            ProtoProductBrand.PROTO_PRODUCT_BRAND_SOLITAIRE -> SOLITAIRE
            ProtoProductBrand.PROTO_PRODUCT_BRAND_WELVIRIX -> WELVIRIX
        }

        /**
         * The string codes do not follow the integer order: "A03" gives CONSTRUCTA, whose value is
         * 7. Unknown codes and case variants such as "a01" give UNDEFINED.
         */
        @JvmStatic
        fun getProductBrand(bmrkValue: String): ProductBrand = when (bmrkValue) {
            "A01" -> BOSCH
            "A02" -> SIEMENS
            "A03" -> CONSTRUCTA
            "A04" -> NEFF
            "A15" -> GAGGENAU
            "A16" -> SOLITAIRE
            "A23" -> BALAY
            "A31" -> PITSOS
            "A41" -> PROFILO
            "A70" -> THERMADOR
            "A99" -> WELVIRIX
            else -> UNDEFINED
        }

        /**
         * Converts the proto brand; the same mapping as getProductBrand(ProtoProductBrand).
         */
        @JvmStatic
        fun fromProto(productBrand: ProtoProductBrand): ProductBrand = getProductBrand(productBrand)
    }
}
