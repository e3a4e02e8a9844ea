/*
 * Holds one launcher entry of a given ItemType. It is built either from a label, package name,
 * position and order, or from a ResolveInfo.
 */
package com.sydanor.cardashdroid.model;

import android.content.pm.ResolveInfo;

public class AppItem
{
	public ItemType type;
	public int order;
	public int position;
	public String packageName;
	private String label;
	private ResolveInfo resolveInfo;

	public AppItem(ItemType type, String label, String packageName, int
			position, int order)
	{
		this.type = type;
		this.label = label;
		this.packageName = packageName;
		this.position = position;
		this.order = order;
	}

	/**
	 * Leaves label, packageName, position and order at their defaults, so getLabel() returns null
	 * for items built this way.
	 */
	public AppItem(ResolveInfo info, ItemType type)
	{
		resolveInfo = info;
		this.type = type;
	}

	public String
	getLabel()
	{
		return label;
	}

	public ResolveInfo
	getResolveInfo()
	{
		return resolveInfo;
	}
}
