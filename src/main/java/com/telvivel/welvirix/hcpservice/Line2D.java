/*
 * Immutable pair of start and end points, built either from two points or from four coordinates;
 * the coordinate getters read through to the points, so a null point passed to the second
 * constructor makes them throw.
 */
package com.telvivel.welvirix.hcpservice;

public class Line2D {
  //region Attributes
  private final Point2D start;
  private final Point2D end;
  //endregion

  //region Construction
  public Line2D(final Double x1, final Double y1,
                final Double x2, final Double y2) {
    this.start = new Point2D(x1, y1);
    this.end = new Point2D(x2, y2);
  }

  public Line2D(final Point2D start, final Point2D end) {
    this.start = start;
    this.end = end;
  }
  //endregion

  //region Methods
  public Point2D getStart() {
    return start;
  }

  public Point2D getEnd() {
    return end;
  }

  public Double getX1() {
    return start.getX();
  }
  public Double getY1() {
    return start.getY();
  }
  public Double getX2() {
    return end.getX();
  }
  public Double getY2() {
    return end.getY();
  }
  //endregion
}
