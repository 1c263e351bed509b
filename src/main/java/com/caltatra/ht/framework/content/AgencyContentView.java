/*
 * Builds the to-do list screen inside a container given to fillContentView. initViews wires the
 * views and the adapter, then loadAgency posts the login token to the agency URL and fills the
 * list from the JSON reply. The static AllData holds the last full result and is replaced on each
 * load. The adapter draws whichever list it was last handed, either AllData or the search result
 * listData. Typing in the search box filters AllData, and tapping a row opens a detail screen and
 * sets HIT_TAG, so the next onResume reloads once. toUI is a second entry that parses raw UTF-8
 * bytes the same way.
 */
package com.caltatra.ht.framework.content;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caltatra.ht.Global;
import com.caltatra.ht.R;
import com.caltatra.ht.framework.ContentManager;
import com.caltatra.ht.StrGroup;
import com.caltatra.ht.constant.UrlConst;
import com.caltatra.ht.entity.agency.AgencyEntity;
import com.caltatra.ht.net.LinkListener;
import com.caltatra.ht.util.AgencyUtils;
import com.caltatra.ht.util.DateUtil;
import com.caltatra.ht.util.DownLoadImage;
import com.caltatra.ht.util.JsonFlow;
import com.caltatra.ht.util.TypeChange;
import com.caltatra.ht.util.UIUtil;
import com.caltatra.ht.widget.CircularImage;
import com.caltatra.ht.widget.XListView;
import com.caltatra.ht.workflow.AgencyDetailActivity;
import com.caltatra.ht.workflow.agency.AgengcyResult;
import com.caltatra.ht.workflow.risk.ActRiskDetail;
import com.valrezo.lib.net.XworkLinker;
import com.valrezo.lib.net.XworkLinkerListener;
import com.valrezo.lib.utils.GsonUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AgencyContentView extends AbsContentView implements LinkListener,AdapterView.OnItemClickListener,XListView.IXListViewListener {
	private XListView listview;
	/** 自定义适配器 */
	private AnnouncementAdapter adapter;

	private AgencyUtils mUtils;

	private Context context;
	private LinearLayout linearlayout;

	/**
	 * Static, so every instance shares the latest result. Each load calls clear() on the old list
	 * before swapping in a new one, so an adapter still holding the old object sees it empty.
	 */
	public static List<AgencyEntity> AllData = new ArrayList<AgencyEntity>();
	private RelativeLayout agency_load;
	private LinearLayout refresh_part;
	private ProgressBar progressBar;
	private TextView txt_warn;
	private EditText search;
	/**
	 * Width and height handed to the image loader for each row's icon.
	 */
	private final int ICON_SIZE = 45;

	private static final String PAGE_NAME = "待办列表页面";

	@Override
	public boolean shouldShowHeader() {
		return true;
	}

	@Override
	public boolean shouldLeftButton() {
		return true;
	}

	@Override
	public boolean shouldRightButton() {
		return true;
	}

	@Override
	public int getType() {
		return ContentManager.TYPE_AGENCY;
	}

	@Override
	public String getTitle(Context context) {
		// With no context there is no title; the "openByNotificationFlag" entry under "Flags" is
		// reset to false and null returned.
		if (null != context) {
			return context.getString(R.string.agency);
		} else {
			UIUtil.saveBoolean("Flags", "openByNotificationFlag", false);
			return null;
		}
	}

	@Override
	public Drawable getBackgroud() {
		return null;
	}

	/**
	 * Reused search result: cleared and refilled on every non-empty query, and held by the adapter
	 * while a query is active.
	 */
	private List<AgencyEntity> listData = new ArrayList<AgencyEntity>();

	@Override
	public Drawable getHeadBackgroud(Context context) {
		return null;
	}

	/**
	 * Set only by onItemClick and cleared by the first onResume after it, so returning from a
	 * detail screen reloads exactly once, while other resumes do nothing.
	 */
	private boolean HIT_TAG = false;

	@Override
	public void onResume() {
		if (HIT_TAG) {
			loadView();
			HIT_TAG = false;
			refresh_part.setVisibility(View.VISIBLE);
			MobclickAgent.onPageStart(PAGE_NAME); // 手动统计页面
		}
	}

	@Override
	public void onPause() {
		// Runs on every pause, although onResume starts the page count only on a return from a
		// detail screen.
		MobclickAgent.onPageEnd(PAGE_NAME);
	}

	private void loadView() {
		loadAgency(false);
	}

	/**
	 * showDialog is passed to the linker as is; loadView and onRefresh pass false. The request
	 * carries only the token, under the tag "TagAgency".
	 */
	private void loadAgency(boolean showDialog) {
		Map<String, String> param = new HashMap<String, String>();
		param.put("token", Global.tokenValue);
		XworkLinker palinker = new XworkLinker(context, "",
				new XworkLinkerListener() {
					@Override
					public void requestResult(String tag, boolean success,
							Object result) {
						// The refresh indicator and the pull-refresh state end on both success and
						// failure; a failed request shows nothing more.
						refresh_part.setVisibility(View.GONE);
						refreshFinish();
						if (success) {
							// A reply that does not parse to AgengcyResult leaves AllData and the
							// list as they were.
							AgengcyResult agengcyResult = GsonUtil.toObj(result.toString(), AgengcyResult.class);
							if(agengcyResult != null){
								if (null != AllData) {
									AllData.clear();
								}
								AllData = agengcyResult.getMlist();
								// A null or empty result shows the white, centred no-data text and
								// hides the progress bar; rows hide that text again.
								if (null != AllData && AllData.size() > 0
										&& null != adapter) {
									adapter.updateListView(AllData);
									agency_load.setVisibility(View.INVISIBLE);
								} else {
									// The adapter still holds the list cleared above.
									adapter.notifyDataSetChanged();
									agency_load.setVisibility(View.VISIBLE);
									txt_warn.setVisibility(View.VISIBLE);
									txt_warn.setText(context
											.getString(R.string.agency_no_data));
									txt_warn.setTextColor(Color.WHITE);
									txt_warn.setGravity(Gravity.CENTER);
									progressBar.setVisibility(View.GONE);
								}
							}
							
						}
					}
				});
		palinker.showDialog(showDialog);
		// The callback reads the views found in initViews, so fillContentView must have built them
		// before any load.
		palinker.executeTask("TagAgency", param, StrGroup.rootUrl + UrlConst.URL_AGENCY);
	}

	@Override
	public void onRelease() {
	}

	@Override
	public boolean shouldHeadGone() {
		return false;
	}

	@Override
	public boolean shouldBottomButton() {
		return false;
	}

	@Override
	public void onDestory() {

	}

	@Override
	public void fillContentView(LinearLayout container) {
		// A null container builds nothing, and every view field stays null.
		if (null != container) {
			context = container.getContext();
			container.setBackgroundResource(R.drawable.list_background_shape);
			linearlayout = (LinearLayout) LayoutInflater.from(context).inflate(
					R.layout.agency_activity, null);
			container.addView(linearlayout);

			// initViews has to come first, because the load's callback writes to refresh_part, the
			// list and the warning views.
			initViews();
			loadView();
		}
	}

	private void initViews() {
		listview = (XListView) linearlayout.findViewById(R.id.listview_agency);
		// Only pull-down refresh is enabled, so onLoadMore is never needed.
		listview.setPullLoadEnable(false);
		listview.setPullRefreshEnable(true);
		listview.setXListViewListener(this);
		listview.setOnItemClickListener(this);
		agency_load = (RelativeLayout) linearlayout
				.findViewById(R.id.agency_load);
		// Stays hidden until a load returns no rows or fails.
		agency_load.setVisibility(View.INVISIBLE);
		txt_warn = (TextView) linearlayout.findViewById(R.id.txt_warn);
		refresh_part = (LinearLayout) linearlayout
				.findViewById(R.id.refresh_part);
		progressBar = (ProgressBar) linearlayout
				.findViewById(R.id.progressBar);
		search = (EditText) linearlayout.findViewById(R.id.et_agency_search);
		// The adapter starts with its own empty list, so the list draws no rows until a load hands
		// it data.
		adapter = new AnnouncementAdapter();
		listview.setAdapter(adapter);

		bindListener();
	}

	@Override
	public void toUI(byte[] data) {
		refresh_part.setVisibility(View.GONE);
		if (data != null) {
			try {
				// UTF-8 is a charset every Java platform must support, so the catch below does not
				// run in practice.
				String str = new String(data, "UTF-8");
				if (!TextUtils.isEmpty(str)) {

					if (null != AllData) {
						AllData.clear();
					}
					AllData = JsonFlow.JsonData(str, context);
					// Unlike loadAgency, pull-refresh is stopped here only when a non-empty string
					// arrived.
					refreshFinish();
					if (null != AllData && AllData.size() > 0 && null != adapter) {
						adapter.updateListView(AllData);
						agency_load.setVisibility(View.INVISIBLE);
					} else {
						// The adapter still holds the list cleared above.
						adapter.notifyDataSetChanged();
						agency_load.setVisibility(View.VISIBLE);
						txt_warn.setVisibility(View.VISIBLE);
						txt_warn.setText(context
								.getString(R.string.agency_no_data));
						txt_warn.setTextColor(Color.WHITE);
						txt_warn.setGravity(Gravity.CENTER);
						progressBar.setVisibility(View.GONE);
					}
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		} else {
			agency_load.setVisibility(View.VISIBLE);
			txt_warn.setVisibility(View.VISIBLE);
			txt_warn.setText(context.getString(R.string.get_data_failed_title));
			txt_warn.setTextColor(Color.WHITE);
			txt_warn.setGravity(Gravity.CENTER);
			progressBar.setVisibility(View.GONE);
			showNetworkErrorDialog(context);
		}
	}

	/**
	 * 结束列表的下拉刷新与加载更多，并更新刷新时间
	 */
	private void refreshFinish() {
		listview.stopLoadMore();
		listview.stopRefresh();
		listview.setRefreshTime(DateUtil.getCurrentTime());
	}

	private void bindListener() {
		// Only onTextChanged acts; each keystroke filters again, at once.
		search.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// An empty query restores the full list; a load that gave no list leaves nothing to
				// filter.
				if (null == AllData) {
					return;
				}
				if (TextUtils.isEmpty(s.toString())) {
					adapter.updateListView(AllData);
				} else {
					fillData(s.toString());
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	/**
	 * 按标题或流程名筛选待办并刷新列表
	 * @param content 搜索关键字
	 */
	private void fillData(String content) {
		// Filtering always starts again from the full AllData, so deleting characters widens the
		// result: "ab" keeps rows that contain "ab", and going back to "a" brings back all rows
		// that contain "a".
		listData.clear();
		for (AgencyEntity agency : AllData) {
			String name = agency.getInstanceTitle();
			String flowName = agency.getFlowName();
			// Plain case-sensitive substring test on the instance title or the flow name; a match
			// on either keeps the row.
			if (name.indexOf(content) != -1 || flowName.indexOf(content) != -1) {
				listData.add(agency);
			}
		}

		adapter.updateListView(listData);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The clicked position is one ahead of the adapter index: list position 1 maps to adapter
		// item 0.
		AgencyEntity agencyEntity = (AgencyEntity) adapter.getItem(position - 1);
		Intent intent = new Intent();
		intent.setClass(context, AgencyDetailActivity.class);
		intent.putExtra("instanceId", agencyEntity.getInstanceId());
		// The flow name gives the default type; the flow IDs below override it.
		int type = TypeChange.getType(context, agencyEntity.getFlowName());
		int flowId = agencyEntity.getFlowId();

		// Flow IDs 90, 92–96, 98, 99 and 100 still open AgencyDetailActivity but with type
		// TYPE_TXLZ, for example flowId 94. Flow ID 999 goes to ActRiskDetail and sends the
		// instance ID as the string extra "riskId". Any other ID keeps the type from the flow
		// name.
		if (flowId == 90 || flowId == 94 || flowId == 98 || flowId == 92
				|| flowId == 95 || flowId == 99 || flowId == 93 || flowId == 96
				|| flowId == 100) {
			type = ContentManager.TYPE_TXLZ;
		} else if(flowId == 999){
			intent.setClass(context, ActRiskDetail.class);
			intent.putExtra("riskId",""+agencyEntity.getInstanceId());
		}
		intent.putExtra("type", type);
		// Makes onResume reload the list once this screen returns.
		HIT_TAG = true;
		context.startActivity(intent);
	}

	@Override
	public void onRefresh() {
		loadView();
	}

	@Override
	public void onLoadMore() {

	}

	/** 自定义适配器 */
	class AnnouncementAdapter extends BaseAdapter {

		/**
		 * Replaced by reference in updateListView, not copied, so it is the very list object in
		 * AllData or listData.
		 */
		private List<AgencyEntity> mList = null;

		public AnnouncementAdapter() {
			mList = new ArrayList<AgencyEntity>();
		}

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Object getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public void updateListView(List<AgencyEntity> list) {
			mList = list;
			// Goes through the outer adapter field; after initViews that is this same instance.
			adapter.notifyDataSetChanged();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			AgencyEntity agencyEntity = mList.get(position);
			ViewHolder gHolder;
			// A new row is inflated only when the list has none to recycle; its child views are
			// cached in a ViewHolder stored as the row's tag.
			if (convertView == null) {
				gHolder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.item_agency, null);
				gHolder.txt_item_title = (TextView) convertView
						.findViewById(R.id.txt_item_title);
				gHolder.txt_startData = (TextView) convertView
						.findViewById(R.id.tv_createDate);
				gHolder.txt_info_type = (TextView) convertView
						.findViewById(R.id.tv_operatorName);
				gHolder.item_icon = (CircularImage) convertView
						.findViewById(R.id.item_icon);
				convertView.setTag(gHolder);
			} else {
				gHolder = (ViewHolder) convertView.getTag();
			}
			DownLoadImage.getInstance().displayImage(
					agencyEntity.getPersonIconUrl(), gHolder.item_icon,
					ICON_SIZE, ICON_SIZE);
			gHolder.txt_item_title.setText(agencyEntity.getInstanceTitle());
			gHolder.txt_startData.setText(agencyEntity.getStartData());
			// The flow name is shown in square brackets, for example "[X]" for flow X.
			gHolder.txt_info_type.setText("[" + agencyEntity.getFlowName() + "]");
			return convertView;
		}
	}

	/**
	 * Child views of one inflated row, looked up once and reused while the row is recycled.
	 */
	class ViewHolder {
		/** 文本内容 */
		TextView txt_item_title;
		TextView txt_startData;
		TextView txt_info_type;
		CircularImage item_icon;
	}

}
