/*
 * Shows a paged, pull-to-refresh list of workflow items for the one workflow type given to the
 * constructor. fillContentView inflates the layout and wires the XListView and adapter. loadData
 * then makes a LeftContentUtil with this view passed in and calls startLoadMore; onLoadMore asks
 * that helper for the next page using totalPager. Responses arrive in toUI as bytes, are parsed by
 * JsonFlow into listData and appended to listAllData, the very list the adapter shows. A refresh
 * sets REFRESH_TAG so the next response replaces the rows instead of adding to them.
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
import com.caltatra.ht.WorkTrackingDetailActivity;
import com.caltatra.ht.entity.agency.AgencyEntity;
import com.caltatra.ht.net.LinkListener;
import com.caltatra.ht.util.DateUtil;
import com.caltatra.ht.util.DownLoadImage;
import com.caltatra.ht.util.JsonFlow;
import com.caltatra.ht.util.LeftContentUtil;
import com.caltatra.ht.util.StringUtil;
import com.caltatra.ht.widget.CircularImage;
import com.caltatra.ht.widget.XListView;
import com.caltatra.ht.workflow.AgencyDetailActivity;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * 工作流列表页面
 */
public class LeftContentView extends AbsContentView implements  XListView.IXListViewListener ,LinkListener,AdapterView.OnItemClickListener{
	/**
	 * Holds every row on screen; the adapter keeps this same instance, so clearing or adding here
	 * changes the display once notifyDataSetChanged runs.
	 */
	private List<AgencyEntity> listAllData;// 存放全部数据
	/**
	 * Holds only the latest parsed page; displayPager reads the page total from its first entry.
	 */
	private List<AgencyEntity> listData;// 获取请求完毕，存放数据
	private XListView listView;
	/**
	 * Page total from the last non-empty response, passed to loadNextPage; it is -1 until one
	 * arrives and is reset on each fillContentView.
	 */
	private int totalPager=-1;//总页数
	private Context context;
	
	private  Button btn_leftcontent_search_link;  
	/**
	 * Set only inside getTitle, so it stays 0 until getTitle runs with a type that has a branch;
	 * the search button sends it as "search_id".
	 */
	private int flowId;
	private LeftContentAdapter adapter;
	
	private final int ICON_SIZE = 45;//头像大小
	
	private int type ;//工作流类型
	/**
	 * onRefresh sets this so the next toUI clears listAllData before appending, and toUI resets it
	 * straight after.
	 */
	private boolean REFRESH_TAG = false; // 标志 true刷新 false 加载
	
	private LeftContentUtil mUtils;
	
	private static final String PAGE_NAME = "工作流列表页面";
	private static final int LEFT_TAG = 1; // 左选项


