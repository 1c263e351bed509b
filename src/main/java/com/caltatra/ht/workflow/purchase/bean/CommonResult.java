/*
 * Plain holder of the reply status and message, with a getter and setter for each. resultCode is
 * an int, so a status that was never set reads as 0.
 */
package com.caltatra.ht.workflow.purchase.bean;

/**
 * Envelope every purchase reply shares: resultCode (1 = success) and msg. Subclasses add the
 * payload (mdata or mlist).
 */
public class CommonResult {

    private int resultCode;

    private String msg;

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
