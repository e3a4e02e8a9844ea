/*
 * Gson-mapped single geocoding result carrying the address_components array as AddressComponents,
 * with equality and hashing delegated to that list.
 */
package com.sydanor.cardashdroid.network.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class GeocodeResults {
    @SerializedName("address_components")
    @NotNull
    private List<AddressComponents> addressList;

    @NotNull
    public final List<AddressComponents> getAddressList() {
        return addressList;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof GeocodeResults) {
                GeocodeResults other = (GeocodeResults) o;
                // Delegates to List.equals, so results match only when their AddressComponents are
                // equal pairwise in the same order.
                if (addressList == null ? other.addressList == null : addressList.equals(other.addressList)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        List<AddressComponents> addressList = this.addressList;
        // A null list hashes to 0; otherwise List.hashCode combines the element hashes in order.
        if (addressList != null) {
            return addressList.hashCode();
        }
        return 0;
    }

    @Override
    public String toString() {
        return "GeocodeResults(addressList=" + addressList + ")";
    }
}
