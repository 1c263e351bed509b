/*
 * A plain bean holding an id and a display name. ScrollPickerView shows the name, and its listener
 * gets the whole list, so callers can read either field.
 */
package com.valrezo.lib.base;

/**
 * One picker entry: an id and the name shown.
 */
public class BaseModule {

    private String id;
    private String name;

    public BaseModule() {
    }

    public BaseModule(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
