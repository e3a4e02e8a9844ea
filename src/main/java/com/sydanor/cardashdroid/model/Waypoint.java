/*
 * Plain holder for one stop's name, phone and address, collected in a Route's waypoints list.
 */
package com.sydanor.cardashdroid.model;

public class Waypoint
{
	public String name;
	public String phone;
	public String address;
}
