/*
 * The kinds of entry an AppItem can hold, stored in its public type field.
 */
package com.sydanor.cardashdroid.model;

public enum ItemType
{
	SHORTCUT,
	APP,
	SPECIAL,
	BUILT_IN,
}
