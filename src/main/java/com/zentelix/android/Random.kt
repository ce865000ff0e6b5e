/*
 * Abstract random source where subclasses provide nextBits, and nextInt defaults to 32 of those
 * bits. The Default companion forwards both calls to Platform.implementation.defaultRandom().
 * DefaultDelegate forwards nextBits to Default, so it can be passed around as a Random object.
 */
package com.zentelix.android

public abstract class Random {
    public abstract fun nextBits(bitCount: Int): Int

    /**
     * Returns a random [Int] number.
     */
    public open fun nextInt(): Int = nextBits(32)

    companion object Default : Random() {
        private val platformRandom: Random = Platform.implementation.defaultRandom()

        @JvmField
        val delegate: DefaultDelegate = DefaultDelegate

        override fun nextBits(bitCount: Int): Int = platformRandom.nextBits(bitCount)
        override fun nextInt(): Int = platformRandom.nextInt()
    }

    // Forwards to [Default].
    object DefaultDelegate : Random() {
        override fun nextBits(bitCount: Int): Int = Default.nextBits(bitCount)
    }
}
