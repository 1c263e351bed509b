/*
 * Shows one tracked task's details and lets the user send a review opinion on it. onCreate reads
 * taskId and type, and initViews builds an AgencyDetailUtil from them with this activity, whose
 * LinkListener callback toUI takes the reply bytes. A detail reply is parsed into a
 * WorkTrackingDetailEntity; initData then scans its report list for delay rounds and reviewable
 * entries, and displayContent inflates the sections. Choosing agree or disagree enables the submit
 * button, and submitOpinions sends the opinion through WorkTrackingSubmitOpinionsUtil. The
 * non-null mUtil tells toUI that the next reply answers that submission, so a status of 1 closes
 * the page instead of restarting it.
 */
package com.caltatra.ht;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.caltatra.ht.entity.agency.WorkTrackingDetailEntity;
import com.caltatra.ht.entity.agency.WorkTrackingDetailListItemEntity;
import com.caltatra.ht.net.LinkListener;
import com.caltatra.ht.service.WorkTrackingService;
import com.caltatra.ht.util.AgencyDetailUtil;
import com.caltatra.ht.util.BadgeUtil;
import com.caltatra.ht.util.DownloadUtils;
import com.caltatra.ht.util.JsonWorkTrackingDetail;
import com.caltatra.ht.util.WorkTrackingSubmitOpinionsUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Its own buttons and the approval rows all go through the single onClick below, which switches on
 * view id.
 */
public class WorkTrackingDetailActivity extends Activity implements LinkListener,View.OnClickListener {


	/**
	 * Attachment link text size, passed to TextView.setTextSize(float), so it is in scaled pixels.
	 */
	private static final int TXT_SIZE = 13;
	
	private static final int PROGRESS_REPORT = 1;	
	private static final int COMPLETE_REPORT = 2;
	private static final int DELAY_REPORT = 3;
	private static final int PARTY_OPINION = 4;
	private static final int MANAGER_OPINION = 5;
	
	/**
	 * Completion rating sent with a review: -1 until a button in rgManageOpr is picked, then 1 or
	 * 0. It is never set back to -1, so after a switch to disagree the last pick is still sent.
	 */
	private int nameScore = -1;
	
	//附件文字 左填充
	private static final int ATTACH_TXT_LEFT_PADDING = 10;
	//附件文字 上填充
	private static final int ATTACH_TXT_TOP_PADDING = 5;
	
	/**
	 * Page name given to the Umeng analytics page start and end calls in onResume and onPause.
	 */
	private static final String PAGE_NAME = "待办详情页面";
	
	//具体任务传过来的taskId 提交审核意见需要
	private int taskId = 0;
	
	//延迟申请事件变量
	private int delayReportNumbers = 0;
	/**
	 * Indices of the first, second and third type-4 (delay) entries in the report list; -1 while
	 * absent. A fourth or later type-4 entry is counted in delayReportNumbers but gets no index,
	 * so at most three delay sections are built.
	 */
	private int delayReportLocation1 = -1;
	private int delayReportLocation2 = -1;
	private int delayReportLocation3 = -1;
	
	/**
	 * Index of the last entry flagged isCanCheckReport, isCanJudge or isCanFinalCheck
	 * respectively, or -1 if there is none; displayContent opens the review panel for the first of
	 * these, in that order, that is set.
	 */
	private int canCheckReportLocation = -1;
	private int canJudgeLocation = -1;
	private int canFinalCheckLocation = -1;
	
	/**
	 * Review kind sent with the opinion: 1 for check report, 2 for judge, 3 for final check,
	 * picked from the flags of the entry under review.
	 */
	private int checkType = -1;

	/**
	 * Null until a detail reply has been parsed; initData and displayContent do nothing while it
	 * is null.
	 */
	private WorkTrackingDetailEntity workTrackingDetailEntity = null;
	
	//所有任务的集合
	private List<WorkTrackingDetailListItemEntity> workTrackingDetailListItemEntityList = null;
	
	//进度报告的集合
	private ArrayList<WorkTrackingDetailListItemEntity> progressReportList = null;
	
	//具体任务传过来的type 提交审核意见需要
	private int mType = 0;
	
	//审批通过或者不通过 1为通过 0为不通过
	private int check = -1;
	
	//关键字Id 提交审核意见需要
	private int reportId = -1;
	
	//审查意见内容 提交 审核意见需要
	private String managerAdvice = null;
	
	//审查意见类型 提交审核意见需要
	private int reportType = -1;
	
	//最后一个具体内容的位置
	private int lastIndex = 0;

	//UI控件 
	private TextView txt_agency_title;
	private ImageButton agency_btn_back;
	private LinearLayout first_content ,second_content ,third_content, forth_content ,fifth_content;
	private LinearLayout approval_content;//审批内容布局
	private ScrollView scrollview;

	private RadioGroup rgManageOpr;
	private RelativeLayout agency_detail_load;
	private RelativeLayout rel_test;
	
	//提示信息
	private TextView tvLoading; 
	//进度指示器
	private ProgressBar pbLoading;
	
	private EditText et_opinion_input;//意见输入框
	private Button btn_opinion_submit , btn_approval_open , btn_approval_close;
	private ImageView iv_check_agree,iv_check_disagree;
	/**
	 * Loads the task detail; its reply comes back through toUI.
	 */
	private AgencyDetailUtil agencyDetailUtil = null;
	//提交意见
	private WorkTrackingSubmitOpinionsUtil mUtil = null;

	
	//listview适配器
	private class SecondContentListViewAdapter extends BaseAdapter {
		/**
		 * Entries shown, one button row each; the constructor keeps the given list itself, with no
		 * copy.
		 */
		private List<WorkTrackingDetailListItemEntity> mlist;

