/*
 * Mutable set of bit flags packed into one int. Java masks shift distances to five bits, so index
 * 32 acts as index 0. set and clear return this so calls can be chained.
 */
package com.ixsara.erjia.android.dns.util;

public final class BitSet {

    private int set = 0;

    public BitSet set(int bitIndex) {
        set |= 1 << bitIndex;
        return this;
    }

    public boolean isSet(int bitIndex) {
        return (set & (1 << bitIndex)) != 0;
    }

    public boolean noneIsSet(int bitIndex) {
        // Ignores its argument and reports whether no bit is set at all.
        return set == 0;
    }

    public boolean allIsSet(int bitIndex) {
        // True only when bits 0 to bitIndex-1 are set and no others. For example, bitIndex 3 needs
        // the value 7, since 7 + 1 == 1 << 3.
        return set + 1 == (1 << bitIndex);
    }

    /**
     * Binary search for the highest set bit. For the value 5 (binary 101), the 16, 8 and 4 steps
     * find nothing. The 2 step leaves x = 1 and n = 30, the 1 step finds nothing, and the result
     * is 30 - 1 = 29. An empty set gives 32.
     */
    public int leadingZeros() {
        int x = this.set; int n = 32;
        int y;
        y = x >> 16; if (y != 0) { n -= 16; x = y; }
        y = x >>  8; if (y != 0) { n -=  8; x = y; }
        y = x >>  4; if (y != 0) { n -=  4; x = y; }
        y = x >>  2; if (y != 0) { n -=  2; x = y; }
        y = x >>  1; if (y != 0) return n - 2;
        return n - x;
    }

    public BitSet clear() {
        this.set = 0;
        return this;
    }

    public int value() {
        return this.set;
    }
}
