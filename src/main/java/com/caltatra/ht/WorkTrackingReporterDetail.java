/*
 * Shows one work-tracking report whose values arrive entirely as Intent extras. onCreate binds the
 * widgets, copies the extras into fields, then renders them. initData already writes to the
 * pre-judgement row, so the widgets must be bound first. showData colours the two conclusions and
 * relabels rows depending on the report title. It also turns the pipe-separated attachment extra
 * into one clickable label per path, whose click passes a URL built on StrGroup.rootUrl to
 * DownloadUtils.
 */
package com.caltatra.ht;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caltatra.ht.util.DownloadUtils;
import com.caltatra.ht.util.StringUtil;

public class WorkTrackingReporterDetail extends Activity{
	/**
	 * Applied with the one-argument setTextSize, so the value is in scaled pixels.
	 */
	private static final int TXT_SIZE=13;
	/**
	 * Both paddings are raw pixels; the top value is reused as bottom padding, giving each
	 * attachment label 5 px above and below.
	 */
	private static final int ATTACH_TXT_LEFT_PADDING=10;
	private static final int ATTACH_TXT_TOP_PADDING=5;
	
	private ImageView iv_back;
	private TextView tv_title,tv_createTime,tv_operator,tv_content,tv_memo;
	private TextView tv_isPassed;
	private TextView txt_left_key,txt_left_tm,txt_left_person;
	private TextView tv_manageTime;
	private TextView tv_managerAdvice;
	private TextView tv_isJudgePassed;
	private TextView txtYuPan;
	private LinearLayout llYuPan;
	private LinearLayout llLeftCheck;
	private LinearLayout ll_attachment;
	/**
	 * Read from the "reportType" extra, with -1 when it is absent; initViews reads the extra
	 * itself because it runs before this field is set.
	 */
	private int reportType;
	private String reportTypeTitle;
	private String createTime,operator,content,memo,isPassed,managerAdvice,isJudgePassed;
	private String yuPanTime;
	private String manageTime;
	/**
	 * Shown in the time row instead of createTime when the title marks a delayed-submission
	 * report.
	 */
	private String delayDateStr;
	private boolean delaySetting=false;
	private String attachment;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must precede setContentView, because Android rejects window features requested after
		// content is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_work_tracking_reporter_detail);
		
