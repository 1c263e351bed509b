/*
 * Runs a search screen. It reads the search kind from intent extras and starts a SearchUtil
 * request when Enter is released in the query box. The reply comes back as bytes through the
 * LinkListener callback toUI, which parses it into the agency list or the announcement list
 * according to divide_tag. dispalyContent then switches between the loading panel and the list.
 * The inner SearchAdapter and onItemClick read the same two lists and divide_tag on each call, so
 * the rows, their text and the detail screen opened all follow the current kind. Emptying the
 * query clears both lists and returns the list to its translucent overlay.
 */
package com.caltatra.ht;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caltatra.ht.entity.agency.AgencyEntity;
import com.caltatra.ht.framework.ContentManager;
import com.caltatra.ht.framework.bean.RightNoticeBean;
import com.caltatra.ht.framework.bean.RightNoticeResult;
import com.caltatra.ht.infor.AnnouncementDetailActivity;
import com.caltatra.ht.net.LinkListener;
import com.caltatra.ht.util.DownLoadImage;
import com.caltatra.ht.util.JsonAnnouncement;
import com.caltatra.ht.util.JsonFlow;
import com.caltatra.ht.util.SearchUtil;
import com.caltatra.ht.widget.CircularImage;
import com.caltatra.ht.workflow.AgencyDetailActivity;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends Activity implements LinkListener, View.OnClickListener, AdapterView.OnItemClickListener {
	private EditText et_search_content;
	private Button btn_search_cancle;
	private ImageButton btn_search_delete;
	private RelativeLayout search_load;
	private ListView list_search;
	private ProgressBar search_progressbar;
	/**
	 * toUI may replace this list with a newly parsed one rather than refilling it; the adapter
	 * reads the field on every call, so it sees the replacement.
	 */
	private List<AgencyEntity> agency_data = new ArrayList<AgencyEntity>();
	private List<RightNoticeBean> annouunce_data = new ArrayList<RightNoticeBean>();
	/**
	 * 1 selects agency search, 2 announcement search and 3 work tracking; with any other value
	 * getCount returns 0, so no rows ever show.
	 */
	private int divide_tag;//区分搜索的种类
	private SearchUtil mUtil;//查询的工具类
	private SearchAdapter adapter;
	private TextView search_warn;
	/**
	 * Passed unchanged to SearchUtil with each query; defaults to 0 when the extra is absent.
	 */
	private int search_id;
	/**
	 * Forwarded as the "type" extra to the detail screens for kinds 1 and 2.
	 */
	private int mtype;
	boolean IS_LUCENCY = true;
	private static final int LEFT_TAG = 1;
	private static final int RIGHT_TAG = 2;
	private static final int WORKTRACE_TAG = 3;
	/**
	 * Used as both width and height for every row icon loaded through DownLoadImage.
	 */
	private static final int ICON_SIZE = 45;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Android requires this before setContentView, so it must stay ahead of the layout call
		// below.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		search_id = getIntent().getIntExtra("search_id", 0);
		divide_tag = getIntent().getIntExtra("type", 0);
		mtype = getIntent().getIntExtra("mtype", 0);
		// An mtype of TYPE_WORK_TRACE forces the work-tracking search whatever the "type" extra said.
		if(mtype==ContentManager.TYPE_WORK_TRACE){//工作跟踪
			divide_tag = WORKTRACE_TAG;
		}
		
		setContentView(R.layout.search_activity);
		initData();
	}
	
	
	/**
	 * 初始化控件以及数据
	 */
	private void initData(){
		et_search_content = (EditText) findViewById(R.id.et_search_content);
		btn_search_cancle = (Button) findViewById(R.id.btn_search_cancle);
		btn_search_delete = (ImageButton) findViewById(R.id.btn_search_delete);
		search_load = (RelativeLayout) findViewById(R.id.search_load);
		list_search = (ListView) findViewById(R.id.list_search);
		search_warn = (TextView) findViewById(R.id.search_warn);
		search_progressbar = (ProgressBar) findViewById(R.id.search_progressbar);
		// The adapter is attached once here; later changes only call notifyDataSetChanged on it.
		adapter = new SearchAdapter();
		list_search.setAdapter(adapter);
		list_search.setOnItemClickListener(this);
		btn_search_cancle.setOnClickListener(this);//设定取消的监听
		btn_search_delete.setOnClickListener(this);
		
		bindListener();
	}
	
	/**
	 * 绑定事件，输入框改变触发事件
	 */
	private void bindListener(){
		
		et_search_content.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// This runs both when the user deletes the text and when clearContent sets it to
				// null. In either case both lists are emptied and the list is shown with a
				// semi-transparent black background instead of the loading panel.
				if(!TextUtils.isEmpty(s.toString())){//判断搜索的内容是否为空
					btn_search_delete.setVisibility(View.VISIBLE);//有输入内容，显示删除按钮
				}else{
					btn_search_delete.setVisibility(View.INVISIBLE);//删除按钮隐藏
					if(agency_data != null){//清空数据
						agency_data.clear();
					}
					if(annouunce_data != null){//清空数据
						annouunce_data.clear();
					}
					adapter.notifyDataSetChanged();//刷新
					list_search.setVisibility(View.VISIBLE);//显示
					list_search.setBackgroundColor(Color.parseColor("#88000000"));
					search_load.setVisibility(View.INVISIBLE);//隐藏等待页面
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
	 * 监听事件决定执行程序执行
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_search_delete://删除搜索框内容
			clearContent();
			break;
		case R.id.btn_search_cancle://结束搜索
			finish();
			break;
		}
	}
	
	
	/**
	 * 清除输入框内容
	 */
	private void clearContent() {
		// setText(null) fires onTextChanged with empty text, which also hides the delete button
		// and makes the list visible.
		et_search_content.setText(null);
		if(agency_data != null){//清空数据
			agency_data.clear();
		}
		if(annouunce_data != null){//清空数据
			annouunce_data.clear();
		}
		adapter.notifyDataSetChanged();
		search_load.setVisibility(View.INVISIBLE);
		list_search.setBackgroundColor(Color.parseColor("#88000000"));
	}
	
	
	/**
	 * 开始查询
	 */
	private void startSerach(){
		// The query is trimmed, so input of only spaces starts no search and leaves the screen
		// unchanged.
		String content = et_search_content.getText().toString().trim();
		if(!TextUtils.isEmpty(content)){
			search_load.setVisibility(View.VISIBLE);//显示等待页面
			search_progressbar.setVisibility(View.VISIBLE);
			search_warn.setText(getString(R.string.loading));
			list_search.setVisibility(View.INVISIBLE);
			// The query is URL-encoded before SearchUtil gets it, and this activity is passed in
			// as its LinkListener; results arrive later in toUI.
			mUtil = new SearchUtil(this, URLEncoder.encode(content), divide_tag,search_id);
			mUtil.loadTask();
		}
	}

	@Override
	public void toUI(byte[] data) {
		try {
			// A null reply is ignored, so the loading panel stays up with its progress bar.
			if(data!=null){
				String strs = new String(data,"UTF-8");
				// Both lists are cleared before parsing, so an announcement reply never shows rows
				// left over from an agency search.
				if(agency_data!= null){
					agency_data.clear();
				}
				if(annouunce_data!= null){
					annouunce_data.clear();
				}
				
				// Kinds 1 and 3 parse with JsonFlow into agency_data. Kind 2 takes the rows of a
				// RightNoticeResult, and a null result leaves the announcement list empty.
				if (divide_tag==LEFT_TAG) {
					agency_data = JsonFlow.JsonData(strs, this);
					Log.i("TES", "代办列表的数量：");
				}else if(divide_tag==RIGHT_TAG){
					RightNoticeResult noticeResult = JsonAnnouncement.parseResult(strs);
					if(noticeResult!=null){
						annouunce_data = noticeResult.getRows();
					}
					Log.i("TES", "代办列表的数量：");
				}else if(divide_tag==WORKTRACE_TAG){//工作跟踪
					agency_data = JsonFlow.JsonData(strs, this);
					Log.i("TES", "代办列表的数量：");
				}
				dispalyContent();
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * 显示数据
	 */
	private void dispalyContent(){
		// The agency check and the announcement check are independent. For example, 5 agency rows
		// and 0 announcement rows make the list visible and hide the loading panel here. The else
		// branch below still sets the hidden warning text to the no-data message.
		if(agency_data != null && agency_data.size()>0){
			list_search.setBackgroundColor(getResources().getColor(R.color.app_default_bg_color));
			list_search.setVisibility(View.VISIBLE);
			search_load.setVisibility(View.INVISIBLE);
			adapter.notifyDataSetChanged();
		}
		
		if(annouunce_data != null && annouunce_data.size()>0){
			list_search.setBackgroundColor(getResources().getColor(R.color.app_default_bg_color));
			list_search.setVisibility(View.VISIBLE);
			search_load.setVisibility(View.INVISIBLE);
			adapter.notifyDataSetChanged();
		}else{
			// When neither list has rows, the loading panel stays visible and shows the no-data
			// message without the spinner.
			search_warn.setText(getString(R.string.search_no_data));
			search_progressbar.setVisibility(View.INVISIBLE);
		}
		
	}

	
	/**
	 * 适配器
	 */
	class SearchAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			// The row count follows divide_tag, so only the list for the current kind is counted
			// even if the other one has entries.
			if(divide_tag == LEFT_TAG){
				if(agency_data != null){
					return agency_data.size();
				}
			}else if(divide_tag == RIGHT_TAG){
				if(annouunce_data != null){
					if(annouunce_data != null){
						return annouunce_data.size();
					}
				}
			}else if(divide_tag == WORKTRACE_TAG){
				if(agency_data!=null){
					return agency_data.size();
				}
			}
			return 0;
		}

		@Override
		public Object getItem(int position) {
			if(divide_tag == LEFT_TAG && agency_data != null){
				return agency_data.get(position);
			}else if(divide_tag == RIGHT_TAG && annouunce_data != null){
				return annouunce_data.get(position);
			}else if(divide_tag == WORKTRACE_TAG && agency_data != null){
				return agency_data.get(position);
			}
			return null;
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the id; rows have no stable identifier here.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// A recycled row reuses the ViewHolder stored in its tag and skips inflating and
			// findViewById.
			if(convertView == null){
				convertView = LayoutInflater.from(SearchActivity.this).inflate(R.layout.item_search, null);
				viewHolder = new ViewHolder();
				viewHolder.item_search_icon = (CircularImage) convertView.findViewById(R.id.item_search_icon);
				viewHolder.item_search_title = (TextView) convertView.findViewById(R.id.item_search_title);
				viewHolder.item_search_startData = (TextView) convertView.findViewById(R.id.item_search_startData);
				viewHolder.item_search_depart = (TextView) convertView.findViewById(R.id.item_search_depart);
				convertView.setTag(viewHolder);
			}else{
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// The selector is reapplied on every bind, whether the row is new or recycled.
			convertView.setBackgroundResource(R.drawable.list_selector);
			String title = null;
			if(divide_tag == LEFT_TAG && agency_data != null){
				title = agency_data.get(position).getInstanceTitle();
			}else if(divide_tag == RIGHT_TAG && annouunce_data != null){
				title = annouunce_data.get(position).getInforTitle();
			}else if(divide_tag == WORKTRACE_TAG && agency_data != null){
				// Work-tracking rows use the task name as their title instead of the instance
				// title.
				title = agency_data.get(position).getTaskName();
			}
			
			if(divide_tag == LEFT_TAG && agency_data != null){
				String startData = agency_data.get(position).getUpdateTime();
				viewHolder.item_search_startData.setText(getString(R.string.create_time)+startData);
			}else if(divide_tag == RIGHT_TAG && annouunce_data != null){
				String startData = annouunce_data.get(position).getStartDateStr();
				viewHolder.item_search_startData.setText(getString(R.string.submit_time)+startData);
			}else if(divide_tag == WORKTRACE_TAG && agency_data!=null){
				String startData = agency_data.get(position).getCategoryName();
				// The category name is shown in brackets; for a category "X" the line reads "[X]".
				viewHolder.item_search_startData.setText("["+startData+"]");
			}
			
			if(divide_tag == LEFT_TAG && agency_data != null){
				String department = agency_data.get(position).getApplicant();
				viewHolder.item_search_depart.setText(getString(R.string.applicate_person)+department);
			}else if(divide_tag == RIGHT_TAG && annouunce_data != null){
				String department = annouunce_data.get(position).getIssueUnit();
				viewHolder.item_search_depart.setText(getString(R.string.submit_department)+department);
			}else if(divide_tag == WORKTRACE_TAG && agency_data != null){
				String department = agency_data.get(position).getOperatorName();
				viewHolder.item_search_depart.setText("执行人:"+department);
			}
			
			// Only kinds 1 and 2 set an icon URL; work-tracking rows pass null to DownLoadImage.
			String icon_url = null;
			if(divide_tag == LEFT_TAG && agency_data != null){
				icon_url = agency_data.get(position).getPersonIconUrl();
			}else if(divide_tag == RIGHT_TAG && annouunce_data != null){
				icon_url = annouunce_data.get(position).getPhotoAttachment();
			}
			
			DownLoadImage.getInstance().JudgeImageExist(icon_url, viewHolder.item_search_icon,ICON_SIZE,ICON_SIZE);
			viewHolder.item_search_title.setText(title);
			
			
			return convertView;
		}
		
	}
	
	
	/**
	 * Caches the four row views so getView need not look them up again for a recycled row.
	 */
	class ViewHolder{
		TextView item_search_title;
		TextView item_search_startData;
		TextView item_search_depart;
		CircularImage item_search_icon;
	}


	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Both lists are emptied and their fields set to null once the screen is destroyed.
		if (agency_data != null) {
			agency_data.clear();
			agency_data = null;
		}
		
		if (annouunce_data != null) {
			annouunce_data.clear();
			annouunce_data = null;
		}
		System.gc();
	}

	
	/**
	 * 设定回车键事件监听，回车时开始搜索
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean returnResult = false;
		int keycode = event.getKeyCode();
		// Enter is consumed here and never reaches the EditText, so it starts a search instead of
		// inserting a line. Its key down is only consumed: one press starts one search, on key up.
		if (keycode==KeyEvent.KEYCODE_ENTER && event.getAction() != KeyEvent.ACTION_UP) {
			return true;
		}
		if (keycode==KeyEvent.KEYCODE_ENTER) {
			// The soft keyboard is hidden through the focused view's window token before the
			// search starts.
			InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE); 
			if (imm.isActive()) {
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
			}
			startSerach();
			returnResult = true;
		}else{
			// Any key other than Enter goes through normal dispatch, including to the query box.
			returnResult = super.dispatchKeyEvent(event);
		}
		return returnResult;
	}

	
	/**
	 * 响应条目事件
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent();
		// adapter.getItem checks the same divide_tag, so the cast below matches the list the row
		// came from.
		if(divide_tag == LEFT_TAG && agency_data != null){
			AgencyEntity agency = (AgencyEntity) adapter.getItem(position);
			intent.setClass(this, AgencyDetailActivity.class);
			intent.putExtra("left", true);
			intent.putExtra("instanceId", agency.getInstanceId());
			intent.putExtra("type", mtype);
		}else if(divide_tag == RIGHT_TAG && annouunce_data != null){
			
			RightNoticeBean am = (RightNoticeBean) adapter.getItem(position);
			intent.setClass(this, AnnouncementDetailActivity.class);
			intent.putExtra("type", mtype);
			intent.putExtra("info_id", am.getInforId());
			intent.putExtra("info_personName", am.getPersonName());
			intent.putExtra("info_department", am.getIssueUnit());
			
		}else if(divide_tag == WORKTRACE_TAG && agency_data != null){//工作跟踪
			AgencyEntity agency = (AgencyEntity) adapter.getItem(position);
			intent.setClass(this, WorkTrackingDetailActivity.class);
			intent.putExtra("taskId", agency.getTaskId());
			// Work tracking passes the fixed TYPE_WORK_TRACKING, not mtype.
			intent.putExtra("type", ContentManager.TYPE_WORK_TRACKING);
		}
		
		// The intent carries no target class unless one of the three kinds above matched.
		startActivity(intent);
		
	}

	/**
	 * Page name reported to MobclickAgent; onPageStart in onResume and onPageEnd in onPause
	 * bracket each visible period of this screen.
	 */
	private static final String PAGE_NAME = "搜索页面";
	@Override
	public void onResume() {
		super.onResume();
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
