/*
 * Requests the task list from its URL with no added parameters.
 */
package com.caltatra.ht.net;

/**
 * 获取任务列表
 * */
public class GetTaskListLinker extends AbsLinker {

	public GetTaskListLinker(String url, LinkListener listener) {
		super(url, listener);
		setParams(null, null);
	}
	
	
}