		public SecondContentListViewAdapter(
				List<WorkTrackingDetailListItemEntity> list) {
			mlist = list;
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

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ListViewHolder listViewHolder = null;
			
			// A row is inflated only when the ListView offers no recycled view; a recycled view
			// carries its ListViewHolder in its tag, so findViewById runs once per row view.
			if (convertView == null) {
				listViewHolder = new ListViewHolder();
				convertView = LayoutInflater.from(WorkTrackingDetailActivity.this).inflate(R.layout.work_tracking_list_item, null);
				convertView.setTag(listViewHolder);
				listViewHolder.btn_title = (Button) convertView.findViewById(R.id.btn_title);
			} else {
				listViewHolder = (ListViewHolder) convertView.getTag();
			}
			
			String reportTypeTitleListView = mlist.get(position).getReportTypeTitle();
			// Only the shown label is shortened; the click below still passes the full title.
			if(reportTypeTitleListView.contains("延迟提交完成报告")){
				reportTypeTitleListView = "延迟时间设置";
			}
			listViewHolder.btn_title.setText(reportTypeTitleListView);
			
			
			// The listener is replaced on every bind, so a recycled row opens the entry now at its
			// position, not the one it was first built for.
			listViewHolder.btn_title.setOnClickListener(new View.OnClickListener() {
				

				@Override
				public void onClick(View v) {
					// Opens WorkTrackingReporterDetail with this entry's fields as extras,
					// covering both review stages and the delay date.
					Intent intent = new Intent();
					intent.setClass(WorkTrackingDetailActivity.this, WorkTrackingReporterDetail.class);
					
					intent.putExtra("reportType", mlist.get(position).getReportType());

					intent.putExtra("reportTypeTitle", mlist.get(position).getReportTypeTitle());
					
					intent.putExtra("createTime", mlist.get(position).getCreateTime());
					intent.putExtra("operator", mlist.get(position).getOperator());// 执行人
					intent.putExtra("content", mlist.get(position).getContent());// 进度汇报内容
					intent.putExtra("memo", mlist.get(position).getMemo());// 说明
					intent.putExtra("attachment", mlist.get(position).getAttachment());// 附件
					
					intent.putExtra("isPassed", mlist.get(position).getIsPassed());// 预判是否通过
					intent.putExtra("managerTime", mlist.get(position).getManagerTime());// 预判时间
					intent.putExtra("isManagerAdvice", mlist.get(position).getManagerAdvice());// 预判意见
					
					intent.putExtra("isJudgePassed", mlist.get(position).getIsJudgePassed());// 厅领导是否通过
					intent.putExtra("yuPanTime", mlist.get(position).getJudgeTime());// 厅领导判断的时间
					
					intent.putExtra("delayDateStr", mlist.get(position).getDelayDateStr());// 延迟申请 -- 延迟时间
					
					startActivity(intent);
				}
			});

			return convertView;
		}

	}
	

