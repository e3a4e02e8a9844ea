package com.sydanor.cardashdroid.phone;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of the call history: a call, or a run of calls from the same number collapsed into
 * one entry (callTypes holds the type of each). dayGroup is the day bucket of the first call.
 */
public class CallEntry {
    public final List<Integer> callTypes = new ArrayList<>();
    public int dayGroup;
    public final int numberType;
    public final String numberLabel;
    final String number;
    final String name;
    final int type;
    final long date;
    final long id;
    final Contact contact;
    final String geocodedLocation;
    final int presentation;
    final String formattedNumber;

    public CallEntry(String number, String name, int type, long date, long id, Contact contact,
                     int numberType, String numberLabel, String geocodedLocation, int presentation,
                     String formattedNumber) {
        this.number = number;
        this.name = name;
        this.type = type;
        this.date = date;
        this.id = id;
        this.contact = contact;
        this.numberType = numberType;
        this.numberLabel = numberLabel;
        this.geocodedLocation = geocodedLocation;
        this.presentation = presentation;
        this.formattedNumber = formattedNumber;
    }

    /** The contact the number belongs to, or null when it is in no contact. */
    public Contact getContact() {
        return contact;
    }

    public String getNumber() {
        return number;
    }

    public String getName() {
        return name;
    }

    public int getNumberType() {
        return numberType;
    }
}
