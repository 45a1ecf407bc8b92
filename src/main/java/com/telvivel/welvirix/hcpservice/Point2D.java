package com.telvivel.welvirix.hcpservice;

/**
 * Immutable point. Coordinates are boxed, so either may be null.
 */
public class Point2D {

	private final Double x;
	private final Double y;

	public Point2D(Double x, Double y) {
		this.x = x;
		this.y = y;
	}

	/**
	 * Returns x.
	 * 
	 * @return x
	 */
	public Double getX() {
		return x;
	}

	/**
	 * Returns y.
	 * 
	 * @return y
	 */
	public Double getY() {
		return y;
	}

}
