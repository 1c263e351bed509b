package com.caltatra.ht.net;

import com.caltatra.ht.StrGroup;

/**
 * 事件列表
 * */
public class GetEventsLinker extends AbsLinker {

	/**
	 * The first request uses page 0, while resetPage restarts at 1.
	 */
	private int mPage = 0;

	public GetEventsLinker(String url, LinkListener listener) {
		super(url, listener);
		buildArgs();
	}

	private final void buildArgs() {
		String[] args = {StrGroup.paramArgs[2], StrGroup.paramArgs[11], StrGroup.paramArgs[4], 
				StrGroup.paramArgs[5], StrGroup.paramArgs[6], StrGroup.paramArgs[7], 
				StrGroup.paramArgs[8]};
		String[] values = {StrGroup.paramValues[6], StrGroup.paramValues[9], 
				StrGroup.paramValues[2], StrGroup.paramValues[3], String.valueOf(mPage), 
				StrGroup.paramValues[8], StrGroup.paramValues[5]};
		
		setParams(args, values);
	}

	/**
	 * This only rebuilds mUrl; startLink must be called again to fetch the page.
	 */
	public void addPage() {
		++mPage;
		buildArgs();
	}

	public void resetPage() {
		mPage = 1;
		buildArgs();
	}
	
	@Override
	public void release() {
		// The page is reset first: resetPage rebuilds mUrl, which super.release then clears, so a
		// released linker requests nothing.
		resetPage();
		super.release();
	}
}
