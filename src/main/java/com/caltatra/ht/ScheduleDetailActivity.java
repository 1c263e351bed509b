/*
 * Shows one event from the intent extras written by ScheduleActivity.onItemClick. onCreate reads
 * type and every extra first, then inflates one of two layouts and binds its views before filling
 * them. The meeting and schedule layouts have separate view fields and separate back-button ids,
 * and onClick handles both. Analytics page tracking starts in onResume and ends in onPause.
 */
package com.caltatra.ht;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import com.caltatra.ht.framework.ContentManager;
import com.umeng.analytics.MobclickAgent;

/**
 * Shows one event taken entirely from intent extras. TYPE_MEETING uses the meeting layout with every
 * field; any other type uses the schedule layout with a subset.
 */
public class ScheduleDetailActivity extends Activity implements View.OnClickListener {

	private static final String PAGE_NAME = "日程会议详情";
	private ImageButton ib_back;
	private TextView meeting_detail_time;
	private TextView meeting_start_day, meeting_start_hour;
	private TextView meeting_name, meeting_attendees;
	private TextView meeting_place, meeting_department;
	private TextView meeting_content;
	private TextView meeting_demand, meeting_hoster;
	private TextView meeting_attachment;
	private TextView schedule_detail_time;
	private TextView schedule_name, schedule_start_day, schedule_place, schedule_notes,schedule_attendees;
	
	/**
	 * Plain copies of the extras; a missing extra leaves its field null.
	 */
	private String title, content, hoster, department, place, attendees,demand, attachment,start_day,start_hour,description;
	 private int type;
	 
	 
 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The default TYPE_SCHEDULE matches the list screen, so a missing extra selects the schedule
		// layout.
		type = getIntent().getIntExtra("type", ContentManager.TYPE_SCHEDULE);
		// Reads the extras before any layout is chosen, because both fill methods use these
		// fields.
		getIntentData();
		if(type==ContentManager.TYPE_MEETING){
			setContentView(R.layout.meeting_detail_layout);
			// The views must be found before fillData, because the fill writes into fields that
			// stay null until initViews runs.
			initViews();
			fillData();
		}else{
			setContentView(R.layout.schedule_detail_layout);
			initScheduleViews();
			fillScheduleData();
		}
	
	
	}

	private void fillScheduleData() {
		// The header shows the day, while the view bound as schedule_start_day shows start_hour.
		schedule_detail_time.setText(start_day);
		schedule_name.setText(title);
		schedule_start_day.setText(start_hour);
		schedule_notes.setText(description);
		schedule_place.setText(place);
		schedule_attendees.setText(attendees);
	}

	private void getIntentData() {
		// Each key must match the name ScheduleActivity.onItemClick used in putExtra, or the field
		// stays null.
		title = getIntent().getStringExtra("title");
		content = getIntent().getStringExtra("content");
		hoster = getIntent().getStringExtra("hoster");
		department = getIntent().getStringExtra("department");
		place = getIntent().getStringExtra("place");
		attendees = getIntent().getStringExtra("attendees");
		demand = getIntent().getStringExtra("demand");
		attachment = getIntent().getStringExtra("attachment");
		start_day= getIntent().getStringExtra("start_day");
		start_hour = getIntent().getStringExtra("start_hour");
		description = getIntent().getStringExtra("description");
	}
	 
	/**
	 *  初始化日程界面控件
	 */
	private void initScheduleViews() {
		schedule_detail_time = (TextView) findViewById(R.id.schedule_detail_time);
		schedule_name = (TextView) findViewById(R.id.item_schedule_theme);
		schedule_start_day = (TextView) findViewById(R.id.item_schedule_date);
		schedule_place = (TextView) findViewById(R.id.item_schedule_place);
		schedule_notes = (TextView) findViewById(R.id.item_schedule_notes);
		schedule_attendees = (TextView) findViewById(R.id.item_schedule_attendees);
		
		ib_back = (ImageButton) findViewById(R.id.ib_schedule_return);
		ib_back.setOnClickListener(this);
	}
	/**
	 *  初始化控件
	 */
	private void initViews() {

		meeting_detail_time = (TextView)findViewById(R.id.meeting_detail_time);
		
		meeting_start_day = (TextView) findViewById(R.id.meeting_start_day);
	 meeting_start_hour = (TextView) findViewById(R.id.meeting_start_hour);
	 meeting_name = (TextView) findViewById(R.id.meeting_name);
	 meeting_attendees = (TextView) findViewById(R.id.meeting_attendees);
	 meeting_place = (TextView) findViewById(R.id.meeting_place);
	 meeting_department = (TextView) findViewById(R.id.meeting_department);
	meeting_content = (TextView) findViewById(R.id.meeting_content);
	 meeting_demand = (TextView) findViewById(R.id.meeting_demand);
	 meeting_hoster = (TextView) findViewById(R.id.meeting_hoster);
	 meeting_attachment = (TextView) findViewById(R.id.meeting_attachment);
		ib_back = (ImageButton) findViewById(R.id.ib_back_previous);
		ib_back.setOnClickListener(this);
	}

	private void fillData() {
		// start_day appears twice: in the header and in the start-day field.
		meeting_detail_time.setText(start_day);
		meeting_start_day.setText(start_day);
		meeting_start_hour.setText(start_hour);
		meeting_name.setText(title);
		meeting_attendees.setText(attendees);
		meeting_place.setText(place);
		meeting_department.setText(department);
	meeting_content.setText(content);
	meeting_demand.setText(demand);
	meeting_hoster.setText(hoster);
	 meeting_attachment.setText(attachment);
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		// Only one layout is inflated, so only one of these two ids exists on screen; both close
		// the screen the same way.
		case R.id.ib_back_previous:
		case R.id.ib_schedule_return:
			this.finish();
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
			break;

		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Uses the same reverse slide as the back button, so both ways out look the same.
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}
	
	/**
	 * 页面跳转统计
	 */
	@Override
	public void onResume() {
		super.onResume();
		// Matched by onPageEnd in onPause under the same PAGE_NAME, so each visit is counted
		// between resume and pause.
		MobclickAgent.onPageStart(PAGE_NAME);
		MobclickAgent.onResume(this);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(PAGE_NAME);
		MobclickAgent.onPause(this);
	}
}
