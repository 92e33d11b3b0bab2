/*
 * Behaves as a task that has already finished: every status check reports completion at once, and
 * both get overloads return the same field without waiting.
 */
package com.google.android.gms.internal;

import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/** An already completed future whose result is always null. */
@hs
public final class ll implements Future
{

    private final Object a = null;

    public ll()
    {
    }

    @Override
    public final boolean cancel(boolean flag)
    {
        // Cancelling is refused because the task already counts as done.
        return false;
    }

    @Override
    public final Object get()
    {
        return a;
    }

    @Override
    public final Object get(long l, TimeUnit timeunit)
    {
        // The timeout is ignored since nothing is awaited.
        return a;
    }

    @Override
    public final boolean isCancelled()
    {
        return false;
    }

    @Override
    public final boolean isDone()
    {
        return true;
    }


}
