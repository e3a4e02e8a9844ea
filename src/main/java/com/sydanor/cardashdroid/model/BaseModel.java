/*
 * Empty base class. NavigationTarget extends it, but it adds no state or behaviour.
 */
package com.sydanor.cardashdroid.model;

public class BaseModel
{
}
