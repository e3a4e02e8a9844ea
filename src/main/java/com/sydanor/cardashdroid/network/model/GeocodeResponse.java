/*
 * Gson-mapped top-level geocoding reply whose only content is a nullable list of GeocodeResults,
 * compared and hashed by that list alone.
 */
package com.sydanor.cardashdroid.network.model;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public final class GeocodeResponse {
    @Nullable
    private List<GeocodeResults> results;

    @Nullable
    public final List<GeocodeResults> getResults() {
        return results;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof GeocodeResponse) {
                GeocodeResponse other = (GeocodeResponse) o;
                // Two responses with null results are equal; otherwise List.equals compares
                // elements pairwise in order.
                if (results == null ? other.results == null : results.equals(other.results)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        List<GeocodeResults> results = this.results;
        // A null list hashes to 0, matching equals where two nulls count as equal.
        if (results != null) {
            return results.hashCode();
        }
        return 0;
    }

    @Override
    public String toString() {
        return "GeocodeResponse(results=" + results + ")";
    }
}
