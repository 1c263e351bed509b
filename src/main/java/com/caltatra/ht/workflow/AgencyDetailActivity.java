/*
 * Shows one pending workflow item and lets the user send an opinion on it. onCreate gets the
 * instance id and type from the intent or, after a notification, from stored preferences, then
 * starts a load whose reply comes back through toUI. If the reply text contains _RtnTag and its
 * value is 1, the screen restarts; any other reply is parsed into _agencyInstance. displayContent
 * then builds the type's form in the first section and the checker layers in the second, and
 * decides from the instance's check flags whether the third, opinion-input section can be reached.
 * The three sections share one area, and the open and close buttons swap their visibility;
 * submitting sends the chosen or typed opinion with a role tag.
 */
package com.caltatra.ht.workflow;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.caltatra.ht.R;
import com.caltatra.ht.StrGroup;
import com.caltatra.ht.entity.agency.AgencyCheckInfors;
import com.caltatra.ht.entity.agency.AgencyCheckPerson;
import com.caltatra.ht.entity.agency.AgencyInstance;
import com.caltatra.ht.entity.agency.AgencyTotal;
import com.caltatra.ht.net.LinkListener;
import com.caltatra.ht.util.AgencyDetailUtil;
import com.caltatra.ht.util.DownloadUtils;
import com.caltatra.ht.util.DpUtil;
import com.caltatra.ht.util.JsonAgencyFlow;
import com.caltatra.ht.util.StringUtil;
import com.caltatra.ht.util.SubmitOpinionsUtil;
import com.caltatra.ht.util.UIUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts both as the LinkListener whose toUI gets the bytes of the detail load and of the opinion
 * submit, and as the click listener for the back button, the four section toggles and the submit
 * button.
 */
public class AgencyDetailActivity extends Activity implements LinkListener,OnClickListener {

	/** 页面名称 **/
	private static final String PAGE_NAME = "待办详情页面";

	/**
	 * 各个模块显示文字相关参数
	 */
	private static final int TXT_SIZE = 13;
	/**
	 * The container padding below is converted from dp through DpUtil, but the TXT_CONTENT,
	 * IMAGE_CONTENT and ATTACH values are passed to setPadding and to margins as they are, so they
	 * are raw pixels.
	 */
	private static final int LIN_CONTENT_LEFT_PADDING = 30;
	private static final int TXT_CONTENT_LEFT_PADDING = 20;
	private static final int TXT_CONTENT_BOTTOM_PADDING = 10;
	private static final int IMAGE_CONTENT_LEFT_PADDING = 25;
	private static final int ATTACH_TXT_TOP_PADDING = 5;
	private static final int ATTACH_TXT_LEFT_PADDING = 10;
	private static final int LEFT_PADDING=10;

	/**
	 * 底下每个小模块标题的宽度
	 */
	private static final int VIEW_WIDTH = 60;
	/**
	 * 行的topMargin
	 */
	private static final int LINE_TOP_MARGIN = 5;

	/**
	 * 提交意见时的身份标记：管理员
	 */
	private static final int IS_CANCHECK_TAG = 1;
	/**
	 * 提交意见时的身份标记：分管领导
	 */
	private static final int IS_CANDEPCHECK_TAG = 2;

	/**
	 * 该标记用来区分第三节点的内容是管理员登录，还是分管领导登录
	 * @parm 1 管理员  2 分管领导
	 */
	private int divide_tag=0;

	/**
	 * 传入该待办列表项的id
	 */
	private int instanceId=0;

	/**
	 * 返回数据的处理类
	 */
	private AgencyInstance _agencyInstance=null;

	/*接收上个页面传过来的待办类型*/
	private int mType = 0;

	/**
	 * Created in initViews with the instance id; its loadTask starts the detail request.
	 */
	private AgencyDetailUtil agencyDetailUtil;
	/**
	 * Replaced by a new instance on each submit, built with the text and role tag read at that
	 * moment.
	 */
	private SubmitOpinionsUtil mUtil;

	/*返回按钮*/
	private ImageButton agency_btn_back;
	/*待办类型标题*/
	private TextView txt_agency_title;


	/**
	 * 第二节点开启按钮
	 */
	private Button btn_second_open;
	/**
	 * 第二节点关闭按钮
	 */
	private Button btn_second_close;
	/**
	 * 第三节点开启按钮
	 */
	private Button btn_third_open;
	/**
	 * 第三节点关闭按钮
	 */
	private Button btn_third_close;

	/**
	 * 第一节点的显示父容器
	 */
	private FrameLayout first_content;
	/**
	 * 第二节点的显示父容器
	 */
	private FrameLayout second_content;
	/**
	 * 第三节点的显示父容器
	 */
	private FrameLayout third_content;

	/**
	 * 底下输入框父容器
	 */
	private FrameLayout fl_agency_input;
	/**
	 * 输入意见输入框
	 */
	private EditText et_agency_input;
	/**
	 * 输入意见拼接后的显示处
	 */
	private TextView tv_agency_input_show;

	/**
	 * 已阅 意见相关
	 */
	private LinearLayout ll_agency_readed;
	/**
	 * 同意 意见相关
	 */
	private LinearLayout ll_agency_agree;
	/**
	 * 输入意见 意见相关
	 */
	private LinearLayout ll_agency_input_another;
	/**
	 * 已阅 按钮
	 */
	private ImageView iv_agency_readed;
	/**
	 * 同意 按钮
	 */
	private ImageView iv_agency_agree;
	/**
	 * 输入 按钮
	 */
	private ImageView iv_agency_input;

	/**
	 * 提交 按钮
	 */
	private Button btn_agency_submit;

	/**
	 * 第一节点的内容父容器
	 */
	private LinearLayout first_content_parent;

	/**
	 * 第二节点的内容父容器
	 */
	private LinearLayout second_content_parent;

	/**
	 * Kept in step with the loading overlay: displaySecondContent shows it and hides
	 * agency_detail_load once the layers are built, so the content appears only after a parsed
	 * reply.
	 */
	private RelativeLayout rel_test;

	/**
	 * 加载中的处理
	 */
	private RelativeLayout agency_detail_load;
	/**
	 * 文字显示处理
	 */
	private TextView tvLoading;
	/**
	 * 小动画
	 */
	private ProgressBar pbLoading;

