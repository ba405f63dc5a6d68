/*
 * Polls the condition and idles the main looper between checks so posted callbacks run; it gives
 * up with an AssertionError after 30 s.
 */
package com.solvimex.mbp.testsupport;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** Idles the main looper until a condition holds: Volley answers on the main thread after a real round trip. */
public final class Wait {
    private Wait() {
    }

    public static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 30 s");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // Sleeps 20 ms so the network thread can deliver before the next check.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and returns without the condition having held.
                Thread.currentThread().interrupt();
                return;
            }
        }
        // Runs whatever the satisfying callback posted on top, so toasts and started activities
        // are in place when the caller looks.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
