package com.sydanor.cardashdroid.viewmodel;

import android.arch.core.util.Function;

import kotlin.jvm.functions.Function1;

// Adapts a Kotlin function to the arch Function interface used by Transformations.
final class LiveDataMapper<I, O> implements Function<I, O> {
    final Function1 mapper;

    LiveDataMapper(Function1 mapper) {
        this.mapper = mapper;
    }

    @Override
    public final O apply(I input) {
        // The cast is unchecked. The mapper must return an O, or a ClassCastException appears
        // where the value is later used.
        return (O) this.mapper.invoke(input);
    }
}