	public LeftContentView(int type) {
		this.type = type;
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

	/**
	 * Besides the title, each branch picks flowId: incoming manage and work trace both use
	 * left_flowId[0], TXLZ uses the literal 100, and an unknown type only gets the error title. A
	 * null context returns null and leaves flowId unchanged.
	 */
	@Override
	public String getTitle(Context context) {
		String txt = null;
		if (context != null) {
			if(type==ContentManager.TYPE_DISPATCH_MESSAGE){
				flowId = StrGroup.left_flowId[1];
				txt = context.getString(R.string.dispath_manage);
			}else if(type == ContentManager.TYPE_CONTRACT_EXAMINE){
				flowId = StrGroup.left_flowId[2];
				txt = context.getString(R.string.contract_approve);
			}else if(type == ContentManager.TYPE_INTERNAL_REPORT){
				flowId = StrGroup.left_flowId[3];
				txt = context.getString(R.string.in_report);
			}else if(type == ContentManager.TYPE_INSTITUTION_REVIEW){
				flowId = StrGroup.left_flowId[4];
				txt = context.getString(R.string.rule_review);
			}else if(type == ContentManager.TYPE_INCOMING_MANAGE){
				flowId = StrGroup.left_flowId[0];
				txt = context.getString(R.string.dispath_incoming);
			}else if(type == ContentManager.TYPE_WORK_TRACE){
				flowId = StrGroup.left_flowId[0];
				txt = context.getString(R.string.work_tracking);
			}else if(type == ContentManager.TYPE_TXLZ){
				flowId = 100;
				txt = context.getString(R.string.txlz);
			}else {
				txt = context.getString(R.string.error_page);
			} 
		}
		return txt;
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
		if(btn_leftcontent_search_link != null){
			btn_leftcontent_search_link.setVisibility(View.VISIBLE);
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
	public void fillContentView(LinearLayout parentLayout) {
		if (parentLayout != null) {
			// The view may be filled more than once, so the page total and both lists start fresh
			// each time.
			totalPager=-1;
			listData = new ArrayList<AgencyEntity>();// 获取请求完毕，存放数据
			listAllData = new ArrayList<AgencyEntity>();// 存放全部数据
			context = parentLayout.getContext();
			parentLayout.setBackgroundResource(R.drawable.list_background_shape);
			relativeLayout = LayoutInflater.from(context).inflate(
					R.layout.agency_activity_for_left_content, null);
			parentLayout.addView(relativeLayout);
			initViews();
			listAllData.clear();// 从网络请求之前，进行清除条目
			loadData();
		}
	}

	private View relativeLayout;
	
	/**
	 * Each call replaces mUtils with a new helper for this type, which is how onRefresh restarts
	 * paging from the beginning.
	 */
	private void loadData() {
		mUtils = new LeftContentUtil(this,type);
		listView.startLoadMore();	
	}

	/**
	 * 初始化视图
	 */
	private void initViews() {
		listView=(XListView)relativeLayout.findViewById(R.id.xlistview_agency_leftcontent);
		
		btn_leftcontent_search_link=(Button)relativeLayout.findViewById(R.id.btn_leftcontent_search_link);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(this);
		// The adapter wraps listAllData itself rather than a copy.
		adapter = new LeftContentAdapter(listAllData);
		listView.setAdapter(adapter);
		bindListener();
	}
	
	private void bindListener() {
		btn_leftcontent_search_link.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(context, SearchActivity.class);
				intent.putExtra("search_id", flowId);
				intent.putExtra("type", LEFT_TAG);
				intent.putExtra("mtype", type);
				context.startActivity(intent);
				
				// The button hides once search opens; onResume makes it visible again when this
				// view comes back.
				btn_leftcontent_search_link.setVisibility(View.GONE);
			}
		});
	}

	@Override
	public boolean shouldHeadGone() {
		return false;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position 0 is not a data row, so position 1 maps to item 0; positions beyond the last
		// item, such as a footer, are ignored.
		if (position > 0 && position <= adapter.getCount()) {
			AgencyEntity agencyEntity= (AgencyEntity) adapter.getItem(position-1);
			Intent intent = new Intent();
			// Work-trace rows open the tracking detail keyed by task id; every other type opens
			// the agency detail with instance id, title, start date and person name.
			if(type==ContentManager.TYPE_WORK_TRACE){//进入工作跟踪详情页面
				intent.setClass(context, WorkTrackingDetailActivity.class);
				intent.putExtra("taskId", agencyEntity.getTaskId());
				intent.putExtra("type", ContentManager.TYPE_WORK_TRACKING);
			}else{//进入其他流程详情页面
				intent.setClass(context, AgencyDetailActivity.class);
				intent.putExtra("type", type);
				intent.putExtra("instanceId", agencyEntity.getInstanceId());
				intent.putExtra("info_title", agencyEntity.getInstanceTitle());
				intent.putExtra("startDate", agencyEntity.getStartData());
				intent.putExtra("info_personName", agencyEntity.getPersonName());
			}
			context.startActivity(intent);
		}
		
	}
	
	@Override
	public void toUI(byte[] data) {
		// Null data means the request failed: the loading indicators stop and the error dialog
		// shows, with the rows left as they were.
		if (data != null) {
			String str;
			try {
				str = new String(data, "UTF-8");
				Log.i("TES"," str "+str);
				// An empty body only stops the indicators; rows and page total stay unchanged.
				if(TextUtils.isEmpty(str)){
					onLoad();
				}else{
					listData = JsonFlow.JsonData(str,context);//封装数据
					// The clear happens after parsing and before appending, so a refresh whose
					// response has no rows still empties the list.
					if (REFRESH_TAG) {
						listAllData.clear();
						REFRESH_TAG = false;
					}
					if (listData != null && listData.size() > 0
							&& adapter != null) {
						if (listAllData != null) {
							listAllData.addAll(listData);
							adapter.updateListView(listAllData);// 刷新数据列表		
						}
						listView.setVisibility(View.VISIBLE);
						onLoad();
					} else {
						// A refresh may have cleared the rows above; the list is hidden only when
						// no row is left.
						adapter.notifyDataSetChanged();
						if (listAllData.isEmpty()) {
							listView.setVisibility(View.INVISIBLE);
						}
						onLoad();
					}
					
					//显示页码
					displayPager();
					
				}
			} catch (UnsupportedEncodingException e) {
				// Java always supports UTF-8, so this branch is not reached in practice.
				e.printStackTrace();
			}
			
		} else {
			onLoad();
			showNetworkErrorDialog(context);// 显示网络错误框
		}

	}

	
	private void displayPager(){
		if(listData!=null && listData.size()>0){
			totalPager=listData.get(0).getTotal();
		}
	}
	
/**
 * 停止刷新
 */
	protected void onLoad() {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime(DateUtil.getCurrentTime());
	}

