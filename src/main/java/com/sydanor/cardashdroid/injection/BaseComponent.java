/*
 * Empty abstract base type with no members or behaviour of its own.
 */
package com.sydanor.cardashdroid.injection;

public  abstract class BaseComponent {
  }
