package com.caltatra.utils.utils;

/**
 * The same toObj as com.valrezo.lib.utils.GsonUtil: null when the text is not JSON of that shape.
 */
public class GsonUtil extends com.valrezo.lib.utils.GsonUtil {
}
