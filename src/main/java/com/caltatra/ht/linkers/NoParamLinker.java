/*
 * Requests its URL as given; setParams(null, null) only copies the original URL into mUrl.
 */
package com.caltatra.ht.linkers;

import com.caltatra.ht.net.AbsLinker;
import com.caltatra.ht.net.LinkListener;

/**
 * 无需参数链接
 * */
public class NoParamLinker extends AbsLinker {

	public NoParamLinker(String url, LinkListener listener) {
		super(url, listener);
		setParams(null, null);
	}
}
