/*
 * Builds the paged query for a news or workflow list chosen by a category id. buildArgs starts
 * from seven default pairs that send the id as the category parameter. The switch then replaces
 * the method, the second pair and the sort field for particular categories before setParams
 * rebuilds mUrl. addPage and resetPage change the page and rebuild, and release resets the page,
 * then clears the linker.
 */
package com.caltatra.ht.net;

import com.caltatra.ht.StrGroup;
import com.caltatra.ht.framework.ContentManager;

/**
 * 新闻事务列表
 * */
public class GetNewsLinker extends AbsLinker {

	private int mPage = 0;
	/**
	 * Category id from the constructor; it picks a switch branch and, by default, is sent as the
	 * second value.
	 */
	private int id;

	public GetNewsLinker(String url, LinkListener listener, int categoryid) {
		super(url, listener);
		id = categoryid;
		buildArgs();
	}

	private final void buildArgs() {
		String[] args = { StrGroup.paramArgs[StrGroup.PARAMS_ARGS_METHOD], StrGroup.paramArgs[StrGroup.PARAMS_ARGS_CATEGORYID],
				StrGroup.paramArgs[StrGroup.PARAMS_ARGS_SEARCHABLE], StrGroup.paramArgs[StrGroup.PARAMS_ARGS_ROWS], StrGroup.paramArgs[StrGroup.PARAMS_ARGS_PAGE],
				StrGroup.paramArgs[StrGroup.PARAMS_ARGS_SIDX], StrGroup.paramArgs[StrGroup.PARAMS_ARGS_SORD] };
		// The switch edits these arrays by position: index 0 is the method, 1 the category or flow
		// id, 5 the sort field. Reordering them breaks those edits.
		String[] values = { StrGroup.paramValues[StrGroup.PARAMS_VALUES_METHOD_GET_ANNOUNCEMENT], String.valueOf(id),
				StrGroup.paramValues[StrGroup.PARAMS_VALUES_SEARCH_FALSE], StrGroup.paramValues[StrGroup.PARAMS_VALUES_ROWS_20],
				String.valueOf(mPage), StrGroup.paramValues[StrGroup.PARAMS_VALUES_SIDX_CREATE_TIME],
				StrGroup.paramValues[StrGroup.PARAMS_VALUES_SORD_DESC] };
		// 按分类调整请求参数
		switch (id) {
		// The five workflow categories swap categoryid for a flow id from StrGroup.left_flowId and
		// sort by the left-content index instead of creation time.
		case ContentManager.TYPE_DISPATCH_MESSAGE:
			values[0] = StrGroup.paramValues[StrGroup.PARAMS_VALUES_METHOD_LEFTCONTENT];
			args[1] = StrGroup.paramArgs[StrGroup.PARAMS_ARGS_FLOWID];
			values[1] = String.valueOf(StrGroup.left_flowId[StrGroup.FLOWID_DISPATH_MANAGE]);
			values[5] = StrGroup.paramValues[StrGroup.PARAMS_VALUES_SIDX_LEFTCONTENT];
			break;
		case ContentManager.TYPE_CONTRACT_EXAMINE:
			values[0] = StrGroup.paramValues[StrGroup.PARAMS_VALUES_METHOD_LEFTCONTENT];
			args[1] = StrGroup.paramArgs[StrGroup.PARAMS_ARGS_FLOWID];
			values[1] = String.valueOf(StrGroup.left_flowId[StrGroup.FLOWID_CONRACT_APPROVE]);
			values[5] = StrGroup.paramValues[StrGroup.PARAMS_VALUES_SIDX_LEFTCONTENT];
			break;
		case ContentManager.TYPE_INTERNAL_REPORT:
			values[0] = StrGroup.paramValues[StrGroup.PARAMS_VALUES_METHOD_LEFTCONTENT];
			args[1] = StrGroup.paramArgs[StrGroup.PARAMS_ARGS_FLOWID];
			values[1] = String.valueOf(StrGroup.left_flowId[StrGroup.FLOWID_IN_REPORT]);
			values[5] = StrGroup.paramValues[StrGroup.PARAMS_VALUES_SIDX_LEFTCONTENT];
			break;
		case ContentManager.TYPE_INSTITUTION_REVIEW:
			values[0] = StrGroup.paramValues[StrGroup.PARAMS_VALUES_METHOD_LEFTCONTENT];
			args[1] = StrGroup.paramArgs[StrGroup.PARAMS_ARGS_FLOWID];
			values[1] = String.valueOf(StrGroup.left_flowId[StrGroup.FLOWID_RULE_REVIEW]);
			values[5] = StrGroup.paramValues[StrGroup.PARAMS_VALUES_SIDX_LEFTCONTENT];
			break;
		case ContentManager.TYPE_INCOMING_MANAGE:
			values[0] = StrGroup.paramValues[StrGroup.PARAMS_VALUES_METHOD_LEFTCONTENT];
			args[1] = StrGroup.paramArgs[StrGroup.PARAMS_ARGS_FLOWID];
			values[1] = String.valueOf(StrGroup.left_flowId[StrGroup.FLOWID_INCOMING_MANAGE]);
			values[5] = StrGroup.paramValues[StrGroup.PARAMS_VALUES_SIDX_LEFTCONTENT];
			break;
		// Nulling both the name and the value makes setParams skip the pair, so this category is
		// sent with no second parameter.
		case 14:
			args[1] = null;
			values[1] = null;
			break;
		// Sends its own method and sort field and, like case 14, drops the second pair.
		case ContentManager.TYPE_WORK_TRACE:
			values[0] = "getTaskInfor_m";
			args[1] = null;
			values[1] = null;
			values[5] = "taskId";
			break;
		case ContentManager.TYPE_TXLZ:
			values[0] = "list_File";
			args[1] = null;
			values[1] = null;
			values[5] = "instanceId";
			break;
		default:
			break;
		}

		setParams(args, values);
	}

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
		resetPage();
		super.release();
	}
}
