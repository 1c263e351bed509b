/*
 * Declares an empty serializable type with no fields or behaviour of its own.
 */
package com.caltatra.ht.entity.sys;

import java.io.Serializable;

public class BaseType implements Serializable {
}
