/*
 * Shows the comment list for one item. The intent supplies the item id, title, start time, comment
 * count and a content type; these fill the header and pick the page title. AnnouncementItemUtil is
 * built with the item id and DISCUSS_DETAIL and started while a progress dialog shows. toUI then
 * receives the response bytes, decodes them as UTF-8, parses them with JsonDiscuss into list_Data,
 * reverses the order and binds a new DiscussAdapter. Each row shows the commenter's icon, name,
 * time and text. Leaving by the back key or the return button plays the same slide transition.
 */
package com.caltatra.ht;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.caltatra.ht.entity.DiscussEntity;
import com.caltatra.ht.framework.ContentManager;
import com.caltatra.ht.net.LinkListener;
import com.caltatra.ht.util.AnnouncementItemUtil;
import com.caltatra.ht.util.DownLoadImage;
import com.caltatra.ht.util.JsonDiscuss;
import com.caltatra.ht.widget.CircularImage;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DiscussActivity extends Activity implements LinkListener{

	private static final String PAGE_NAME = "评论页面";
	private TextView txtTitle,discuss_count,discuss_title,info_time;
	private ListView discuss_listview;
	private DiscussAdapter adapter;
	private ProgressDialog progressDialog;
	private AnnouncementItemUtil mUtil;
	/**
	 * Request code handed to AnnouncementItemUtil together with the item id.
	 */
	private final int DISCUSS_DETAIL=11;//评论
	private int type;
	/**
	 * Taken as given from the intent and shown in the header; it is not recounted from the loaded
	 * list.
	 */
	private int disCount=0;//评论个数
	private int inforId = 0;
	private String inforTitle,startTime;
	private ImageButton discuss_return;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Defaults to TYPE_ANNOUNCEMENT; a type with no case below leaves the layout's title
		// text.
		type = getIntent().getIntExtra("type", ContentManager.TYPE_ANNOUNCEMENT);
		// Missing int extras default to 0 and missing string extras are null.
		disCount = getIntent().getIntExtra("disCount",0);
		inforId = getIntent().getIntExtra("inforId", 0);
		inforTitle = getIntent().getStringExtra("inforTitle");
		startTime = getIntent().getStringExtra("startTime");
		setContentView(R.layout.discuss_layout);
		initViewsAndData();
	}
	
	private void initViewsAndData() {
		txtTitle = (TextView) this.findViewById(R.id.discuss_pager_title);
		info_time =(TextView) findViewById(R.id.info_time);
		discuss_count = (TextView) findViewById(R.id.discuss_count);
		discuss_title = (TextView) findViewById(R.id.discuss_title);
		discuss_return = (ImageButton) findViewById(R.id.discuss_return);
		discuss_title.setText(inforTitle);
		// For example, a disCount of 5 shows "5评论".
		discuss_count.setText(disCount+"评论");
		info_time.setText(startTime);
		
		discuss_listview = (ListView) findViewById(R.id.discuss_listview);
		
		// 创建工具类对象
		mUtil = new AnnouncementItemUtil(this, inforId, DISCUSS_DETAIL);
		// 调用工具类加载任务
		mUtil.loadTask();
		// Shown after loading has been started; toUI dismisses it whatever the response.
		progressDialog = ProgressDialog.show(this, "", getString(R.string.loading));
		
		
		// Each content type selects its own title string resource.
		switch (type) {
		case ContentManager.TYPE_BRIEF_REPORT:
			txtTitle.setText(R.string.brief_report);
			break;
		case ContentManager.TYPE_WORK_MANAGE:
			txtTitle.setText(R.string.manage_work);
			break;
		case ContentManager.TYPE_MARKET_INFO:
			txtTitle.setText(R.string.market_info);
			break;
		case ContentManager.TYPE_PARTY_INFO:
			txtTitle.setText(R.string.party_place);
			break;
		case ContentManager.TYPE_ANNOUNCEMENT:
			txtTitle.setText(R.string.announcement);
			break;
		default:
			break;
		}
		
		discuss_return.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				// Called after finish so the exit plays the slide-in-left, slide-out-right pair,
				// as onBackPressed also does.
				overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
			}
		});
	}
	
	@Override
	public void toUI(byte[] data) {
		
		// The dialog closes even when data is null; in that case no adapter is set, so the list
		// stays empty.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		if (data != null) {
			try {
				String strs = new String(data, "UTF-8");
				// The parsed list replaces list_Data and may be null; getCount then reports zero
				// rows.
				list_Data = JsonDiscuss.JsonData(strs, this);
				if (list_Data != null && list_Data.size()>0) {
					
					// Reverses the parsed order, e.g. entries parsed as A, B, C are listed C, B,
					// A.
					Collections.reverse(list_Data);
				}
				
				displayContent();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
	}
	
	private void displayContent(){
		
		// A fresh adapter is made on each load; it reads list_Data directly instead of keeping its
		// own copy.
		adapter = new DiscussAdapter();
		discuss_listview.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
	}
	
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

	/**
	 * Starts as an empty list at construction, before onCreate, and stays that way until toUI
	 * replaces it.
	 */
	private List<DiscussEntity> list_Data = new ArrayList<DiscussEntity>();
	/**
	 * Width and height requested for each commenter icon.
	 */
	private  final int ICON_SIZE = 45;
	
	class DiscussAdapter extends BaseAdapter {
		
	    public DiscussAdapter(){
	}
	    public void updateListView(List<DiscussEntity> list) {
			adapter.notifyDataSetChanged();
		}
		
		
		public int getCount() {
			// A null list gives zero rows, so the ListView shows nothing.
			return list_Data != null ? list_Data.size() : 0;
		}

		public Object getItem(int position) {
			return list_Data != null ? list_Data.get(position) : 0;
		}

		public long getItemId(int position) {
			// A row's id is simply its position in list_Data.
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
             final DiscussEntity dse = list_Data.get(position);
             ViewHolder viewHolder = null;
            // Only a new row inflates the layout and stores its ViewHolder in the tag; a recycled
            // row reuses that holder.
            if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(DiscussActivity.this).inflate(R.layout.item_discuss,null);
				viewHolder.discussPersonName=(TextView) convertView.findViewById(R.id.discuss_person_name);
				viewHolder.discussTime=(TextView) convertView.findViewById(R.id.discuss_time);
				viewHolder.discussContent=(TextView) convertView.findViewById(R.id.discuss_content);
				viewHolder.discuss_person_icon = (CircularImage) convertView.findViewById(R.id.discuss_person_icon);
				convertView.setTag(viewHolder);
			}else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
            
            // Called on every bind, not just when a row is inflated, so a recycled row asks for
            // this entry's icon.
            DownLoadImage.getInstance().JudgeImageExist(dse.getOperaterIcon(), viewHolder.discuss_person_icon,ICON_SIZE,ICON_SIZE);

			viewHolder.discussPersonName.setText(dse.getOperaterName());
			viewHolder.discussTime.setText(dse.getOperateTime());
			viewHolder.discussContent.setText(dse.getContent());
				
			return convertView;
		}
	}
	
	/**
	 * Holds a row's four child views so that binding needs no repeated findViewById.
	 */
	class ViewHolder{
		
		CircularImage discuss_person_icon;
		TextView discussPersonName;
		TextView discussTime;
		TextView discussContent;
	}
}
