/*
 * Callback that receives a linker's response bytes, or null on failure.
 */
package com.caltatra.ht.net;

/**
 * 页面数据处理监听
 * */

public interface LinkListener {
	
	public void toUI(byte[] data);
}
