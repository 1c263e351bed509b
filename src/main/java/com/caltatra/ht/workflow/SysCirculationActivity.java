/*
 * Shows the detail of one pending workflow item, loads it, and lets the user send an opinion on
 * it. onCreate finds the item id and flow type, either from the launching intent or, when the
 * intent id is 0 and a stored flag is set, from stored values. AgencyDetailUtil starts the load
 * and is given this activity, which implements LinkListener; toUI receives the raw bytes and
 * parses them into _agencyInstance. displayContent then builds a type-specific form in the first
 * panel and a list of check results in the second panel. The panel buttons switch between up to
 * three stacked panels, and the submit button sends the chosen or typed opinion through
 * SubmitOpinionsUtil.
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
import android.widget.LinearLayout.LayoutParams;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caltatra.ht.R;
import com.caltatra.ht.StrGroup;
import com.caltatra.ht.entity.agency.AgencyCheckInfors;
import com.caltatra.ht.entity.agency.AgencyCheckPerson;
import com.caltatra.ht.entity.agency.AgencyInstance;
import com.caltatra.ht.entity.agency.AgencyTotal;
import com.caltatra.ht.net.LinkListener;
import com.caltatra.ht.service.AgencyService;
import com.caltatra.ht.util.AgencyDetailUtil;
import com.caltatra.ht.util.BadgeUtil;
import com.caltatra.ht.util.DownloadUtils;
import com.caltatra.ht.util.DpUtil;
import com.caltatra.ht.util.JsonAgencyFlow;
import com.caltatra.ht.util.StringUtil;
import com.caltatra.ht.util.SubmitOpinionsUtil;
import com.caltatra.ht.util.UIUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the LinkListener for loaded data and as the click listener for the back, panel-switch
 * and submit buttons, which are told apart by view id in onClick.
 */
public class SysCirculationActivity extends Activity implements LinkListener, OnClickListener {
    private ImageButton agency_btn_back;
    /**
     * Layout sizes. VIEW_WIDTH, LEFT_PADDING and LIN_CONTENT_LEFT_PADDING pass through
     * DpUtil.dpChangePx before use, and LINE_TOP_MARGIN does wherever it is used. The TXT_CONTENT,
     * IMAGE_CONTENT and ATTACH values are handed to setPadding and the margins as plain pixel
     * counts.
     */
    private static final int VIEW_WIDTH = 40;
    private static final int TXT_SIZE = 13;
    private static final int LEFT_PADDING = 10;
    private static final int LIN_CONTENT_LEFT_PADDING = 30;
    private static final int TXT_CONTENT_LEFT_PADDING = 20;
    private static final int IMAGE_CONTENT_LEFT_PADDING = 25;
    private static final int TXT_CONTENT_BOTTOM_PADDING = 10;
    private static final int LINE_TOP_MARGIN = 5;
    private static final int ATTACH_TXT_LEFT_PADDING = 10;
    private static final int ATTACH_TXT_TOP_PADDING = 5;
    /**
     * Three stacked panels. onClick keeps exactly one of them visible at a time, and the third
     * panel only takes part when the instance allows checking or department checking.
     */
    private FrameLayout first_content, second_content, third_content;
    private LinearLayout first_content_parent, second_content_parent;
    private Button btn_second_open, btn_second_close, btn_third_open, btn_third_close;
    /**
     * Set just before a submit to IS_CANCHECK_TAG, IS_CANDEPCHECK_TAG or left at 0, and reset to 0
     * right after, so no value carries over from one submit to the next.
     */
    private int divide_tag = 0;
    private AgencyDetailUtil agencyDetailUtil;
    private int instanceId = 0;//代办的流体抽象id
    private AgencyInstance _agencyInstance = null;//代办的实体类
    private int mType = 0;//流程类型
    /**
     * String resource id picked by judgeType from mType. It serves both as the parser hint for
     * JsonAgencyFlow and as the key for the switch in displayFirstContent. It stays 0 unless mType
     * is 20.
     */
    private int type = 0;
    private ProgressBar pbLoading;
    private TextView tvLoading;
    /**
     * rel_test holds the loaded content and agency_detail_load holds the spinner.
     * displaySecondContent swaps their visibility once the check list is built.
     */
    private RelativeLayout agency_detail_load, rel_test;

    private static final String PAGE_NAME = "待办详情页面";

    private TextView txt_agency_title;

