/*
 * Read-only holder of one approval level: an int level, a name and the list of LayerChecker
 * entries for that level. The getter returns the held list itself, so a caller that changes it
 * changes this object.
 */
package com.caltatra.ht.workflow.purchase.check;

import java.io.Serializable;
import java.util.List;

/**
 * One approval level of a purchase or risk item: its level number, its name and the reviewers'
 * opinions at that level. Serializable because the details that hold it travel in extras.
 */
public class MobileCheckLayer implements Serializable {

    private int layerLevel;
    private String layerName;
    private List<LayerChecker> checkers;

    public int getLayerLevel() {
        return layerLevel;
    }

    public String getLayerName() {
        return layerName;
    }

    public List<LayerChecker> getCheckers() {
        return checkers;
    }
}