	// 用来保存listview中button的实体类
	private class ListViewHolder {
		private Button btn_title;

	}
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Intent intent = this.getIntent();
		// Both extras default to 0 when absent; they are read before initViews because the loader
		// is built from them.
		taskId = intent.getIntExtra("taskId", 0);
		mType = intent.getIntExtra("type", 0);
		setContentView(R.layout.work_tracking_layout);
		initViews();
	}



	private void initViews() {
		txt_agency_title = (TextView) findViewById(R.id.txt_agency_title);
		agency_btn_back = (ImageButton) findViewById(R.id.agency_btn_back);

		btn_approval_open = (Button) findViewById(R.id.btn_approval_open);
		btn_approval_close = (Button) findViewById(R.id.btn_approval_close);
		
		first_content = (LinearLayout) findViewById(R.id.first_content);// 现况及任务
		second_content = (LinearLayout) findViewById(R.id.second_content);// 列表按钮区域
		third_content = (LinearLayout) findViewById(R.id.third_content);// 按钮对应的内容显示区
		forth_content = (LinearLayout) findViewById(R.id.forth_content);// 按钮对应的内容显示区
		fifth_content = (LinearLayout) findViewById(R.id.fifth_content);// 按钮对应的内容显示区

		scrollview = (ScrollView) findViewById(R.id.scrollview);
		approval_content = (LinearLayout) findViewById(R.id.approval_content);// 审批的内容布局

		// Loading overlay: it covers the page until displayContent hides it, or toUI turns it into
		// a failure message.
		agency_detail_load = (RelativeLayout) findViewById(R.id.agency_detail_loading);
		tvLoading = (TextView) findViewById(R.id.agency_loading_tv);
		pbLoading = (ProgressBar) findViewById(R.id.agency_progressbar);

		agency_btn_back.setOnClickListener(this);
		btn_approval_open.setOnClickListener(this);
		btn_approval_close.setOnClickListener(this);

		// Built last, after every view and listener is wired, since its reply fills those views.
		agencyDetailUtil = new AgencyDetailUtil(this, taskId, mType);
		agencyDetailUtil.loadTask();
	}

	
	@Override
	public void toUI(byte[] data) {
		if (data != null) {
			String strs;
			try {
				// The bytes are decoded as UTF-8, and the test below looks for the key name in the
				// raw text before any JSON parsing.
				strs = new String(data, "UTF-8");
				// A reply carrying "_RtnTag" is a status reply, not task detail. The answer to a
				// submitted review (mUtil set) tells its result and, on a state of 1, closes the
				// page; on a failure the page stays. Else a state of 1 reloads the page, unless it
				// has already been left. Any other state, and any encoding or JSON error, is dropped
				// silently, so the loading overlay stays up.
				if (strs.contains("_RtnTag")) {
					JSONObject json = new JSONObject(strs);
					int iState = json.getInt("_RtnTag");
					if (mUtil != null) {
						Toast.makeText(WorkTrackingDetailActivity.this, iState == 1 ? "提交审核完成" : "提交审核失败", Toast.LENGTH_SHORT).show();
						if (iState == 1) {
							// 提交审核之后刷新小红点，只处理三星设备
							if (Build.MANUFACTURER.toLowerCase().contains("samsung")) {
								// The badge is set to the service's pending count less one, for
								// the entry just reviewed.
								BadgeUtil.setBadgeCount(WorkTrackingService.workTrackingCount - 1, 0, 0);
							}
							finish();
						}
					} else if (iState == 1 && !isFinishing()) {
						invalidate();
					}
				} else {

					Log.i("TES", strs);
					// Any other text is taken as task detail: it is parsed into the entity, and
					// initData scans it and builds the page.
					workTrackingDetailEntity = JsonWorkTrackingDetail.JsonData(strs, this);
					
					initData();
				}
			} catch (UnsupportedEncodingException e) {
			} catch (JSONException e) {
			}
		} else if (mUtil != null) {
			// A submitted review that got no answer: the page stays, so it can be sent again.
			Toast.makeText(WorkTrackingDetailActivity.this, "提交审核失败", Toast.LENGTH_SHORT).show();
		} else {
			// No data and no submission pending: the overlay stays, its spinner is hidden and it
			// shows the failure text in white.
			tvLoading.setVisibility(View.VISIBLE);
			tvLoading.setText(getString(R.string.get_data_failed_title));
			tvLoading.setTextColor(Color.WHITE);
			tvLoading.setGravity(Gravity.CENTER);
			pbLoading.setVisibility(View.GONE);
		}
		
	
	   }

	/**
	 * Reloads by starting a fresh instance with the same taskId and type and finishing this one,
	 * so every counter and location field starts again from its initial value.
	 */
	private void invalidate() {
		Intent intent = new Intent();
		intent.setClass(WorkTrackingDetailActivity.this, WorkTrackingDetailActivity.class);
		intent.putExtra("taskId", taskId);
		intent.putExtra("type", mType);
		startActivity(intent);
		
		finish();
	
	}

	
	//分析初始化界面
	private void initData() {
		
		if(workTrackingDetailEntity != null){
			//设置各个字段值
			
			workTrackingDetailListItemEntityList = workTrackingDetailEntity.getReportVos();
			
			if (workTrackingDetailListItemEntityList != null && workTrackingDetailListItemEntityList.size() > 0) {
				
				//统计出各个reportType出现的位置，以便于将数据显示到对应位置
				Log.i("TES", "详情个数：" + workTrackingDetailListItemEntityList.size());

				// One pass records, for each entry, whether it starts a delay round and whether it
				// is open for review.
				for (int i = 0; i < workTrackingDetailListItemEntityList.size(); i++) {
					Log.i("TES", "详情：" + i + workTrackingDetailListItemEntityList.get(i).getReportTypeTitle());
					if(workTrackingDetailListItemEntityList.get(i).getReportType() == 4){
						delayReportNumbers ++;
						// Example: report types [1,4,2,5,4,2] give delayReportNumbers 2,
						// delayReportLocation1 = 1 and delayReportLocation2 = 4.
						if(delayReportNumbers == 1){
							delayReportLocation1 = i;
						}
						if(delayReportNumbers == 2){
							delayReportLocation2 = i;
						}
						if(delayReportNumbers == 3){
							delayReportLocation3 = i;
						}
					}
					
					//判断审批意见属于哪一种,并且保存位置
					if(i == (workTrackingDetailListItemEntityList.size()-1)){
						lastIndex = i;
					}
					// Later entries overwrite earlier ones, so each location keeps the last
					// flagged index.
					if (workTrackingDetailListItemEntityList.get(i).isCanCheckReport()) {
						canCheckReportLocation = i;
					}
					if (workTrackingDetailListItemEntityList.get(i).isCanJudge()) {
						canJudgeLocation = i;
					}
					if (workTrackingDetailListItemEntityList.get(i).isCanFinalCheck()) {
						canFinalCheckLocation = i;
					}
				}

			}
			displayContent();
		
		}
	
	}
	
	private void displayContent() {
		// The overlay is hidden before any section is added, even when the entity is null.
		agency_detail_load.setVisibility(View.GONE);
		if(workTrackingDetailEntity != null){
			displayFirstContent();
			displaySecondContent();

			//将延迟申请的数据插到3 4 5接口里，目前只显示3个接口
			if(delayReportNumbers > 0){
				displayDelayContent(delayReportLocation1);
				if(delayReportNumbers >1){
					displayDelayContent(delayReportLocation2);
					if(delayReportNumbers >2){
						displayDelayContent(delayReportLocation3);
					}
				}
			}
			
			//判断审批属于哪一种类型，并且显示相应的那个
			if(canCheckReportLocation > -1){
				displayApprovalContent(canCheckReportLocation);
			}else if(canJudgeLocation > -1){
				displayApprovalContent(canJudgeLocation);
			}else if(canFinalCheckLocation > -1){
				displayApprovalContent(canFinalCheckLocation);
			}else{	
				// Nothing to review: the open button and the panel both stay hidden.
				btn_approval_open.setVisibility(View.GONE);
				approval_content.setVisibility(View.GONE);
			}
		}
	}



	/*
	 * 第一块 -- 现状及任务
	 * 构造现状及任务第一块的ui
	 */
	private void displayFirstContent() {
		LinearLayout ll_work_tracking_content1 = (LinearLayout) getLayoutInflater().inflate(
				R.layout.work_tracking_content1, null);
		first_content.addView(ll_work_tracking_content1);
		
		// 控件实例
			TextView tv_workType = (TextView) ll_work_tracking_content1.findViewById(R.id.tv_workType);//政务类型
			TextView tv_taskName = (TextView) ll_work_tracking_content1.findViewById(R.id.tv_taskName);//督办事项
			TextView tv_categoryName = (TextView) ll_work_tracking_content1.findViewById(R.id.tv_categoryName);//任务类型
			TextView tv_dutyDepartment = (TextView) ll_work_tracking_content1.findViewById(R.id.tv_dutyDepartment);//责任单位
			TextView tv_contactPerson = (TextView) ll_work_tracking_content1.findViewById(R.id.tv_contactPerson);//联系人
			TextView tv_departmentName = (TextView) ll_work_tracking_content1.findViewById(R.id.tv_departmentName);//主办厅领导
			TextView tv_managerName = (TextView) ll_work_tracking_content1.findViewById(R.id.tv_managerName);//分管厅领导
			TextView tv_finishDateStr = (TextView) ll_work_tracking_content1.findViewById(R.id.tv_finishDateStr);//办结日期
			TextView tv_operatorName = (TextView) ll_work_tracking_content1.findViewById(R.id.tv_operatorName);//信息员
			TextView tv_reportPeriod = (TextView) ll_work_tracking_content1.findViewById(R.id.tv_reportPeriod);//汇报频率
			TextView tv_memo = (TextView) ll_work_tracking_content1.findViewById(R.id.tv_memo);//任务说明
			
			TextView tv_endTimeStr = (TextView) ll_work_tracking_content1.findViewById(R.id.tv_endTimeStr);
			TextView tv_leaderNames = (TextView) ll_work_tracking_content1.findViewById(R.id.tv_leaderNames);//主管厅领导
			LinearLayout ll_attachment = (LinearLayout)ll_work_tracking_content1.findViewById(R.id.attachment);
			
			
			// 内容赋值
			tv_workType.setText(workTrackingDetailEntity.getWorkType());
			tv_taskName.setText(workTrackingDetailEntity.getTaskName());
			tv_categoryName.setText(workTrackingDetailEntity.getCategoryName());
			tv_dutyDepartment.setText(workTrackingDetailEntity.getDutyDepartment());
			tv_contactPerson.setText(workTrackingDetailEntity.getContactPerson());
			tv_departmentName.setText(workTrackingDetailEntity.getDepartmentName());
			tv_managerName.setText(workTrackingDetailEntity.getManagerName());
			tv_finishDateStr.setText(workTrackingDetailEntity.getFinishDateStr());
			tv_operatorName.setText(workTrackingDetailEntity.getOperatorName());
			tv_reportPeriod.setText(workTrackingDetailEntity.getReportPeriod());
			tv_memo.setText(workTrackingDetailEntity.getMemo());
			
			//附件
			displayAttach(ll_attachment,workTrackingDetailEntity.getAttachment());
			
			tv_endTimeStr.setText(workTrackingDetailEntity.getEndTimeStr());
			tv_leaderNames.setText(workTrackingDetailEntity.getLeaderNames());
			
	}

	/*
	 * 第二块内容 -- 进度报告的ListView
	 * 构造进度轨迹第二块的ui
	 * 
	 */
	private void displaySecondContent() {
		
		LinearLayout ll_work_tracking_content2 = (LinearLayout) getLayoutInflater().inflate(
				R.layout.work_tracking_content2, null);
		second_content.addView(ll_work_tracking_content2);
		// This section is shown even when there are no reports, so the empty-list message can
		// appear.
		second_content.setVisibility(View.VISIBLE);
		
		//不管有多少条报告，将所有条目全部显示在list中
		if (workTrackingDetailListItemEntityList != null && workTrackingDetailListItemEntityList.size() > 0) {
			// Every entry is copied regardless of type, so the list shows all reports, delay ones
			// included.
			progressReportList = new ArrayList<WorkTrackingDetailListItemEntity>();
			for (int i = 0; i < workTrackingDetailListItemEntityList.size(); i++) {
				
				workTrackingDetailListItemEntityList.get(i).getReportType();
				progressReportList.add(workTrackingDetailListItemEntityList.get(i));
				
			}
			ListView lv_second_content = (ListView) ll_work_tracking_content2.findViewById(R.id.lv_second_content);
			lv_second_content.setVisibility(View.VISIBLE);
			// After the adapter is set, the ListView's height is fixed to the sum of its rows, so
			// all rows show at once.
			lv_second_content.setAdapter(new SecondContentListViewAdapter(progressReportList));
			//改变listView高度
			setListViewHeightBasedOnChildren(lv_second_content);
			
		}else{
			//等进度报告没有条目的时候弹出提示“暂无进度报告”
			TextView txt_report_below = (TextView) ll_work_tracking_content2.findViewById(R.id.txt_report_below);
			// Shown instead of the list when the report list is null or empty.
			txt_report_below.setText("暂无进度报告");
		}
	}

	/*
	 * 第三块内容 -- 延迟申请及审批
	 * 构造延迟提交完成申报轨迹第3、4、5块的ui
	 */
	private void displayDelayContent(int delayReportLocation) {
		
		LinearLayout ll_work_tracking_content_delay = (LinearLayout) getLayoutInflater().inflate(
				R.layout.work_tracking_content_delay, null);
		// The container is picked by the round this entry starts (first, second or third).
		switch(delayReportLocation == delayReportLocation1 ? 1 : delayReportLocation == delayReportLocation2 ? 2 : 3){
		case 1: 
			third_content.addView(ll_work_tracking_content_delay);
			third_content.setVisibility(View.VISIBLE);
			break;
		case 2: 
			forth_content.addView(ll_work_tracking_content_delay);
			forth_content.setVisibility(View.VISIBLE);
			break;
		case 3: 
			fifth_content.addView(ll_work_tracking_content_delay);
			fifth_content.setVisibility(View.VISIBLE);
			break;
		// Not reached: the selector above only yields 1, 2 or 3.
		default:
			break;
		}
		
		
		// 控件实例
		TextView tv_delayDateStr = (TextView) ll_work_tracking_content_delay.findViewById(R.id.tv_delayDateStr);
		TextView tv_operator_delay = (TextView) ll_work_tracking_content_delay.findViewById(R.id.tv_operator_delay);
		TextView txt_delay_report_below = (TextView) ll_work_tracking_content_delay.findViewById(R.id.txt_delay_report_below);
		TextView tv_createTime = (TextView) ll_work_tracking_content_delay.findViewById(R.id.tv_createTime);
		TextView tv_operator = (TextView) ll_work_tracking_content_delay.findViewById(R.id.tv_operator);
		TextView tv_content = (TextView) ll_work_tracking_content_delay.findViewById(R.id.tv_content);
		TextView tv_memo = (TextView) ll_work_tracking_content_delay.findViewById(R.id.tv_memo);
		
		TextView tv_isPassed_delay_department = (TextView) ll_work_tracking_content_delay.findViewById(R.id.tv_isPassed_delay_department);
		TextView tv_managerAdvice_delay_department = (TextView) ll_work_tracking_content_delay.findViewById(R.id.tv_managerAdvice_delay_department);
		TextView tv_isJudgePassed_delay_department = (TextView) ll_work_tracking_content_delay.findViewById(R.id.tv_isJudgePassed_delay_department);// 厅领导判断的
		LinearLayout ll_attachment = (LinearLayout)ll_work_tracking_content_delay.findViewById(R.id.attachment);
		
		TextView tv_managerTime_delay = (TextView) ll_work_tracking_content_delay.findViewById(R.id.tv_managerTime_delay);
		TextView tv_manager_delay = (TextView) ll_work_tracking_content_delay.findViewById(R.id.tv_manager_delay);
		TextView tv_isPassed_delay = (TextView) ll_work_tracking_content_delay.findViewById(R.id.tv_isPassed_delay);
		TextView tv_managerAdvice_delay = (TextView) ll_work_tracking_content_delay.findViewById(R.id.tv_managerAdvice_delay);
		
		
		//全部的list，从参数中传过来的位置开始，到下一次延迟申请之前结束
			for(int i = delayReportLocation; i < workTrackingDetailListItemEntityList.size() && (i == delayReportLocation || workTrackingDetailListItemEntityList.get(i).getReportType() != 4); i++){
				
				//获取当前及前两条的reportType，前面没有条目时记为-1
				int currentReportType = workTrackingDetailListItemEntityList.get(i).getReportType();
				// Entries before the start of the list count as -1, so they never match the
				// pattern tests below.
				int previousReportType = i >= 1 ? workTrackingDetailListItemEntityList.get(i-1).getReportType() : -1;
				int prePreviousReportType = i >= 2 ? workTrackingDetailListItemEntityList.get(i-2).getReportType() : -1;
				

				
				/*
				 * 确定延迟申请的三个部门，注意reportType的规律，感觉有一些非常不固定的规则在里面
				 * 从列表可以发现，至少有责任处室、完成报告、厅领导批示三项，有可能进度报告或者提交完成报告也会在中间，遇到这种情况的时候也可以单独考虑原因，进行忽略。
				 */
				if(currentReportType == 4 ){//责任处室
					// Example: with types [1,4,2,5,4,2] and start 1, the walk covers indices 1 to
					// 3 and stops at the type-4 entry at 4 (only the start itself may be type 4).
					// Index 1 fills this part, 2 fills the report part since entry 1 is type 4,
					// and 3 fills the leader part since entries 2 and 1 are types 2 and 4.
					tv_delayDateStr.setText(workTrackingDetailListItemEntityList.get(i).getDelayDateStr());//延迟申请--延迟时间
					tv_operator_delay.setText(workTrackingDetailListItemEntityList.get(i).getOperator());//延迟申请--责任处室
				}else if(currentReportType == 2 && previousReportType == 4 ){//完成报告
					//提交完成报告的内容
					tv_createTime.setText(workTrackingDetailListItemEntityList.get(i).getCreateTime());
					tv_operator.setText(workTrackingDetailListItemEntityList.get(i).getOperator());
					tv_content.setText(workTrackingDetailListItemEntityList.get(i).getContent());
					tv_memo.setText(workTrackingDetailListItemEntityList.get(i).getMemo());

					//厅长判断
					//对审批通过与不通过的判断，将不同的结果用不用的颜色来显示
					
					if (workTrackingDetailListItemEntityList.get(i).getIsPassed().contains("不通过") || workTrackingDetailListItemEntityList.get(i).getIsPassed().contains("未审核")) {
						// Text containing "不通过" or "未审核" gets color_notPassed; exactly "通过", or
						// text containing "预判通过", gets color_passed; anything else keeps the
						// layout's color.
						tv_isPassed_delay_department.setTextColor(getResources().getColor(R.color.color_notPassed));
					} else if (workTrackingDetailListItemEntityList.get(i).getIsPassed().equals("通过") || workTrackingDetailListItemEntityList.get(i).getIsPassed().contains("预判通过")){
						tv_isPassed_delay_department.setTextColor(getResources().getColor(R.color.color_passed));
					}
					
					if (workTrackingDetailListItemEntityList.get(i).getIsJudgePassed().contains("不通过") || workTrackingDetailListItemEntityList.get(i).getIsJudgePassed().contains("未审核")) {
						tv_isJudgePassed_delay_department.setTextColor(getResources().getColor(R.color.color_notPassed));
					} else if (workTrackingDetailListItemEntityList.get(i).getIsJudgePassed().equals("通过") || workTrackingDetailListItemEntityList.get(i).getIsJudgePassed().contains("预判通过")){
						tv_isJudgePassed_delay_department.setTextColor(getResources().getColor(R.color.color_passed));
					}
					
					// The result text is set after its color, using the same entry's strings.
					tv_isPassed_delay_department.setText(workTrackingDetailListItemEntityList.get(i).getIsPassed());// 责任处室--预判结果/审核意见
					tv_managerAdvice_delay_department.setText(workTrackingDetailListItemEntityList.get(i).getManagerAdvice());
					tv_isJudgePassed_delay_department.setText(workTrackingDetailListItemEntityList.get(i).getIsJudgePassed());// 厅长判断是否通过
					displayAttach(ll_attachment,workTrackingDetailListItemEntityList.get(i).getAttachment());
				}else if(currentReportType == 5 && previousReportType == 2 && prePreviousReportType == 4 ){//厅领导批注
			
					// Leader part, filled only by a type-5 entry that directly follows a type-2
					// and a type-4 entry.
					tv_managerTime_delay.setText(workTrackingDetailListItemEntityList.get(i).getManagerTime());
					tv_manager_delay.setText(workTrackingDetailListItemEntityList.get(i).getOperator());// 操作人就是主办厅领导
					
					if (workTrackingDetailListItemEntityList.get(i).getIsPassed().contains("不通过") || workTrackingDetailListItemEntityList.get(i).getIsPassed().contains("未审核")) {
						tv_isPassed_delay.setTextColor(getResources().getColor(R.color.color_notPassed));
					} else if (workTrackingDetailListItemEntityList.get(i).getIsPassed().equals("通过")){
						// Here only the exact text "通过" gets color_passed; "预判通过" keeps the
						// layout's color.
						tv_isPassed_delay.setTextColor(getResources().getColor(R.color.color_passed));
					}
					
					tv_isPassed_delay.setText(workTrackingDetailListItemEntityList.get(i).getIsPassed());
					tv_managerAdvice_delay.setText(workTrackingDetailListItemEntityList.get(i).getManagerAdvice());

				}
			}
		
	}
	

	/*
	 * 第三块内容 -- 审批的内容
	 * 构造进度轨迹第三块的ui 
	 */
	private void displayApprovalContent(int location) {
		
		// The flagged entry chosen in displayContent; its fields feed both the panel and the
		// submission.
		WorkTrackingDetailListItemEntity approvalEntity = workTrackingDetailListItemEntityList.get(location);
		
		LinearLayout ll_work_tracking_reporter_approval = (LinearLayout) getLayoutInflater().inflate(R.layout.work_tracking_reporter_approval, null);
		approval_content.addView(ll_work_tracking_reporter_approval);
		
			// If more than one flag is set on this entry, the first in this order wins.
			if(approvalEntity.isCanCheckReport()){
				checkType = 1;
			}else if(approvalEntity.isCanJudge()){
				checkType = 2;
			}else if(approvalEntity.isCanFinalCheck()){
				checkType = 3;
			}
			
			// Kept for submitOpinions; reportType also decides in onClick whether the rating group
			// is shown.
			reportId = approvalEntity.getReportId();
			reportType = approvalEntity.getReportType();
			String reportTypeTitle = approvalEntity.getReportTypeTitle();
			String operateName = approvalEntity.getOperateName();
			//	审批按钮上显示对应的审批方 
			btn_approval_open.setText(reportTypeTitle);
			btn_approval_close.setText(reportTypeTitle);
			
			if(TextUtils.isEmpty(reportTypeTitle)){
				// With no title, the buttons show the operation name and the report detail rows
				// are hidden, since there is no completion report to show.
				btn_approval_open.setText(operateName);
				btn_approval_close.setText(operateName);
				
				//未提交完成报告之前隐藏部分布局
				LinearLayout li_track_creattime = (LinearLayout) ll_work_tracking_reporter_approval.findViewById(R.id.li_track_creattime);
				LinearLayout li_track_submit = (LinearLayout) ll_work_tracking_reporter_approval.findViewById(R.id.li_track_submit);
				LinearLayout li_track_content = (LinearLayout) ll_work_tracking_reporter_approval.findViewById(R.id.li_track_content);
				LinearLayout li_track_attach = (LinearLayout) ll_work_tracking_reporter_approval.findViewById(R.id.li_track_attach);
				LinearLayout li_track_memo = (LinearLayout) ll_work_tracking_reporter_approval.findViewById(R.id.li_track_memo);
				
				li_track_creattime.setVisibility(View.GONE);
				li_track_submit.setVisibility(View.GONE);
				li_track_content.setVisibility(View.GONE);
				li_track_attach.setVisibility(View.GONE);
				li_track_memo.setVisibility(View.GONE);
			}else{//如果不是为空，再创建对应的空间，并且加上取值
				// 控件实例
				TextView tv_createTime = (TextView) ll_work_tracking_reporter_approval.findViewById(R.id.tv_createTime);// 审查意见-汇报时间
				TextView tv_operator = (TextView) ll_work_tracking_reporter_approval.findViewById(R.id.tv_operator);// 承办单位提交完成报告的人
				TextView tv_content = (TextView) ll_work_tracking_reporter_approval.findViewById(R.id.tv_content);// 完成情况
				TextView tv_memo = (TextView) ll_work_tracking_reporter_approval.findViewById(R.id.tv_memo);// 后续工作安排
				LinearLayout ll_attachment = (LinearLayout)ll_work_tracking_reporter_approval.findViewById(R.id.attachment);
				
				tv_createTime.setText(approvalEntity.getCreateTime());
				tv_operator.setText(approvalEntity.getOperator());
				tv_content.setText(approvalEntity.getContent());
				tv_memo.setText(approvalEntity.getMemo());
				displayAttach(ll_attachment, approvalEntity.getAttachment());
			}
			
			// 批准/不批准
			et_opinion_input	= (EditText) ll_work_tracking_reporter_approval.findViewById(R.id.et_opinion_input);
			btn_opinion_submit	= (Button) ll_work_tracking_reporter_approval.findViewById(R.id.btn_opinion_submit);
			
			 LinearLayout ll_check_agree = (LinearLayout) ll_work_tracking_reporter_approval.findViewById(R.id.ll_check_agree);
			 LinearLayout ll_check_disagree = (LinearLayout) ll_work_tracking_reporter_approval.findViewById(R.id.ll_check_disagree);
			 // The rating group is shown by onClick only when agreeing on a type-5 entry, and
			 // hidden on disagree.
			 rgManageOpr=(RadioGroup) ll_work_tracking_reporter_approval.findViewById(R.id.rg_manage_opt);   
	         rgManageOpr.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					// nameScore is the completion rating: 1 for rb_ok, 0 for rb_base_ok. It stays
					// -1 until one is picked, and submitOpinions refuses a type-5 agreement while
					// it is -1.
					if(checkedId==R.id.rb_ok)      
	                  {   
	                  	nameScore =1;
	                  }
	                   if(checkedId==R.id.rb_base_ok)                        
	                  {         
	                   	nameScore =0;  
	                  }
				}
			});
	         
			iv_check_agree = (ImageView) ll_work_tracking_reporter_approval.findViewById(R.id.iv_check_agree);
			iv_check_disagree = (ImageView) ll_work_tracking_reporter_approval.findViewById(R.id.iv_check_disagree);
			// Both choice rows are routed to the activity's onClick, which marks the icons and
			// sets check.
			ll_check_agree.setOnClickListener(this);
			ll_check_disagree.setOnClickListener(this);
			
			btn_opinion_submit.setText(approvalEntity.getOperateName());
			btn_opinion_submit.setOnClickListener(this);
			// setOnClickListener turns clickability on, so this must follow it; the button stays
			// inert until agree or disagree is picked.
			btn_opinion_submit.setClickable(false);
			
	}
	
	/*
	 * 控制附件显示
	 */
	private void displayAttach(LinearLayout AttachParent,String attachment) {
		// A null or empty attachment string adds nothing.
		if (!TextUtils.isEmpty(attachment)) {
			// A string of separators only, such as "|", splits to an empty array, which the length
			// test below skips.
			String[] attachs = attachment.split("\\|");

			if (attachs.length > 0) {

				for (int i = 0; i < attachs.length; i++) {
					TextView txtAttachment = new TextView(this);
					txtAttachment.setTextColor(getResources().getColor(
							R.color.app_attachment_txt_color));
					txtAttachment.setTextSize(TXT_SIZE);
					downAttach(attachs[i],txtAttachment);
					txtAttachment.setPadding(ATTACH_TXT_LEFT_PADDING,
							ATTACH_TXT_TOP_PADDING, 0, ATTACH_TXT_TOP_PADDING);
					AttachParent.addView(txtAttachment);
				}
			}
		}
	
	}
	
	/**
	 * Example: "a/b/c.doc" shows "c.doc" and links it to StrGroup.rootUrl followed by "a/b/c.doc";
	 * the path is rebuilt in the same order after that prefix.
	 */
	private void downAttach(String info,TextView txt) {
		String[] infos = info.split("/");
		
		int index = infos.length - 1;// 取到最后一个索引

		String info_name = infos[index];
		StringBuilder sBuilder = new StringBuilder();
		sBuilder.append(StrGroup.rootUrl);

		for (int i = 0; i < infos.length - 1; i++) {// 除了最后一个索引

			sBuilder.append(infos[i]);
			sBuilder.append("/");
		}
		sBuilder.append(info_name);
		String downloadUrl = sBuilder.toString();

		
		if (infos.length > 0) {

			txt.setText(info_name);
			// Tapping the name hands the rebuilt address to DownloadUtils, with this activity as
			// the context.
			txt.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// 下载附件
					DownloadUtils.getInstance().getAttachment(downloadUrl, WorkTrackingDetailActivity.this);
				}
			});
		}
		
	
	}
	
	


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.agency_btn_back:
			finish();
			break;
		case R.id.btn_approval_open:
			// The review panel and the page scroll view swap visibility, and the open and close
			// buttons swap with them.
			btn_approval_open.setVisibility(View.INVISIBLE);
			approval_content.setVisibility(View.VISIBLE);
			scrollview.setVisibility(View.INVISIBLE);
			btn_approval_close.setVisibility(View.VISIBLE);
			break;
		case R.id.btn_approval_close:
			btn_approval_close.setVisibility(View.INVISIBLE);
			approval_content.setVisibility(View.INVISIBLE);
			scrollview.setVisibility(View.VISIBLE);
			btn_approval_open.setVisibility(View.VISIBLE);
			break;
			
		case R.id.ll_check_agree:
			iv_check_agree.setImageResource(R.drawable.radio_icon_sekected);
			iv_check_disagree.setImageResource(R.drawable.radio_icon_unsekected);
			// Only type-5 entries ask for a completion rating when agreeing.
			if(reportType == 5){
				rgManageOpr.setVisibility(View.VISIBLE);
			}else{
				rgManageOpr.setVisibility(View.GONE);
			}
			check = 1;
			// A choice has been made, so submitting is now allowed.
			btn_opinion_submit.setClickable(true);
			break;
			
		case R.id.ll_check_disagree:
			// Disagreeing hides the rating group but leaves nameScore as it was.
			rgManageOpr.setVisibility(View.GONE);
			iv_check_agree.setImageResource(R.drawable.radio_icon_unsekected);
			iv_check_disagree.setImageResource(R.drawable.radio_icon_sekected);
			check = 0;
			btn_opinion_submit.setClickable(true);
			break;
			
		case R.id.btn_opinion_submit:
			submitOpinions();
			break;
			
		default:
			break;
		}

	}

	private void submitOpinions() {
		
		//判断如果是厅领导意见并且同意，那么需要传递评分
		if(reportType ==5 && check == 1 && nameScore== -1){
			// A type-5 agreement without a rating stops here: nothing is sent and the review flags
			// are kept.
			Toast.makeText(WorkTrackingDetailActivity.this, "请选择完成效果", Toast.LENGTH_SHORT).show();
		}else{
			// The one-argument URLEncoder.encode uses the platform's default charset.
			managerAdvice = URLEncoder.encode(et_opinion_input.getText().toString());
			
			//发送之后，将这些位置标识符清空
			canCheckReportLocation = -1;
			canJudgeLocation = -1;
			canFinalCheckLocation = -1;

			// check is passed for two parameters; nameScore goes as it stands, -1 unless a rating
			// was picked. Setting mUtil before loadTask makes toUI treat the next reply as the
			// answer to this submission.
			mUtil = new WorkTrackingSubmitOpinionsUtil(WorkTrackingDetailActivity.this, checkType, reportId, taskId, check, check, managerAdvice, reportType,nameScore);
				
			mUtil.loadTask();
			// The result is told, and the page closed, when the server answers (toUI).
		}

	}
	
	
	/**
	 * 按所有子项的高度设置ListView的高度
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		// 获取ListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();
		// Without an adapter the height is left unchanged.
		if (listAdapter == null) {
			return;
		}

		int totalHeight = 0;
		// 获取子项的个数
		int len = listAdapter.getCount();
		for (int i = 0; i < len; i++) {
			View listItem = listAdapter.getView(i, null, listView);
			// measure(0, 0) gives both sides an UNSPECIFIED spec, so each row reports its natural
			// height.
			listItem.measure(0, 0); // 计算子项的View的宽高
			totalHeight += listItem.getMeasuredHeight(); // 计算出所有子项View的宽高的总和
		}
		// 获取ListView的布局参数，并给该参数赋值的ListView的总高度
		// 加上  所有分割线/其余额外高度的和
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Example: 3 rows of 40px with a 2px divider give 120 + 2 × 2 = 124px.
		params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));

		// 告诉ListView，我们的布局参数已经设置好，按照我们设置好的布局参数进行显示ListView
		listView.setLayoutParams(params);
	}

	
	
	
	@Override
    public void onResume() {
        super.onResume();
        // Page timing starts here and is paired with the end call in onPause under the same page
        // name.
        MobclickAgent.onPageStart(PAGE_NAME);
        MobclickAgent.onResume(this);
    }
    @Override
    public void onPause() {
        super.onPause();
        // Ends the page timing started in onResume.
        MobclickAgent.onPageEnd(PAGE_NAME);
        MobclickAgent.onPause(this);
    }
	
	
}
