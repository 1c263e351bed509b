/*
 * Holds one key and its value as two strings; being Serializable lets it go along with the object
 * that holds it.
 */
package com.caltatra.ht.workflow.risk;

import java.io.Serializable;

/**
 * One extra name/value line of an approval entry (RiskLayerCheck.extras). Serializable because
 * RiskVo travels in extras.
 */
public class KeyAndValue implements Serializable {

    private String key;

    private String value;
}
