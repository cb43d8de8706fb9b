package com.ixsara.erjia.android.dns;

/**
 * Named by {@link IResolver#resolve}; its implementations give it content.
 */
public class Record {
}
