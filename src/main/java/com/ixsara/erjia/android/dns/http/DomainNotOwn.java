/*
 * DNS failure for a domain, with the fixed detail "dns not own".
 */
package com.ixsara.erjia.android.dns.http;

import com.ixsara.erjia.android.dns.DnsException;

public class DomainNotOwn extends DnsException {

    public DomainNotOwn(String domain) {
        super(domain, "dns not own");
    }
}
