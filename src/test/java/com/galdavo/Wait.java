package com.galdavo;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.volley.CacheDispatcher;
import com.android.volley.NetworkDispatcher;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collection;
import java.util.function.BooleanSupplier;

/** Robolectric's main looper is paused: runs what is posted to it until a condition holds. */
public final class Wait {
    private Wait() {}

    public static void until(BooleanSupplier done) {
        long deadline = System.currentTimeMillis() + 20_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) throw new AssertionError("timed out");
            // delivers what the network threads posted, moving the clock on by 10 ms
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Waits until every request the app sent (Volley, Retrofit) is answered and runs its answer, so that
     * none lands in the next test. Looked at twice, as a request may pass between two Volley queues.
     */
    public static void forAnswers() {
        until(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return noneAsking() && noneAsking() && shadowOf(Looper.getMainLooper()).isIdle();
        });
    }

    private static boolean noneAsking() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // Retrofit's calls run on an OkHttp thread named for the URL
            if (thread.getName().startsWith("OkHttp http")) return false;
            if (thread instanceof NetworkDispatcher || thread instanceof CacheDispatcher) {
                // a Volley dispatcher is idle while it waits on its empty queue
                try {
                    Field queue = thread.getClass().getDeclaredField(thread instanceof NetworkDispatcher ? "mQueue" : "mCacheQueue");
                    queue.setAccessible(true);
                    if (thread.getState() != Thread.State.WAITING || !((Collection<?>) queue.get(thread)).isEmpty()) return false;
                } catch (ReflectiveOperationException e) {
                    throw new AssertionError(e);
                }
            }
        }
        return true;
    }
}
