/*
 * Unit tests for small value types and one API wrapper, each built from literal input and checked
 * mostly by comparing whole lists, so a single assertion covers several fields. The tests cover
 * Gson parsing of ErJiaRestResponse and its write-once setters, the coordinate-code lookup, the
 * DNS bit set and error message, and the query strings that TencentMapClient.Wrapper passes to a
 * fake client.
 */
package com.ixsara.erjia.android.rest

import com.google.gson.Gson
import com.ixsara.erjia.android.api.TencentMapClient
import com.ixsara.erjia.android.dns.http.DomainNotOwn
import com.ixsara.erjia.android.dns.util.BitSet
import com.ixsara.erjia.android.location.CoordinateType
import io.reactivex.Observable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.IOException

class ValuesTest {
    /**
     * Gson drops the type argument, so the cast to a String entity is unchecked; it fits because
     * these inputs carry the entity as a JSON string.
     */
    @Suppress("UNCHECKED_CAST")
    private fun parse(json: String) = Gson().fromJson(json, ErJiaRestResponse::class.java) as ErJiaRestResponse<String>

    @Test
    fun restResponseIsParsedAndWrittenOnce() {
        // Status 0 reads as ok, -1 as error with the nested error object, and 1 as timeout.
        val ok = parse("""{"status":0,"entity":"e"}""")
        assertEquals(listOf(true, false, false, "e"), listOf(ok.isOk, ok.isError, ok.isTimeout, ok.entity))
        val error = parse("""{"status":-1,"error":{"code":7,"message":"bad"}}""")
        assertEquals(listOf(true, 7, "bad"), listOf(error.isError, error.error.code, error.error.message))
        assertTrue(parse("""{"status":1}""").isTimeout)

        // Each setter is called on a value Gson has already filled, and each one throws, including
        // setCode on the nested error.
        for (write in listOf({ ok.setStatus(1) }, { ok.setEntity("again") }, { error.setError(error.error) }, { error.error.setCode(8) })) {
            assertThrows(IllegalStateException::class.java) { write() }
        }
    }

    @Test
    fun coordinateTypeParsesItsCode() {
        assertEquals(CoordinateType.GCJ02, CoordinateType.parse(2))
        // Code 2 maps to GCJ02; code 0 has no type and is rejected.
        assertThrows(IllegalArgumentException::class.java) { CoordinateType.parse(0) }
    }

    @Test
    fun dnsTypes() {
        // set returns the same BitSet, so bits 0, 1 and 2 are set in one chain.
        val bits = BitSet().set(0).set(1).set(2)
        // allIsSet(3) holds but allIsSet(4) does not, because bit 3 is clear.
        assertTrue(bits.isSet(2) && !bits.isSet(3) && bits.allIsSet(3) && !bits.allIsSet(4))
        // Counted over 32 bits: the highest set bit 2 leaves 29, bit 3 leaves 28, and clear()
        // leaves 32.
        assertEquals(listOf(29, 28, 32), listOf(bits.leadingZeros(), BitSet().set(3).leadingZeros(), bits.clear().leadingZeros()))
        val notOwn: IOException = DomainNotOwn("a.com")
        assertEquals("a.com: dns not own", notOwn.message)
    }

    @Test
    fun mapClientWrapperBuildsTheQueries() {
        // Records each call's forwarded arguments, in call order.
        val sent = mutableListOf<List<Any>>()
        val client = object : TencentMapClient {
            override fun obtainInterestPoint(getPoi: Int, coordType: Int, key: String, location: String, poiOptions: String, output: String): Observable<TencentMapClient.Response> {
                sent += listOf(coordType, location, poiOptions, output)
                return Observable.empty()
            }

            override fun searchInterestPoint(key: String, boundary: String, pageSize: Int, keyword: String, pageIndex: Int): Observable<TencentMapClient.Response> {
                sent += listOf(boundary, pageSize, keyword, pageIndex)
                return Observable.empty()
            }
        }
        // The wrapper takes longitude first but sends "lat,lng". It adds coordinate type 5, a 5000
        // m radius and JSON output, and turns page 0 into page_index=1.
        TencentMapClient.Wrapper(client).obtainInterestPoint(116.4, 39.9, 20, 0)
        // Search sends a nearby boundary with six decimals and a 1000 m radius, and page 1 becomes
        // 2.
        TencentMapClient.Wrapper(client).searchInterestPoint(116.4, 39.9, 20, "cafe", 1)
        assertEquals(listOf(listOf(5, "39.9,116.4", "radius=5000;page_size=20;policy=1;page_index=1", "json"),
            listOf("nearby(39.900000,116.400000,1000)", 20, "cafe", 2)), sent)
    }
}
