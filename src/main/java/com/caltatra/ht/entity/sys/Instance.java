/*
 * Declares an empty serializable type that RequestResult holds as one field.
 */
package com.caltatra.ht.entity.sys;

import java.io.Serializable;

public class Instance implements Serializable {
}