    private FrameLayout fl_agency_input;
    private ImageView iv_agency_readed, iv_agency_agree, iv_agency_input;
    private EditText et_agency_input;
    private TextView tv_agency_input_show;
    private LinearLayout ll_agency_readed, ll_agency_agree, ll_agency_input_another;
    private Button btn_agency_submit;
    /**
     * Created anew on each submit, so every tap on submit starts its own request.
     */
    private SubmitOpinionsUtil mUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.agency_detail_layout);
        // Both extras default to 0 when missing, and an instanceId of 0 is what triggers the
        // stored-value fallback below.
        instanceId = getIntent().getIntExtra("instanceId", 0);
        mType = getIntent().getIntExtra("type", 0);
        // A zero id means the intent carried no item. If the stored notification flag is set, the
        // id and type saved under "agencyPushed" are used instead.
        if (instanceId == 0) {
            boolean pushedFlag = UIUtil.getBoolean("Flags", "openByNotificationFlag");
            if (pushedFlag) {
                Log.i("TES", "要加载的代办的通知的:" + instanceId);
                instanceId = UIUtil.getInt("agencyPushed", "instanceId");
                mType = UIUtil.getInt("agencyPushed", "type");
                // The flag is cleared after one use, so a later launch without extras does not
                // reopen the same pushed item.
                UIUtil.saveBoolean("Flags", "openByNotificationFlag", false);
            } else {
                Log.i("TES", "要加载的代办的挑战的:" + instanceId);
                instanceId = getIntent().getIntExtra("instanceId", 0);
                mType = getIntent().getIntExtra("type", 0);
            }
        }
        Log.i("TES", "最后的加载的代办的id :" + instanceId);
        // judgeType must run before initViews, because initViews starts the load and toUI parses
        // the reply using the type field that judgeType sets.
        judgeType();
        initViews();
    }

    /**
     * Maps the raw flow type to a title and parser key. Only mType 20 is handled here; for any
     * other value the title stays as the layout defines it and type stays 0.
     */
    private void judgeType(){
        txt_agency_title = (TextView) findViewById(R.id.txt_agency_title);
        if(mType == 20){
            type = R.string.txlz;
            txt_agency_title.setText(R.string.txlz);
        }
    }

    /**
     * Looks up every view, wires the click handlers, starts loading the item, and then installs
     * the opinion-option listeners.
     */
    private void initViews() {
        btn_second_open = (Button) findViewById(R.id.btn_second_open);
        btn_second_close = (Button) findViewById(R.id.btn_second_close);
        btn_third_open = (Button) findViewById(R.id.btn_third_open_yes);
        btn_third_close = (Button) findViewById(R.id.btn_third_close);
        agency_btn_back = (ImageButton) findViewById(R.id.agency_btn_back);

        first_content = (FrameLayout) findViewById(R.id.first_content);
        second_content = (FrameLayout) findViewById(R.id.second_content);
        third_content = (FrameLayout) findViewById(R.id.third_content);

        fl_agency_input = (FrameLayout) findViewById(R.id.fl_agency_input);

        et_agency_input = (EditText) findViewById(R.id.et_agency_input);
        tv_agency_input_show = (TextView) findViewById(R.id.tv_agency_input_show);
        ll_agency_readed = (LinearLayout) findViewById(R.id.ll_agency_readed);
        ll_agency_agree = (LinearLayout) findViewById(R.id.ll_agency_agree);
        ll_agency_input_another = (LinearLayout) findViewById(R.id.ll_agency_input_another);

        iv_agency_readed = (ImageView) findViewById(R.id.iv_agency_readed);
        iv_agency_agree = (ImageView) findViewById(R.id.iv_agency_agree);
        iv_agency_input = (ImageView) findViewById(R.id.iv_agency_input);
        btn_agency_submit = (Button) findViewById(R.id.btn_agency_submit);

        first_content_parent = (LinearLayout) findViewById(R.id.first_content_parent);
        second_content_parent = (LinearLayout) findViewById(R.id.second_content_parent);

        agency_detail_load = (RelativeLayout) findViewById(R.id.agency_detail_loading);
        tvLoading = (TextView) findViewById(R.id.agency_loading_tv);
        pbLoading = (ProgressBar) findViewById(R.id.agency_progressbar);

        rel_test = (RelativeLayout) findViewById(R.id.rel_test);

        agency_btn_back.setOnClickListener(this);
        btn_second_open.setOnClickListener(this);
        btn_second_close.setOnClickListener(this);
        btn_third_open.setOnClickListener(this);
        btn_third_close.setOnClickListener(this);
        btn_agency_submit.setOnClickListener(this);
        // Comes after setOnClickListener, because setting a click listener makes a view clickable
        // again. Submit stays disabled until an option is chosen or text is typed.
        btn_agency_submit.setClickable(false);

        Log.i("TES", "加载代办");
        // The load starts here, before initListeners runs. Results come back later through toUI,
        // so no view it touches may be null by then.
        agencyDetailUtil = new AgencyDetailUtil(this, instanceId, 16);
        agencyDetailUtil.loadTask();

        initListeners();
    }

    /**
     * Wires the three opinion options and the text watcher that gates the submit button.
     */
    private void initListeners() {
        // One listener serves all the option rows and tells them apart by view id. Each branch
        // updates the radio icons so that exactly one shows as selected.
        OnClickListener myOnClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    // Picking "已阅" hides the editor, shows a read-only copy of whatever was typed,
                    // and fixes opinion to that word, so the typed text is not sent.
                    case R.id.ll_agency_readed:
                        et_agency_input.setVisibility(View.GONE);
                        tv_agency_input_show.setVisibility(View.VISIBLE);

                        fl_agency_input.setBackground(getResources().getDrawable(R.drawable.agency_input_bg_not_selected));

                        iv_agency_readed.setImageResource(R.drawable.radio_icon_sekected);
                        iv_agency_agree.setImageResource(R.drawable.radio_icon_unsekected);
                        iv_agency_input.setImageResource(R.drawable.radio_icon_unsekected);

                        // tempText only snapshots the editor so that the read-only TextView can
                        // show it while the editor is gone.
                        tempText = et_agency_input.getText().toString();
                        opinion = "已阅";

                        tv_agency_input_show.setText(tempText);

                        // A fixed-word choice always allows submit, even with an empty editor.
                        btn_agency_submit.setClickable(true);
                        break;
                    // Same as the "已阅" branch, but it fixes opinion to "同意".
                    case R.id.ll_agency_agree:
                        et_agency_input.setVisibility(View.GONE);
                        tv_agency_input_show.setVisibility(View.VISIBLE);

                        fl_agency_input.setBackground(getResources().getDrawable(R.drawable.agency_input_bg_not_selected));

                        iv_agency_readed.setImageResource(R.drawable.radio_icon_unsekected);
                        iv_agency_agree.setImageResource(R.drawable.radio_icon_sekected);
                        iv_agency_input.setImageResource(R.drawable.radio_icon_unsekected);
                        tempText = et_agency_input.getText().toString();
                        opinion = "同意";
                        tv_agency_input_show.setText(tempText);

                        btn_agency_submit.setClickable(true);
                        break;
                    // Picking free text brings the editor back and shows the selected background,
                    // in place of the read-only copy.
                    case R.id.ll_agency_input_another:
                        et_agency_input.setVisibility(View.VISIBLE);
                        tv_agency_input_show.setVisibility(View.INVISIBLE);

                        fl_agency_input.setBackground(getResources().getDrawable(R.drawable.agency_input_bg_selected));

                        iv_agency_readed.setImageResource(R.drawable.radio_icon_unsekected);
                        iv_agency_agree.setImageResource(R.drawable.radio_icon_unsekected);
                        iv_agency_input.setImageResource(R.drawable.radio_icon_sekected);

                        tempText = et_agency_input.getText().toString();

                        // opinion is cleared, so submit reads the field as it is then. Choosing
                        // free text disables submit until the text watcher sees a non-empty field.
                        opinion = "";
                        Log.i("initListener", opinion);
                        btn_agency_submit.setClickable(false);
                        break;
                }
            }
        };

        ll_agency_readed.setOnClickListener(myOnClickListener);
        ll_agency_agree.setOnClickListener(myOnClickListener);
        ll_agency_input_another.setOnClickListener(myOnClickListener);
        et_agency_input.setOnClickListener(myOnClickListener);

        // The watcher runs only on edits, not on option taps. For example, deleting the last
        // character disables submit, and typing "a" enables it again.
        et_agency_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (TextUtils.isEmpty(charSequence.toString())){
                    btn_agency_submit.setClickable(false);
                }else {
                    btn_agency_submit.setClickable(true);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * The LinkListener callback. Null data means the request failed, and the spinner is replaced
     * by a failure message.
     */
    @Override
    public void toUI(byte[] data) {
        if (data != null) {
            try {
                // The bytes are decoded as UTF-8 before any parsing.
                String strs = new String(data, "UTF-8");
                Log.i("TES", "体系流转  " + strs);
                // The raw text is checked for the key "_RtnTag" as a substring. Any reply
                // containing it is read as a result flag, not a detail record.
                if (strs.contains("_RtnTag")) {
                    int _rtnTag = new JSONObject(strs).getInt("_RtnTag");
                    // A flag of 1 reloads the page. Any other value leaves the screen as it is.
                    if (_rtnTag == 1) {
                        invalidate();
                    }
                } else {
                    // A detail record is parsed with the type hint. displayContent does nothing if
                    // the parser returns null.
                    _agencyInstance = JsonAgencyFlow.JsonData(strs, type, this);
                    displayContent();
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // On failure the loading text turns into a centred white error message and the
            // progress bar is removed.
            tvLoading.setVisibility(View.VISIBLE);
            tvLoading.setText(getString(R.string.get_data_failed_title));
            tvLoading.setTextColor(Color.WHITE);
            tvLoading.setGravity(Gravity.CENTER);
            pbLoading.setVisibility(View.GONE);
        }
    }

    /**
     * Starts a fresh copy of this activity with the same instanceId and mType, then finishes this
     * one. The item is therefore loaded and drawn again from scratch instead of being updated in
     * place.
     */
    private void invalidate() {
        Intent intent = new Intent();
        intent.setClass(this, SysCirculationActivity.class);
        intent.putExtra("instanceId", instanceId);
        intent.putExtra("type", mType);
        startActivity(intent);
        finish();
    }

    /**
     * IsDisplayThird runs first. Its call to judgeIsDisplayThirdContent fills is_CanCheck and
     * is_CanDepCheck, which submitOpinions reads later.
     */
    private void displayContent() {
        if (_agencyInstance != null) {
            IsDisplayThird();
            displayFirstContent();
        }
    }

    /**
     * When the instance allows neither kind of check, both third-panel buttons are hidden and the
     * second-panel open button loses its bottom margin.
     */
    private void IsDisplayThird() {//判断是否显示第三行
        if (!judgeIsDisplayThirdContent()) {
            btn_third_open.setVisibility(View.GONE);
            btn_third_close.setVisibility(View.GONE);
            // This cast assumes the open button sits inside a RelativeLayout in
            // agency_detail_layout.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) btn_second_open.getLayoutParams();
            params.bottomMargin = 0;
            btn_second_open.setLayoutParams(params);
        }
    }

    /**
     * Picks the form for the first panel by the type resource id. For example, mType 20 gives
     * R.string.txlz, which matches no case here, so no form is added and only the check list is
     * built.
     */
    private void displayFirstContent() {
        switch (type) {
            case R.string.contract_approve:
                displayContract();
                break;
            case R.string.dispath_manage:
                displayDispatch();
                break;
            case R.string.dispath_incoming:
                displayIncoming();
                break;
            case R.string.in_report:
                displayInReport();
                break;
            case R.string.rule_review:
                displayRuleReview();
                break;
        }
        // Runs after any form, so the check list is always built and the loading overlay always
        // cleared, whatever the type.
        displaySecondContent();
    }

    /**
     * Builds one horizontal row per check layer: a fixed-width layer name on the left and a
     * vertical block of checkers on the right. Each row is appended to second_content_parent.
     */
    private void displaySecondContent() {
        List<AgencyCheckInfors> checkInfos = new ArrayList<AgencyCheckInfors>();
        // The empty list created above is replaced by the instance's list. A null or empty result
        // adds no rows, but the content is still revealed.
        checkInfos = _agencyInstance.getAgencyCheckInfo();
        if (checkInfos != null && checkInfos.size() > 0) {
            for (int i = 0; i < checkInfos.size(); i++) {
                LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                params.topMargin = DpUtil.dpChangePx(this, LINE_TOP_MARGIN);
                LinearLayout lin_parent = new LinearLayout(this);
                lin_parent.setOrientation(LinearLayout.HORIZONTAL);
                lin_parent.setLayoutParams(params);
                TextView txtName = new TextView(this);
                // The layer name column is VIEW_WIDTH dp wide, 40 dp, converted to pixels.
                LayoutParams name_params = new LayoutParams(DpUtil.dpChangePx(this, VIEW_WIDTH), LayoutParams.WRAP_CONTENT);
                name_params.gravity = Gravity.CENTER;
                txtName.setLayoutParams(name_params);
                txtName.setText(checkInfos.get(i).getLayerName());
                txtName.setTextSize(TXT_SIZE);
                txtName.setTextColor(Color.WHITE);
                txtName.setPadding(DpUtil.dpChangePx(this, LEFT_PADDING), 0, 0, 0);
                txtName.setGravity(Gravity.CENTER);
                lin_parent.addView(txtName);//添加部门名称到父布局

                LayoutParams content_params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                content_params.leftMargin = DpUtil.dpChangePx(this, LINE_TOP_MARGIN);
                LinearLayout lin_content = new LinearLayout(this);
                lin_content.setLayoutParams(content_params);
                lin_content.setPadding(DpUtil.dpChangePx(this, LIN_CONTENT_LEFT_PADDING), DpUtil.dpChangePx(this, 0), DpUtil.dpChangePx(this, 0), DpUtil.dpChangePx(this, 0));
                lin_content.setOrientation(LinearLayout.VERTICAL);
                lin_content.setBackgroundResource(R.drawable.icon_third_bg);

                // A layer with a null person list still gets its row, with an empty content block.
                List<AgencyCheckPerson> checkPersons = checkInfos.get(i).getCheckPerson();
                if (checkPersons != null) {
                    for (int j = 0; j < checkPersons.size(); j++) {
                        TextView txt_content_title = new TextView(this);//审批意见
                        TextView txt_content = new TextView(this);//审批人
                        txt_content.setPadding(TXT_CONTENT_LEFT_PADDING, TXT_CONTENT_LEFT_PADDING, 0, TXT_CONTENT_BOTTOM_PADDING);
                        // An empty comment means the person has not checked yet: the name is shown
                        // plain, with "暂未审核" in red. Otherwise the end date follows the name in
                        // brackets, and the trimmed comment is shown in white.
                        if (TextUtils.isEmpty(checkPersons.get(j).getCheckComment())) {//如果第二信息为空,就设置'暂未审核'和审核人选项
                            txt_content.setText(checkPersons.get(j).getCheckerName());
                            txt_content_title.setText("暂未审核");
                            txt_content_title.setTextColor(Color.RED);
                        } else {
                            txt_content.setText(checkPersons.get(j).getCheckerName() + "  (" + checkPersons.get(j).getEndDateStr() + ")");
                            txt_content_title.setText(checkPersons.get(j).getCheckComment().trim());
                            txt_content_title.setTextColor(Color.WHITE);
                        }
                        txt_content.setTextColor(getResources().getColor(R.color.app_attachment_txt_color));
                        txt_content.setTextSize(TXT_SIZE);
                        txt_content_title.setPadding(TXT_CONTENT_LEFT_PADDING, 0, 0, TXT_CONTENT_BOTTOM_PADDING);
                        ImageView imageView = new ImageView(this);
                        // A 2-pixel-high gradient line is used as the divider between checkers.
                        LayoutParams params2 = new LayoutParams(LayoutParams.MATCH_PARENT, 2);
                        params2.leftMargin = IMAGE_CONTENT_LEFT_PADDING;
                        params2.rightMargin = IMAGE_CONTENT_LEFT_PADDING;
                        imageView.setBackgroundResource(R.drawable.icon_gredient);
                        imageView.setLayoutParams(params2);
                        lin_content.addView(txt_content);
                        lin_content.addView(txt_content_title);
                        // Divider rule by example: three persons get dividers after the first and
                        // the second only, and a single person gets none.
                        if (checkPersons.size() != 1 && (j != checkPersons.size() - 1)) {//当checkPersons为大于一个人的时候,并且不是最后一个时候,加入分割线
                            lin_content.addView(imageView);
                        }
                    }
                }
                lin_parent.addView(lin_content);
                second_content_parent.addView(lin_parent);
            }
        }
        // Swaps the loading overlay for the content once both panels are built.
        rel_test.setVisibility(View.VISIBLE);
        agency_detail_load.setVisibility(View.INVISIBLE);
    }

    //内部通报
    private void displayInReport() {
        // Form for the in-report type. It is inflated without a parent and then appended, so each
        // call adds another copy to first_content_parent.
        LinearLayout line_in_report = (LinearLayout) getLayoutInflater().inflate(R.layout.in_report_layout, null);
        first_content_parent.addView(line_in_report);

        TextView bg_instanceTitle = (TextView) line_in_report.findViewById(R.id.bg_instancetitle);
        TextView bg_category = (TextView) line_in_report.findViewById(R.id.bg_category);
        TextView bg_fileNo = (TextView) line_in_report.findViewById(R.id.bg_fileNo);
        TextView bg_fileDate = (TextView) line_in_report.findViewById(R.id.bg_fileDate);
        TextView bg_fromDepartment = (TextView) line_in_report.findViewById(R.id.bg_fromDepartment);
        TextView bg_urgencyName = (TextView) line_in_report.findViewById(R.id.bg_urgencyName);
        TextView bg_memo = (TextView) line_in_report.findViewById(R.id.bg_memo);
        TextView bg_chargerName = (TextView) line_in_report.findViewById(R.id.bg_chargerName);
        LinearLayout bg_departCheck = (LinearLayout) line_in_report.findViewById(R.id.bg_departCheck);
        LinearLayout bg_attach = (LinearLayout) line_in_report.findViewById(R.id.bg_attach);

        // The title and charger name come from the instance itself, while the other fields come
        // from its AgencyTotal.
        bg_instanceTitle.setText(_agencyInstance.getInstanceTitle());
        AgencyTotal agencyTotal = _agencyInstance.getAgencyTotal();
        bg_category.setText(agencyTotal.getBg_category());
        bg_fileNo.setText(agencyTotal.getBg_fileNo());
        bg_fileDate.setText(agencyTotal.getBg_fileDate());
        bg_fromDepartment.setText(agencyTotal.getBg_fromDepartment());
        bg_urgencyName.setText(agencyTotal.getBg_urgencyName());
        bg_chargerName.setText(_agencyInstance.getChargerName());
        bg_category.setText(agencyTotal.getBg_category());
        bg_memo.setText(agencyTotal.getBg_memo());

        displayDepartCheck(bg_departCheck);
        displayAttach(bg_attach);
    }

    //规范评审
    private void displayRuleReview() {
        // Form for the rule-review type. It is filled from the zdps fields of AgencyTotal, plus
        // the check and attachment sections.
        LinearLayout line_rule = (LinearLayout) getLayoutInflater().inflate(R.layout.rule_review_layout, null);
        first_content_parent.addView(line_rule);

        TextView zdps_instanceTitle = (TextView) line_rule.findViewById(R.id.zdps_instancetitle);
        TextView zdps_leibie = (TextView) line_rule.findViewById(R.id.zdps_leibie);
        TextView zdps_category = (TextView) line_rule.findViewById(R.id.zdps_category);
        TextView zdps_orderNo = (TextView) line_rule.findViewById(R.id.zdps_orderNo);
        TextView zdps_orderDate = (TextView) line_rule.findViewById(R.id.zdps_orderDate);
        TextView zdps_urgencyName = (TextView) line_rule.findViewById(R.id.zdps_urgencyName);
        TextView zdps_involvedDeps = (TextView) line_rule.findViewById(R.id.zdps_involvedDeps);
        TextView zdps_attner = (TextView) line_rule.findViewById(R.id.zdps_attner);
        TextView zdps_memo = (TextView) line_rule.findViewById(R.id.zdps_memo);
        LinearLayout zdps_departCheck = (LinearLayout) line_rule.findViewById(R.id.zdps_departCheck);
        LinearLayout zdps_attach = (LinearLayout) line_rule.findViewById(R.id.zdps_attach);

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

    //收文管理
    private void displayIncoming() {
        // Form for the incoming-document type. It is filled from the sw fields of AgencyTotal.
        LinearLayout line_income = (LinearLayout) getLayoutInflater().inflate(R.layout.income_manage_layout, null);
        first_content_parent.addView(line_income);

        TextView sw_instancetitle = (TextView) line_income.findViewById(R.id.sw_instancetitle);
        TextView sw_receiveDate = (TextView) line_income.findViewById(R.id.sw_receiveDate);
        TextView sw_documentNo = (TextView) line_income.findViewById(R.id.sw_documentNo);
        TextView sw_receiver = (TextView) line_income.findViewById(R.id.sw_receiver);
        TextView sw_reportNo = (TextView) line_income.findViewById(R.id.sw_reportNo);
        TextView sw_fileDate = (TextView) line_income.findViewById(R.id.sw_fileDate);
        TextView sw_fileNum = (TextView) line_income.findViewById(R.id.sw_fileNum);
        TextView sw_secretName = (TextView) line_income.findViewById(R.id.sw_secretName);
        TextView sw_urgencyName = (TextView) line_income.findViewById(R.id.sw_urgencyName);
        TextView sw_unitName = (TextView) line_income.findViewById(R.id.sw_unitName);
        LinearLayout sw_departCheck = (LinearLayout) line_income.findViewById(R.id.sw_departCheck);
        LinearLayout sw_attach = (LinearLayout) line_income.findViewById(R.id.sw_attach);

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
        // Two unit names are joined with three spaces. For example, "A" and "B" show as "A   B",
        // and a null part shows as "null".
        sw_unitName.setText(agencyTotal.getSw_unitName() + "   " + agencyTotal.getSw_selUnitName());

        displayDepartCheck(sw_departCheck);
        displayAttach(sw_attach);
    }

    //发文管理
    private void displayDispatch() {
        // Form for the dispatch type. Here the attachments are added before the department checks,
        // the reverse of the in-report and rule-review forms.
        LinearLayout line_dis = (LinearLayout) getLayoutInflater().inflate(R.layout.dispatch_manage_layout, null);
        first_content_parent.addView(line_dis);

        TextView fw_instancetitle = (TextView) line_dis.findViewById(R.id.fw_instancetitle);
        TextView fw_sendDate = (TextView) line_dis.findViewById(R.id.fw_sendDate);
        TextView fw_documentNo = (TextView) line_dis.findViewById(R.id.fw_documentNo);
        TextView fw_organizeId = (TextView) line_dis.findViewById(R.id.fw_organizeId);
        TextView txtFlowNo = (TextView) line_dis.findViewById(R.id.fw_flowNo);
        TextView fw_writerId = (TextView) line_dis.findViewById(R.id.fw_writerId);
        TextView fw_urgencyName = (TextView) line_dis.findViewById(R.id.fw_urgencyName);
        TextView fw_reviewerId = (TextView) line_dis.findViewById(R.id.fw_reviewerId);
        TextView fw_keywords = (TextView) line_dis.findViewById(R.id.fw_keywords);
        TextView fw_sendPersons = (TextView) line_dis.findViewById(R.id.fw_sendPersons);
        TextView fw_copyPersons = (TextView) line_dis.findViewById(R.id.fw_copyPersons);
        LinearLayout fw_attach = (LinearLayout) line_dis.findViewById(R.id.attachment);
        LinearLayout fw_departCheck = (LinearLayout) line_dis.findViewById(R.id.departCheck);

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
        // The index number goes through StringUtil.checkStr rather than being set directly like
        // the other fields.
        txtFlowNo.setText(StringUtil.checkStr(agencyTotal.getFw_IndexNo()));

        displayAttach(fw_attach);
        displayDepartCheck(fw_departCheck);
    }

    //合同审批
    private void displayContract() {
        // Form for the contract type. It is filled from the ht fields, with the contract number
        // passed through StringUtil.checkStr.
        LinearLayout line_contract = (LinearLayout) getLayoutInflater().inflate(R.layout.contract_layout, null);
        first_content_parent.addView(line_contract);

        TextView contract_name = (TextView) line_contract.findViewById(R.id.contract_name);
        TextView ht_category = (TextView) line_contract.findViewById(R.id.ht_category);
        TextView ht_indexNo = (TextView) line_contract.findViewById(R.id.ht_indexNo);
        TextView contract_type = (TextView) line_contract.findViewById(R.id.contract_type);
        TextView txtHtNo = (TextView) line_contract.findViewById(R.id.ht_htNo);
        TextView ht_foreignName = (TextView) line_contract.findViewById(R.id.ht_foreignName);
        TextView ht_oppositeUnit = (TextView) line_contract.findViewById(R.id.ht_oppositeUnit);
        TextView ht_contractPrice = (TextView) line_contract.findViewById(R.id.ht_contractPrice);
        TextView ht_contractPeriod = (TextView) line_contract.findViewById(R.id.ht_contractPeriod);
        TextView ht_involvedDeps = (TextView) line_contract.findViewById(R.id.ht_involvedDeps);
        TextView ht_attner = (TextView) line_contract.findViewById(R.id.ht_attner);
        TextView ht_memo = (TextView) line_contract.findViewById(R.id.ht_memo);
        TextView ht_chargerName = (TextView) line_contract.findViewById(R.id.ht_chargerName);
        TextView ht_useModel = (TextView) line_contract.findViewById(R.id.ht_useModel);
        LinearLayout ht_depart_check = (LinearLayout) line_contract.findViewById(R.id.ht_depart_check);
        LinearLayout ht_attachment = (LinearLayout) line_contract.findViewById(R.id.ht_attachment);

        AgencyTotal agencyTotal = _agencyInstance.getAgencyTotal();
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

        displayAttach(ht_attachment);
        displayDepartCheck(ht_depart_check);
    }

    /**
     * Adds one line per manager, in the form "name:word (time)". Index 0 of the parallel arrays is
     * the manager and index 1 is the vice manager.
     */
    private void displayDepartCheck(LinearLayout parent) {
        String manageName = _agencyInstance.getManagerName();
        String manageWord = _agencyInstance.getManagerWord();
        String manageTime = _agencyInstance.getCheckTimeStr();
        String viceManageTime = _agencyInstance.getViceCheckTimeStr();

        String viceManagerName = _agencyInstance.getViceManagerName();
        String viceManagerWord = _agencyInstance.getViceManagerWord();
        String[] names = {manageName, viceManagerName};
        String[] words = {manageWord, viceManagerWord};
        String[] times = {manageTime, viceManageTime};

        // Both names non-empty gives two lines, the manager's first. For example, "A" with "ok" at
        // "t1" and "B" with "yes" at "t2" become "A:ok (t1)" and "B:yes (t2)".
        if (!TextUtils.isEmpty(manageName) && !TextUtils.isEmpty(viceManagerName)) {
            for (int i = 0; i < names.length; i++) {
                TextView txtCheck = new TextView(this);
                txtCheck.setTextColor(Color.WHITE);
                txtCheck.setTextSize(TXT_SIZE);
                txtCheck.setText(names[i] + ":" + words[i] + " (" + times[i] + ")");
                txtCheck.setPadding(ATTACH_TXT_LEFT_PADDING, ATTACH_TXT_TOP_PADDING, 0, ATTACH_TXT_TOP_PADDING);
                parent.addView(txtCheck);
            }
        } else if (manageName != null) {
            TextView txtCheck = new TextView(this);
            txtCheck.setTextColor(Color.WHITE);
            txtCheck.setTextSize(TXT_SIZE);
            txtCheck.setText(manageName + ":" + manageWord + " (" + manageTime + ")");
            txtCheck.setPadding(ATTACH_TXT_LEFT_PADDING, ATTACH_TXT_TOP_PADDING, 0, ATTACH_TXT_TOP_PADDING);
            parent.addView(txtCheck);
        } else if (viceManagerName != null) {
            TextView txtCheck = new TextView(this);
            txtCheck.setTextColor(Color.WHITE);
            txtCheck.setTextSize(TXT_SIZE);
            txtCheck.setText(viceManagerName + ":" + viceManagerWord + " (" + viceManageTime + ")");
            txtCheck.setPadding(ATTACH_TXT_LEFT_PADDING, ATTACH_TXT_TOP_PADDING, 0, ATTACH_TXT_TOP_PADDING);
            parent.addView(txtCheck);
        }
    }

    /**
     * The attachment string is a list of paths separated by "|". Each path becomes a tappable
     * TextView in the given parent. A null or empty string adds nothing.
     */
    private void displayAttach(LinearLayout AttachParent) {
        String info_attachment = _agencyInstance.getAttach();
        if (!TextUtils.isEmpty(info_attachment)) {
            // The bar is escaped because split takes a regex. For example, "a/x.doc|b/y.pdf" gives
            // two entries.
            String[] attachs = info_attachment.split("\\|");
            if (attachs.length > 0) {
                for (int i = 0; i < attachs.length; i++) {
                    TextView txtAttachment = new TextView(this);
                    txtAttachment.setTextColor(getResources().getColor(R.color.app_attachment_txt_color));
                    txtAttachment.setTextSize(TXT_SIZE);
                    downAttach(attachs[i], txtAttachment);
                    txtAttachment.setPadding(ATTACH_TXT_LEFT_PADDING, ATTACH_TXT_TOP_PADDING, 0, ATTACH_TXT_TOP_PADDING);
                    AttachParent.addView(txtAttachment);
                }
            }
        }
    }

    /**
     * Splits a relative path on "/", shows the last segment as the label, and rebuilds the
     * download URL on StrGroup.rootUrl. For example, "files/2/x.pdf" shows "x.pdf" and links to
     * rootUrl + "files/2/x.pdf".
     */
    private void downAttach(String info, TextView txt) {
        String[] infos = info.split("/");
        int index = infos.length - 1;
        String info_name = infos[index];
        StringBuilder sBuilder = new StringBuilder();
        sBuilder.append(StrGroup.rootUrl);
        for (int i = 0; i < infos.length - 1; i++) {
            sBuilder.append(infos[i]);
            sBuilder.append("/");
        }
        sBuilder.append(info_name);
        // The URL is final because the click listener created below captures it.
        final String downloadUrl = sBuilder.toString();

        if (infos.length > 0) {
            txt.setText(info_name);
            txt.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The download starts only when the user taps the label, not while the list is
                    // being built.
                    DownloadUtils.getInstance().getAttachment(downloadUrl, SysCirculationActivity.this);
                }
            });
        }
    }

    /**
     * Panel switching and submit. The panel branches read the instance through
     * judgeIsDisplayThirdContent, so they need _agencyInstance to be loaded first.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.agency_btn_back:
                finish();
                break;
            // Opens the second panel over the first. When a third panel exists it is hidden too,
            // so only the second panel remains visible.
            case R.id.btn_second_open:
                if (judgeIsDisplayThirdContent()) {//有第三行
                    second_content.setVisibility(View.VISIBLE);
                    btn_second_open.setVisibility(View.INVISIBLE);
                    btn_second_close.setVisibility(View.VISIBLE);
                    first_content.setVisibility(View.INVISIBLE);
                    third_content.setVisibility(View.INVISIBLE);
                } else {
                    second_content.setVisibility(View.VISIBLE);
                    btn_second_open.setVisibility(View.INVISIBLE);
                    btn_second_close.setVisibility(View.VISIBLE);
                    first_content.setVisibility(View.INVISIBLE);
                }
                break;
            // Returns to the first panel. When a third panel exists, its open button is shown
            // again and its close button hidden, resetting that pair.
            case R.id.btn_second_close:
                if (judgeIsDisplayThirdContent()) {
                    btn_second_close.setVisibility(View.INVISIBLE);
                    second_content.setVisibility(View.INVISIBLE);
                    first_content.setVisibility(View.VISIBLE);
                    third_content.setVisibility(View.INVISIBLE);
                    btn_second_open.setVisibility(View.VISIBLE);
                    btn_third_close.setVisibility(View.INVISIBLE);
                    btn_third_open.setVisibility(View.VISIBLE);
                } else {
                    first_content.setVisibility(View.VISIBLE);
                    btn_second_open.setVisibility(View.VISIBLE);
                    btn_second_close.setVisibility(View.INVISIBLE);
                    second_content.setVisibility(View.INVISIBLE);
                }
                break;
            // Shows the third panel alone. The second-panel close button stays visible so the user
            // can step back from here.
            case R.id.btn_third_open_yes:
                first_content.setVisibility(View.INVISIBLE);
                second_content.setVisibility(View.INVISIBLE);
                btn_second_close.setVisibility(View.VISIBLE);
                btn_second_open.setVisibility(View.INVISIBLE);
                btn_third_close.setVisibility(View.VISIBLE);
                btn_third_open.setVisibility(View.INVISIBLE);
                third_content.setVisibility(View.VISIBLE);
                break;
            // Closing the third panel returns to the second panel, not the first.
            case R.id.btn_third_close:
                btn_third_open.setVisibility(View.VISIBLE);
                btn_third_close.setVisibility(View.INVISIBLE);
                third_content.setVisibility(View.INVISIBLE);
                first_content.setVisibility(View.INVISIBLE);
                second_content.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_agency_submit:
                submitOpinions();
                break;

        }
    }

    /**
     * Filled only by judgeIsDisplayThirdContent. submitOpinions relies on displayContent having
     * called it before the user can submit.
     */
    private boolean is_CanCheck = false;//是否可以批阅
    private boolean is_CanDepCheck = false;//是否可以部门传阅
    private static final int IS_CANCHECK_TAG = 1;//是否可以批阅,作用对象:数据请求工具类
    private static final int IS_CANDEPCHECK_TAG = 2;//是否可以部门传阅,作用对象:数据请求工具类

    /**
     * tempText mirrors the editor for display only. opinion is null before any option is tapped,
     * which submitOpinions treats like an empty string.
     */
    private String tempText = null;
    private String opinion = null;

    /**
     * Sends the opinion text, the item id, the instance's check id and the mode tag. It then
     * clears the tag and adjusts the badge count.
     */
    private void submitOpinions() {
        String content = null;
        // opinion was set when an option was tapped. For "已阅" and "同意" it is that fixed word.
        // For the free-text option it is empty, so the field's current text is read here.
        if (opinion == null || opinion.isEmpty()) {
            content = et_agency_input.getText().toString();
            Log.i("opinion", content);
        } else {
            content = opinion;
            Log.i("opinion", content);
        }
        // Checking takes priority over department checking. When neither flag is set, the tag
        // stays 0.
        if (is_CanCheck) {
            divide_tag = IS_CANCHECK_TAG;
        } else if (is_CanDepCheck) {
            divide_tag = IS_CANDEPCHECK_TAG;
        }
        Log.i("TES", "_agencyInstance.toString():" + _agencyInstance.toString());
        MobclickAgent.onEvent(this,"agency_submit");
        // The content is URL-encoded before it is passed on, so characters such as spaces or
        // Chinese text are escaped.
        mUtil = new SubmitOpinionsUtil(this, instanceId, _agencyInstance.get_CheckId(), URLEncoder.encode(content), divide_tag);
        mUtil.loadTask();

        // Reset right away so that the next submit computes the tag again from the flags.
        divide_tag = 0;
        // Only on devices whose manufacturer string contains this word is the badge set, to the
        // pending count held by AgencyService minus one.
        if (Build.MANUFACTURER.toLowerCase().contains("samsung")) {
            BadgeUtil.setBadgeCount(AgencyService.agencyCount - 1, 0, 0);
        }
    }

    /**
     * Copies both permission flags from the instance into fields and reports whether either is
     * true. This decides both the third panel and the submit tag.
     */
    private boolean judgeIsDisplayThirdContent() {
        is_CanCheck = _agencyInstance.is_CanCheck();
        is_CanDepCheck = _agencyInstance.is_CanDepCheck();

        if (is_CanCheck || is_CanDepCheck) {
            return true;
        }
        return false;
    }

    /**
     * Page start and resume events are sent here and paired with the end and pause events in
     * onPause, under the same page name.
     */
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
