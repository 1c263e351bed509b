/*
 * Shows a pull-to-refresh list of AnnouncementEntity rows for one content type, loaded page by
 * page into a parent layout that the framework supplies. fillContentView inflates the layout, and
 * initViews registers this object with the XListView for refresh, load-more and item clicks.
 * onLoadMore passes totalPager to an AnnouncementUtil, and toUI turns response bytes into entities
 * with JsonAnnouncement and appends them to listAllData, which the adapter renders. getTitle
 * returns the header title and also sets categoryId, which the search button sends, so it must run
 * before that button is clicked.
 */
package com.caltatra.ht.framework.content;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caltatra.ht.R;
import com.caltatra.ht.framework.ContentManager;
import com.caltatra.ht.SearchActivity;
import com.caltatra.ht.StrGroup;
import com.caltatra.ht.entity.news.AnnouncementEntity;
import com.caltatra.ht.infor.AnnouncementDetailActivity;
import com.caltatra.ht.net.LinkListener;
import com.caltatra.ht.util.AnnouncementUtil;
import com.caltatra.ht.util.DateUtil;
import com.caltatra.ht.util.DownLoadImage;
import com.caltatra.ht.util.JsonAnnouncement;
import com.caltatra.ht.widget.CircularImage;
import com.caltatra.ht.widget.XListView;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * 公告管理页面
 */
