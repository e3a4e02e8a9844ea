/*
 * Carries a destination's address, contact details, title, notes and an int flag set. Its static
 * helpers turn a free-text address into ACTION_VIEW intents, either for turn-by-turn navigation or
 * for map display. Implementing Serializable allows an instance to be placed in an Intent extra.
 */
package com.sydanor.cardashdroid.model;

import android.content.Intent;
import android.net.Uri;

import java.io.Serializable;

public class NavigationTarget extends BaseModel implements Serializable
{
	private String address;
	private String city;
	private String zipCode;
	private String country;
	private int flags;
	private String website;
	private String phone;
	private String email;
	private String title;
	private String notes;

	public static Intent navigationIntent(String address)
	{
		return new Intent(Intent.ACTION_VIEW, navigationUri(address));
	}
	public static Uri navigationUri(String address)
	{
		// Uri.encode escapes spaces and reserved characters so the whole address stays one query
		// value. For example, "1 Main St" becomes q=1%20Main%20St.
		return Uri.parse("google.navigation:q=" + Uri.encode(address));
	}
	public static Intent mapIntent(String address)
	{
		return new Intent(Intent.ACTION_VIEW, mapUri(address));

	}
	public static Uri mapUri(String address)
	{
		// The 0,0 coordinates with a q parameter form a geo URI that asks a map app to search for
		// the address rather than centre on a fixed point.
		return Uri.parse("geo:0,0?q=" + Uri.encode(address));
	}
	public int getFlags()
	{
		return flags;
	}
	public void setFlags(int flags)
	{
		this.flags = flags;
	}
	public void setTitle(String title)
	{
		this.title = title;
	}
	public String getTitle()
	{
		return title;
	}

	public void setAddress(String address)
	{
		this.address = address;
	}
	public String getAddress()
	{
		return address;
	}
	public void setPhone(String phone)
	{
		this.phone = phone;
	}
	public void setNotes(String notes)
	{
		this.notes = notes;
	}
	public boolean hasFlags()
	{
		// Any non-zero value counts, so a single set bit makes this true. Zero, the field's
		// default, means no flags.
		return flags != 0;
	}
	public void setWebsite(String website)
	{
		this.website = website;
	}
	public void setEmail(String email)
	{
		this.email = email;
	}
	public void setCity(String city)
	{
		this.city = city;
	}
	public void setZipCode(String zipCode)
	{
		this.zipCode = zipCode;
	}
	public void setCountry(String country)
	{
		this.country = country;
	}
}
