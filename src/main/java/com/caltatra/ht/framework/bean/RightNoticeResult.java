/*
 * Holds a page of notices and a page count through getters only. rows stays null, not empty, when
 * nothing fills it.
 */
package com.caltatra.ht.framework.bean;

import java.util.List;

/**
 * Reply of the notice lists and notice search: total is the page count, rows the notices of the
 * page.
 */
public class RightNoticeResult {

    private int total;

    private List<RightNoticeBean> rows;

    public int getTotal() {
        return total;
    }

    public List<RightNoticeBean> getRows() {
        return rows;
    }
}
