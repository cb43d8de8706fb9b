/*
 * IOException for DNS failures; its message is the host, a colon and the detail.
 */
package com.ixsara.erjia.android.dns;

import java.io.IOException;

public class DnsException extends IOException {

    public DnsException(String host, String msg) {
        super(host + ": " + msg);
    }
}
