/*
 * Lets Kotlin functions be used with Transformations.map: the function is wrapped in a
 * LiveDataMapper, and the returned LiveData emits the mapped value whenever the receiver's value
 * changes.
 */
package com.sydanor.cardashdroid.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Transformations;

import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public final class LiveDataTransformationsKt {
    @NotNull
    public static final <T, V> LiveData<V> map(@NotNull LiveData<T> receiver, @NotNull Function1<? super T, ? extends V> mapper) {
        LiveData<V> mapped = Transformations.map(receiver, new LiveDataMapper<T, V>(mapper));
        return mapped;
    }
}
