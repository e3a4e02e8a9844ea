/*
 * Declares an empty public class with no fields or methods.
 */
package com.sydanor.cardashdroid.adapters;

public class Placeholder {
}