public class AnnouncementContentViewBak extends AbsContentView implements
		XListView.IXListViewListener, LinkListener, AdapterView.OnItemClickListener {

	/**
	 * Key for the MobclickAgent page start and end calls, so onResume and onPause report the same
	 * page.
	 */
	private final static String PAGE_NAME = "公告列表页面";
	/**
	 * listData is only the latest parsed page; listAllData gathers all pages since the last
	 * refresh and is the adapter's own list.
	 */
	private List<AnnouncementEntity> listData, listAllData;
	private BriefReportAdapter adapter;
	private XListView listView;
	private Button btn_announcemnet_search_link;
	private Context context;
	private LinearLayout linearlayout;
	private AnnouncementUtil mUtils;
	/**
	 * Passed as both the width and the height of every row icon.
	 */
	private final int ICON_SIZE = 45;
	private static final int RIGHT_TAG = 2;
	private static final int CATEGORYID_ANNOUNCEMENT = 2;
	/**
	 * Comes from the first entity of the latest non-empty page, or stays -1 until one arrives; it
	 * is sent to loadNextPage.
	 */
	private int totalPager = -1;
	/**
	 * Assigned only in getTitle; before that it is 0, and that value would go to search.
	 */
	private int categoryId;
	/**
	 * Set by onRefresh and cleared by toUI after emptying listAllData, so a refresh replaces the
	 * list rather than extending it.
	 */
	private boolean REFRESH_TAG = false;

	private int type;

	public AnnouncementContentViewBak(int mtype) {
		type = mtype;
	}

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
		return type;
	}

	@Override
	public String getTitle(Context context) {
		// Chooses a title resource and category id by type; unmatched types show the error title
		// and keep the current categoryId.
		if (context == null)
			return null;

		String title = "";
		Log.i("getTitle", "type" + type);
		if (type == ContentManager.TYPE_BRIEF_REPORT) {
			categoryId = StrGroup.right_urls[0];
			title = context.getString(R.string.brief_report);
		} else if (type == ContentManager.TYPE_WORK_MANAGE) {
			categoryId = StrGroup.right_urls[1];
			title = context.getString(R.string.manage_work);
		} else if (type == ContentManager.TYPE_MARKET_INFO) {
			categoryId = StrGroup.right_urls[2];
			title = context.getString(R.string.market_info);
		} else if (type == ContentManager.TYPE_PARTY_INFO) {
			categoryId = StrGroup.right_urls[3];
			title = context.getString(R.string.party_place);
		} else if (type == ContentManager.TYPE_PIER_MANAGEMENT) {
			categoryId = StrGroup.right_urls[4];
			title = context.getString(R.string.pier_management);
		} else if (type == ContentManager.TYPE_ANNOUNCEMENT) {
			categoryId = CATEGORYID_ANNOUNCEMENT;
			title = context.getString(R.string.announcement);
		} else {
			title = context.getString(R.string.error_page);
		}

		return title;
	}

	@Override
	public Drawable getBackgroud() {
		return null;
	}

	@Override
	public Drawable getHeadBackgroud(Context context) {
		return null;
	}

	@Override
	public void onResume() {
		// Null until fillContentView runs; otherwise shows again the button that was hidden when
		// search was opened.
		if (btn_announcemnet_search_link != null) {
			btn_announcemnet_search_link.setVisibility(View.VISIBLE);
		}
		MobclickAgent.onPageStart(PAGE_NAME);
	}

	@Override
	public void onPause() {
		MobclickAgent.onPageEnd(PAGE_NAME);

	}

	@Override
	public void onRelease() {

	}

	@Override
	public void fillContentView(LinearLayout parent) {

		if (parent == null)
			return;

		// Every fill starts with fresh empty lists and an unknown page total.
		totalPager = -1;
		listData = new ArrayList<AnnouncementEntity>();
		listAllData = new ArrayList<AnnouncementEntity>();
		context = parent.getContext();
		parent.setBackgroundResource(R.drawable.list_background_shape);
		linearlayout = (LinearLayout) LayoutInflater.from(context).inflate(
				R.layout.briefreport_activity, null);
		parent.addView(linearlayout);

		initViews();

		listAllData.clear();
		listData.clear();
	}

	private void initViews() {
		listView = (XListView) linearlayout
				.findViewById(R.id.xlistview_announcement);
		btn_announcemnet_search_link = (Button) linearlayout
				.findViewById(R.id.btn_announcemnet_search_link);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(this);
		// The adapter holds listAllData by reference, so appending to it and then notifying is
		// enough to update the rows.
		adapter = new BriefReportAdapter(listAllData);
		listView.setAdapter(adapter);
		// Created before loading starts, since onLoadMore does nothing while mUtils is null.
		mUtils = new AnnouncementUtil(this, type);
		// Triggers the first page load immediately instead of waiting for a user pull.
		listView.startLoadMore();

		bindListener();
	}

	private void bindListener() {
		btn_announcemnet_search_link.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// Sends the category id, RIGHT_TAG as the type and the content type as mtype to
				// search, and hides the button until onResume.
				intent.setClass(context, SearchActivity.class);
				intent.putExtra("search_id", categoryId);
				intent.putExtra("type", RIGHT_TAG);
				intent.putExtra("mtype", type);
				context.startActivity(intent);
				btn_announcemnet_search_link.setVisibility(View.GONE);
			}
		});
	}

	@Override
	public void toUI(byte[] data) {
		// Null data stops the indicators and shows the network error dialog; an empty string only
		// stops the indicators.
		if (data != null) {
			try {
				String str = new String(data, "UTF-8");
				if (TextUtils.isEmpty(str)) {
					onLoad();
				} else {
					listData = JsonAnnouncement.JsonAnnouncement(str, context);
					// Clearing waits for the response, so old rows stay visible while a refresh is
					// loading.
					if (REFRESH_TAG) {
						listAllData.clear();
						REFRESH_TAG = false;
					}
					// A null or empty page appends nothing, and displayPager keeps the earlier
					// totalPager.
					if (listData == null || listData.size() <= 0
							|| adapter == null) {
					} else {
						if (listAllData != null) {
							listAllData.addAll(listData);
							// Passes the same list object back and notifies, which makes the list
							// redraw with the new rows.
							adapter.updateListView(listAllData);
						}
						onLoad();
					}
					displayPager();
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		} else {
			onLoad();
			showNetworkErrorDialog(context);
		}
	}

	/**
	 * The page total is read from the first entity of the latest page; with 10 rows parsed, entity
	 * 0's getTotalPager becomes totalPager, then the indicators stop.
	 */
	private void displayPager() {
		if (listData != null && listData.size() > 0) {
			totalPager = listData.get(0).getTotalPager();
		}
		onLoad();
	}

	/**
	 * Ends the pull-down and load-more states and sets the current time as the shown refresh time.
	 */
	protected void onLoad() {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime(DateUtil.getCurrentTime());
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The header takes position 0 and the footer getCount()+1, so with 5 rows positions 1 to 5
		// open indexes 0 to 4 and other taps do nothing.
		if (position > 0 && position <= adapter.getCount()) { // 忽略头部和脚部布局

			AnnouncementEntity announcementEntity = (AnnouncementEntity) adapter
					.getItem(position - 1);

			Intent intent = new Intent();
			intent.setClass(context, AnnouncementDetailActivity.class);
			intent.putExtra("type", type);
			intent.putExtra("info_title", announcementEntity.getInfo_title());
			intent.putExtra("info_id", announcementEntity.getInfo_id());
			intent.putExtra("info_content", announcementEntity.getInfo_content());
			intent.putExtra("startData",
					announcementEntity.getStartDate());

			intent.putExtra("info_personName",
					announcementEntity.getInfo_personName());
			intent.putExtra("info_department",
					announcementEntity.getInfo_department());
			intent.putExtra("info_attachment",
					announcementEntity.getInfo_attachment());

			context.startActivity(intent);
		}
	}

	@Override
	public void onRefresh() {
		// Builds a new AnnouncementUtil the same way initViews does and reloads; the flag makes
		// the next response replace existing rows.
		REFRESH_TAG = true;
		mUtils = new AnnouncementUtil(this, type);
		listView.startLoadMore();
	}

	@Override
	public void onLoadMore() {
		// Skipped while mUtils is null, since it is only created in initViews and onRefresh.
		if (mUtils != null) {
			mUtils.loadNextPage(context, totalPager);
		}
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

	/**
	 * Adapts a list of AnnouncementEntity to rows; a null list is replaced with an empty one so
	 * the count is 0 instead of failing.
	 */
	class BriefReportAdapter extends BaseAdapter {
		private List<AnnouncementEntity> mlist = null;

		public BriefReportAdapter(List<AnnouncementEntity> list) {
			// 初始化操作
			if (list != null) {
				mlist = list;
			} else {
				mlist = new ArrayList<AnnouncementEntity>();
			}
		}

		@Override
		public int getCount() {
			return mlist.size();
		}

		@Override
		public Object getItem(int position) {
			return mlist.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public void updateListView(List<AnnouncementEntity> list) {
			mlist = list;
			// Notifies via the outer adapter field, which is this instance after initViews stores
			// it.
			adapter.notifyDataSetChanged();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder viewHolder = null;
			AnnouncementEntity aEntity = mlist.get(position);

			// A new row is inflated and its views cached in a ViewHolder tag; recycled rows reuse
			// that holder.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.item_marketinfo, null);

				viewHolder.txt_title = (TextView) convertView
						.findViewById(R.id.txt_title);
				viewHolder.txt_startDate = (TextView) convertView
						.findViewById(R.id.txt_startData);
				viewHolder.txt_department = (TextView) convertView
						.findViewById(R.id.txt_department);
				viewHolder.item_icon = (CircularImage) convertView
						.findViewById(R.id.item_announcement_icon);

				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			viewHolder.txt_title.setText(aEntity.getInfo_title());
			viewHolder.txt_startDate.setText(aEntity.getStartDate());

			String icon_url = aEntity.getInfo_photoAttachment();
			DownLoadImage.getInstance().displayImage(icon_url,
					viewHolder.item_icon, ICON_SIZE, ICON_SIZE);

			// The date text set above is always replaced: brief report and work manage show submit
			// time and person, announcements show the department in brackets and the submit time
			// below, and other types show submit time and department.
			if (type == ContentManager.TYPE_WORK_MANAGE || type == ContentManager.TYPE_BRIEF_REPORT) {
				viewHolder.txt_startDate.setText(context
						.getString(R.string.submit_time)
						+ aEntity.getStartDate());
				viewHolder.txt_department.setText(context.getResources()
						.getString(R.string.submit_person)
						+ aEntity.getInfo_personName());
			} else if (type == ContentManager.TYPE_ANNOUNCEMENT) {
				viewHolder.txt_startDate.setText("[ "
						+ aEntity.getInfo_department() + " ]");
				viewHolder.txt_department.setText(context.getResources()
						.getString(R.string.submit_time)
						+ aEntity.getStartDate());
			} else {
				viewHolder.txt_startDate.setText(context.getResources()
						.getString(R.string.submit_time)
						+ aEntity.getStartDate());
				viewHolder.txt_department.setText(context.getResources()
						.getString(R.string.submit_department)
						+ aEntity.getInfo_department());
			}
			return convertView;
		}

	}

	/**
	 * Caches a row's views so recycled rows need no repeated findViewById calls.
	 */
	class ViewHolder {
		TextView txt_title;
		TextView txt_startDate;
		TextView txt_department;
		CircularImage item_icon;
	}

}
