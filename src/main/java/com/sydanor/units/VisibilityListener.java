package com.sydanor.units;

/**
 * Declares one callback, setActive, that receives a single boolean flag.
 */
public interface VisibilityListener {
    void setActive(boolean isActive);
}
