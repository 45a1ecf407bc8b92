/*
 * Adds an angle to a Point2D position; x and y are stored and read through the parent.
 */
package com.telvivel.welvirix.hcpservice;

public class Pose2D extends Point2D {

	private final Double angle;

	public Pose2D(Double x, Double y, Double angle) {
		super(x, y);
		this.angle = angle;
	}

	/**
	 * Returns angle.
	 * 
	 * @return angle
	 */
	public Double getAngle() {
		return angle;
	}

}
