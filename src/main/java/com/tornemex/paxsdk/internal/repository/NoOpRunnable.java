/*
 * Runnable that does nothing, kept as one eagerly created shared instance for empty database
 * transactions.
 */
package com.tornemex.paxsdk.internal.repository;

final class NoOpRunnable implements Runnable {
    public static final NoOpRunnable INSTANCE;

    @Override
    public final void run() {
        // Intentionally empty
    }

    static {
        NoOpRunnable runnable = new NoOpRunnable();
        INSTANCE = runnable;
    }
}
