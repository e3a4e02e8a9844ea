/*
 * Immutable record of a contact action row: numeric id, contact id, phone number and optional
 * data, with value equality over all four fields. copy builds a changed instance. copyDefaults
 * takes a bitmask whose bits 1, 2, 4 and 8 make id, contactId, phoneNumber and data keep the value
 * from self instead of the passed one, then calls copy. The second constructor uses bit 1 to force
 * the id to 0.
 */
package com.sydanor.cardashdroid.avatar.contactaction;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ContactAction {
    private final long id;
    @NotNull
    private final String contactId;
    @NotNull
    private final String phoneNumber;
    @Nullable
    private final String data;

    public ContactAction(long id, @NotNull String contactId, @NotNull String phoneNumber,
                         @Nullable String data) {
        this.id = id;
        this.contactId = contactId;
        this.phoneNumber = phoneNumber;
        this.data = data;
    }

    public ContactAction(long id, String contactId, String phoneNumber, String data, int mask,
                         DefaultConstructorMarker marker) {
        // Example: mask 1 gives id 0 whatever was passed; the insert adapter stores an id of 0 as
        // NULL.
        this((mask & 1) != 0 ? 0 : id, contactId, phoneNumber, data);
    }

    @NotNull
    public static ContactAction copyDefaults(ContactAction self, long id, String contactId, String phoneNumber,
                                             String data, int mask, Object marker) {
        // Example: mask 6 keeps contactId and phoneNumber from self and takes id and data from the
        // arguments.
        if ((mask & 1) != 0) {
            id = self.id;
        }
        if ((mask & 2) != 0) {
            contactId = self.contactId;
        }
        if ((mask & 4) != 0) {
            phoneNumber = self.phoneNumber;
        }
        if ((mask & 8) != 0) {
            data = self.data;
        }
        return self.copy(id, contactId, phoneNumber, data);
    }

    public final long getId() {
        return this.id;
    }

    @NotNull
    public final ContactAction copy(long id, @NotNull String contactId, @NotNull String phoneNumber,
                                    @Nullable String data) {
        return new ContactAction(id, contactId, phoneNumber, data);
    }

    @NotNull
    public final String getContactId() {
        return this.contactId;
    }

    @NotNull
    public final String getPhoneNumber() {
        return this.phoneNumber;
    }

    @Nullable
    public final String getData() {
        return this.data;
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ContactAction) {
                ContactAction contactActionDatabaseModel = (ContactAction) obj;
                // Intrinsics.areEqual is a null-tolerant equals, so two null data values compare
                // equal.
                if (this.id == contactActionDatabaseModel.id) {
                    if (!Intrinsics.areEqual((Object) this.contactId, (Object) contactActionDatabaseModel.contactId) || !Intrinsics.areEqual((Object) this.phoneNumber, (Object) contactActionDatabaseModel.phoneNumber) || !Intrinsics.areEqual((Object) this.data, (Object) contactActionDatabaseModel.data)) {
                        return false;
                    }
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        long idValue = this.id;
        // Hashes the same four fields equals compares, each step multiplied by 31, so equal
        // objects hash alike.
        int result = ((int) (idValue ^ (idValue >>> 32))) * 31;
        String contactIdValue = this.contactId;
        int dataHash = 0;
        int hashCode = (result + (contactIdValue != null ? contactIdValue.hashCode() : 0)) * 31;
        String phoneNumberValue = this.phoneNumber;
        int hashCode2 = (hashCode + (phoneNumberValue != null ? phoneNumberValue.hashCode() : 0)) * 31;
        String dataValue = this.data;
        if (dataValue != null) {
            dataHash = dataValue.hashCode();
        }
        return hashCode2 + dataHash;
    }

    @NotNull
    public String toString() {
        return "ContactActionDatabaseModel(id=" + this.id + ", contactId=" + this.contactId + ", phoneNumber=" + this.phoneNumber + ", data=" + this.data + ")";
    }
}
