/*
 * Defines the brand enum that travels on the wire as an int. forNumber turns a received number
 * back into a constant, and VALUE_FINDER exposes that same lookup to the protobuf runtime.
 */
package com.telvivel.welvirix.hcpservice.protobuf;

import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.Internal;

public final class ProductBrand {
   private ProductBrand() { }

   /**
    * No extensions are declared, so nothing is registered.
    */
   public static void registerAllExtensions(ExtensionRegistryLite registry) {
   }

   public static enum ProtoProductBrand implements Internal.EnumLite {
      /**
       * Number 0 is the UNDEFINED constant, which is also the default number for an unset enum
       * field.
       */
      PROTO_PRODUCT_BRAND_UNDEFINED(0),
      PROTO_PRODUCT_BRAND_BOSCH(1),
      PROTO_PRODUCT_BRAND_SIEMENS(2),
      PROTO_PRODUCT_BRAND_NEFF(3),
      PROTO_PRODUCT_BRAND_GAGGENAU(4),
      PROTO_PRODUCT_BRAND_THERMADOR(5),
      PROTO_PRODUCT_BRAND_BALAY(6),
      PROTO_PRODUCT_BRAND_CONSTRUCTA(7),
      PROTO_PRODUCT_BRAND_PITSOS(8),
      PROTO_PRODUCT_BRAND_PROFILO(9),
      PROTO_PRODUCT_BRAND_SOLITAIRE(10),
      PROTO_PRODUCT_BRAND_WELVIRIX(11);

      /**
       * The *_NUMBER constants repeat the numbers passed to the enum constructors so that they can
       * be used as switch case labels.
       */
      public static final int UNDEFINED_NUMBER = 0;
      public static final int BOSCH_NUMBER = 1;
      public static final int SIEMENS_NUMBER = 2;
      public static final int NEFF_NUMBER = 3;
      public static final int GAGGENAU_NUMBER = 4;
      public static final int THERMADOR_NUMBER = 5;
      public static final int BALAY_NUMBER = 6;
      public static final int CONSTRUCTA_NUMBER = 7;
      public static final int PITSOS_NUMBER = 8;
      public static final int PROFILO_NUMBER = 9;
      public static final int SOLITAIRE_NUMBER = 10;
      public static final int WELVIRIX_NUMBER = 11;
      private static final Internal.EnumLiteMap<ProductBrand.ProtoProductBrand> VALUE_FINDER;
      private final int value;

      @Deprecated
      public static ProductBrand.ProtoProductBrand valueOf(int value) {
         return forNumber(value);
      }

      @Override
      public final int getNumber() {
         return this.value;
      }

      public static ProductBrand.ProtoProductBrand forNumber(int value) {
         // Only 0 through 11 map to constants. Any other number, such as 12 or -1, returns null,
         // and callers must handle that.
         switch (value) {
            case 0:
               return PROTO_PRODUCT_BRAND_UNDEFINED;
            case 1:
               return PROTO_PRODUCT_BRAND_BOSCH;
            case 2:
               return PROTO_PRODUCT_BRAND_SIEMENS;
            case 3:
               return PROTO_PRODUCT_BRAND_NEFF;
            case 4:
               return PROTO_PRODUCT_BRAND_GAGGENAU;
            case 5:
               return PROTO_PRODUCT_BRAND_THERMADOR;
            case 6:
               return PROTO_PRODUCT_BRAND_BALAY;
            case 7:
               return PROTO_PRODUCT_BRAND_CONSTRUCTA;
            case 8:
               return PROTO_PRODUCT_BRAND_PITSOS;
            case 9:
               return PROTO_PRODUCT_BRAND_PROFILO;
            case 10:
               return PROTO_PRODUCT_BRAND_SOLITAIRE;
            case 11:
               return PROTO_PRODUCT_BRAND_WELVIRIX;
            default:
               return null;
         }
      }

      public static Internal.EnumLiteMap<ProductBrand.ProtoProductBrand> internalGetValueMap() {
         return VALUE_FINDER;
      }

      static {
         // Built once when the enum class loads. It sends every lookup to forNumber, so both
         // lookup paths always agree.
         VALUE_FINDER = new Internal.EnumLiteMap<ProductBrand.ProtoProductBrand>() {
            @Override
            public ProductBrand.ProtoProductBrand findValueByNumber(int number) {
               return ProductBrand.ProtoProductBrand.forNumber(number);
            }
         };
      }

      /**
       * Stores the wire number that getNumber returns.
       */
      private ProtoProductBrand(int value) {
         this.value = value;
      }
   }
}
