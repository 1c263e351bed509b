/*
 * Shows the work-tracking list and lets the user search it and open an item. fillContentView
 * inflates the layout, initViews wires the list, search box and listeners, and loadView passes
 * this view to AgencyUtils and starts its task. toUI takes the response bytes, parses them into
 * the static AllData and hands that list to the adapter, or shows a failure or no-data message.
 * Typing in the search box swaps the adapter between AllData and a filtered copy, listData.
 * Tapping a row opens the detail screen and sets HIT_TAG, so the next onResume reloads the list;
 * pull-to-refresh also reloads through loadView.
 */
package com.caltatra.ht.framework.content;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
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

import com.caltatra.ht.R;
import com.caltatra.ht.framework.ContentManager;
import com.caltatra.ht.WorkTrackingDetailActivity;
import com.caltatra.ht.entity.agency.WorkTrackingListEntity;
import com.caltatra.ht.net.LinkListener;
import com.caltatra.ht.util.AgencyUtils;
import com.caltatra.ht.util.DateUtil;
import com.caltatra.ht.util.DownLoadImage;
import com.caltatra.ht.util.JsonWorkTrackingList;
import com.caltatra.ht.widget.CircularImage;
import com.caltatra.ht.widget.XListView;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class WorkTrackingContentView extends AbsContentView implements LinkListener, AdapterView.OnItemClickListener, XListView.IXListViewListener  {
	
	/**
	 * Page name reported to MobclickAgent when a page view starts in onResume and ends in onPause.
	 */
	private static final String PAGE_NAME = "待办列表页面";
	
	private Context context;
	private LinearLayout linearlayout;
	
	private EditText search;
	
	private LinearLayout refresh_part;
	private ProgressBar progressBar;
	
	private RelativeLayout agency_load;
	private TextView txt_warn;
	
	private XListView listview;
	
    /**
     * Static, so every instance shares one list. toUI replaces it on each parse, and the search
     * box falls back to it when the query is empty.
     */
    public static List<WorkTrackingListEntity> AllData = new ArrayList<WorkTrackingListEntity>();
    
    private AnnouncementAdapter adapter;
    
	/**
	 * Passed as both width and height when loading each row's operator icon.
	 */
	private final int ICON_SIZE = 45;
	/**
	 * Reused buffer for search results: fillData clears and refills it, and the adapter then
	 * points at it.
	 */
	private List<WorkTrackingListEntity> listData = new ArrayList<WorkTrackingListEntity>();
	
	private AgencyUtils mUtils;
	private boolean REFRESH_TAG = false;
	/**
	 * Set when a row opens the detail screen, so onResume reloads only when returning from there,
	 * then clears it.
	 */
	private boolean HIT_TAG = false;
	
	/**
	 * Only ContentManager.TYPE_WORK_TRACKING loads data and turns off load-more; any other value
	 * just logs in loadView.
	 */
	private int mType;
	
	public WorkTrackingContentView(int type) {
        this.mType = type;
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
    public boolean shouldHeadGone() {
        return false;
    }

    @Override
    public boolean shouldBottomButton() {
        return false;
    }
    
    @Override
    public int getType() {
    	return ContentManager.TYPE_WORK_TRACKING;
    }
        
    @Override
    public String getTitle(Context context) {
    	if (context != null) {
    		return context.getString(R.string.work_tracking);
    	} else {
    		return null;
    	}	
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
		// A plain resume, with no detail screen opened, keeps the current list and does not
		// reload.
		if (HIT_TAG) {
			loadView();
			HIT_TAG = false;
			refresh_part.setVisibility(View.VISIBLE);
			MobclickAgent.onPageStart(PAGE_NAME);
		}
    }

	@Override
	public void onPause() {
		MobclickAgent.onPageEnd(PAGE_NAME); 
	}
	
	private void loadView() {
		if(mType == ContentManager.TYPE_WORK_TRACKING){
			// A new AgencyUtils is built for every load, including each pull-to-refresh.
			mUtils = new AgencyUtils(this, ContentManager.TYPE_WORK_TRACKING);
			mUtils.loadTask();
		}
		else{
			Log.i("TES", "加載工作跟踪列表");
		}
	}
    
    @Override
    public void onRelease() {

    }

    @Override
    public void onDestory() {

    }
	
    @Override
    public void fillContentView(LinearLayout parent) {
        // A null parent does nothing, leaving the view fields unset, and toUI and the listeners
        // need them. initViews must run before loadView so the views exist when results arrive.
        if (parent != null) {
            context = parent.getContext();

            //设置列表的背景
            parent.setBackgroundResource(R.drawable.list_background_shape);

            //填充列表的布局
            linearlayout =(LinearLayout)LayoutInflater.from(context).inflate(R.layout.agency_activity, null);
            parent.addView(linearlayout);
            
            initViews();
            loadView();
        }
    }
    
	private void initViews() {
		listview = (XListView)linearlayout.findViewById(R.id.listview_agency);
		
		if(mType == ContentManager.TYPE_WORK_TRACKING){
			// This list has no paging: onLoadMore is empty, so the footer is turned off for this
			// type.
			listview.setPullLoadEnable(false); 
		}
		else{
			listview.setPullLoadEnable(true); 
		}

		listview.setPullRefreshEnable(true);
		listview.setXListViewListener(this);
		listview.setOnItemClickListener(this);
		
		agency_load = (RelativeLayout)linearlayout.findViewById(R.id.agency_load);
		agency_load.setVisibility(View.INVISIBLE);
		txt_warn = (TextView)linearlayout.findViewById(R.id.txt_warn);
		
		refresh_part = (LinearLayout)linearlayout.findViewById(R.id.refresh_part);
		
		progressBar = (ProgressBar)linearlayout.findViewById(R.id.progressBar);
				
        search = (EditText)linearlayout.findViewById(R.id.et_agency_search);
               
        adapter = new AnnouncementAdapter();
        listview.setAdapter(adapter);
        
        bindListener();
	}
	
	/**
	 * Caches a row's child views in the row's tag, so recycled rows skip findViewById.
	 */
	class ViewHolder {
		CircularImage item_icon;
		TextView txt_item_title;
        TextView tv_createDate;
        TextView tv_operatorName;
	}
    
    /**
     * Shows whatever list updateListView last received. It keeps the reference, so later changes
     * to AllData or listData show after the next notify.
     */
    class AnnouncementAdapter extends BaseAdapter {
    	private List<WorkTrackingListEntity> mList = null;
		
		public AnnouncementAdapter(){
			mList = new ArrayList <WorkTrackingListEntity>();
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
		
		public void updateListView(List <WorkTrackingListEntity> list){
			mList = list;
			// Notifies through the outer adapter field, which is this same instance once initViews
			// has run.
			adapter.notifyDataSetChanged();
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			WorkTrackingListEntity workTrackingListEntity = mList.get(position);
			
			ViewHolder viewHolder;
			// Inflate and cache child views only for new rows; a recycled convertView already
			// carries its ViewHolder.
			if (convertView == null){
				viewHolder = new ViewHolder();
				
				convertView = LayoutInflater.from(context).inflate(R.layout.item_work_tracking, null);
				
				viewHolder.txt_item_title = (TextView)convertView.findViewById(R.id.txt_item_title);	
				viewHolder.tv_createDate = (TextView)convertView.findViewById(R.id.tv_createDate);
				viewHolder.tv_operatorName= (TextView)convertView.findViewById(R.id.tv_operatorName);
				viewHolder.item_icon = (CircularImage)convertView.findViewById(R.id.item_icon);
				
				convertView.setTag(viewHolder);
			}else{
				viewHolder = (ViewHolder)convertView.getTag();
			}
			
			DownLoadImage.getInstance().displayImage(workTrackingListEntity.getOperatorIcon(), viewHolder.item_icon, ICON_SIZE, ICON_SIZE);
			viewHolder.txt_item_title.setText(workTrackingListEntity.getTaskName());
			viewHolder.tv_createDate.setText(workTrackingListEntity.getCreateDate());
			viewHolder.tv_operatorName.setText(workTrackingListEntity.getOperatorName());
			
			return convertView;
		}
	}
    
    /**
     * A null response means the request failed and shows the error text plus a dialog. An empty
     * string changes nothing except hiding the refresh indicators. Otherwise the list is parsed and
     * shown, or "no data" is shown when nothing is parsed.
     */
    @Override
	public void toUI(byte[] data) {
		// Hide the loading row and stop the pull header first, whatever the response turns out to
		// be.
		refresh_part.setVisibility(View.GONE);
		listview.stopRefresh();
		if(data != null){
			String str;
			try {
				str = new String(data, "UTF-8");
				
				if (!TextUtils.isEmpty(str)) {
					// The adapter may still hold this same list, so clearing it and notifying
					// empties the screen before the new parse replaces the reference.
					if (AllData != null) {
						//清空数据
						AllData.clear();
						adapter.notifyDataSetChanged();
					}
										
					// Assigns a new list; the adapter keeps pointing at the old, now empty, one
					// until updateListView runs below.
					AllData = JsonWorkTrackingList.JsonData(str, context);
					/////////////////刷新时间///////////////////
					refreshFinish();
					
					// A null or empty parse result falls to the else branch, which shows the
					// no-data text in place of the list.
					if (AllData != null && AllData.size() > 0 && adapter != null) {
						adapter.updateListView(AllData);
						agency_load.setVisibility(View.INVISIBLE);
					}
					else{	
						agency_load.setVisibility(View.VISIBLE);
						txt_warn.setVisibility(View.VISIBLE);
						txt_warn.setText(context.getString(R.string.agency_no_data));
						txt_warn.setTextColor(Color.WHITE);
						txt_warn.setGravity(Gravity.CENTER);
						progressBar.setVisibility(View.GONE);
					}
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			
		}
		else{
			// 提示错误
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
     * Stops both the header and footer indicators and stamps the header with the current time.
     */
    private void refreshFinish()
    {
		listview.stopLoadMore();
		listview.stopRefresh();		
		listview.setRefreshTime(DateUtil.getCurrentTime());
    }
    
    private void bindListener() {
    	//搜索工作跟踪的内容
		search.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
				// An empty query restores the full list; any other text filters it.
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
     * Case-sensitive substring match on task name: the query "Report" keeps "Monthly Report" but
     * not "monthly report". The results always come from AllData, not from the previous filter.
     */
    private void fillData(String content){
    	listData.clear();
    	for(WorkTrackingListEntity task : AllData){
    		String name = task.getTaskName();
    		
    		if(name.contains(content)){
    			listData.add(task);
    		}
    	}
    	
    	adapter.updateListView(listData);
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The list puts a header row at position 0, so position 1 maps to adapter item 0. The item
		// comes from the adapter, so it is correct while a search filter is active.
		WorkTrackingListEntity workTrackingListEntity = (WorkTrackingListEntity)adapter.getItem(position - 1);
		
		Intent intent = new Intent();
		intent.setClass(context, WorkTrackingDetailActivity.class);
		intent.putExtra("taskId" ,workTrackingListEntity.getTaskId());
		
		intent.putExtra("type" ,ContentManager.TYPE_WORK_TRACKING);
		
		// Set before leaving so the return trip through onResume reloads the list.
		HIT_TAG = true;
		context.startActivity(intent);	
	}
	
	@Override
	public void onRefresh() {
		// Pull-to-refresh reruns the same load; toUI then clears and replaces the data.
		REFRESH_TAG = true;
		loadView();
	}

	@Override
	public void onLoadMore() {

	}
}
