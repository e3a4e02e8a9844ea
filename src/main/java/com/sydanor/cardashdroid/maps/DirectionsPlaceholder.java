/*
 * Empty package-private class with no state and only a no-argument constructor.
 */
package com.sydanor.cardashdroid.maps;

class DirectionsPlaceholder {
    DirectionsPlaceholder() {
    }
}