	@Override
	public void onRefresh() {
		REFRESH_TAG=true;
		loadData();

	}
	
	@Override
	public void onLoadMore() {
		// mUtils is null until loadData has run, so a pull-up before fillContentView does nothing.
		if(mUtils!=null){
			mUtils.loadNextPage(context, totalPager);
		}			
	}

	
	class ViewHolder {
		CircularImage item_icon;
		TextView txt_title;
		TextView txt_applicant;
		TextView txt_updateTime;
		TextView text_create_time;
		TextView text_applicant;
	}
	
	private class LeftContentAdapter extends BaseAdapter {
		private List<AgencyEntity> mlist = null;

		private LeftContentAdapter(List<AgencyEntity> list) {
			if (list != null)
				mlist = list;
			else
				mlist = new ArrayList<AgencyEntity>();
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

		public void updateListView(List<AgencyEntity> list) {
			mlist = list;
			adapter.notifyDataSetChanged();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			AgencyEntity aEntity = mlist.get(position);
			ViewHolder viewHolder;
			if (convertView == null ) {
				viewHolder = new ViewHolder();
				convertView=LayoutInflater.from(context).inflate(R.layout.item_agency_for_left_list_content,null);
				viewHolder.txt_title=(TextView)convertView.findViewById(R.id.tv_item_title);//获取标题
				viewHolder.txt_updateTime=(TextView)convertView.findViewById(R.id.tv_create_time);
				viewHolder.text_create_time=(TextView)convertView.findViewById(R.id.text_create_time);
				viewHolder.txt_applicant=(TextView)convertView.findViewById(R.id.tv_applicant);
				viewHolder.text_applicant=(TextView)convertView.findViewById(R.id.text_applicant);
				viewHolder.item_icon=(CircularImage)convertView.findViewById(R.id.item_flow_icon);
				
				convertView.setTag(viewHolder);
				
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			
			// type is fixed for this view, so every row takes the same branch and the visibility
			// changes made here never need undoing on reused rows.
			if(type==ContentManager.TYPE_WORK_TRACE){
				viewHolder.txt_title.setText(aEntity.getTaskName());
				viewHolder.txt_applicant.setText("执行人: "+aEntity.getOperatorName());
				
				String startData = aEntity.getCreateDateStr();
				if(StringUtil.isEmpty(startData)){
					viewHolder.text_create_time.setText("["+aEntity.getCategoryName()+"]");
				}else{
					// A date of ten characters is cut to its first four; one of exactly five
					// characters is kept whole.
					if(startData.length()>5){
						startData = startData.substring(0, 4);
					}
					viewHolder.text_create_time.setText("["+ startData+" "+aEntity.getCategoryName() + "]");
				}
				viewHolder.text_applicant.setText("执行人: "+aEntity.getOperatorName());
				viewHolder.txt_applicant.setVisibility(View.INVISIBLE);
				viewHolder.txt_updateTime.setVisibility(View.GONE);
			}else{
				viewHolder.txt_title.setText(aEntity.getInstanceTitle());
				viewHolder.txt_updateTime.setText(aEntity.getUpdateTime());
				viewHolder.txt_applicant.setText(aEntity.getApplicant());
			}
			String icon_url = aEntity.getPersonIconUrl();
			// Every row requests its avatar at ICON_SIZE, 45 by 45.
			DownLoadImage.getInstance().displayImage(icon_url, viewHolder.item_icon, ICON_SIZE, ICON_SIZE);
			
			return convertView;
		}
	}

	

	@Override
	public boolean shouldBottomButton() {
		return false;
	}
	@Override
	public void onDestory() {
	}
	
}
