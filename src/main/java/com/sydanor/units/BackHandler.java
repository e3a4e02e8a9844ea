package com.sydanor.units;

/**
 * ActivityGeneric calls handleBack on a hosted fragment that implements this.
 */
public interface BackHandler {
    void handleBack();
}
