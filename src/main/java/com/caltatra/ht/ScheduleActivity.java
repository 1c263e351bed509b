/*
 * Shows a month calendar pager above a list of the events on the chosen day, taken from the shared
 * static all_event list. all_event is filled either from local storage in initViews or from the
 * payload passed to toUI. initData filters it by a date string into today_event, which
 * ScheduleAdapter renders. Calendar callbacks drive that filter (clickDate) and the month/year
 * header (changeDate). Tapping a row copies the event's fields into extras for
 * ScheduleDetailActivity, and onDestroy empties and nulls both lists.
 */
package com.caltatra.ht;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caltatra.ht.entity.CustomDate;
import com.caltatra.ht.entity.ScheduleEntity;
import com.caltatra.ht.framework.ContentManager;
import com.caltatra.ht.net.LinkListener;
import com.caltatra.ht.util.AgencyUtils;
import com.caltatra.ht.util.CalendarViewBuilder;
import com.caltatra.ht.util.DateUtil;
import com.caltatra.ht.util.JsonMeeting;
import com.caltatra.ht.util.ScheduleUtil;
import com.caltatra.ht.widget.CalendarView;
import com.caltatra.ht.widget.CalendarViewPagerLisenter;
import com.caltatra.ht.widget.CustomViewPagerAdapter;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Shows a calendar pager above a list of the events on the selected day. When type is TYPE_SCHEDULE, events
 * are read from local storage in onCreate. Otherwise a loading panel shows until the events arrive
 * in toUI.
 */
public class ScheduleActivity extends Activity implements CalendarView.CallBack, View.OnClickListener, AdapterView.OnItemClickListener, LinkListener {

	public static final String TAG = "ScheduleActivity";
	private static final String PAGE_NAME = "日程会议列表页面";
	
	/**
	 * Static, so it is shared by every instance of this screen and outlives it. Loads replace the
	 * whole list rather than adding to it, and onDestroy can leave it null, which is why readers
	 * such as initData test for null first.
	 */
	public static List<ScheduleEntity> all_event = new ArrayList<ScheduleEntity>();//定义一个list集合用来存放所有的event
	
	private ViewPager viewPager;
	
	private TextView txtTitle;
	private TextView showMonthView;
	private TextView showYearView;
	
	private ListView listview_event;
	
	private LinearLayout schedule_content;
	private RelativeLayout schedule_load;

	private ImageButton back_imaButton;
	private AgencyUtils meetingUtils;
	/**
	 * Built in initViews with zero-padded month and day, so month 3 and day 7 become "03" and "07"
	 * joined by "-" after the year.
	 */
	private String todayDate;//记录当前的日期
    /**
     * Stays -1 only until onCreate reads the intent extra; every later branch compares against the
     * ContentManager constants.
     */
    private int type = -1;
	public static final String MAIN_ACTIVITY_CLICK = "main_click_calendar";
	public static final String MAIN_ACTIVITY_CLICK_DATE = "main_click_date";

	/**
	 * Filled by CalendarViewBuilder, in initViews for schedules or on the first onResume for
	 * meetings, then handed to the pager adapter.
	 */
	private CalendarView views[];
	
	/**
	 * The filtered, sorted events of the selected day. initData swaps in a new list on each call;
	 * ScheduleAdapter reads this field on every call, so it always sees the current list.
	 */
	private List<ScheduleEntity> today_event = new ArrayList<ScheduleEntity>();
	ScheduleAdapter adapter = new ScheduleAdapter();
	private CalendarViewBuilder builder = new CalendarViewBuilder();
	
