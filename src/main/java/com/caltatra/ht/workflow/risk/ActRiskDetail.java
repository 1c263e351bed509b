/*
 * Shows one risk-assessment record and lets the user submit a check opinion on it. initData takes
 * the record from the intent's serialized extra. When only an id string is present, it fetches the
 * record through loadData instead. dealData then fills the base-info panel, builds the reviewer
 * list with displayCheckLayer, and hides the third-panel buttons when the record cannot be
 * checked. onClick switches between three stacked content panels and three radio rows. The radio
 * choice is kept in stateValue and opinion, and submitCheck posts it to the server.
 */
package com.caltatra.ht.workflow.risk;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caltatra.ht.Global;
import com.caltatra.ht.R;
import com.caltatra.ht.StrGroup;
import com.caltatra.ht.constant.UrlConst;
import com.caltatra.ht.framework.purchase.entity.RiskResult;
import com.caltatra.ht.util.DpUtil;
import com.caltatra.ht.workflow.purchase.check.LayerChecker;
import com.caltatra.ht.workflow.purchase.check.MobileCheckLayer;
import com.caltatra.ht.workflow.purchase.view.BaseInfoView;
import com.valrezo.lib.base.BaseActivity;
import com.valrezo.lib.net.XworkLinker;
import com.valrezo.lib.net.XworkLinkerListener;
import com.valrezo.lib.utils.DialogUtils;
import com.valrezo.lib.utils.GsonUtil;
import com.caltatra.ht.util.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ActRiskDetail extends BaseActivity {
    /**
     * Tag handed to executeTask for the submit request; the submit callback does not look at the
     * tag it receives.
     */
    private final String TAG_SUBMIT = "submitTask";

    private final static int IS_CANCHECK_TAG = 1;
    private final static int IS_CANDEPCHECK_TAG = 2;
    private final static int TXT_SIZE = 13;                  //TextView的字体大小
    private final static int LEFT_PADDING = 10;              //控件左侧Padding
    private final static int ATTACH_TXT_TOP_PADDING = 5;
    private final static int ATTACH_TXT_LEFT_PADDING = 10;
    private final static int LINE_TOP_MARGIN = 5;            //每行距离上面的间距
    private final static int IMAGE_CONTENT_LEFT_PADDING = 25;//图片内容左右间距
    private final static int LIN_CONTENT_LEFT_PADDING = 30;            //每个内容左侧间距
    /**
     * Passed straight to setPadding without DpUtil, so this and the other TXT_CONTENT and
     * IMAGE_CONTENT values act as raw pixels, not dp.
     */
    private final static int TXT_CONTENT_LEFT_PADDING = 20;            //每个内容左侧间距
    private final static int TXT_CONTENT_BOTTOM_PADDING = 10;
    /**
     * Width in dp of the layer-name column in each reviewer row, converted to pixels with
     * DpUtil.dpChangePx.
     */
    private final static int VIEW_WIDTH = 60;           //控件宽度

    @BindView(R.id.agency_txt_title)
    FrameLayout agencyTxtTitle;
    @BindView(R.id.agency_progressbar)
    ProgressBar agencyProgressbar;
    @BindView(R.id.agency_loading_tv)
    TextView agencyLoadingTv;
    @BindView(R.id.agency_detail_loading)
    RelativeLayout agencyDetailLoading;
    @BindView(R.id.btn_second_open)
    Button btnSecondOpen;
    @BindView(R.id.btn_second_close)
    Button btnSecondClose;
    @BindView(R.id.btn_third_open_yes)
    Button btnThirdOpenYes;
    @BindView(R.id.btn_third_close)
    Button btnThirdClose;
    @BindView(R.id.agency_btn_back)
    ImageButton agencyBtnBack;
    @BindView(R.id.base_content)
    ScrollView baseContent;
    @BindView(R.id.txt_agency_title)
    TextView txtAgencyTitle;
    @BindView(R.id.ll_agency_readed)
    LinearLayout llAgencyReaded;
    @BindView(R.id.ll_agency_agree)
    LinearLayout llAgencyAgree;
    @BindView(R.id.ll_agency_input_another)
    LinearLayout llAgencyInputAnother;
    @BindView(R.id.iv_agency_readed)
    ImageView ivAgencyReaded;
    @BindView(R.id.iv_agency_input)
    ImageView ivAgencyInput;
    @BindView(R.id.iv_agency_agree)
    ImageView ivAgencyAgree;
    @BindView(R.id.ll_agency_input)
    LinearLayout llAgencyInput;
    @BindView(R.id.rel_test)
    RelativeLayout relTest;
    @BindView(R.id.et_agency_input)
    EditText etAgencyInput;
    @BindView(R.id.fl_agency_input)
    FrameLayout flAgencyInput;
    @BindView(R.id.btn_agency_submit)
    Button btnAgencySubmit;
    @BindView(R.id.tv_agency_input_show)
    TextView tvAgencyInputShow;
    @BindView(R.id.first_content)
    FrameLayout firstContent;
    @BindView(R.id.second_content_parent)
    LinearLayout secondContentParent;
    @BindView(R.id.second_content)
    FrameLayout secondContent;
    @BindView(R.id.third_content)
    FrameLayout thirdContent;

    @BindView(R.id.first_content_parent)
    LinearLayout firstContentParent;

    /**
     * Text sent as checkOption when stateValue is 1; the read and agree rows set it to a fixed
     * word.
     */
    private String opinion;
    private int mType = 0;
    /**
     * -1 means no radio row chosen yet and blocks submission; 1 is read or agree, 2 is the user's
     * own opinion.
     */
    private int stateValue = -1;
    private RiskVo riskVo;
    /**
     * Created lazily on the first submit and reused by later submits.
     */
    private DialogUtils dialogUtils;

    private String ristId;

    @Override
    protected void beforLoadContentView() {
        super.beforLoadContentView();

        // Window features only take effect when requested before the content view is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public int loadRootLayoutId() {
        // This layout supplies the three content panels, their open and close buttons, and the
        // opinion controls bound below.
        return R.layout.act_purchase_detail;
    }

    @Override
    public void initViews() {
        ButterKnife.bind(this);
        txtAgencyTitle.setText("新业务质量风险评估");
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {

        // The serialized record is read under the key ristVo and the plain id under riskId; if
        // both are present, the record wins and no request is made.
        riskVo = (RiskVo) getIntent().getSerializableExtra("ristVo");
        ristId = getIntent().getStringExtra("riskId");

        // With neither a record nor an id, nothing is rendered, the loading view is not hidden,
        // and no listeners are attached.
        if (riskVo != null || !StringUtil.isEmpty(ristId)) {

            // An id without a record triggers a fetch, and the loading view is hidden in its
            // callback; a record renders at once and hides the loading view here.
            if (riskVo == null && !StringUtil.isEmpty(ristId)) {

                loadData();
            } else {
                dealData();
                agencyDetailLoading.setVisibility(View.GONE);
            }
            // Listeners are attached before any fetch returns, so taps can reach onClick while
            // riskVo is still null.
            initListeners();
        }
    }

    /**
     * Selects between the two panel-switching variants in onClick; dealData sets it for every
     * record it renders: true when the record may be checked, so the opinion panel exists.
     */
    private boolean showCheckkOption = false;

    /**
     * 处理数据
     */
    private void dealData() {

        // String comparison, so a null or any value other than "1" makes the record not checkable.
        showCheckkOption = "1".equals(riskVo.getCanCheck());
        // The base info is drawn into the first panel's container, and the reviewers into the
        // second panel's container.
        BaseInfoView baseInfoView = new BaseInfoView(this, firstContentParent);
        baseInfoView.setRiskInfor(riskVo);

        displayCheckLayer(riskVo.getLayers());

        if (!"1".equals(riskVo.getCanCheck())) {

            btnThirdOpenYes.setVisibility(View.GONE);
            btnThirdClose.setVisibility(View.GONE);

            // The cast requires btnSecondOpen's parent in the layout to be a RelativeLayout.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) btnSecondOpen.getLayoutParams();
            params.bottomMargin = 0;
            btnSecondOpen.setLayoutParams(params);
        }
    }

    /**
     * Posts token and riskId to the detail URL and renders only the first entry of mlist. A
     * failed, null or empty response leaves the screen without content and offers no check.
     */
    private void loadData() {
        Map<String, String> params = new HashMap<>();
        // The string is the text the linker shows in its own progress dialog while the request
        // runs.
        XworkLinker xworkLinker = new XworkLinker(this, "数据加载中", new XworkLinkerListener() {
            @Override
            public void requestResult(String tag, boolean success, Object result) {

                // Hidden on every outcome, success or failure, before the result is examined.
                agencyDetailLoading.setVisibility(View.GONE);

                if (success) {

                    if (result != null) {
                        // On success the result is treated as a JSON string and parsed into
                        // RiskResult.
                        RiskResult riskResult =  GsonUtil.toObj((String) result, RiskResult.class);
                        if (riskResult != null && riskResult.getMlist() != null && riskResult.getMlist().size() > 0) {
                            riskVo = riskResult.getMlist().get(0);
                            dealData();
                        }
                    }
                }
                // Without a record, the button that opens the opinion panel is hidden, so the user
                // cannot reach the submit controls.
                if (riskVo == null) {
                    btnThirdOpenYes.setVisibility(View.GONE);
                }
            }
        });
        // Global.tokenValue must already be set; it is sent as-is.
        params.put("token", Global.tokenValue);
        params.put("riskId", ristId);
        xworkLinker.showDialog(true);
        xworkLinker.executeTask("TagGetRiskDetail", params, StrGroup.rootUrl + UrlConst.URL_RISK_DETAIL);
    }

    private void initListeners() {

        llAgencyReaded.setOnClickListener(this);
        agencyBtnBack.setOnClickListener(this);
        llAgencyAgree.setOnClickListener(this);
        llAgencyInputAnother.setOnClickListener(this);

        // The watcher keeps the submit button's clickability in step with whether the input box
        // holds text.
        etAgencyInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // For example, clearing the box to "" makes submit not clickable, and typing "a"
                // makes it clickable again.
                if (TextUtils.isEmpty(s.toString())) {

                    btnAgencySubmit.setClickable(false);
                } else {

                    btnAgencySubmit.setClickable(true);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });

        btnSecondClose.setOnClickListener(this);
        btnSecondOpen.setOnClickListener(this);
        btnThirdOpenYes.setOnClickListener(this);
        btnThirdClose.setOnClickListener(this);
        // Android's setOnClickListener marks a view clickable, so submit starts clickable until a
        // radio row or the watcher changes it.
        btnAgencySubmit.setOnClickListener(this);
    }

    /**
     * Sends checkState 1 (agree or read) or 2 (own opinion). checkOption is the chosen word for 1
     * and the EditText content for 2.
     */
    private void submitCheck() {

        // With no radio row chosen, only a toast appears and no request is sent.
        if (stateValue == -1) {
            showLongToast("请选择审核意见");
        } else {
            // For state 2, the box is read at submit time, not when the row was tapped. For
            // example, tapping the own-opinion row with an empty box, then typing "ok", sends
            // "ok".
            String checkOption = stateValue == 2 ? etAgencyInput.getText().toString() : opinion;

            if (dialogUtils == null) {
                dialogUtils = new DialogUtils(this, "数据提交中..");
            }

            dialogUtils.show();
            Map<String, String> params = new HashMap<String, String>();
            XworkLinker xworkLinker = new XworkLinker(this, "数据提交中", new XworkLinkerListener() {
                @Override
                public void requestResult(String tag, boolean success, Object result) {
                    // Dismissed for both success and failure, so the dialog never stays open after
                    // a reply.
                    dialogUtils.dismiss();
                    if (success) {
                        String resultStr = result.toString();
                        try {
                            JSONObject object = new JSONObject(resultStr);
                            // optInt yields 0 when resultCode is missing, so a reply without it is
                            // treated as a failure and shows msg, which optString turns into "" if
                            // absent.
                            int resultCode = object.optInt("resultCode");
                            if (resultCode == 1) {
                                showHint("提交成功");
                            } else {
                                showShortToast(object.optString("msg"));
                            }
                        } catch (JSONException e) {
                            // A reply that is not valid JSON is only logged; the user sees no
                            // message.
                            e.printStackTrace();
                        }
                    }
                }
            });
            xworkLinker.showDialog(true);
            params.put("token", Global.tokenValue);
            // String concatenation turns the id into text, and a null id would be sent as "null".
            params.put("riskId", riskVo.getRiskId() + "");
            // Sent as "1" or "2"; -1 never reaches here because of the check above.
            params.put("checkState", stateValue + "");
            params.put("checkOption", checkOption);
            xworkLinker.executeTask(TAG_SUBMIT, params, StrGroup.rootUrl + UrlConst.URL_RISK_SUBMIT);
        }
    }

    @Override
    public void onClick(View v) {
        // The first four cases move between the three panels. The three ll_agency rows act as a
        // single radio group, and only the submit button sends data.
        switch (v.getId()) {
            case R.id.agency_btn_back:
                finish();
                break;
            // This returns to the first panel. When the opinion panel exists, it also hides the
            // third panel and resets its buttons to the closed state.
            case R.id.btn_second_close:

                if (showCheckkOption) {

                    btnSecondClose.setVisibility(View.INVISIBLE);
                    secondContent.setVisibility(View.INVISIBLE);

                    firstContent.setVisibility(View.VISIBLE);
                    thirdContent.setVisibility(View.INVISIBLE);

                    btnSecondOpen.setVisibility(View.VISIBLE);

                    btnThirdClose.setVisibility(View.INVISIBLE);
                    btnThirdOpenYes.setVisibility(View.VISIBLE);
                } else {
                    firstContent.setVisibility(View.VISIBLE);
                    btnSecondOpen.setVisibility(View.VISIBLE);
                    btnSecondClose.setVisibility(View.INVISIBLE);
                    secondContent.setVisibility(View.INVISIBLE);
                }
                break;

            // Closing the opinion panel goes back to the reviewer panel, not to the first panel.
            case R.id.btn_third_close:
                btnThirdOpenYes.setVisibility(View.VISIBLE);
                btnThirdClose.setVisibility(View.INVISIBLE);
                thirdContent.setVisibility(View.INVISIBLE);

                firstContent.setVisibility(View.INVISIBLE);
                secondContent.setVisibility(View.VISIBLE);

                break;
            // Opens the opinion panel over the other two and shows btnSecondClose, which leads
            // back to the first panel.
            case R.id.btn_third_open_yes:

                firstContent.setVisibility(View.INVISIBLE);
                secondContent.setVisibility(View.INVISIBLE);

                btnSecondClose.setVisibility(View.VISIBLE);
                btnSecondOpen.setVisibility(View.INVISIBLE);

                btnThirdClose.setVisibility(View.VISIBLE);
                btnThirdOpenYes.setVisibility(View.INVISIBLE);

                thirdContent.setVisibility(View.VISIBLE);
                break;
            // Shows the reviewer panel. The checkable branch also hides the opinion panel, which
            // the other branch has no need to touch.
            case R.id.btn_second_open:
                if (showCheckkOption) {

                    secondContent.setVisibility(View.VISIBLE);
                    btnSecondOpen.setVisibility(View.INVISIBLE);
                    btnSecondClose.setVisibility(View.VISIBLE);

                    firstContent.setVisibility(View.INVISIBLE);
                    thirdContent.setVisibility(View.INVISIBLE);
                } else {

                    secondContent.setVisibility(View.VISIBLE);
                    btnSecondOpen.setVisibility(View.INVISIBLE);
                    btnSecondClose.setVisibility(View.VISIBLE);

                    firstContent.setVisibility(View.INVISIBLE);
                }
                break;
            // Sets stateValue to 1 with the opinion 已阅. Copies the current input into the
            // read-only TextView and enables submit regardless of whether text is present.
            case R.id.ll_agency_readed:
                etAgencyInput.setVisibility(View.GONE);
                tvAgencyInputShow.setVisibility(View.VISIBLE);
                // 按钮1选中
                flAgencyInput.setBackground(getResources().getDrawable(R.drawable.agency_input_bg_not_selected));
                ivAgencyReaded.setImageResource(R.drawable.radio_icon_sekected);
                ivAgencyAgree.setImageResource(R.drawable.radio_icon_unsekected);
                ivAgencyInput.setImageResource(R.drawable.radio_icon_unsekected);
                String tempText = etAgencyInput.getText().toString();
                opinion = "已阅";
                stateValue = 1;
                tvAgencyInputShow.setText(tempText);
                btnAgencySubmit.setClickable(true);
                break;
            // This is the same as the read row, but it sends the word 同意 as the opinion.
            case R.id.ll_agency_agree:
                etAgencyInput.setVisibility(View.GONE);
                tvAgencyInputShow.setVisibility(View.VISIBLE);
                // 按钮2选中
                flAgencyInput.setBackground(getResources().getDrawable(R.drawable.agency_input_bg_not_selected));
                ivAgencyReaded.setImageResource(R.drawable.radio_icon_unsekected);
                ivAgencyAgree.setImageResource(R.drawable.radio_icon_sekected);
                ivAgencyInput.setImageResource(R.drawable.radio_icon_unsekected);
                tempText = etAgencyInput.getText().toString();
                opinion = "同意";
                stateValue = 1;
                tvAgencyInputShow.setText(tempText);
                btnAgencySubmit.setClickable(true);
                break;
            // Shows the editable box for a free-text opinion. For this state, submitCheck reads
            // the box directly rather than opinion.
            case R.id.ll_agency_input_another:
                etAgencyInput.setVisibility(View.VISIBLE);
                tvAgencyInputShow.setVisibility(View.INVISIBLE);
                // 按钮3选中
                flAgencyInput.setBackground(getResources().getDrawable(R.drawable.agency_input_bg_selected));
                stateValue = 2;
                ivAgencyReaded.setImageResource(R.drawable.radio_icon_unsekected);
                ivAgencyAgree.setImageResource(R.drawable.radio_icon_unsekected);
                ivAgencyInput.setImageResource(R.drawable.radio_icon_sekected);
                tempText = etAgencyInput.getText().toString();
                opinion = tempText;
                // Submit stays blocked until the watcher sees text, even if the box already holds
                // text from an earlier choice.
                btnAgencySubmit.setClickable(false);
                break;
            case R.id.btn_agency_submit:
                submitCheck();
                break;
            default:
                break;

        }
    }

    /**
     * 显示审核节点
     *
     * @param layers
     */
    private void displayCheckLayer(List<MobileCheckLayer> layers) {

        // A null or empty list leaves the reviewer panel with no rows.
        if (layers == null || layers.size() <= 0) {
            return;
        }

        // Each layer becomes one horizontal row made of a fixed-width name column and a vertical
        // block listing that layer's checkers.
        for (int i = 0; i < layers.size(); i++) {

            //插入到拥有有数据的LinearLAyout
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            // With LINE_TOP_MARGIN of 5, each row sits 5 dp below the previous one, converted to
            // pixels for the screen's density.
            params.topMargin = DpUtil.dpChangePx(this, LINE_TOP_MARGIN);

            LinearLayout llParent = new LinearLayout(this);
            llParent.setOrientation(LinearLayout.HORIZONTAL);
            llParent.setLayoutParams(params);

            //名字
            TextView txtName = new TextView(this);
            LinearLayout.LayoutParams name_params = new LinearLayout.LayoutParams(
                    DpUtil.dpChangePx(this, VIEW_WIDTH),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            name_params.gravity = Gravity.CENTER;
            txtName.setLayoutParams(name_params);
            txtName.setText(layers.get(i).getLayerName());
            txtName.setTextSize(TXT_SIZE);
            txtName.setTextColor(Color.WHITE);
            txtName.setPadding(DpUtil.dpChangePx(this, LEFT_PADDING), 0, 0, 0);
            txtName.setGravity(Gravity.LEFT);
            llParent.addView(txtName);

            LinearLayout.LayoutParams content_params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // The left gap between the name column and the checker block reuses LINE_TOP_MARGIN,
            // so it is also 5 dp.
            content_params.leftMargin = DpUtil.dpChangePx(this, LINE_TOP_MARGIN);

            LinearLayout llContent = new LinearLayout(this);
            llContent.setLayoutParams(content_params);

            llContent.setPadding(
                    DpUtil.dpChangePx(this, LIN_CONTENT_LEFT_PADDING), DpUtil.dpChangePx(this, 0), DpUtil.dpChangePx(this, 0), DpUtil.dpChangePx(this, 0));

            llContent.setOrientation(LinearLayout.VERTICAL);
            llContent.setBackgroundResource(R.drawable.icon_third_bg);               //设置背景
            List<LayerChecker> checkPersons = layers.get(i).getCheckers();

            // When checkers is null, the row still appears, showing the layer name beside an empty
            // background block.
            if (checkPersons != null) {
                for (int j = 0; j < checkPersons.size(); j++) {
                    //审核意见
                    TextView txtContentTitle = new TextView(this);
                    //审核人
                    TextView txtContent = new TextView(this);
                    // The top padding here reuses TXT_CONTENT_LEFT_PADDING, so each checker's name
                    // line gets 20 px above it.
                    txtContent.setPadding(TXT_CONTENT_LEFT_PADDING, TXT_CONTENT_LEFT_PADDING, 0, TXT_CONTENT_BOTTOM_PADDING);

                    // A check state of "0" shows only the person's name plus a red 暂未审核 label, and
                    // no time or opinion.
                    if ("0".equals(checkPersons.get(j).getCheckStates())) {
                        txtContent.setText(checkPersons.get(j).getPersonName());
                        txtContentTitle.setText("暂未审核");
                        txtContentTitle.setTextColor(Color.RED);
                    } else {
                        txtContentTitle.setTextColor(Color.WHITE);
                        // If a checker is marked as checked but has no time, the name is shown
                        // alone and the opinion is shown in red. Otherwise the name is followed by
                        // the time in parentheses, and the opinion is shown in white.
                        if (StringUtil.isEmpty(checkPersons.get(j).getCheckTime())) {
                            txtContent.setText(checkPersons.get(j).getPersonName());
                            txtContentTitle.setTextColor(Color.RED);
                        } else {
                            txtContentTitle.setTextColor(Color.WHITE);
                            txtContent.setText(checkPersons.get(j).getPersonName() + " ("
                                    + StringUtil.checkStr(checkPersons.get(j).getCheckTime()) + ")");
                        }

                        txtContentTitle.setText(checkPersons.get(j).getCheckOption());
                    }

                    txtContent.setTextColor(getResources().getColor(R.color.app_attachment_txt_color));
                    txtContent.setTextSize(TXT_SIZE);

                    txtContentTitle.setPadding(TXT_CONTENT_LEFT_PADDING, 0, 0, TXT_CONTENT_BOTTOM_PADDING);

                    //图片
                    ImageView imageView = new ImageView(this);
                    // The divider is 2 px high and is inset by IMAGE_CONTENT_LEFT_PADDING pixels
                    // on both sides.
                    LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, 2);

                    params2.leftMargin = IMAGE_CONTENT_LEFT_PADDING;
                    params2.rightMargin = IMAGE_CONTENT_LEFT_PADDING;

                    imageView.setBackgroundResource(R.drawable.icon_gredient);
                    imageView.setLayoutParams(params2);

                    llContent.addView(txtContent);
                    llContent.addView(txtContentTitle);
                    // Dividers go only between checkers. With three checkers, one is added after
                    // the first and one after the second, and none after the last.
                    if (checkPersons.size() == 1 || j == checkPersons.size() - 1) {
                    } else {
                        llContent.addView(imageView);
                    }

                }
            }
            llParent.addView(llContent);
            // Rows are appended to whatever the container already holds, so rendering the same
            // record again would add them a second time.
            secondContentParent.addView(llParent);

        }
    }
}
