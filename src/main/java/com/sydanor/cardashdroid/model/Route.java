/*
 * A named route with location and contact details, plus waypoints that nextIndex steps through in
 * a repeating cycle.
 */
package com.sydanor.cardashdroid.model;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

public class Route
{
	public String name;
	public String description;
	public LatLng location;
	public String imageUrl;
	public String phone;
	public ArrayList<Waypoint> waypoints;
	public int cursor = 0;

	public int
	nextIndex()
	{
		// Wraps to 0 once cursor reaches the size. With 3 waypoints, calls return 0, 1, 2, 0; with
		// an empty list, every call returns 0.
		if (cursor >= waypoints.size())
		{
			cursor = 0;
		}
		return cursor++;
	}

	public LatLng
	getLocation()
	{
		return location;
	}
}
