/*
 * Holds one approval level of a risk record: its level number, its name and the check entries made
 * at that level. Being Serializable, it can travel in Intent extras along with the object that
 * holds it.
 */
package com.caltatra.ht.workflow.risk;

import java.io.Serializable;
import java.util.List;

/**
 * 风控层级说明
 */
public class RiskLayer implements Serializable {
    private int layerLevel;
    private String layerName;
    private List<RiskLayerCheck> layerChecks;

    public int getLayerLevel() {
        return layerLevel;
    }

    public void setLayerLevel(int layerLevel) {
        this.layerLevel = layerLevel;
    }

    public String getLayerName() {
        return layerName;
    }

    public void setLayerName(String layerName) {
        this.layerName = layerName;
    }

    public List<RiskLayerCheck> getLayerChecks() {
        return layerChecks;
    }

    public void setLayerChecks(List<RiskLayerCheck> layerChecks) {
        this.layerChecks = layerChecks;
    }
}
