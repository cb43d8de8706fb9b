/*
 * Reorders an array of IP address strings; the order is left to each implementation.
 */
package com.ixsara.erjia.android.dns;

public interface IpSorter {

    String[] sort(String[] ips);
}
