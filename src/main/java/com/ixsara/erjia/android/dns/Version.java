/*
 * Holds the DNS package's version string as a constant.
 */
package com.ixsara.erjia.android.dns;

public final class Version {

    public static final String VERSION = "0.2.15";

}
