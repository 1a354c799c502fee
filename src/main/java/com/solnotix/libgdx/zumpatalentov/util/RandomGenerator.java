/*
 * Shares one java.util.Random; getRandom returns 0 to max-1 and throws for max at or below 0.
 */
package com.solnotix.libgdx.zumpatalentov.util;

import java.util.Random;

public final class RandomGenerator {

    private static Random generator = new Random();

    public static int getRandom(final int max) {
        return generator.nextInt(max);
    }
}
