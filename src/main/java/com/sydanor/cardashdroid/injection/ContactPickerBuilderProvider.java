/*
 * javax.inject.Provider whose get builds a new ActivityHelperSubcomponentBuilder on the held
 * component at each call and returns it typed as a ContactPickerSubcomponentBuilder.
 */
package com.sydanor.cardashdroid.injection;

import javax.inject.Provider;

class ContactPickerBuilderProvider implements Provider {
    final AppComponent2 component;

    ContactPickerBuilderProvider(AppComponent2 component) {
        this.component = component;
    }

    public ContactPickerSubcomponentBuilder createBuilder() {
        return new ActivityHelperSubcomponentBuilder(this.component);
    }

    @Override
    public Object get() {
        return this.createBuilder();
    }
}
