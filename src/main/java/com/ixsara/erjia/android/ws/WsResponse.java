package com.ixsara.erjia.android.ws;

/**
 * A web service's response body, read by its status code (1: login required).
 *
 * @param <V> the type of the body's entity
 */
public interface WsResponse<V> {
    Integer getStatus();
}