	/**
	 * 输入框中的文字
	 */
	private String tempText=null;
	/**
	 * 意见
	 */
	private String opinion=null;
	/**
	 * 待办类型对应的字符串资源ID
	 */
	private int type=0;
	/**
	 * 是否为第三节点管理员登录
	 */
	private boolean is_CanCheck=false;
	/**
	 * 是否为分管领导登录
	 */
	private boolean is_CanDepCheck=false;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must come before setContentView, because the platform rejects
        // feature requests once content has been added.
        super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.agency_detail_layout);

		//获取instance_id和type
		instanceId=getIntent().getIntExtra("instanceId",0);
		// A missing extra leaves instanceId at the default 0, which is the signal to look for a
		// notification launch below.
		mType = getIntent().getIntExtra("type",0);

		// Only a zero id is checked; an intent that carries an id skips both stored-preference
		// branches.
		if(instanceId==0){
			//通知栏进入的
			if(UIUtil.getBoolean("Flags", "openByNotificationFlag")){
				Log.i("TES", "要加载的代办的通知的:"+instanceId);
				// Takes the id and type saved under "agencyPushed" instead of the empty intent
				// values.
				instanceId=UIUtil.getInt("agencyPushed", "instanceId");
				mType=UIUtil.getInt("agencyPushed", "type");
				// Clears the flag so that a later launch without extras does not show the same
				// pushed item again.
				UIUtil.saveBoolean("Flags", "openByNotificationFlag", false);

			}else{
				//待办页面的跳转
				Log.i("TES", "要加载的代办的挑战的:"+instanceId);
				// Reads the same extras as above, so in this branch instanceId stays 0 and mType
				// keeps its intent value.
				instanceId=getIntent().getIntExtra("instanceId",0);
				mType = getIntent().getIntExtra("type",0);

			}
		}

		// judgeType must run before initViews, because initViews starts the load and toUI passes
		// type to the parser and to displayFirstContent.
		Log.i("TES", "最后的加载的代办的id :"+instanceId);

		//标题加载
		judgeType();
		//初始化页面控件
		initViews();



    }

	/**
	 * 判断类型
	 */
	private void judgeType() {
		// Looked up here and not in initViews, because the title is set before the other views are
		// bound.
		txt_agency_title = (TextView)findViewById(R.id.txt_agency_title);

		// Maps mType to a string resource id that is kept in type and used as the title;
		// displayFirstContent later switches on the same id. For example, mType 6 gives
		// contract_approve, which leads to displayContract. Any value not listed leaves type at 0
		// and the title unchanged, so no first-section form is built.
		if (mType == 9) {
			type = R.string.dispath_incoming;
			txt_agency_title.setText(R.string.dispath_incoming);
		} else if (mType == 5) {
			type = R.string.dispath_manage;
			txt_agency_title.setText(R.string.dispath_manage);
		} else if (mType == 6) {
			type = R.string.contract_approve;
			txt_agency_title.setText(R.string.contract_approve);
		} else if (mType == 8) {
			type = R.string.rule_review;
			txt_agency_title.setText(R.string.rule_review);
		} else if (mType == 7) {
			type = R.string.in_report;
			txt_agency_title.setText(R.string.in_report);
		} else if (mType == 20) {
			type = R.string.txlz;
			txt_agency_title.setText(R.string.txlz);
		}
	}

	/**
	 * 初始化页面控件
	 */
	private void initViews() {
		//开关按钮
		btn_second_open=(Button)findViewById(R.id.btn_second_open);
		btn_second_close=(Button)findViewById(R.id.btn_second_close);
		// The view id is btn_third_open_yes, and onClick matches this same id.
		btn_third_open=(Button)findViewById(R.id.btn_third_open_yes);
		btn_third_close=(Button)findViewById(R.id.btn_third_close);
		agency_btn_back=(ImageButton)findViewById(R.id.agency_btn_back);


		//父容器
		first_content=(FrameLayout)findViewById(R.id.first_content);
		second_content=(FrameLayout)findViewById(R.id.second_content);
		third_content=(FrameLayout)findViewById(R.id.third_content);

		//底下输入框部分
		fl_agency_input=(FrameLayout)findViewById(R.id.fl_agency_input);
		et_agency_input=(EditText)findViewById(R.id.et_agency_input);
		tv_agency_input_show=(TextView)findViewById(R.id.tv_agency_input_show);
		ll_agency_readed=(LinearLayout)findViewById(R.id.ll_agency_readed);
		ll_agency_agree=(LinearLayout)findViewById(R.id.ll_agency_agree);
		ll_agency_input_another=(LinearLayout)findViewById(R.id.ll_agency_input_another);

		iv_agency_readed=(ImageView)findViewById(R.id.iv_agency_readed);
		iv_agency_agree=(ImageView)findViewById(R.id.iv_agency_agree);
		iv_agency_input=(ImageView)findViewById(R.id.iv_agency_input);

		btn_agency_submit=(Button)findViewById(R.id.btn_agency_submit);


		//动态添加
		//第一节点
		first_content_parent=(LinearLayout)findViewById(R.id.first_content_parent);
		//第二节点
		second_content_parent=(LinearLayout)findViewById(R.id.second_content_parent);


		// The loading overlay: toUI puts the failure text in tvLoading and hides pbLoading on a
		// null reply, and displaySecondContent hides the whole overlay on success.
		agency_detail_load=(RelativeLayout)findViewById(R.id.agency_detail_loading);
		tvLoading=(TextView)findViewById(R.id.agency_loading_tv);
		pbLoading=(ProgressBar)findViewById(R.id.agency_progressbar);

		rel_test=(RelativeLayout)findViewById(R.id.rel_test);


		//点击事件设置
		agency_btn_back.setOnClickListener(this);
		btn_second_open.setOnClickListener(this);
		btn_second_close.setOnClickListener(this);
		btn_third_open.setOnClickListener(this);
		btn_third_close.setOnClickListener(this);
		// setOnClickListener marks a view clickable, so the setClickable(false) that follows must
		// come after it to take effect.
		btn_agency_submit.setOnClickListener(this);
		// Submit stays disabled until an opinion option is picked or text is typed into the input
		// box.
		btn_agency_submit.setClickable(false);

		//加载详情布局
		Log.i("TES", "加载代办");
		// Passes this activity in, and as a LinkListener it gets the reply in toUI; a second toUI
		// call later comes from the submit.
		agencyDetailUtil=new AgencyDetailUtil(this, instanceId, 16);
		agencyDetailUtil.loadTask();

		initListeners();
	}

	//意见选项点击事件
	private void initListeners() {
		// One listener for the three opinion rows and the input box; each row's case sets the
		// radio icons so that only one shows as selected.
		OnClickListener myOnClickListener=new OnClickListener(){

			@Override
			public void onClick(View v) {
				// The input box is also routed here, but its id matches no case, so clicking it
				// changes nothing.
				switch(v.getId()){
					case R.id.ll_agency_readed:
						et_agency_input.setVisibility(View.GONE);
						tv_agency_input_show.setVisibility(View.VISIBLE);

						// The unselected background marks the box as read-only while a fixed
						// opinion is chosen.
						fl_agency_input.setBackground(getResources().getDrawable(R.drawable.agency_input_bg_not_selected));

						iv_agency_readed.setImageResource(R.drawable.radio_icon_sekected);
						iv_agency_agree.setImageResource(R.drawable.radio_icon_unsekected);
						iv_agency_input.setImageResource(R.drawable.radio_icon_unsekected);

						// Keeps whatever was typed visible in the read-only label; it is not
						// submitted, because opinion is now non-empty and submitOpinions prefers
						// it.
						tempText=et_agency_input.getText().toString();
						// Fixed opinion text that submitOpinions sends in place of the typed text.
						opinion="已阅";
						tv_agency_input_show.setText(tempText);
						// Enabled whether or not the box holds text, because the fixed opinion is
						// enough to submit.
						btn_agency_submit.setClickable(true);
						break;

					// Same steps as the "已阅" case, but selects the agree icon and sets opinion to
					// "同意".
					case R.id.ll_agency_agree:
						et_agency_input.setVisibility(View.GONE);
						tv_agency_input_show.setVisibility(View.VISIBLE);

						fl_agency_input.setBackground(getResources().getDrawable(R.drawable.agency_input_bg_not_selected));

						iv_agency_readed.setImageResource(R.drawable.radio_icon_unsekected);
						iv_agency_agree.setImageResource(R.drawable.radio_icon_sekected);
						iv_agency_input.setImageResource(R.drawable.radio_icon_unsekected);

						tempText=et_agency_input.getText().toString();
						opinion="同意";
						tv_agency_input_show.setText(tempText);
						btn_agency_submit.setClickable(true);
						break;

					// Switches to free input: the editable box is shown and the read-only label is
					// hidden.
					case R.id.ll_agency_input_another:
						et_agency_input.setVisibility(View.VISIBLE);
						// INVISIBLE rather than GONE, so the label still takes up its space in the
						// layout.
						tv_agency_input_show.setVisibility(View.INVISIBLE);


						fl_agency_input.setBackground(getResources().getDrawable(R.drawable.agency_input_bg_selected));

						iv_agency_readed.setImageResource(R.drawable.radio_icon_unsekected);
						iv_agency_agree.setImageResource(R.drawable.radio_icon_unsekected);
						iv_agency_input.setImageResource(R.drawable.radio_icon_sekected);

						tempText=et_agency_input.getText().toString();
						// opinion is cleared, so submit reads the box as it is then; edits also
						// toggle the submit button, through the TextWatcher.
						opinion="";
						Log.i("initListener", opinion);
						// Disabled on entering this mode even if the box already holds text; the
						// TextWatcher enables it again on the next edit that leaves the box
						// non-empty.
						btn_agency_submit.setClickable(false);
						break;

				}
			}

		};

		ll_agency_readed.setOnClickListener(myOnClickListener);
		ll_agency_agree.setOnClickListener(myOnClickListener);
		ll_agency_input_another.setOnClickListener(myOnClickListener);
		// The box gets the shared listener too, which has no case for its id.
		et_agency_input.setOnClickListener(myOnClickListener);

		// Keeps submit enabled only while the box is non-empty; in the fixed-opinion modes the box
		// is GONE, so it cannot be edited there.
		et_agency_input.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				// For example, deleting the last character leaves an empty string and disables
				// submit; typing one character enables it again.
				if (TextUtils.isEmpty(s.toString())) {
					btn_agency_submit.setClickable(false);
				} else {
					btn_agency_submit.setClickable(true);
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
	 * 返回数据的处理接口
	 */
	@Override
	public void toUI(byte[] ret) {
		String strs;
		// A null reply is treated as a failed load: the overlay shows the failure text, the
		// spinner is hidden, and the content area stays hidden.
		if(ret!=null){
			try {
				// The reply bytes are decoded as UTF-8 before either branch looks at them.
				strs=new String(ret,"UTF-8");
				// The branch is chosen by searching the raw text for "_RtnTag", not by parsing;
				// replies with that text are read as a submit result.
				if(strs.contains("_RtnTag")){
					JSONObject object = new JSONObject(strs);
					int tag = object.getInt("_RtnTag");
					// Only a tag of 1 acts, by reloading the screen; any other value leaves the
					// page as it is.
					if(tag==1){
						invalidate();
					}

				}else{
					// The type resource id tells the parser which form's fields to fill into the
					// instance.
					_agencyInstance=JsonAgencyFlow.JsonData(strs, type,this);
					displayContent();
				}

			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else{
			tvLoading.setVisibility(View.VISIBLE);
			tvLoading.setText(getString(R.string.get_data_failed_title));
			tvLoading.setTextColor(Color.WHITE);
			tvLoading.setGravity(Gravity.CENTER);
			pbLoading.setVisibility(View.GONE);
		}

	}

	/**
	 * 刷新本页面
	 */
	private void invalidate() {
		// Reloads the detail by starting a new instance of this screen with the same id and type
		// and closing this one; since the id is non-zero, the new instance skips the notification
		// lookup.
		Intent intent=new Intent();
		intent.setClass(this, AgencyDetailActivity.class);
		intent.putExtra("instanceId", instanceId);
		intent.putExtra("type", mType);
		startActivity(intent);
		finish();
	}

	/**
	 * 填充页面内容
	 */
	private void displayContent() {
		// A null parse result builds nothing and leaves the loading overlay in place.
		if(_agencyInstance!=null){
			// Runs first because it calls judgeIsDisplayThirdContent, which stores the is_CanCheck
			// and is_CanDepCheck flags that submitOpinions reads later.
			IsDisplayThird();
			displayFirstContent();

		}
	}

	/**
	 * 判断是否显示底下输入框部分
	 */
	private void IsDisplayThird() {
		// Without either check right, both third-section buttons are hidden and the opinion input
		// cannot be reached.
		if(!judgeIsDisplayThirdContent()){
			btn_third_open.setVisibility(View.GONE);
			btn_third_close.setVisibility(View.GONE);

			// The cast assumes the second-open button sits in a RelativeLayout; its bottom margin
			// is removed so that it fills the space of the hidden third buttons.
			RelativeLayout.LayoutParams params= (LayoutParams) btn_second_open.getLayoutParams();
			params.bottomMargin=0;
			btn_second_open.setLayoutParams(params);

		}

	}

	/**
	 * 填充第一节点内容部分
	 */
	private void displayFirstContent() {
		// Switches on the resource id chosen in judgeType; a type of 0 falls to default and builds
		// no form, but the second section is still built.
		switch(type){
			case R.string.contract_approve:
				displayContract();
				break;
			case R.string.dispath_incoming:
				displayIncoming();
				break;
			case R.string.dispath_manage:
				displayDispatch();
				break;
			case R.string.in_report:
				displayInReport();
				break;
			case R.string.rule_review:
				displayRuleReview();
				break;
			case R.string.txlz:
				// The txlz type offers only "同意" and free input, so the "已阅" option row is hidden.
				ll_agency_readed.setVisibility(View.GONE);
				displayTxlz();
				break;
			default:
				break;
		}
		// Always runs after the form, and it is this call that finally hides the loading overlay
		// and shows the content.
		displaySecondContent();
	}

	/**
	 * 体系流转
	 */
	private void displayTxlz() {
		// The flow id picks the layout: 90, 94 and 98 use the new-item form, 92, 95 and 99 the
		// update form, and 93, 96 and 100 the removal form. Any other id adds nothing to the first
		// section.
		int flowId = _agencyInstance.getFlowId();
		if(flowId==90||flowId==94||flowId==98){
			// Inflated without a parent and added to first_content_parent only after it has been
			// filled.
			LinearLayout llFileNew = (LinearLayout)getLayoutInflater().inflate(R.layout.ll_sys_file, null);
			TextView txtTitle = (TextView) llFileNew.findViewById(R.id.txlz_instancetitle);
			txtTitle.setText(_agencyInstance.getInstanceTitle());

			//控件
			LinearLayout llFile = (LinearLayout) llFileNew.findViewById(R.id.ll_file);
			LinearLayout llDepartk = (LinearLayout) llFileNew.findViewById(R.id.ll_departCheck);

			TextView txtFileOrganizeIdw = (TextView) llFileNew.findViewById(R.id.file_organizeIdw);
			TextView txtFileNo = (TextView) llFileNew.findViewById(R.id.file_no);
			TextView txtFileVersion = (TextView) llFileNew.findViewById(R.id.file_version);
			TextView txtCompactor = (TextView) llFileNew.findViewById(R.id.compactor);
			LinearLayout llFlow = (LinearLayout) llFileNew.findViewById(R.id.ll_flow);


			TextView txtFlowName = (TextView) llFileNew.findViewById(R.id.flow_name);
			TextView txtFlowOrganizeIdw = (TextView) llFileNew.findViewById(R.id.flow_organizeIdw);
			TextView txtFlowVersion = (TextView) llFileNew.findViewById(R.id.flow_version);
			TextView txtFlowSupport = (TextView) llFileNew.findViewById(R.id.flow_support);

			//设置控件显示
			if(flowId==90){	//制度新增
				llFlow.setVisibility(View.GONE);
			}else if(flowId==94){	//流程新增
				llFile.setVisibility(View.GONE);
			}
			else{
				// Reached for 98 only, which shows both the rule block and the flow block.
				llFlow.setVisibility(View.VISIBLE);
				llFile.setVisibility(View.VISIBLE);
			}

			//数据填充
			AgencyTotal agencyTotal = _agencyInstance.getAgencyTotal();
			// With no total, every field keeps its layout text, but the title, approvals and
			// attachments are still filled.
			if(agencyTotal!=null){
				txtFileOrganizeIdw.setText(agencyTotal.getOrganizeIdw());
				txtFileNo.setText(agencyTotal.getFileNo());
				txtFileVersion.setText(agencyTotal.getFileEdition());
				txtCompactor.setText(agencyTotal.getCompactor());

				txtFlowName.setText(agencyTotal.getFlowName());
				txtFlowOrganizeIdw.setText(agencyTotal.getOrganizeIdl());
				txtFlowVersion.setText(agencyTotal.getFlowEdition());
				txtFlowSupport.setText(agencyTotal.getFlowSup());
			}

			LinearLayout llAttachment = (LinearLayout) llFileNew.findViewById(R.id.attachment);
			// Both helpers append rows to containers inside the inflated form, so the order of the
			// calls does not change where the rows appear.
			displayDepartCheck(llDepartk);
			displayAttach(llAttachment);
			first_content_parent.addView(llFileNew);

		}else if(flowId==92||flowId==95||flowId==99){
			txlzUpdate();

		}else if(flowId==93||flowId==96||flowId==100){
			txlzRemove();
		}

	}

	/**
	 * 体系流转更新制度或流程表单
	 */
	private void txlzUpdate() {
		// Builds the update form in the same way as displayTxlz: bind, fill from the total if
		// present, set block visibility from the flow id, then add approvals and attachments.
		int flowId = _agencyInstance.getFlowId();
		LinearLayout llFileUpdate = (LinearLayout) getLayoutInflater().inflate(R.layout.ll_sys_file_update, null);
		TextView txtTitle = (TextView) llFileUpdate.findViewById(R.id.txlz_instancetitle);
		txtTitle.setText(_agencyInstance.getInstanceTitle());


		LinearLayout llFile = (LinearLayout) llFileUpdate.findViewById(R.id.ll_file_update);
		LinearLayout llDeparkCheck = (LinearLayout) llFileUpdate.findViewById(R.id.ll_departCheck);
		TextView txtFileName = (TextView) llFileUpdate.findViewById(R.id.file_name_update);
		TextView txtFileOrganizeIdw = (TextView) llFileUpdate.findViewById(R.id.file_organizeIdw_update);
		TextView txtFileVersion = (TextView) llFileUpdate.findViewById(R.id.file_version_update);
		TextView txtFileLocReason = (TextView) llFileUpdate.findViewById(R.id.file_update_loc_reason);
		TextView txtFileContent = (TextView) llFileUpdate.findViewById(R.id.file_update_content);
		TextView txtFileEffect = (TextView) llFileUpdate.findViewById(R.id.file_update_effect);


		LinearLayout llFlow = (LinearLayout) llFileUpdate.findViewById(R.id.ll_flow_update);
		TextView txtFlowName = (TextView) llFileUpdate.findViewById(R.id.flow_name_update);
		TextView txtFlowOrganizeIdw = (TextView) llFileUpdate.findViewById(R.id.flow_organizeIdw_update);
		TextView txtFlowVersion = (TextView) llFileUpdate.findViewById(R.id.flow_version_update);
		TextView txtFlowSupport = (TextView) llFileUpdate.findViewById(R.id.flow_support_update);
		TextView txtFlowLocReason = (TextView) llFileUpdate.findViewById(R.id.flow_update_loc_reason);
		TextView txtFlowContent = (TextView) llFileUpdate.findViewById(R.id.flow_update_content);
		TextView txtFlowEffect = (TextView) llFileUpdate.findViewById(R.id.flow_update_effect);
		TextView txtCompactor = (TextView) llFileUpdate.findViewById(R.id.compactor);





		//数据填充
		AgencyTotal agencyTotal = _agencyInstance.getAgencyTotal();
		if(agencyTotal!=null){
			//填充制度数据
			txtFileOrganizeIdw.setText(agencyTotal.getOrganizeIdw());
			txtFileName.setText(agencyTotal.getFileName());
			txtFileVersion.setText(agencyTotal.getFileEdition());
			txtFileLocReason.setText(agencyTotal.getFileUpdatePo());
			txtFileContent.setText(agencyTotal.getFileNew());
			txtFileEffect.setText(agencyTotal.getBeAffw());

			//填充流程数据
			txtFlowName.setText(agencyTotal.getFlowName());
			txtFlowOrganizeIdw.setText(agencyTotal.getOrganizeIdl());
			txtFlowVersion.setText(agencyTotal.getFlowEdition());

			txtFlowSupport.setText(agencyTotal.getFlowSup());
			txtFlowLocReason.setText(agencyTotal.getFlowUpdatePo());
			txtFlowContent.setText(agencyTotal.getFlowNew());
			txtFlowEffect.setText(agencyTotal.getBeAffl());

			txtCompactor.setText(agencyTotal.getCompactor());
		}

		//设置控件显示
		if(flowId==92){	//制度变更
			// 92 shows only the rule block, 95 only the flow block, and 99 (the else) shows both.
			llFlow.setVisibility(View.GONE);
		}else if(flowId==95){	//流程变更
			llFile.setVisibility(View.GONE);
		}
		else{
			llFile.setVisibility(View.VISIBLE);
			llFlow.setVisibility(View.VISIBLE);
		}

		LinearLayout llAttachment = (LinearLayout) llFileUpdate.findViewById(R.id.attachment);
		displayAttach(llAttachment);
		displayDepartCheck(llDeparkCheck);
		first_content_parent.addView(llFileUpdate);

	}

	/**
	 * 体系流转废除制度表单
	 */
	private void txlzRemove() {
		// Builds the removal form with the same steps as txlzUpdate, using the removal-reason
		// fields.
		int flowId = _agencyInstance.getFlowId();
		LinearLayout llFileRemove = (LinearLayout) getLayoutInflater().inflate(R.layout.ll_sys_file_remove, null);
		TextView txtTitle = (TextView) llFileRemove.findViewById(R.id.txlz_instancetitle);
		txtTitle.setText(_agencyInstance.getInstanceTitle());

		//控件获取
		LinearLayout llFile = (LinearLayout) llFileRemove.findViewById(R.id.ll_file_remove);
		TextView txtFileName = (TextView) llFileRemove.findViewById(R.id.file_name_remove);
		TextView txtFileOrganizeIdw = (TextView) llFileRemove.findViewById(R.id.file_organizeIdw_remove);
		TextView txtFileVersion = (TextView) llFileRemove.findViewById(R.id.file_version_remove);
		TextView txtFileLocReason = (TextView) llFileRemove.findViewById(R.id.file_remove_reason);

		LinearLayout llFlow = (LinearLayout) llFileRemove.findViewById(R.id.ll_flow_remove);
		TextView txtFlowName = (TextView) llFileRemove.findViewById(R.id.flow_name_remove);
		TextView txtFlowOrganizeIdw = (TextView) llFileRemove.findViewById(R.id.flow_organizeIdw_remove);
		TextView txtFlowVersion = (TextView) llFileRemove.findViewById(R.id.flow_version_remove);
		TextView txtFlowSupport = (TextView) llFileRemove.findViewById(R.id.flow_support_remove);
		TextView txtFlowLocReason = (TextView) llFileRemove.findViewById(R.id.flow_remove_loc_reason);
		TextView txtCompactor = (TextView) llFileRemove.findViewById(R.id.compactor);

		//数据填充
		AgencyTotal agencyTotal = _agencyInstance.getAgencyTotal();
		if(agencyTotal!=null){
			txtFileName.setText(agencyTotal.getFileName());
			txtFileOrganizeIdw.setText(agencyTotal.getOrganizeIdw());
			txtFileVersion.setText(agencyTotal.getFileEdition());
			txtFileLocReason.setText(agencyTotal.getFileDe());

			txtFlowName.setText(agencyTotal.getFlowName());
			txtFlowOrganizeIdw.setText(agencyTotal.getOrganizeIdl());
			txtFlowVersion.setText(agencyTotal.getFlowEdition());
			txtFlowSupport.setText(agencyTotal.getFlowSup());
			txtFlowLocReason.setText(agencyTotal.getFlowDe());
			txtCompactor.setText(agencyTotal.getCompactor());

		}

		//设置显示控件
		if(flowId==93){	//制度废除
			// 93 shows only the rule block, 96 only the flow block, and 100 (the else) shows both.
			llFlow.setVisibility(View.GONE);
		}else if(flowId==96){	//流程废除
			llFile.setVisibility(View.GONE);
		}else{
			llFile.setVisibility(View.VISIBLE);
			llFlow.setVisibility(View.VISIBLE);
		}

		LinearLayout llAttachment = (LinearLayout) llFileRemove.findViewById(R.id.attachment);
		LinearLayout llDeparkCheck = (LinearLayout) llFileRemove.findViewById(R.id.ll_departCheck);


		displayAttach(llAttachment);
		displayDepartCheck(llDeparkCheck);

		first_content_parent.addView(llFileRemove);



	}

	/**
	 * 填充第二节点内容部分
	 */
	private void displaySecondContent() {
		// Adds one horizontal row per layer: a fixed-width name column, then a vertical column
		// that lists that layer's checkers.
		List<AgencyCheckInfors> subInforList = _agencyInstance.getAgencyCheckInfo();

		if(subInforList!=null&&subInforList.size()>0){
			for(int i=0;i<subInforList.size();i++){
				// Each row starts LINE_TOP_MARGIN dp below the one before it.
				LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
				params.topMargin=DpUtil.dpChangePx(this, LINE_TOP_MARGIN);
				LinearLayout lin_parent=new LinearLayout(this);
				lin_parent.setOrientation(LinearLayout.HORIZONTAL);
				lin_parent.setLayoutParams(params);

				TextView txtName=new TextView(this);
				// The name column is VIEW_WIDTH dp wide, so long layer names wrap within it.
				LinearLayout.LayoutParams name_params=new LinearLayout.LayoutParams(DpUtil.dpChangePx(this, VIEW_WIDTH),LayoutParams.WRAP_CONTENT);
				name_params.gravity=Gravity.CENTER;
				txtName.setLayoutParams(name_params);
				txtName.setText(subInforList.get(i).getLayerName());
				txtName.setTextSize(TXT_SIZE);
				txtName.setTextColor(Color.WHITE);
				txtName.setPadding(DpUtil.dpChangePx(this, LEFT_PADDING),0, 0, 0);
				txtName.setGravity(Gravity.LEFT);
				lin_parent.addView(txtName);

				LinearLayout.LayoutParams content_params=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
				// The LINE_TOP_MARGIN value is reused here as the left gap between the name column
				// and the checker column.
				content_params.leftMargin=DpUtil.dpChangePx(this, LINE_TOP_MARGIN);
				LinearLayout lin_content=new LinearLayout(this);
				lin_content.setLayoutParams(content_params);
				lin_content.setPadding(DpUtil.dpChangePx(this, LIN_CONTENT_LEFT_PADDING),
						DpUtil.dpChangePx(this, 0), DpUtil.dpChangePx(this, 0), DpUtil.dpChangePx(this, 0));
				lin_content.setOrientation(LinearLayout.VERTICAL);
				lin_content.setBackgroundResource(R.drawable.icon_third_bg);
				List<AgencyCheckPerson> mCheckList = subInforList.get(i).getCheckPerson();

				// A layer with a null checker list still gets a row with its name and an empty
				// background column.
				if(mCheckList!=null){
					for(int j=0;j<mCheckList.size();j++){
						TextView txt_content_title=new TextView(this);
						TextView txt_content=new TextView(this);
						txt_content.setPadding(TXT_CONTENT_LEFT_PADDING, TXT_CONTENT_LEFT_PADDING, 0, TXT_CONTENT_BOTTOM_PADDING);
						// An empty comment counts as not yet reviewed: only the checker's name is
						// shown, above a red "暂未审核". Otherwise the name is followed by the end
						// date in brackets and the trimmed comment is shown in white.
						if(TextUtils.isEmpty(mCheckList.get(j).getCheckComment())){
							txt_content.setText(mCheckList.get(j).getCheckerName());
							txt_content_title.setText("暂未审核");
							txt_content_title.setTextColor(Color.RED);
						}else{
							txt_content.setText(mCheckList.get(j).getCheckerName()+"  ("+mCheckList.get(j).getEndDateStr()+")");
							txt_content_title.setText(mCheckList.get(j).getCheckComment().trim());
							txt_content_title.setTextColor(Color.WHITE);
						}

						txt_content.setTextColor(getResources().getColor(R.color.app_attachment_txt_color));
						txt_content.setTextSize(TXT_SIZE);
						txt_content_title.setPadding(TXT_CONTENT_LEFT_PADDING,
								0, 0, TXT_CONTENT_BOTTOM_PADDING);

						ImageView imageView=new ImageView(this);
						// A 2-pixel-high divider, inset IMAGE_CONTENT_LEFT_PADDING pixels on each
						// side.
						LinearLayout.LayoutParams params2=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,2);
						params2.leftMargin=IMAGE_CONTENT_LEFT_PADDING;
						params2.rightMargin=IMAGE_CONTENT_LEFT_PADDING;

						imageView.setBackgroundResource(R.drawable.icon_gredient);
						imageView.setLayoutParams(params2);

						// Within each checker entry, the name line comes before the comment line.
						lin_content.addView(txt_content);
						lin_content.addView(txt_content_title);

						//审核人之间加分隔线，最后一个之后不加
						if(mCheckList.size()!=1&&j!=mCheckList.size()-1){
							lin_content.addView(imageView);
						}

					}
				}
				lin_parent.addView(lin_content);
				second_content_parent.addView(lin_parent);
			}
		}
		// Runs even when there are no layers, so a parsed reply always replaces the loading
		// overlay with the content.
		rel_test.setVisibility(View.VISIBLE);
		agency_detail_load.setVisibility(View.INVISIBLE);

	}

	/**
	 * 报告表单
	 */
	private void displayInReport() {
		// The report form is attached first and filled afterwards; it still displays, because the
		// text views are changed in place.
		LinearLayout line_in_report=(LinearLayout)getLayoutInflater().inflate(R.layout.in_report_layout, null);
		first_content_parent.addView(line_in_report);

		TextView bg_instanceTitle=(TextView)line_in_report.findViewById(R.id.bg_instancetitle);
		TextView bg_category=(TextView)line_in_report.findViewById(R.id.bg_category);
		TextView bg_fileNo=(TextView)line_in_report.findViewById(R.id.bg_fileNo);
		TextView bg_fileDate=(TextView)line_in_report.findViewById(R.id.bg_fileDate);
		TextView bg_fromDepartment=(TextView)line_in_report.findViewById(R.id.bg_fromDepartment);
		TextView bg_urgencyName=(TextView)line_in_report.findViewById(R.id.bg_urgencyName);
		TextView bg_memo=(TextView)line_in_report.findViewById(R.id.bg_memo);
		TextView bg_chargerName=(TextView)line_in_report.findViewById(R.id.bg_chargerName);
		LinearLayout bg_departCheck=(LinearLayout)line_in_report.findViewById(R.id.bg_departCheck);
		LinearLayout bg_attach=(LinearLayout)line_in_report.findViewById(R.id.bg_attach);




		//填写数据
		bg_instanceTitle.setText(_agencyInstance.getInstanceTitle());

		// Most fields come from the total, while the title and the charger name come from the
		// instance itself.
		AgencyTotal agencyTotal = _agencyInstance.getAgencyTotal();
		bg_category.setText(agencyTotal.getBg_category());
		bg_fileNo.setText(agencyTotal.getBg_fileNo());
		bg_fileDate.setText(agencyTotal.getBg_fileDate());
		bg_fromDepartment.setText(agencyTotal.getBg_fromDepartment());
		bg_urgencyName.setText(agencyTotal.getBg_urgencyName());
		bg_chargerName.setText(_agencyInstance.getChargerName());
		bg_category.setText(agencyTotal.getBg_category());
		bg_memo.setText(agencyTotal.getBg_memo());

		// Approvals and attachments are added into containers inside this form.
		displayDepartCheck(bg_departCheck);
		displayAttach(bg_attach);



	}

	/**
	 * 制度审批表单
	 */
	private void displayRuleReview() {
		// Builds the rule-review form: attach it, fill the fields from the total, then add
		// approvals and attachments.
		LinearLayout line_rule=(LinearLayout)getLayoutInflater().inflate(R.layout.rule_review_layout, null);
		first_content_parent.addView(line_rule);

		TextView zdps_instanceTitle=(TextView)line_rule.findViewById(R.id.zdps_instancetitle);
		TextView zdps_leibie=(TextView)line_rule.findViewById(R.id.zdps_leibie);

		TextView zdps_category=(TextView)line_rule.findViewById(R.id.zdps_category);
		TextView zdps_orderNo=(TextView)line_rule.findViewById(R.id.zdps_orderNo);
		TextView zdps_orderDate=(TextView)line_rule.findViewById(R.id.zdps_orderDate);
		TextView zdps_urgencyName=(TextView)line_rule.findViewById(R.id.zdps_urgencyName);
		TextView zdps_involvedDeps=(TextView)line_rule.findViewById(R.id.zdps_involvedDeps);
		TextView zdps_attner=(TextView)line_rule.findViewById(R.id.zdps_attner);
		TextView zdps_memo=(TextView)line_rule.findViewById(R.id.zdps_memo);
		LinearLayout zdps_departCheck=(LinearLayout)line_rule.findViewById(R.id.zdps_departCheck);
		LinearLayout zdps_attach=(LinearLayout)line_rule.findViewById(R.id.zdps_attach);

		AgencyTotal agencyTotal = _agencyInstance.getAgencyTotal();
		zdps_instanceTitle.setText(_agencyInstance.getInstanceTitle());

		zdps_leibie.setText(agencyTotal.getZdps_leibie());
		zdps_category.setText(agencyTotal.getZdps_category());
		zdps_orderNo.setText(agencyTotal.getZdps_orderNo());
		zdps_orderDate.setText(agencyTotal.getZdps_orderDate());
		zdps_urgencyName.setText(agencyTotal.getZdps_urgencyName());
		zdps_involvedDeps.setText(agencyTotal.getZdps_involvedDeps());
		zdps_attner.setText(agencyTotal.getZdps_attner());
		zdps_memo.setText(agencyTotal.getZdps_memo());

		displayDepartCheck(zdps_departCheck);
		displayAttach(zdps_attach);


	}

	/**
	 * 收文管理表单
	 */
	private void displayIncoming() {
		// Builds the incoming-document form with the same steps as the other forms.
		LinearLayout line_income=(LinearLayout)getLayoutInflater().inflate(R.layout.income_manage_layout, null);
		first_content_parent.addView(line_income);

		TextView sw_instancetitle=(TextView)line_income.findViewById(R.id.sw_instancetitle);
		TextView sw_receiveDate=(TextView)line_income.findViewById(R.id.sw_receiveDate);
		TextView sw_documentNo=(TextView)line_income.findViewById(R.id.sw_documentNo);
		TextView sw_receiver=(TextView)line_income.findViewById(R.id.sw_receiver);
		TextView sw_reportNo=(TextView)line_income.findViewById(R.id.sw_reportNo);
		TextView sw_fileDate=(TextView)line_income.findViewById(R.id.sw_fileDate);
		TextView sw_fileNum=(TextView)line_income.findViewById(R.id.sw_fileNum);
		TextView sw_secretName=(TextView)line_income.findViewById(R.id.sw_secretName);
		TextView sw_urgencyName=(TextView)line_income.findViewById(R.id.sw_urgencyName);
		TextView sw_unitName=(TextView)line_income.findViewById(R.id.sw_unitName);
		LinearLayout sw_departCheck=(LinearLayout)line_income.findViewById(R.id.sw_departCheck);
		LinearLayout sw_attach=(LinearLayout)line_income.findViewById(R.id.sw_attach);


		AgencyTotal agencyTotal = _agencyInstance.getAgencyTotal();


		sw_instancetitle.setText(_agencyInstance.getInstanceTitle());
		sw_receiveDate.setText(agencyTotal.getSw_receiveDate());
		sw_documentNo.setText(agencyTotal.getSw_documentNo());
		sw_receiver.setText(agencyTotal.getSw_receiverId());
		sw_reportNo.setText(agencyTotal.getSw_reportNo());
		sw_fileDate.setText(agencyTotal.getSw_fileDate());
		sw_fileNum.setText(agencyTotal.getSw_fileNum());
		sw_secretName.setText(agencyTotal.getSw_secretName());
		sw_urgencyName.setText(agencyTotal.getSw_urgencyName());
		// Joins the unit name and the selected unit name with three spaces; Java string
		// concatenation turns a null part into "null".
		sw_unitName.setText(agencyTotal.getSw_unitName()+"   "+agencyTotal.getSw_selUnitName());


		displayDepartCheck(sw_departCheck);
		displayAttach(sw_attach);


	}

	/**
	 * 发文管理表单
	 */
	private void displayDispatch() {
		// Builds the outgoing-document form; here the attachment and approval containers use the
		// plain ids attachment and departCheck.
		LinearLayout line_dis=(LinearLayout)getLayoutInflater().inflate(R.layout.dispatch_manage_layout, null);
		first_content_parent.addView(line_dis);

		TextView fw_instancetitle=(TextView)line_dis.findViewById(R.id.fw_instancetitle);
		TextView fw_sendDate=(TextView)line_dis.findViewById(R.id.fw_sendDate);
		TextView fw_documentNo=(TextView)line_dis.findViewById(R.id.fw_documentNo);
		TextView fw_organizeId=(TextView)line_dis.findViewById(R.id.fw_organizeId);
		TextView txtFlowNo=(TextView)line_dis.findViewById(R.id.fw_flowNo);

		TextView fw_writerId=(TextView)line_dis.findViewById(R.id.fw_writerId);
		TextView fw_urgencyName=(TextView)line_dis.findViewById(R.id.fw_urgencyName);
		TextView fw_reviewerId=(TextView)line_dis.findViewById(R.id.fw_reviewerId);
		TextView fw_keywords=(TextView)line_dis.findViewById(R.id.fw_keywords);
		TextView fw_sendPersons=(TextView)line_dis.findViewById(R.id.fw_sendPersons);
		TextView fw_copyPersons=(TextView)line_dis.findViewById(R.id.fw_copyPersons);
		LinearLayout fw_attach=(LinearLayout)line_dis.findViewById(R.id.attachment);
		LinearLayout fw_departCheck=(LinearLayout)line_dis.findViewById(R.id.departCheck);

		//数据填充
		fw_instancetitle.setText(_agencyInstance.getInstanceTitle());
		AgencyTotal agencyTotal = _agencyInstance.getAgencyTotal();
		fw_sendDate.setText(agencyTotal.getFw_sendDate());
		fw_documentNo.setText(agencyTotal.getFw_documentNo());
		fw_organizeId.setText(agencyTotal.getFw_organizeId());

		fw_writerId.setText(agencyTotal.getFw_writerId());
		fw_urgencyName.setText(agencyTotal.getFw_urgencyName());
		fw_reviewerId.setText(agencyTotal.getFw_reviewerId());
		fw_keywords.setText(agencyTotal.getFw_keywords());
		fw_sendPersons.setText(agencyTotal.getFw_sendPersons());
		fw_copyPersons.setText(agencyTotal.getFw_copyPersons());
		// The index number goes through StringUtil.checkStr before display, unlike the other
		// fields.
		txtFlowNo.setText(StringUtil.checkStr(agencyTotal.getFw_IndexNo()));

		displayAttach(fw_attach);
		displayDepartCheck(fw_departCheck);

	}

	/**
	 * 合同審批
	 */
	private void displayContract() {
		// Builds the contract-approval form; the contract number also goes through
		// StringUtil.checkStr.
		LinearLayout line_contract=(LinearLayout)getLayoutInflater().inflate(R.layout.contract_layout, null);
		first_content_parent.addView(line_contract);

		TextView contract_name=(TextView)line_contract.findViewById(R.id.contract_name);
		TextView ht_category=(TextView)line_contract.findViewById(R.id.ht_category);
		TextView ht_indexNo=(TextView)line_contract.findViewById(R.id.ht_indexNo);
		TextView contract_type=(TextView)line_contract.findViewById(R.id.contract_type);

		TextView txtHtNo=(TextView)line_contract.findViewById(R.id.ht_htNo);
		TextView ht_foreignName=(TextView)line_contract.findViewById(R.id.ht_foreignName);
		TextView ht_oppositeUnit=(TextView)line_contract.findViewById(R.id.ht_oppositeUnit);
		TextView ht_contractPrice=(TextView)line_contract.findViewById(R.id.ht_contractPrice);

		TextView ht_contractPeriod=(TextView)line_contract.findViewById(R.id.ht_contractPeriod);
		TextView ht_involvedDeps=(TextView)line_contract.findViewById(R.id.ht_involvedDeps);
		TextView ht_attner=(TextView)line_contract.findViewById(R.id.ht_attner);
		TextView ht_memo=(TextView)line_contract.findViewById(R.id.ht_memo);
		TextView ht_chargerName=(TextView)line_contract.findViewById(R.id.ht_chargerName);
		TextView ht_useModel=(TextView)line_contract.findViewById(R.id.ht_useModel);

		LinearLayout ht_depart_check=(LinearLayout)line_contract.findViewById(R.id.ht_depart_check);
		LinearLayout ht_attachment=(LinearLayout)line_contract.findViewById(R.id.ht_attachment);

		//实体类
		AgencyTotal agencyTotal = _agencyInstance.getAgencyTotal();
		//数据填充

		contract_name.setText(_agencyInstance.getInstanceTitle());
		ht_category.setText(agencyTotal.getHt_category());
		ht_indexNo.setText(agencyTotal.getHt_indexNo());
		contract_type.setText(agencyTotal.getHt_contractType());


		ht_foreignName.setText(agencyTotal.getHt_foreignName());
		ht_oppositeUnit.setText(agencyTotal.getHt_oppositeUnit());
		ht_contractPrice.setText(agencyTotal.getHt_contractPrice());

		ht_contractPeriod.setText(agencyTotal.getHt_contractPeriod());
		ht_involvedDeps.setText(agencyTotal.getHt_involvedDeps());
		txtHtNo.setText(StringUtil.checkStr(agencyTotal.getHt_contractNo()));
		ht_attner.setText(agencyTotal.getHt_attner());
		ht_memo.setText(agencyTotal.getHt_memo());

		ht_useModel.setText(agencyTotal.getHt_useModel());
		ht_chargerName.setText(_agencyInstance.getChargerName());

		//系统公共部分
		displayAttach(ht_attachment);
		displayDepartCheck(ht_depart_check);

	}

	/**
	 * 填充本部门经办人,审批人
	 */
	private void displayDepartCheck(LinearLayout parent) {
		// Reads the manager's and vice manager's name, word and time from the instance; the three
		// arrays line up by index, with 0 for the manager and 1 for the vice manager.
		String manageName=_agencyInstance.getManagerName();
		String manageWord=_agencyInstance.getManagerWord();
		String manageTime=_agencyInstance.getCheckTimeStr();
		String viceManageTime=_agencyInstance.getViceCheckTimeStr();
		String viceManagerName=_agencyInstance.getViceManagerName();
		String viceManagerWord=_agencyInstance.getViceManagerWord();

		String[] names={manageName,viceManagerName};
		String[] words={manageWord,viceManagerWord};
		//时间
		String[] times={manageTime,viceManageTime};


		// When both names are present there are two lines, manager then vice manager, each as
		// "name:word (time)". Otherwise there is at most one line: the manager's if that name is
		// non-empty, else the vice manager's. Nothing is added when both names are empty.
		if(!TextUtils.isEmpty(manageName)&&!TextUtils.isEmpty(viceManagerName)){
			for(int i=0;i<names.length;i++){
				TextView txtCheck=new TextView(this);
				txtCheck.setTextColor(Color.WHITE);
				txtCheck.setTextSize(TXT_SIZE);
				// For example, name "X", word "同意" and time "T" give "X:同意 (T)"; a null word or
				// time appears as the text "null".
				txtCheck.setText(names[i]+":"+words[i]+" ("+times[i]+")");
				// The ATTACH padding values are passed without dp conversion, so they are pixels.
				txtCheck.setPadding(ATTACH_TXT_LEFT_PADDING, ATTACH_TXT_TOP_PADDING, 0, ATTACH_TXT_TOP_PADDING);

				parent.addView(txtCheck);
			}
		}else{
			if(!TextUtils.isEmpty(manageName)){
				TextView txtCheck=new TextView(this);
				txtCheck.setTextColor(Color.WHITE);
				txtCheck.setTextSize(TXT_SIZE);

				txtCheck.setText(manageName+":"+manageWord+" ("+manageTime+")");
				txtCheck.setPadding(ATTACH_TXT_LEFT_PADDING, ATTACH_TXT_TOP_PADDING, 0, ATTACH_TXT_TOP_PADDING);
				parent.addView(txtCheck);
			}else if(!TextUtils.isEmpty(viceManagerName)){
				TextView txtCheck=new TextView(this);
				txtCheck.setTextColor(Color.WHITE);
				txtCheck.setTextSize(TXT_SIZE);
				txtCheck.setText(viceManagerName+":"+viceManagerWord+" ("+viceManageTime+")");
				txtCheck.setPadding(ATTACH_TXT_LEFT_PADDING, ATTACH_TXT_TOP_PADDING, 0, ATTACH_TXT_TOP_PADDING);
				parent.addView(txtCheck);
			}
		}

	}

	/**
	 * 填充附件内容
	 */
	private void displayAttach(LinearLayout AttachParent) {
		// Attachments come as one string joined by "|"; a null or empty string adds nothing.
		String info_attachment=_agencyInstance.getAttach();
		if(!TextUtils.isEmpty(info_attachment)){
			// The "|" is escaped because split takes a regular expression.
			String[] attachs=info_attachment.split("\\|");

			// Needed because a string made only of separators splits to an empty array; for
			// example, "|" yields length 0, while "a/b.doc|c.pdf" yields two entries.
			if(attachs.length>0){
				for(int i=0;i<attachs.length;i++){
					TextView txtAttachment=new TextView(this);
					txtAttachment.setTextColor(getResources().getColor(R.color.app_attachment_txt_color));
					txtAttachment.setTextSize(TXT_SIZE);
					// Sets the label text and the download click handler; the padding is applied
					// after it.
					downAttach(attachs[i], txtAttachment);

					txtAttachment.setPadding(ATTACH_TXT_LEFT_PADDING, ATTACH_TXT_TOP_PADDING, 0, ATTACH_TXT_TOP_PADDING);
					AttachParent.addView(txtAttachment);
				}
			}
		}
	}

	/**
	 * 下载附件
	 */
	private void downAttach(String info,TextView txt){
		// Splits the stored path on "/"; the last segment becomes the label and the whole path
		// becomes the URL.
		String[] infos=info.split("/");
		//附件名称
		String info_name=infos[infos.length-1];

		//拼接url
		StringBuilder sBuilder=new StringBuilder();
		// The URL is rootUrl followed by the segments joined again with "/"; for example,
		// "doc/x/a.pdf" becomes rootUrl + "doc/x/a.pdf".
		sBuilder.append(StrGroup.rootUrl);
		for(int i=0;i<infos.length-1;i++){
			sBuilder.append(infos[i]);
			sBuilder.append("/");
		}
		sBuilder.append(info_name);

		//附件下载链接
		final String downloadUrl=sBuilder.toString();

		// When non-empty, the label shows only the file name, and a click hands the full URL to
		// DownloadUtils with this activity.
		if(infos.length>0){
			txt.setText(info_name);
			txt.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					DownloadUtils.getInstance().getAttachment(downloadUrl,AgencyDetailActivity.this);

				}
			});
		}

	}



	@Override
	public void onClick(View v) {
		// Handles the back button, the four section toggles and submit; at any time only one of
		// the three sections is left visible.
		switch(v.getId()){
			case R.id.agency_btn_back:
				finish();
				break;
			case R.id.btn_second_close:
				// The check rights are read again on each click; closing the second section
				// returns to the first and shows the third-open button again.
				if(judgeIsDisplayThirdContent()){
					btn_second_close.setVisibility(View.INVISIBLE);
					second_content.setVisibility(View.INVISIBLE);
					first_content.setVisibility(View.VISIBLE);
					third_content.setVisibility(View.INVISIBLE);

					btn_second_open.setVisibility(View.VISIBLE);
					btn_third_close.setVisibility(View.INVISIBLE);
					btn_third_open.setVisibility(View.VISIBLE);
				}else{	//没有第三节点布局
					//判断可见性
					first_content.setVisibility(View.VISIBLE);
					btn_second_open.setVisibility(View.VISIBLE);
					btn_second_close.setVisibility(View.INVISIBLE);
					second_content.setVisibility(View.INVISIBLE);
				}


				break;
			// Closing the third section returns to the second section, not the first.
			case R.id.btn_third_close:
				btn_third_open.setVisibility(View.VISIBLE);
				btn_third_close.setVisibility(View.INVISIBLE);
				third_content.setVisibility(View.INVISIBLE);
				first_content.setVisibility(View.INVISIBLE);

				second_content.setVisibility(View.VISIBLE);

				break;
			// Opening the third section hides both other sections and shows the second-close
			// button, so the user can step back to the second section.
			case R.id.btn_third_open_yes:
				first_content.setVisibility(View.INVISIBLE);
				second_content.setVisibility(View.INVISIBLE);

				btn_second_close.setVisibility(View.VISIBLE);
				btn_second_open.setVisibility(View.INVISIBLE);

				btn_third_close.setVisibility(View.VISIBLE);
				btn_third_open.setVisibility(View.INVISIBLE);
				third_content.setVisibility(View.VISIBLE);
				break;
			case R.id.btn_second_open:
				// Both branches show the second section; only the branch with a third section also
				// hides third_content.
				if(judgeIsDisplayThirdContent()){
					second_content.setVisibility(View.VISIBLE);
					btn_second_open.setVisibility(View.INVISIBLE);
					btn_second_close.setVisibility(View.VISIBLE);
					first_content.setVisibility(View.INVISIBLE);
					third_content.setVisibility(View.INVISIBLE);
				}else{
					second_content.setVisibility(View.VISIBLE);
					btn_second_open.setVisibility(View.INVISIBLE);
					btn_second_close.setVisibility(View.VISIBLE);
					first_content.setVisibility(View.INVISIBLE);
				}
				break;
			case R.id.btn_agency_submit:
				//提交
				submitOpinions();
				break;
		}

	}

	/**
	 * 提交意见
	 */
	private void submitOpinions() {
		// The text to send is chosen first, then the role tag, and then the request is built from
		// both.
		String content;
		// opinion wins when non-empty. It holds "已阅" or "同意"; after the input option was
		// clicked it is empty and the box is read here.
		if(opinion!=null&&!opinion.isEmpty()){
			content=opinion;
			Log.i("opinion", content);
		}else{
			content=et_agency_input.getText().toString();
			Log.i("opinion", content);
		}

		// The flags come from the last judgeIsDisplayThirdContent call. A manager tag takes
		// precedence over a division leader tag, and with neither flag set the tag stays 0.
		if(is_CanCheck){
			//是管理员
			divide_tag=IS_CANCHECK_TAG;
		}else if(is_CanDepCheck){
			//是分管领导
			divide_tag=IS_CANDEPCHECK_TAG;
		}
		// Assumes the detail has already been parsed, because _agencyInstance is dereferenced here
		// and for the check id.
		Log.i("TES", "_agencyInstance.toString():"+_agencyInstance.toString());
		MobclickAgent.onEvent(this, "agency_submit");
		// The single-argument URLEncoder.encode uses the platform default charset to
		// percent-encode the opinion before it goes into the request.
		mUtil=new SubmitOpinionsUtil(this, instanceId, _agencyInstance.get_CheckId(), URLEncoder.encode(content), divide_tag);
		// The reply comes back through toUI, where a _RtnTag of 1 reloads the screen.
		mUtil.loadTask();

		//把标记还原
		divide_tag=0;

		if(Build.MANUFACTURER.toLowerCase().contains("samsung")){
		}

	}

	/**
	 * 判断第三个节点是否显示
	 * @return 返回是否可以显示
	 */
	private boolean judgeIsDisplayThirdContent(){
		// Also stores both flags in fields, which is how submitOpinions later gets the role
		// without calling this method itself.
		is_CanCheck=_agencyInstance.is_CanCheck();
		is_CanDepCheck=_agencyInstance.is_CanDepCheck();
		// True if either right is present; false hides the third-section buttons and makes the
		// second-section toggles skip third_content.
		return is_CanCheck||is_CanDepCheck;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The page start here is paired with the page end in onPause under the same PAGE_NAME, so
		// Umeng can time the page.
		MobclickAgent.onPageStart(PAGE_NAME);
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Ends the page before the session pause, the reverse of the order in onResume.
		MobclickAgent.onPageEnd(PAGE_NAME);
		MobclickAgent.onPause(this);
	}

}
