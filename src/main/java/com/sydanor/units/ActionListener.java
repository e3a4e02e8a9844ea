package com.sydanor.units;

/**
 * Declares a contract with start and stop, neither taking arguments.
 */
public interface ActionListener {
    void start();

    void stop();
}
