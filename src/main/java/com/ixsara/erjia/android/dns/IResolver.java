package com.ixsara.erjia.android.dns;

import java.io.IOException;

/**
 * Timeout is in seconds, per the unit each implementation applies.
 */
@SuppressWarnings("unused")
public interface IResolver {

    /**
     * 默认超时 {@value #DNS_DEFAULT_TIMEOUT}
     */
    int DNS_DEFAULT_TIMEOUT = 10;

    /**
     * 解析域名
     *
     * @param domain 域名
     * @param info   网络链接信息
     * @return 域名的服务记录
     * @throws IOException 当解析失败后抛出异常
     */
    Record[] resolve(Domain domain, NetworkInfo info) throws IOException;

}
