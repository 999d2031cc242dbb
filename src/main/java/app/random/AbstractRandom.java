/*
 * Adapts a java.util.Random, fetched through getRandom on every draw, to the RandomSource
 * primitives.
 */
package app.random;

import java.util.Random;

public abstract class AbstractRandom extends RandomSource {
    /**
     * The mask is needed because Java uses only the low five bits of a shift count. For i of 0,
     * >>> 32 would otherwise return the int unchanged.
     */
    @Override
    public final int nextBits(int i) {
        // Top i bits of a random int, or 0 when i is 0
        return ((-i) >> 31) & (getRandom().nextInt() >>> (32 - i));
    }

    @Override
    public final int nextInt2() {
        return getRandom().nextInt();
    }

    @Override
    public final int nextIntBound(int i) {
        return getRandom().nextInt(i);
    }

    @Override
    public final long nextLong2() {
        return getRandom().nextLong();
    }

    public abstract Random getRandom();

    public AbstractRandom() {
        super(0);
    }
}
