/*
 * Base for random sources. Subclasses supply the bit, int, bounded int and long primitives, and
 * the range methods build uniform draws in [from, until) on top of them. Empty ranges throw
 * IllegalArgumentException. A null apiLevel counts as 34 or newer and selects PlatformRandom.
 */
package app.random;

import com.bumptech.glide.f_2;

import platform.PlatformVersion;

import platformrandom.PlatformRandom;

public abstract class RandomSource {
    public static final AbstractRandom defaultImpl;

    static {
        Integer num = PlatformVersion.apiLevel;
        boolean z = false;
        if (num == null || num.intValue() >= 34) {
            z = true;
        }
        defaultImpl = z ? new PlatformRandom() : new LegacyRandom();
    }

    public RandomSource() {
    }

    public int nextIntBetween(int from, int until) {
        if (until <= from) {
            throw new IllegalArgumentException(f_2.f(from, until).toString());
        }
        // If until - from overflows, the range is wider than Integer.MAX_VALUE, so whole ints are
        // drawn until one lands inside. Integer.MIN_VALUE instead goes to the power-of-two path
        // with 31 bits.
        int i = until - from;
        if (i <= 0 && i != Integer.MIN_VALUE) {
            while (true) {
                int value = nextInt2();
                if (from <= value && value < until) {
                    return value;
                }
            }
        } else {
            int offset = 0;
            // For from 5 and until 13, i is 8 and 31 - 28 is 3, so nextBits(3) gives 0 to 7 and
            // the results run 5 to 12.
            if ((i & (-i)) == i) {
                offset = nextBits(31 - Integer.numberOfLeadingZeros(i));
            } else {
                while (true) {
                    int bits = nextInt2() >>> 1;
                    offset = bits % i;
                    // The sum overflows to negative only for bits in the last partial block of
                    // size i, so rejecting those removes modulo bias.
                    if ((bits - offset) + (i - 1) >= 0) {
                        break;
                    }
                }
            }
            return from + offset;
        }
    }

    public long nextLongBetween(long from, long until) {
        long offset;
        if (until <= from) {
            throw new IllegalArgumentException(f_2.f(from, until).toString());
        }
        long j = until - from;
        if (j > 0) {
            // For a span of 2^k, k below 32 draws from the low word and k of 32 takes a full
            // unsigned int. A larger k adds nextBits(k-32) shifted up, so 2^33 gives 0 to 2^33-1.
            if ((j & (-j)) == j) {
                int i = (int) j;
                int i2 = (int) (j >>> 32);
                if (i != 0) {
                    offset = nextBits(31 - Integer.numberOfLeadingZeros(i)) & 4294967295L;
                } else if (i2 == 1) {
                    offset = nextInt2() & 4294967295L;
                } else {
                    offset = ((long) nextBits(31 - Integer.numberOfLeadingZeros(i2))) << 32;
                    offset = offset + (nextInt2() & 4294967295L);
                }
            } else {
                while (true) {
                    long bits = nextLong2() >>> 1;
                    offset = bits % j;
                    if ((bits - offset) + (j - 1) >= 0) {
                        break;
                    }
                }
            }
            return from + offset;
        }
        while (true) {
            long value = nextLong2();
            if (from <= value && value < until) {
                return value;
            }
        }
    }

    public abstract int nextBits(int bitCount);

    public abstract int nextInt2();

    public abstract int nextIntBound(int until);

    public abstract long nextLong2();

    public RandomSource(int i) {
    }
}
