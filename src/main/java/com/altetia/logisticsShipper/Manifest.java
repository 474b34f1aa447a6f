/*
 * Holds one permission-name string constant inside a nested permission class.
 */
package com.altetia.logisticsShipper;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.altetia.logisticsShipper.permission.JPUSH_MESSAGE";
  }
}
