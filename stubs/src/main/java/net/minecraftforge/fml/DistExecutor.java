// Stand-in for Forge's DistExecutor: runs side-only code when this is that side (the stand-in is a client).
package net.minecraftforge.fml;

import java.util.function.Supplier;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.standin.Host;

public final class DistExecutor {
    public static void unsafeRunWhenOn(Dist dist, Supplier<Runnable> toRun) {
        if (dist == Host.DIST) {
            toRun.get().run();
        }
    }
}
