/*
 * Holds one name string. With no setter or constructor, only reflective parsing can fill it,
 * otherwise it stays null.
 */
package com.caltatra.ht.entity.act;

import java.io.Serializable;

/**
 * A person who signed in to an activity. Serializable because the list travels in extras.
 */
public class ActAttenders implements Serializable {

	private String personName;

	public String getPersonName() {
		return personName;
	}
}
