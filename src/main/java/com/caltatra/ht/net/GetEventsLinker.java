/*
 * Builds a seven-pair paged query for the events list and rebuilds mUrl whenever the page changes;
 * startLink has to be called again to fetch the new page.
 */
package com.caltatra.ht.net;

import com.caltatra.ht.StrGroup;

/**
 * 事件列表
 * */
public class GetEventsLinker extends AbsLinker {

	/**
	 * Starts at 0 for the constructor's request, while resetPage moves it to 1, not 0.
	 */
	private int mPage = 0;

	public GetEventsLinker(String url, LinkListener listener) {
		super(url, listener);
		buildArgs();
	}

	private final void buildArgs() {
		String[] args = {StrGroup.paramArgs[StrGroup.PARAMS_ARGS_METHOD], StrGroup.paramArgs[StrGroup.PARAMS_ARGS_DTAG], StrGroup.paramArgs[StrGroup.PARAMS_ARGS_SEARCHABLE], 
				StrGroup.paramArgs[StrGroup.PARAMS_ARGS_ROWS], StrGroup.paramArgs[StrGroup.PARAMS_ARGS_PAGE], StrGroup.paramArgs[StrGroup.PARAMS_ARGS_SIDX], 
				StrGroup.paramArgs[StrGroup.PARAMS_ARGS_SORD]};
		String[] values = {StrGroup.paramValues[StrGroup.PARAMS_VALUES_METHOD_LEFTCONTENT], StrGroup.paramValues[StrGroup.PARAMS_VALUES_DTAG_TRUE], 
				StrGroup.paramValues[StrGroup.PARAMS_VALUES_SEARCH_FALSE], StrGroup.paramValues[StrGroup.PARAMS_VALUES_ROWS_20], String.valueOf(mPage), 
				StrGroup.paramValues[StrGroup.PARAMS_VALUES_SIDX_ACTID], StrGroup.paramValues[StrGroup.PARAMS_VALUES_SORD_DESC]};
		
		setParams(args, values);
	}

	/**
	 * Only rebuilds the URL; the caller fetches the next page by calling startLink afterwards.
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
