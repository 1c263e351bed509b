/*
 * Shows the activity list one page at a time. fillContentView sets up the list, the adapter over
 * listAllData and a GetEventsLinker, then asks the list to start loading. Each onLoadMore requests
 * the next page unless eventsAmounts shows that every row is listed. Replies arrive in toUI, which
 * appends the page (or replaces the rows after onRefresh) and stops the loading indicators.
 * Analytics page start and end pair up in onResume and onPause, and onDestory releases the current
 * linker.
 */
package com.caltatra.ht.framework.content;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.caltatra.ht.ActivitiesDetail;
import com.caltatra.ht.Global;
import com.caltatra.ht.R;
import com.caltatra.ht.framework.ContentManager;
import com.caltatra.ht.StrGroup;
import com.caltatra.ht.entity.EventsEntity;
import com.caltatra.ht.net.GetEventsLinker;
import com.caltatra.ht.net.LinkListener;
import com.caltatra.ht.util.DateUtil;
import com.caltatra.ht.util.JsonEvents;
import com.caltatra.ht.widget.XListView;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * 活动列表页面：分页加载 urls[URL_GET_EVENTS] 的活动，每行一张 TabBaseView 活动卡片，
 * 点击打开活动详情
 */
public class EventsContentView extends AbsContentView implements LinkListener, XListView.IXListViewListener,
		AdapterView.OnItemClickListener {

	private static final String PAGE_NAME = "活动列表页面";

	/**
	 * Taken from the container in fillContentView; toasts, the error dialog and the detail intent
	 * all use it, so it is null before that call.
	 */
	private Context context;
	private XListView listView;
	private EventsAdapter adapter;
	/**
	 * Every page loaded so far; the adapter reads this same list.
	 */
	private List<EventsEntity> listAllData = new ArrayList<EventsEntity>();
	/**
	 * Number of activities on the server (the reply's record count); -1 until a page arrives.
	 */
	private int eventsAmounts = -1;
	private GetEventsLinker mLinker;
	/**
	 * Set by onRefresh; the next reply then replaces the rows instead of appending.
	 */
	private boolean REFRESH_TAG = false;
	/**
	 * Card picture size in pixels, set once in fillContentView and handed to every card.
	 */
	private int imageWidth;
	private int imageHeight;

	@Override
	public boolean shouldShowHeader() {
		return true;
	}

	/**
	 * Temporary users (userType 3) start here and get no menus, as on the "me" page.
	 */
	@Override
	public boolean shouldLeftButton() {
		return Global.userType != 3;
	}

	@Override
	public boolean shouldRightButton() {
		return Global.userType != 3;
	}

	@Override
	public int getType() {
		return ContentManager.TYPE_ACTIVITY;
	}

	@Override
	public String getTitle(Context context) {
		return context != null ? context.getString(R.string.events) : null;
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
	public boolean shouldHeadGone() {
		return false;
	}

	@Override
	public boolean shouldBottomButton() {
		return false;
	}

	@Override
	public void onDestory() {
		if (mLinker != null) {
			mLinker.release();
		}
	}

	@Override
	public void fillContentView(LinearLayout parent) {
		if (parent == null) return;
		context = parent.getContext();
		// The picture of a card spans the screen width at half that height.
		imageWidth = context.getResources().getDisplayMetrics().widthPixels;
		// On a 1080-pixel-wide screen each picture is 1080 x 540.
		imageHeight = imageWidth / 2;
		parent.setBackgroundResource(R.drawable.list_background_shape);
		View layout = LayoutInflater.from(context).inflate(R.layout.events_layout, null);
		parent.addView(layout);

		listView = (XListView) layout.findViewById(R.id.xlistview_events);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(this);
		// Clearing the rows and the count lets a second fillContentView on the same object start
		// from an empty list.
		listAllData.clear();
		eventsAmounts = -1;
		adapter = new EventsAdapter();
		listView.setAdapter(adapter);

		// The linker starts at page 0 and onLoadMore moves it to page 1 before the first request.
		mLinker = new GetEventsLinker(StrGroup.urls[StrGroup.URL_GET_EVENTS], this);
		listView.startLoadMore();
	}

	@Override
	public void onRefresh() {
		// The old rows stay on screen until the first refreshed reply arrives; toUI clears them
		// then.
		REFRESH_TAG = true;
		if (mLinker != null) {
			mLinker.release();
		}
		mLinker = new GetEventsLinker(StrGroup.urls[StrGroup.URL_GET_EVENTS], this);
		// Resetting the count keeps onLoadMore from stopping on the old total before the refreshed
		// first page arrives.
		eventsAmounts = -1;
		listView.startLoadMore();
	}

	/**
	 * Asks for the next page unless every activity is already listed.
	 */
	@Override
	public void onLoadMore() {
		if (mLinker == null) return;
		// Example: with 25 activities on the server and 20 listed, another page is asked for. Once
		// it adds 5, size 25 meets the count, and the next pull only stops the spinner and shows
		// no_more. While the count is -1, a request always goes out.
		if (eventsAmounts >= 0 && listAllData.size() >= eventsAmounts) {
			onLoad();
			Toast.makeText(context, context.getString(R.string.no_more), Toast.LENGTH_SHORT).show();
			return;
		}
		mLinker.addPage();
		mLinker.startLink();
	}

	@Override
	public void toUI(byte[] data) {
		// A null reply counts as a network failure; the rows and REFRESH_TAG are left as they
		// were.
		if (data == null) {
			onLoad();
			showNetworkErrorDialog(context);
			return;
		}
		try {
			String str = new String(data, "UTF-8");
			if (!TextUtils.isEmpty(str)) {
				List<EventsEntity> page = JsonEvents.JsonData(str, context);
				// The refresh clear happens only after a non-empty reply, so a failed refresh
				// keeps the old rows.
				if (REFRESH_TAG) {
					listAllData.clear();
					REFRESH_TAG = false;
				}
				if (page != null && page.size() > 0) {
					// Each entity carries the server's total, so the first one on the page is
					// enough.
					eventsAmounts = page.get(0).getEventsAmounts();
					listAllData.addAll(page);
				} else {
					// An empty page means there is nothing more to load.
					eventsAmounts = listAllData.size();
				}
				adapter.notifyDataSetChanged();
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Reached after every non-null reply, even an empty or undecodable one, so the list never
		// stays in its loading state.
		onLoad();
	}

	/**
	 * Ends both pull animations and sets the list's last-refresh time to now.
	 */
	private void onLoad() {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime(DateUtil.getCurrentTime());
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position 0 is the list header, so rows start at 1.
		if (position > 0 && position <= listAllData.size()) {
			// Example: a tap at position 3 opens the third activity, which is listAllData index 2.
			EventsEntity entity = listAllData.get(position - 1);
			Intent intent = new Intent();
			intent.setClass(context, ActivitiesDetail.class);
			intent.putExtra("actId", entity.getEventsId());
			context.startActivity(intent);
		}
	}

	private class EventsAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return listAllData.size();
		}

		@Override
		public Object getItem(int position) {
			return listAllData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			EventsEntity entity = listAllData.get(position);
			TabBaseView card;
			// Reusing cards avoids building a new view for every row while scrolling; any other
			// recycled view is replaced with a new card.
			if (convertView instanceof TabBaseView) {
				card = (TabBaseView) convertView;
			} else {
				card = new TabBaseView(context);
			}
			// Every field is set again on reuse, so nothing from the row's previous activity
			// remains.
			card.setData(entity.getEventsName(), entity.getBmTimeStart(), entity.getBmTimeEnd(),
					entity.getEventsTime(), entity.getEventsEndTime(), entity.getLocation(),
					entity.getEnrolledNumber(), entity.getStatus(), entity.getEventsImageUrl(),
					imageWidth, imageHeight);
			return card;
		}
	}
}
