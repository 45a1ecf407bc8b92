package com.telvivel.welvirix.hcpservice;

import com.telvivel.welvirix.hcpservice.protobuf.ProductBrand.ProtoProductBrand;

/**
 * Indicates a product brand
 */
public enum ProductBrand {
	/**
   * UNDEFINED.
   */
	UNDEFINED(0),

	/**
	 * Bosch brand.
	 */
	BOSCH(1),

	/**
	 * Siemens.
	 */
	SIEMENS(2),

	/**
   * Neff.
   */
	NEFF(3),

  /**
   * Gaggenau.
   */
	GAGGENAU(4),
	
  /**
   * Thermador.
   */
	THERMADOR(5);

	/**
	 * Each code equals the ordinal (UNDEFINED 0 through THERMADOR 5), which getProductBrand relies
	 * on.
	 */
	private final int value;
	
	private ProductBrand(int value) {
		this.value = value;
	}

	/**
	 * Returns the @ProductBrand corresponding to the int value
	 * 
	 * @param value
	 *          enum int value
	 * @return the @ProductBrand
	 */
	public static ProductBrand getProductBrand(int value) {
		// Codes outside 0..5 return UNDEFINED.
		if (value < 0 || value >= ProductBrand.values().length) {
			return ProductBrand.UNDEFINED;
		}
		// The declaration order must stay aligned with the codes.
		return ProductBrand.values()[value];
	}

  /**
   * Converts proto type to {@link ProductBrand}.
   * 
   * @param productBrand
   *          proto product brand
   * @return {@link ProductBrand}
   */
  protected static ProductBrand fromProto(ProtoProductBrand productBrand) {
  	// A null brand throws NullPointerException. There is no reverse conversion to proto.
  	switch (productBrand) {
      case PROTO_PRODUCT_BRAND_UNDEFINED:
      	return UNDEFINED;
      case PROTO_PRODUCT_BRAND_BOSCH:
        return BOSCH;
      case PROTO_PRODUCT_BRAND_SIEMENS:
        return SIEMENS;
      case PROTO_PRODUCT_BRAND_NEFF:
        return NEFF;
      case PROTO_PRODUCT_BRAND_GAGGENAU:
        return GAGGENAU;
      case PROTO_PRODUCT_BRAND_THERMADOR:
        return THERMADOR;
      // Unknown proto brands become UNDEFINED.
      default:
      	return UNDEFINED;
    }
  }

	/**
	 * Returns the int value of the enum
	 * 
	 * @return enum int value
	 */
	public int getValue() {
		return value;
	}
}
