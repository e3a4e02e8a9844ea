/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.sydanor.cardashdroid.adapters;

class PlaceholderHolder {
}
