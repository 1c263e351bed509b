/*
 * Thin AbsLinker subclass; setRequestParams exposes the inherited setParams for paired name and
 * value arrays.
 */
package com.caltatra.ht.framework;

import com.caltatra.ht.net.AbsLinker;
import com.caltatra.ht.net.LinkListener;

public class PurchaseLinker extends AbsLinker {

	public PurchaseLinker(String retUrl, LinkListener linkListener) {
		super(retUrl, linkListener);
	}

	public void setRequestParams(String[] names, String[] values) {
		setParams(names, values);
	}

}
