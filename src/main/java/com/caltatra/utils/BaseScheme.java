/*
 * Empty base type that makes every subclass Serializable and Cloneable, for example Attachs.
 */
package com.caltatra.utils;

import java.io.Serializable;

public class BaseScheme implements Serializable, Cloneable {
}
