// Stand-in for Minecraft 1.21.1's net.minecraft.util.RandomSource: the game's random numbers.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    static RandomSource create() {
        // Wraps java.util.Random in this stub, while the game returns its own random source with a
        // different algorithm.
        return new Simple(new Random());
    }

    int nextInt(int bound);

    float nextFloat();

    double nextDouble();

    double nextGaussian();

    /** The plain implementation over java.util.Random. */
    record Simple(Random random) implements RandomSource {
        @Override
        public int nextInt(int bound) {
            return random.nextInt(bound);
        }

        @Override
        public float nextFloat() {
            return random.nextFloat();
        }

        @Override
        public double nextDouble() {
            return random.nextDouble();
        }

        @Override
        public double nextGaussian() {
            return random.nextGaussian();
        }
    }
}
