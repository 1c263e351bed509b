/*
 * Marker interface with no members, implemented by AbsMenu.
 */
package com.caltatra.ht.framework.menu;

public interface JudgeIsFocus {
}
