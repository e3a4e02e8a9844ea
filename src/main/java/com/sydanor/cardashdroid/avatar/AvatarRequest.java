package com.sydanor.cardashdroid.avatar;

/**
 * What the letter tile shows while a contact has no photo: the first letter of title, in the
 * colour picked by subtitle (the contact's key), or the picture for type when there is no letter.
 */
public class AvatarRequest {
    final String title;
    final String subtitle;
    final int type;
    final boolean circular;

    public AvatarRequest(String title, String subtitle, int type, boolean circular) {
        this.title = title;
        this.subtitle = subtitle;
        this.type = type;
        this.circular = circular;
    }
}
