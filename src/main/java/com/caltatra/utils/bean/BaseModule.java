/*
 * Adds a checked flag to the library BaseModule and passes id and name to its constructor. The
 * flag starts false and changes only through the setter.
 */
package com.caltatra.utils.bean;

/**
 * A picker or list entry (id and name shown) that also keeps whether it is checked.
 */
public class BaseModule extends com.valrezo.lib.base.BaseModule {

    private boolean checked;

    public BaseModule() {
    }

    public BaseModule(String id, String name) {
        super(id, name);
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
