/*
 * Stateless, Serializable RandomSource that forwards its primitive draws to
 * RandomSource.defaultImpl, built once in RandomSource's static initializer.
 */
package app.random;

import java.io.Serializable;

public final class DefaultRandom extends RandomSource implements Serializable {
    /**
     * Because no state is stored, a deserialized instance uses the same shared generator as every
     * other instance.
     */
    @Override
    public final int nextBits(int i) {
        return RandomSource.defaultImpl.nextBits(i);
    }

    @Override
    public final int nextInt2() {
        return RandomSource.defaultImpl.nextInt2();
    }

    @Override
    public final int nextIntBound(int i) {
        return RandomSource.defaultImpl.nextIntBound(i);
    }

    @Override
    public final long nextLong2() {
        return RandomSource.defaultImpl.nextLong2();
    }

    @Override
    public final int nextIntBetween(int i, int i2) {
        throw null;
    }

    @Override
    public final long nextLongBetween(long j, long j2) {
        throw null;
    }
}
