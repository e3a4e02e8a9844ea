/*
 * Field-less event class; observers match it by its class alone.
 */
package com.sydanor.cardashdroid.data.events;

public class IdleEvent {}
