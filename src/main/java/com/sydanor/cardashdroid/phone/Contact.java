package com.sydanor.cardashdroid.phone;

import android.content.ContentUris;
import android.net.Uri;
import android.provider.ContactsContract;

import com.sydanor.cardashdroid.model.BaseModel;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A contact of the phone's address book: its name, default number and photo, and, when loaded
 * one by one, its numbers and addresses. Lists of contacts are cached to files, so it is
 * Serializable. The match ranges are set by the contact filter to bold what matched.
 */
public class Contact implements Serializable {
    public String photoUri;
    public String lookupKey;
    private long id;
    private String name;
    private String number;
    private int nameMatchStart;
    private int nameMatchEnd;
    private int numberMatchStart;
    private int numberMatchEnd;
    private ArrayList<PhoneNumber> phoneNumbers = new ArrayList<>();
    private ArrayList<BaseModel> details = new ArrayList<>();

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** The number a tap calls: the contact's default number. */
    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public Uri getContactUri() {
        return ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, id);
    }

    public ArrayList<PhoneNumber> getPhoneNumbers() {
        return phoneNumbers;
    }

    /** The phone numbers, then the postal addresses. */
    public ArrayList<BaseModel> getDetails() {
        return details;
    }

    public int getNameMatchStart() {
        return nameMatchStart;
    }

    public void setNameMatchStart(int nameMatchStart) {
        this.nameMatchStart = nameMatchStart;
    }

    public int getNameMatchEnd() {
        return nameMatchEnd;
    }

    public void setNameMatchEnd(int nameMatchEnd) {
        this.nameMatchEnd = nameMatchEnd;
    }

    public int getNumberMatchStart() {
        return numberMatchStart;
    }

    public void setNumberMatchStart(int numberMatchStart) {
        this.numberMatchStart = numberMatchStart;
    }

    public int getNumberMatchEnd() {
        return numberMatchEnd;
    }

    public void setNumberMatchEnd(int numberMatchEnd) {
        this.numberMatchEnd = numberMatchEnd;
    }
}
