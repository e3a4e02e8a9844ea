package com.sydanor.cardashdroid.phone;

import com.sydanor.cardashdroid.model.BaseModel;

import java.io.Serializable;

/**
 * One number of a contact with its type (ContactsContract Phone.TYPE) and the type's label as
 * shown and spoken, e.g. "Mobile".
 */
public class PhoneNumber extends BaseModel implements Serializable {
    private final int type;
    private final String number;
    private final String displayName;

    public PhoneNumber(int type, String number, String displayName) {
        this.type = type;
        this.number = number;
        this.displayName = displayName;
    }

    public int getType() {
        return type;
    }

    public String getNumber() {
        return number;
    }

    public String getDisplayName() {
        return displayName;
    }
}