	/**
	 * Only consulted when type is TYPE_MEETING, so the calendar views are built on the first onResume and
	 * not rebuilt on later ones.
	 */
	private boolean flag = true;//标记是否是第一次进入界面，只在第一次时初始化日历视图
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Defaults to TYPE_SCHEDULE when the extra is absent, so the local schedule path runs.
        type = getIntent().getIntExtra("type", ContentManager.TYPE_SCHEDULE);
        setContentView(R.layout.schedule_activity);
        initViews();
    }
	/**
	 * 初始化view
	 */
	private void initViews() {
		 
		txtTitle = (TextView) findViewById(R.id.txt_title);
		listview_event = (ListView) findViewById(R.id.listView_schedule);
		schedule_content = (LinearLayout) findViewById(R.id.schedule_content);
		schedule_load = (RelativeLayout) findViewById(R.id.schedule_load);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		
		showMonthView = (TextView) findViewById(R.id.show_month_view);
		showYearView = (TextView) findViewById(R.id.show_year_view);
		back_imaButton = (ImageButton) findViewById(R.id.ib_return);
		back_imaButton.setOnClickListener(this);
		
		int year = DateUtil.getYear();
		int month = DateUtil.getMonth();
		int day = DateUtil.getCurrentMonthDay();
		
		// Pads month and day below 10 with a leading 0 so todayDate can equal a zero-padded
		// start_day string exactly.
		StringBuilder sbuilder = new StringBuilder();
		sbuilder.append(year);
		sbuilder.append("-");
		if (month<10) {
			sbuilder.append(0);
		}
		sbuilder.append(month);
		sbuilder.append("-");
		if (day<10) {
			sbuilder.append(0);
		}
		sbuilder.append(day);
		todayDate = sbuilder.toString();
		Log.i(TAG, "todayDate:"+todayDate);
		// The schedule path has its data at once, so it shows the content and builds the calendar
		// here. The meeting path only starts a load and waits.
		if (type == ContentManager.TYPE_SCHEDULE) {
			all_event = ScheduleUtil.getLocalScheduleEvents(this);//读取本地所有的event
			txtTitle.setText(R.string.schedule);
			schedule_content.setVisibility(View.VISIBLE);
			schedule_load.setVisibility(View.INVISIBLE);
 
			initData(todayDate);
			// Passes this activity as the callback, so date taps arrive in clickDate and page
			// changes in changeDate.
			views = builder.createMassCalendarViews(this, 5, this);
			setViewPager();
		} else {
			// The content stays hidden behind the loading panel until toUI receives data and swaps
			// the two visibilities.
			meetingUtils = new AgencyUtils(this, ContentManager.TYPE_MEETING);
			meetingUtils.loadTask();
			txtTitle.setText(R.string.meeting);
			schedule_content.setVisibility(View.INVISIBLE);
			schedule_load.setVisibility(View.VISIBLE);
		}
	}
	

	/**
	 * 显示数据
	 */
	private void initData(String date) {
		// The old list is emptied before the field is replaced. initData is called again on each
		// date tap, so the list is rebuilt from all_event every time.
		if (today_event != null) {
			today_event.clear();
			today_event = null;
		}
		today_event = new ArrayList<ScheduleEntity>();//把本日的会议清空
		// With all_event null or empty, today_event stays empty and the list shows no rows.
		if (all_event!=null && all_event.size()>0) {
			for (ScheduleEntity s: all_event) {
				// Exact string match, so the date argument must use the same format as start_day. A
				// meeting without a date (start_day null) is on no day.
				if (date.equals(s.getStart_day())) {
					today_event.add(s);//筛选出指定日期的事件
				}
			}
		}
		// 按开始时间排序
		Comparator<ScheduleEntity> comparator = new Comparator<ScheduleEntity>() {
			@Override
			public int compare(ScheduleEntity lhs, ScheduleEntity rhs) {
				// Orders by the zero-padded "HH:mm", hour then minute.
				return lhs.getStart_hour().compareTo(rhs.getStart_hour());
			}
		};
		// Collections.sort is stable, so events with equal start hours keep their order from
		// all_event.
		Collections.sort(today_event, comparator);
		// On the meeting path the ListView gets this adapter only in setViewPager, so a call
		// before then has no list to refresh.
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * 页面更新
	 */
	private void invalidate() { 
		// Resets the selection to the device's current day, whatever day the user had tapped
		// before.
		CustomDate tDate = new CustomDate(DateUtil.getYear(), DateUtil.getMonth(), DateUtil.getCurrentMonthDay());
		clickDate(tDate);
	}
	
	/**
	 * 设置viewPager
	 */
	private void setViewPager() {
		CustomViewPagerAdapter<CalendarView> viewPagerAdapter = new CustomViewPagerAdapter<CalendarView>(views);
		viewPager.setAdapter(viewPagerAdapter);
		viewPager.setCurrentItem(498);
		viewPager.setOnPageChangeListener(new CalendarViewPagerLisenter(viewPagerAdapter));
		
		// The list adapter is attached only here, so on the meeting path the list stays without an
		// adapter until the first onResume.
		listview_event.setAdapter(adapter);
		listview_event.setOnItemClickListener(this);
		adapter.notifyDataSetChanged();
	}

	/**
	 * 点击日期
	 */
	@Override
	public void clickDate(CustomDate date) {
		// Matching in initData is an exact string comparison, so CustomDate.toString must produce
		// the same text as start_day for any event to show.
		initData(date.toString());
	}

	@Override
	public void onMesureCellHeight(int cellSpace) {
	}

	/**
	 * 滑动时更新日期信息
	 */
	@Override
	public void changeDate(CustomDate date) {
		// Only updates the header; the event list keeps showing the last tapped day.
		setShowDateViewText(date.year, date.month);
	}

	/**
	 * 设置显示的日期
	 * @param year
	 * @param month
	 */
	public void setShowDateViewText(int year, int month) {
		showYearView.setText(year+"");
		// The month is printed unpadded with a "月" suffix, so 3 becomes "3月".
		showMonthView.setText(month+"月");
	}

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_return:
			this.finish();
			// Slides out in the reverse direction of the transition used when opening the detail
			// screen.
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	 
		// Positions map straight onto today_event because no header views are added to this list.
		ScheduleEntity item_schedule = (ScheduleEntity) adapter.getItem(position);
		Intent intent = new Intent();
		intent.setClass(this, ScheduleDetailActivity.class);
		// Forwards type so the detail screen chooses the meeting or schedule layout. The extra
		// keys here must match those read in ScheduleDetailActivity.getIntentData.
		intent.putExtra("type", type);
		intent.putExtra("title", item_schedule.getEvent_title());
		intent.putExtra("content", item_schedule.getEvent_content());
		intent.putExtra("hoster", item_schedule.getEvent_hoster());
		intent.putExtra("department", item_schedule.getOrganizeName());
		intent.putExtra("place", item_schedule.getEvent_location());
		intent.putExtra("attendees", item_schedule.getEvent_attendees());
		intent.putExtra("demand", item_schedule.getEvent_demand());
		intent.putExtra("attachment", item_schedule.getAttachment());
		intent.putExtra("start_day", item_schedule.getStart_day());
		intent.putExtra("start_hour", item_schedule.getStart_hour());
		intent.putExtra("description", item_schedule.getEvent_description());
 
		startActivity(intent);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}

	class ScheduleAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			
			return today_event.size();
		}

		@Override
		public Object getItem(int position) {
			
			return today_event.get(position);
		}

		@Override
		public long getItemId(int position) {
			
			return position;
		}

		@SuppressLint("NewApi")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			ViewHolder viewHolder = null;
			// Rows are recycled: a new row is inflated and its views cached in a ViewHolder tag
			// only when the ListView has no view to reuse.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(ScheduleActivity.this).inflate(R.layout.item_schedule, null);
				viewHolder.rlayout = (RelativeLayout) convertView.findViewById(R.id.rl_title);
				viewHolder.line = convertView.findViewById(R.id.v_line);
				viewHolder.startTime = (TextView) convertView.findViewById(R.id.schedule_startTime);
				viewHolder.eventTitle = (TextView) convertView.findViewById(R.id.schedule_title);
				viewHolder.endTime = (TextView) convertView.findViewById(R.id.schedule_endTime);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			
			String startTime=today_event.get(position).getStart_hour();
			
			// The recycled row's own params are changed in place and set back at the end of
			// getView.
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewHolder.line.getLayoutParams();
			// All three branches set the same visibility and the same two rules, so on every row
			// the line is aligned to the title block, whether or not start_time matches the
			// previous row.
			if (position == 0) {
				viewHolder.rlayout.setVisibility(View.VISIBLE);
				params.addRule(RelativeLayout.ALIGN_TOP, R.id.rl_title);
				params.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.rl_title);
			} else {
				if (today_event.get(position).getStart_time().equals(today_event.get(position - 1).getStart_time())) {
					viewHolder.rlayout.setVisibility(View.VISIBLE);
					params.addRule(RelativeLayout.ALIGN_TOP, R.id.rl_title);
					params.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.rl_title);
				} else {
					viewHolder.rlayout.setVisibility(View.VISIBLE);
					params.addRule(RelativeLayout.ALIGN_TOP, R.id.rl_title);
					params.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.rl_title);
				}
			}
			// Shows only the text before the first "-". A value such as "09:00-10:00" displays
			// "09:00", and a value without "-" is shown whole.
			viewHolder.startTime.setText(startTime.split("-")[0]);
			// The view named endTime is filled with the event's location.
			viewHolder.endTime.setText(today_event.get(position).getEvent_location());
			viewHolder.eventTitle.setText(today_event.get(position).getEvent_title());
			viewHolder.line.setLayoutParams(params);
			return convertView;
		}

	}

	/**
	 * 内部类
	 */
	private static class ViewHolder {
		/**
		 * Cached per inflated row through setTag, so findViewById runs once per row rather than on
		 * every bind.
		 */
		private RelativeLayout rlayout;
		private View line;
		private TextView startTime;
		private TextView endTime;
		private TextView eventTitle;
	}

	@Override
	public void toUI(byte[] data) {
		// A null payload is ignored, leaving the loading panel visible and the content hidden.
		if (data!=null) {
			try {
				// UTF-8 is a charset every Java platform must support, so the catch branch is not
				// reached in practice.
				String strs = new String(data, "UTF-8");
				// Replaces the shared list with the parsed events instead of merging them into it.
				all_event = JsonMeeting.JsonData(strs,this);
				adapter.notifyDataSetChanged();
				schedule_content.setVisibility(View.VISIBLE);
				schedule_load.setVisibility(View.INVISIBLE);
				// Refilters for the current day, which rebuilds today_event and refreshes the list
				// with the new data.
				invalidate();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
	}
	
	
 
	/**
	 * 判断是否有事件
	 */
	private List<ScheduleEntity> JudegDayEvents() {
		// Returns the shared list itself, not a copy, and maps an empty list to null just like a
		// missing one.
		if (all_event!=null && all_event.size()>0) {
			 return all_event;
		} else {
			return null;
		}
 
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the static list so its events do not outlive this screen; the next onCreate for
		// TYPE_SCHEDULE reloads them.
		if (all_event!=null) {
			all_event.clear();
			all_event = null;
		}
		if (today_event!=null) {
			today_event.clear();
			today_event = null;
		}
		
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// Paired with onPageEnd and onPause in onPause, so the analytics page time covers the span
		// between resume and pause.
		MobclickAgent.onPageStart(PAGE_NAME);
		MobclickAgent.onResume(this);
 
		// For TYPE_MEETING the calendar is built here, possibly before toUI has delivered data. toUI
		// later calls invalidate to refresh the list.
		if (type == ContentManager.TYPE_MEETING) {
			 // A meeting screen resumed later skips this block, so the calendar and list adapter
			 // are set up only once.
			 if (flag) {
				initData(todayDate);
				views = builder.createMassCalendarViews(this, 5, this);
				setViewPager();
				flag = false;
			}
		}
		
		
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(PAGE_NAME);
		MobclickAgent.onPause(this);
	}
	
	
}