		// Order matters: initData writes to llYuPan and txtYuPan, and showData reads the fields
		// that initData fills.
		initViews();
		initData();
		showData();
	}

	private void initData() {
		reportType=getIntent().getIntExtra("reportType", -1);
		reportTypeTitle=getIntent().getStringExtra("reportTypeTitle");
		createTime=getIntent().getStringExtra("createTime");
		operator=getIntent().getStringExtra("operator");
		content=getIntent().getStringExtra("content");
		memo=getIntent().getStringExtra("memo");
		delayDateStr=getIntent().getStringExtra("delayDateStr");
		//审批结论
		isPassed=getIntent().getStringExtra("isPassed");
		
		// The extra key is "managerTime", not the field name; a present value is wrapped, so
		// "10:30" becomes "(10:30)", while null stays null.
		manageTime=getIntent().getStringExtra("managerTime");
		if(manageTime != null){
			manageTime="("+manageTime+")";
		}
		// Manager advice comes from the "isManagerAdvice" extra and feeds tv_managerAdvice and,
		// for leader-opinion reports, the content row as well.
		managerAdvice=getIntent().getStringExtra("isManagerAdvice");
		//预判结论
		isJudgePassed=getIntent().getStringExtra("isJudgePassed");
		
		attachment=getIntent().getStringExtra("attachment");
		yuPanTime=getIntent().getStringExtra("yuPanTime");
		//有预判时间时显示预判结论和时间
		if(!StringUtil.isEmpty(yuPanTime)){
			llYuPan.setVisibility(View.VISIBLE);
			txtYuPan.setText(isJudgePassed+" ("+yuPanTime+")");
		}
	}

	private void initViews() {
		tv_title=(TextView) findViewById(R.id.tv_title);
		txt_left_tm=(TextView) findViewById(R.id.txt_left_tm);
		txt_left_person=(TextView) findViewById(R.id.txt_left_person);
		tv_createTime=(TextView) findViewById(R.id.tv_createTime);
		tv_operator=(TextView) findViewById(R.id.tv_operator);
		tv_content=(TextView) findViewById(R.id.tv_content);
		tv_memo=(TextView) findViewById(R.id.tv_memo);
		txt_left_key=(TextView) findViewById(R.id.txt_left_key);
		tv_isPassed=(TextView) findViewById(R.id.tv_isPassed);
		tv_manageTime=(TextView) findViewById(R.id.tv_manageTime);
		tv_managerAdvice=(TextView) findViewById(R.id.tv_managerAdvice);
		tv_isJudgePassed=(TextView) findViewById(R.id.tv_isJudgePassed);
		txtYuPan=(TextView) findViewById(R.id.txt_yupan);
		llYuPan=(LinearLayout) findViewById(R.id.ll_yupan);
		llLeftCheck=(LinearLayout) findViewById(R.id.ll_left_check);
		ll_attachment=(LinearLayout) findViewById(R.id.attachment);
		// Only report type 5 shows the separate pre-judgement conclusion; -1 or any other type
		// hides it.
		if(getIntent().getIntExtra("reportType", -1)==5){
			tv_isJudgePassed.setVisibility(View.VISIBLE);
		}else{
			tv_isJudgePassed.setVisibility(View.GONE);
		}
		
		iv_back=(ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

	}

	private void showData() {
		// The contains checks run first, so "不通过" takes the not-passed colour even though it
		// contains "通过"; values matching neither branch keep the layout's default colour.
		if(isPassed.contains("不通过") || isPassed.contains("未审核")){
			tv_isPassed.setTextColor(getResources().getColor(R.color.color_notPassed));
		}else if(isPassed.equals("通过")){
			tv_isPassed.setTextColor(getResources().getColor(R.color.color_passed));    
		}
		
		if(isJudgePassed.contains("不通过") || isJudgePassed.contains("未审核")){
			tv_isJudgePassed.setTextColor(getResources().getColor(R.color.color_notPassed));
		}else if(isJudgePassed.equals("通过") || isJudgePassed.contains("预判通过")){
			tv_isJudgePassed.setTextColor(getResources().getColor(R.color.color_passed));    
		}
				
		tv_title.setText(reportTypeTitle);
		// Delayed-submission reports get a fixed title instead of the one passed in.
		if(reportTypeTitle.contains("延迟提交完成报告")){
			tv_title.setText("延迟截止时间设置");
		}
		
		tv_createTime.setText(createTime);
		tv_content.setText(content);
		// Leader-opinion reports relabel the three rows and replace the content text with the
		// manager advice.
		if(!StringUtil.isEmpty(reportTypeTitle) && reportTypeTitle.contains("公司领导意见")){
			txt_left_key.setText("领导意见");
			txt_left_tm.setText("审批时间");
			txt_left_person.setText("审批人");
			tv_content.setText(managerAdvice);
		}else{
			txt_left_key.setText("部门审核");
		}
		
		if(!StringUtil.isEmpty(reportTypeTitle)){
			// Delayed-submission reports show the delay deadline in the time row and hide the
			// check row; delaySetting records this case.
			if(reportTypeTitle.contains("延迟提交完成报告")){
				txt_left_tm.setText("延迟截止时间:");
				tv_createTime.setText(delayDateStr);
				delaySetting=true;
				
				llLeftCheck.setVisibility(View.GONE);
			}
		}
		
		
		
		tv_operator.setText(operator);
		tv_memo.setText(memo);
		tv_isPassed.setText(isPassed);
		tv_manageTime.setText(manageTime);
		tv_managerAdvice.setText(managerAdvice);
		
		// Set to GONE when the advice is empty, so the view takes no space.
		if(StringUtil.isEmpty(managerAdvice)){
			tv_managerAdvice.setVisibility(View.GONE);
		}
		tv_isJudgePassed.setText(isJudgePassed);
		
		showAttachment(ll_attachment, attachment);
	}

	
	/**
	 * The separator is escaped because split takes a regex, so "a/x.doc|y.pdf" gives two labels; a
	 * string made only of separators splits to an empty array and adds none.
	 */
	private void showAttachment(LinearLayout AttachParent,String attachment){
		if(!TextUtils.isEmpty(attachment)){
			String [] attachs=attachment.split("\\|");
			if(attachs.length>0){
				for(int i=0;i<attachs.length;i++){
					TextView txtAttachment=new TextView(this);
					txtAttachment.setTextColor(getResources().getColor(R.color.app_attachment_txt_color));
					txtAttachment.setTextSize(TXT_SIZE);
					String attachUrl=attachs[i];
					downAttach(attachUrl,txtAttachment);
					txtAttachment.setPadding(ATTACH_TXT_LEFT_PADDING, ATTACH_TXT_TOP_PADDING, 0, ATTACH_TXT_TOP_PADDING);
					AttachParent.addView(txtAttachment);
				}
			}
		}
	}

	/**
	 * Splits the path on "/", shows the last segment as the label, and rebuilds the URL as
	 * StrGroup.rootUrl plus the segments rejoined with "/"; for "docs/x.doc" the label is "x.doc"
	 * and the URL is rootUrl followed by "docs/x.doc".
	 */
	private void downAttach(String info, TextView txt) {
		String [] infos=info.split("/");
		int index=infos.length-1;
		final String info_name=infos[index]; 
		StringBuilder sBuilder=new StringBuilder();
		sBuilder.append(StrGroup.rootUrl);
		
		for(int i=0;i<infos.length-1;i++){
			sBuilder.append(infos[i]);
			sBuilder.append("/");
		}
		sBuilder.append(info_name);
		final String downloadUrl=sBuilder.toString();
		
		if(infos.length>0){
			txt.setText(info_name);
			txt.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View arg0) {
				     // The download is requested only on tap, with this activity passed along as
				     // the context.
				     DownloadUtils.getInstance().getAttachment(downloadUrl, WorkTrackingReporterDetail.this);
				}
			});
		}
		
	}

	
}
