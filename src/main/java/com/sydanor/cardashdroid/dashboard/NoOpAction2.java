/*
 * Shared empty rx Action0 for places that need a callback but no work.
 */
package com.sydanor.cardashdroid.dashboard;

final class NoOpAction2
        implements rx.functions.Action0 {
    public static final NoOpAction2 INSTANCE = new NoOpAction2();

    NoOpAction2() {
    }

    // Intentionally does nothing.
    public final void call() {
    }
}
