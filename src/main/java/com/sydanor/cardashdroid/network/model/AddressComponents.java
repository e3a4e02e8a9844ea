/*
 * Gson-mapped geocoding address part holding short and long names plus type tags, with value
 * equality over all three fields. Only longName and types have getters; shortName is read solely
 * by equals, hashCode and toString.
 */
package com.sydanor.cardashdroid.network.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class AddressComponents {
    @SerializedName("short_name")
    @NotNull
    private String shortName;
    @SerializedName("long_name")
    @NotNull
    private String longName;
    @NotNull
    private List<String> types;

    @NotNull
    public final String getLongName() {
        return longName;
    }

    @NotNull
    public final List<String> getTypes() {
        return types;
    }

    @Override
    public boolean equals(Object o) {
        // Same reference returns true at once; otherwise the object must be an AddressComponents
        // whose three fields match pairwise.
        if (this != o) {
            if (o instanceof AddressComponents) {
                AddressComponents other = (AddressComponents) o;
                // Null checks despite @NotNull, since Gson leaves fields null when their JSON keys
                // are absent; two nulls count as equal.
                if ((shortName == null ? other.shortName == null : shortName.equals(other.shortName))
                        && (longName == null ? other.longName == null : longName.equals(other.longName))
                        && (types == null ? other.types == null : types.equals(other.types))) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String shortName = this.shortName;
        // Combines with multiplier 31, giving hashShort*961 + hashLong*31 + hashTypes with null as
        // 0; all three null gives 0.
        int result = (shortName != null ? shortName.hashCode() : 0) * 31;
        String longName = this.longName;
        result = (result + (longName != null ? longName.hashCode() : 0)) * 31;
        List<String> types = this.types;
        return result + (types != null ? types.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "AddressComponents(shortName=" + shortName + ", longName=" + longName + ", types=" + types + ")";
    }
}
