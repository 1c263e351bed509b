/*
 * Shows one purchase-approval item and lets the user submit a check on it. initData reads the item
 * type, id and package id from the intent. judgeType then picks the endpoint, title and request
 * keys for that type, and loadData starts the request. The reply arrives in toUI, which parses it
 * into the one detail field that matches the type and calls dealData to fill the base-info panel,
 * append the check history and decide whether the check panel may be opened. Clicks on the three
 * options set stateValue, the panel buttons swap which of the three content frames shows, and
 * submit sends stateValue and the typed opinion through one of two request paths chosen by type.
 * mType is the shared switch: types 28 to 31 use the mobile endpoint, the PurchaseVo detail and a
 * batch submit, while 21, 22, 23, 24 and 26 each have their own detail class and check method.
 */
package com.caltatra.ht.workflow.purchase;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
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
import com.caltatra.ht.framework.PurchaseLinker;
import com.caltatra.ht.framework.purchase.entity.PurchaseDetailResult;
import com.caltatra.ht.net.LinkListener;
import com.caltatra.ht.util.DownloadUtils;
import com.caltatra.ht.util.DpUtil;
import com.caltatra.ht.workflow.purchase.bean.BidResult;
import com.caltatra.ht.workflow.purchase.bean.ContractResult;
import com.caltatra.ht.workflow.purchase.bean.EntrustResult;
import com.caltatra.ht.workflow.purchase.bean.PurchaseVo;
import com.caltatra.ht.workflow.purchase.bean.SanfangResult;
import com.caltatra.ht.workflow.purchase.bean.SingleResult;
import com.caltatra.ht.workflow.purchase.bidinfo.BidDetail;
import com.caltatra.ht.workflow.purchase.check.LayerChecker;
import com.caltatra.ht.workflow.purchase.check.MobileCheckLayer;
import com.caltatra.ht.workflow.purchase.contractChange.ContractDetail;
import com.caltatra.ht.workflow.purchase.entrust.EntrustDetail;
import com.caltatra.ht.workflow.purchase.sanfang.SfMobileDetail;
import com.caltatra.ht.workflow.purchase.single.SingleDetailVo;
import com.caltatra.ht.workflow.purchase.view.BaseInfoView;
import com.caltatra.ht.util.StringUtil;
import com.valrezo.lib.base.BaseActivity;
import com.valrezo.lib.net.XworkLinker;
import com.valrezo.lib.net.XworkLinkerListener;
import com.valrezo.lib.utils.DialogUtils;
import com.valrezo.lib.utils.GsonUtil;
import com.valrezo.lib.utils.UIUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 采购流程审核详情界面
 */

public class ActPurchaseDetail extends BaseActivity implements LinkListener {
    /**
     * Built in judgeType with the detail endpoint for the current type; it reports back to this
     * activity's toUI.
     */
    private PurchaseLinker purchaseLinker;  //该流程的网络请求对象
    /**
     * Every branch in this class keys off this value. A missing extra leaves 0, which matches none
     * of them.
     */
    private int mType = 0;  //该流程的类型
    /**
     * Sent as the id parameter both when loading and when submitting, and carried into the
     * restarted screen after a type 21 to 26 submit.
     */
    private String detailId;   //流程Id

    @BindView(R.id.agency_loading_tv)
    TextView agencyLoadingTv;
    @BindView(R.id.agency_progressbar)
    ProgressBar agencyProgressbar;
    @BindView(R.id.agency_detail_loading)
    RelativeLayout agencyDetailLoading;
    @BindView(R.id.first_content_parent)
    LinearLayout firstContentParent;
    @BindView(R.id.second_content_parent)
    LinearLayout secondContentParent;
    @BindView(R.id.txt_agency_title)
    TextView txtAgencyTitle;
    @BindView(R.id.agency_txt_title)
    FrameLayout agencyTxtTitle;
    @BindView(R.id.agency_btn_back)
    ImageButton agencyBtnBack;
    @BindView(R.id.iv_agency_readed)
    ImageView ivAgencyReaded;
    @BindView(R.id.ll_agency_readed)
    LinearLayout llAgencyReaded;
    @BindView(R.id.iv_agency_agree)
    ImageView ivAgencyAgree;
    @BindView(R.id.ll_agency_agree)
    LinearLayout llAgencyAgree;
    @BindView(R.id.iv_agency_input)
    ImageView ivAgencyInput;
    @BindView(R.id.et_agency_input)
    EditText etAgencyInput;
    @BindView(R.id.fl_agency_input)
    FrameLayout flAgencyInput;
    @BindView(R.id.ll_agency_input_another)
    LinearLayout llAgencyInputAnother;
    @BindView(R.id.ll_agency_input)
    LinearLayout llAgencyInput;
    @BindView(R.id.first_content)
    FrameLayout firstContent;
    @BindView(R.id.btn_second_open)
    Button btnSecondOpen;
    @BindView(R.id.second_content)
    FrameLayout secondContent;
    @BindView(R.id.btn_second_close)
    Button btnSecondClose;
    @BindView(R.id.btn_third_close)
    Button btnThirdClose;
    @BindView(R.id.btn_third_open_yes)
    Button btnThirdOpenYes;
    @BindView(R.id.third_content)
    FrameLayout thirdContent;
    @BindView(R.id.btn_agency_submit)
    Button btnAgencySubmit;
    @BindView(R.id.rel_test)
    RelativeLayout relTest;
    @BindView(R.id.tv_agency_input_show)
    TextView tvAgencyInputShow;
    @BindView(R.id.txt_purchae_back)
    TextView txtBack;
    @BindView(R.id.base_content)
    ScrollView baseContent;

    /**
     * Created on the first submit, but only the type 21 to 26 path shows and dismisses it; the
     * batch path uses XworkLinker's own dialog.
     */
    private DialogUtils dialogUtils;
    private String opinion;

    /**
     * toUI fills only the detail that matches mType and the rest stay null; dealData and
     * submitCheck read only the matching one.
     */
    private SfMobileDetail sfDetail;
    private BidDetail bidDetail;
    private ContractDetail contractDetail;
    private SingleDetailVo singleDetailVo;
    private EntrustDetail entrustDetail;
    private PurchaseVo purchaseVo;

    /**
     * Sizes for the history rows built in displayCheckLayer. Some pass through DpUtil.dpChangePx
     * as dp values, others are used directly as pixels.
     */
    private static final int ATTACH_TXT_LEFT_PADDING = 10, ATTACH_TXT_TOP_PADDING = 5;
    private static final int TXT_CONTENT_LEFT_PADDING = 20, TXT_CONTENT_BOTTOM_PADDING = 10, TXT_SIZE = 13, VIEW_WIDTH = 60;
    private static final int LIN_CONTENT_LEFT_PADDING = 30, LEFT_PADDING = 10, LINE_TOP_MARGIN = 5, IMAGE_CONTENT_LEFT_PADDING = 25;
    /**
     * Set in dealData from the detail's canCheck. When false, the third panel's buttons are
     * removed and the second panel's buttons no longer touch the third frame.
     */
    private boolean showCheckkOption = false;
    private static final int IS_CANCHECK_TAG = 1;
    private static final int IS_CANDEPCHECK_TAG = 2;
    /**
     * Selected check state. It is -1 until an option is picked, and submit refuses that value. It
     * is 1 for agree and for read. For the other option it is 0 on types 21–26 and 3 on types 28–31, and
     * submitCheck may turn the 3 into 2.
     */
    private int stateValue = -1;
    /**
     * Normalized with StringUtil.checkStr, and sent only with the batch submit of types 28 to 31.
     */
    private String packageId;

    @Override
    protected void beforLoadContentView() {
        super.beforLoadContentView();
        // requestWindowFeature only takes effect before the content view is set, which is why it
        // sits in this pre-layout hook.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public int loadRootLayoutId() {
        return R.layout.act_purchase_detail;
    }

    @Override
    public void initViews() {
        // Fills every @BindView field; judgeType and dealData touch these views, so binding must
        // have run before initData.
        ButterKnife.bind(this);
    }

    /**
     * Left empty; the click and text listeners are attached by initListeners, called from
     * initData.
     */
    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        // A missing type gives 0: judgeType sets an empty title and leaves the id key null, toUI
        // parses nothing, and dealData leaves checking off.
        mType = getIntent().getIntExtra("type", 0);
        detailId = getIntent().getStringExtra("detailId");
        packageId = getIntent().getStringExtra("packageId");
        packageId = StringUtil.checkStr(packageId);
        // judgeType must come before loadData, because it creates purchaseLinker and sets its
        // parameters.
        judgeType();
        initListeners();
        loadData();
    }

    /**
     * 根据mType判断请求参数和对应界面
     */
    private void judgeType() {
        // Types 28 to 31 are sent to the mobile endpoint; all other types use
        // purchase/purchase_m.do.
        String mUrl = StrGroup.rootUrl + "purchase/purchase_m.do";
        if(mType == 28 || mType == 29 || mType == 31 || mType == 30)
            mUrl = StrGroup.rootUrl + "mobile/purchase_m.do";
        purchaseLinker = new PurchaseLinker(mUrl, this);
        // Three parallel slots become the request: method, an id key that depends on the type, and
        // token. For type 23 and detailId abc the pairs are method=bidDetail, bidId=abc and
        // token=Global.tokenValue. For an unlisted type, keys[1] and values[0] stay null.
        String keys[] = new String[3];
        String values[] = new String[3];
        keys[0] = "method";
        keys[2] = "token";
        values[2] = Global.tokenValue;
        String title = "";
        if(mType == 21) {
            title = "三方比价";
            values[0] = "sfDetail";
            keys[1] = "sfId";
        } else if(mType == 23) {
            title = "招投标";
            values[0] = "bidDetail";
            keys[1] = "bidId";
        } else if(mType == 22) {
            title = "合同变更";
            values[0] = "contractDetail";
            keys[1] = "contractId";
        } else if(mType == 24) {
            title = "单一供方";
            values[0] = "singleDetail";
            keys[1] = "singleId";
        } else if(mType == 26) {
            title = "委托招标";
            values[0] = "entrustDetail";
            keys[1] = "entrustId";
        } else if(mType == 28) {
            title = "一般采购";
            // dealData overwrites this back label once the detail arrives, with 退回 or 不同意
            // depending on the leader check.
            txtBack.setText("退回");
            values[0] = "getDetail";
            keys[1] = "purchaseId";
        }else if(mType == 29) {
            title = "业务采购";
            values[0] = "getDetail";
            keys[1] = "purchaseId";
        }
        else if(mType == 31) {
            title = "工程采购";
            values[0] = "getDetail";
            txtBack.setText("退回");
            keys[1] = "purchaseId";
        }
        else if(mType == 30) {
            title = "零星工程";
            values[0] = "getDetail";
            txtBack.setText("退回");
            keys[1] = "purchaseId";
        }
        txtAgencyTitle.setText(title);
        // Filled once after the branches because every type puts detailId in slot 1.
        values[1] = detailId;
        purchaseLinker.setRequestParams(keys, values);

    }

    private void loadData() {
        // Runs the request prepared in judgeType; the reply comes back through toUI.
        purchaseLinker.startLink();
    }

    private void initListeners() {
        llAgencyReaded.setOnClickListener(this);
        agencyBtnBack.setOnClickListener(this);
        llAgencyAgree.setOnClickListener(this);
        llAgencyInputAnother.setOnClickListener(this);
        // Keeps submit clickable only while the opinion box holds text. Choosing the third option
        // disables submit, so typing is what enables it again.
        etAgencyInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(TextUtils.isEmpty(s.toString())) {
                    btnAgencySubmit.setClickable(false);
                } else {
                    btnAgencySubmit.setClickable(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        btnSecondClose.setOnClickListener(this);
        btnSecondOpen.setOnClickListener(this);
        btnThirdOpenYes.setOnClickListener(this);
        btnThirdClose.setOnClickListener(this);
        // Setting a click listener also makes a view clickable, so submit can be pressed before
        // any option is picked; submitCheck then stops on stateValue -1.
        btnAgencySubmit.setOnClickListener(this);
    }

    /**
     * 提交审核
     */
    private void submitCheck() {
        // Nothing is sent until one of the three options has set stateValue.
        if(stateValue == -1) {
            showLongToast("请选择审核意见");
        } else {
            if(dialogUtils == null)
                dialogUtils = new DialogUtils(this, "数据提交中..");
            // Types 28 to 31 go to the batch endpoint with a parameter map; the other types go to
            // the detail endpoint with key and value arrays.
            if(mType == 28 || mType == 29 ||  mType == 31 ||  mType == 30) {
                Map<String, String> params = new HashMap<String, String>();
                XworkLinker xworkLinker = new XworkLinker(this, "数据提交中", new XworkLinkerListener() {
                    @Override
                    public void requestResult(String tag, boolean success, Object result) {
                        if (success) {
                            String resultStr = result.toString();
                            try {
                                JSONObject object = new JSONObject(resultStr);
                                if (object.optInt("resultCode") == 1) {
                                    showHint("提交成功", true);
                                } else {
                                    showShortToast(object.optString("msg"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
                params.put("token", Global.tokenValue);
                params.put("purchaseIds", detailId);
                params.put("packageId", packageId);
                // With leader check "1" the third option is labeled 不同意 and sends 2 instead of 3.
                // stateValue is a field, so the change persists and a repeated submit also sends
                // 2.
                if(stateValue == 3 && "1".equals(purchaseVo.getLeaderCheck()))
                    stateValue = 2;
                params.put("checkState", "" + stateValue);
                // The box's text is sent even after 已阅 or 同意, where the box is hidden but keeps
                // whatever was typed before.
                params.put("checkOption", StringUtil.checkStr(etAgencyInput.getText().toString()));
                xworkLinker.showDialog(true);
                xworkLinker.executeTask("SubmitPurchase", params, StrGroup.rootUrl + UrlConst.URL_PURCHASE_BATCH);
            }

            else {
                dialogUtils.show();
                String mUrl = StrGroup.rootUrl + "purchase/purchase_m.do";
                // On any reply the activity starts a fresh copy of itself with the same id and
                // type and closes, so the detail is loaded again; the reply body is not read.
                PurchaseLinker submitLinker = new PurchaseLinker(mUrl, new LinkListener() {
                    @Override
                    public void toUI(byte[] data) {
                        dialogUtils.dismiss();
                        Intent intent = new Intent();
                        intent.setClass(ActPurchaseDetail.this, ActPurchaseDetail.class);
                        intent.putExtra("detailId", detailId);
                        intent.putExtra("type", mType);
                        startActivity(intent);
                        finish();
                    }
                });
                // Five slots: method, id, checkResult, checkOption and checkType. checkResult is 0
                // or 1 here, since only types 28 to 31 produce 3. Only type 24 fills checkType,
                // with its canCheck value; the others leave it null.
                String keys[] = new String[5];
                String values[] = new String[5];
                keys[0] = "method";
                keys[2] = "checkResult";
                keys[3] = "checkOption";
                keys[4] = "checkType";
                values[1] = detailId;
                values[2] = stateValue + "";
                // The linker puts values into the URL as they are, so the opinion is encoded here.
                values[3] = Uri.encode(etAgencyInput.getText().toString());
                // Types 21, 23 and 22 send the id under deelId, while 24 and 26 use singleId and
                // entrustId.
                if(mType == 21) {
                    values[0] = "sfCheck";
                    keys[1] = "deelId";
                } else if(mType == 23) {
                    values[0] = "bidCheck";
                    keys[1] = "deelId";
                } else if(mType == 22) {
                    values[0] = "contractCheck";
                    keys[1] = "deelId";
                } else if(mType == 24) {
                    values[0] = "singleCheck";
                    keys[1] = "singleId";
                    values[4] = singleDetailVo.getCanCheck();
                } else if(mType == 26) {
                    values[0] = "entrustCheck";
                    keys[1] = "entrustId";
                }
                submitLinker.setRequestParams(keys, values);
                submitLinker.startLink();
            }
        }
    }
    @Override
    public void onClick(View view) {
        switch(view.getId()) {
            case R.id.btn_agency_submit:
                submitCheck();
                break;
            case R.id.agency_btn_back:
                finish();
                break;
            // 已阅 passes the item on like 同意: it sends state 1.
            case R.id.ll_agency_readed:
                // Hides the edit box and shows its current text read-only, so earlier typed text
                // is kept and still submitted.
                etAgencyInput.setVisibility(View.GONE);
                tvAgencyInputShow.setVisibility(View.VISIBLE);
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
            case R.id.ll_agency_agree:
                etAgencyInput.setVisibility(View.GONE);
                tvAgencyInputShow.setVisibility(View.VISIBLE);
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
            case R.id.ll_agency_input_another:
                // Shows the edit box and sets stateValue by type: 3 for 28 to 31, 0 otherwise.
                // Submit is disabled even if the box already holds text, and only the next text
                // change enables it.
                etAgencyInput.setVisibility(View.VISIBLE);
                tvAgencyInputShow.setVisibility(View.INVISIBLE);
                flAgencyInput.setBackground(getResources().getDrawable(R.drawable.agency_input_bg_selected));
                if(mType == 31 ||  mType == 29 ||  mType == 30 || mType == 28)
                    stateValue = 3;
                else
                    stateValue = 0;
                ivAgencyReaded.setImageResource(R.drawable.radio_icon_unsekected);
                ivAgencyAgree.setImageResource(R.drawable.radio_icon_unsekected);
                ivAgencyInput.setImageResource(R.drawable.radio_icon_sekected);
                tempText = etAgencyInput.getText().toString();
                opinion = tempText;
                btnAgencySubmit.setClickable(false);
                break;
            // Returns from the history frame to base info. When checking is allowed it also hides
            // the check frame and restores its open button.
            case R.id.btn_second_close:
                if(showCheckkOption) {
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
            // Shows the history frame in place of base info; when checking is allowed it also
            // hides the check frame but leaves that frame's buttons as they were.
            case R.id.btn_second_open:
                if(showCheckkOption){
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
            // Shows the check frame alone; the second close button is made visible so the user can
            // return to base info from here.
            case R.id.btn_third_open_yes:
                firstContent.setVisibility(View.INVISIBLE);
                secondContent.setVisibility(View.INVISIBLE);
                btnSecondClose.setVisibility(View.VISIBLE);
                btnSecondOpen.setVisibility(View.INVISIBLE);
                btnThirdClose.setVisibility(View.VISIBLE);
                btnThirdOpenYes.setVisibility(View.INVISIBLE);
                thirdContent.setVisibility(View.VISIBLE);
                break;
            // Closing the check frame returns to the history frame, not to base info.
            case R.id.btn_third_close:
                btnThirdOpenYes.setVisibility(View.VISIBLE);
                btnThirdClose.setVisibility(View.INVISIBLE);
                thirdContent.setVisibility(View.INVISIBLE);
                firstContent.setVisibility(View.INVISIBLE);
                secondContent.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 对数据进行处理，显示界面
     */
    private void dealData() {
        // The back label depends only on the leader check: 不同意 when it is "1", 退回 otherwise. Types
        // 21 to 26 have no purchaseVo, so their label is left as the layout set it.
        if(purchaseVo != null) {
            txtBack.setText("退回");
            if("1".equals(purchaseVo.getLeaderCheck())) {
                txtBack.setText("不同意");
            }
        }
        showCheckkOption = false;
        // BaseInfoView fills the first frame and displayCheckLayer appends rows to the second;
        // each type then sets showCheckkOption from its canCheck.
        BaseInfoView baseInfoView = new BaseInfoView(this, firstContentParent);
        if(mType == 21) {
            showCheckkOption = "1".equals(sfDetail.getCanCheck());
            baseInfoView.setSfData(sfDetail);
            displayCheckLayer(sfDetail.getLayers());
        }
        if(mType == 23) {
            showCheckkOption = "1".equals(bidDetail.getCanCheck());
            baseInfoView.setBidData(bidDetail);
            displayCheckLayer(bidDetail.getLayers());
        }
        if(mType == 22) {
            showCheckkOption = "1".equals(contractDetail.getCanCheck());
            baseInfoView.setContractData(contractDetail);
            displayCheckLayer(contractDetail.getLayers());
        }
        if(mType == 24) {
            // Types 24 and 26 accept canCheck "1" or "2"; the other types need "1".
            showCheckkOption = "1".equals(singleDetailVo.getCanCheck()) || "2".equals(singleDetailVo.getCanCheck());
            baseInfoView.setSingleData(singleDetailVo);
            displayCheckLayer(singleDetailVo.getLayers());
        }
        if(mType == 26) {
            showCheckkOption = "1".equals(entrustDetail.getCanCheck()) || "2".equals(entrustDetail.getCanCheck());
            baseInfoView.setEntrustDetail(entrustDetail);
            displayCheckLayer(entrustDetail.getLayers());
        }
        if(mType == 30) {
            baseInfoView.setLX(purchaseVo);
            displayCheckLayer(purchaseVo.getCheckLayers());
            showCheckkOption = "1".equals(purchaseVo.getCanCheck());
        }
        if(mType == 28) {
            baseInfoView.setYB(purchaseVo);
            displayCheckLayer(purchaseVo.getCheckLayers());
            showCheckkOption = "1".equals(purchaseVo.getCanCheck());
        }
        if(mType == 29) {
            baseInfoView.setYW(purchaseVo);
            displayCheckLayer(purchaseVo.getCheckLayers());
            showCheckkOption = "1".equals(purchaseVo.getCanCheck());
        }
        if(mType == 31) {
            baseInfoView.setGC(purchaseVo);
            displayCheckLayer(purchaseVo.getCheckLayers());
            showCheckkOption = "1".equals(purchaseVo.getCanCheck());
        }
        // The cast assumes btnSecondOpen sits in a RelativeLayout; its bottom margin is set to 0
        // once the third panel's buttons are gone.
        if(!showCheckkOption) {
            btnThirdOpenYes.setVisibility(View.GONE);
            btnThirdClose.setVisibility(View.GONE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) btnSecondOpen.getLayoutParams();
            params.bottomMargin = 0;
            btnSecondOpen.setLayoutParams(params);
        }
    }
    /**
     * 下载附件
     */
    private void downAttach(String info, TextView txt) {
        // Rebuilds the path under StrGroup.rootUrl. For upload/x/a.pdf the parts are upload, x and
        // a.pdf, giving rootUrl + upload/x/a.pdf and the label a.pdf. String.split drops trailing
        // empty parts, so x/y/ becomes rootUrl + x/y with label y.
        String[] infos = info.split("/");
       String info_name = infos[infos.length - 1];
        StringBuilder sBuilder = new StringBuilder();
        sBuilder.append(StrGroup.rootUrl);
        for(int i = 0; i < infos.length -1; i++) {
            sBuilder.append(infos[i] + "/");
        }
        sBuilder.append(info_name);
        final String downloadUrl = sBuilder.toString();
        // The split above runs before this check, so the path must not be null; displayCheckLayer
        // passes only non-empty paths.
        if (!StringUtil.isEmpty(info)) {
            txt.setText(info_name);
            txt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click downloads the rebuilt URL through the shared DownloadUtils
                    // instance with this activity as context.
                    DownloadUtils.getInstance().getAttachment(downloadUrl, ActPurchaseDetail.this);
                }
            });
        }
    }

    /**
     * 显示审核历史记录
     */
    private void displayCheckLayer(List<MobileCheckLayer> layers) {
        // Builds one row per layer: a fixed-width white name column on the left and a vertical
        // list of checkers on the right, appended to the history frame. A null or empty list adds
        // nothing.
        if (layers != null && layers.size() > 0) {
            for (int i = 0; i < layers.size(); i++) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                params.topMargin = DpUtil.dpChangePx(this, LINE_TOP_MARGIN);
                LinearLayout llParent = new LinearLayout(this);
                llParent.setOrientation(LinearLayout.HORIZONTAL);
                llParent.setLayoutParams(params);
                TextView txtName = new TextView(this);
                LinearLayout.LayoutParams name_params = new LinearLayout.LayoutParams(DpUtil.dpChangePx(this, VIEW_WIDTH), ViewGroup.LayoutParams.WRAP_CONTENT);
                name_params.gravity = Gravity.CENTER;
                txtName.setLayoutParams(name_params);
                txtName.setText(layers.get(i).getLayerName());
                txtName.setTextSize(TXT_SIZE);
                txtName.setTextColor(Color.WHITE);
                txtName.setPadding(DpUtil.dpChangePx(this, LEFT_PADDING), 0, 0, 0);
                txtName.setGravity(Gravity.LEFT);
                llParent.addView(txtName);
                LinearLayout.LayoutParams content_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                content_params.leftMargin = DpUtil.dpChangePx(this, LINE_TOP_MARGIN);
                LinearLayout llContent = new LinearLayout(this);
                llContent.setLayoutParams(content_params);
                llContent.setPadding(DpUtil.dpChangePx(this, LIN_CONTENT_LEFT_PADDING), DpUtil.dpChangePx(this, 0),
                        DpUtil.dpChangePx(this, 0), DpUtil.dpChangePx(this, 0));
                llContent.setOrientation(LinearLayout.VERTICAL);
                llContent.setBackgroundResource(R.drawable.icon_third_bg);
                List<LayerChecker> checkPersons = layers.get(i).getCheckers();
                if (checkPersons != null) {
                    for (int j = 0; j < checkPersons.size(); j++) {
                        TextView txtContentTitle = new TextView(this);
                        TextView txtContent = new TextView(this);
                        // These paddings are used as raw pixels, while the row spacing and column
                        // padding above are converted from dp.
                        txtContent.setPadding(TXT_CONTENT_LEFT_PADDING, TXT_CONTENT_LEFT_PADDING, 0, TXT_CONTENT_BOTTOM_PADDING);
                        // A checker with no state is shown with only the name and a red 暂未审核.
                        // Otherwise the name carries the check time and the state is shown in
                        // white.
                        if(TextUtils.isEmpty(checkPersons.get(j).getCheckStates())){
                            txtContent.setText(checkPersons.get(j).getPersonName());
                            txtContentTitle.setText("暂未审核");
                            txtContentTitle.setTextColor(Color.RED);
                        } else {
                            txtContent.setText(checkPersons.get(j).getPersonName() + " (" + checkPersons.get(j).getCheckTime() + ")");
                            txtContentTitle.setText(checkPersons.get(j).getCheckStates());
                            txtContentTitle.setTextColor(Color.WHITE);
                        }
                        txtContent.setTextColor(getResources().getColor(R.color.app_attachment_txt_color));
                        txtContent.setTextSize(TXT_SIZE);
                        txtContentTitle.setPadding(TXT_CONTENT_LEFT_PADDING, 0, 0, TXT_CONTENT_BOTTOM_PADDING);
                        ImageView imageView = new ImageView(this);
                        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2);
                        params2.leftMargin = IMAGE_CONTENT_LEFT_PADDING;
                        params2.rightMargin = IMAGE_CONTENT_LEFT_PADDING;
                        imageView.setBackgroundResource(R.drawable.icon_gredient);
                        imageView.setLayoutParams(params2);
                        llContent.addView(txtContent);
                        llContent.addView(txtContentTitle);
                        String checkAttach = checkPersons.get(j).getCheckAttach();
                        // 添加附件
                        if (!StringUtil.isEmpty(checkAttach)) {
                            // The label shows the part after the last slash, and downAttach makes
                            // the label open the file.
                            TextView txtAttach = new TextView(this);
                            txtAttach.setMinimumHeight(UIUtil.dp2px(25));
                            txtAttach.setTextColor(UIUtil.getColor(R.color.app_attachment_txt_color));
                            txtAttach.setTextSize(TXT_SIZE);
                            txtAttach.setGravity(Gravity.CENTER_VERTICAL);
                            txtAttach.setPadding(ATTACH_TXT_LEFT_PADDING, ATTACH_TXT_TOP_PADDING, 0, ATTACH_TXT_TOP_PADDING);
                            String attachName = "";
                            if (!StringUtil.isEmpty(checkAttach)) {
                                attachName = checkAttach.substring(checkAttach.lastIndexOf("/") + 1);
                                downAttach(checkAttach, txtAttach);
                            }
                            txtAttach.setText("" + attachName);
                            llContent.addView(txtAttach);
                        }
                        // A divider follows every checker except the last; the size-one case is
                        // also covered by the last-index test.
                        if(checkPersons.size() == 1 || j == checkPersons.size() - 1) {
                        } else {
                            llContent.addView(imageView);
                        }
                    }
                }
                llParent.addView(llContent);
                secondContentParent.addView(llParent);
            }
        }
    }

    @Override
    public void toUI(byte[] data) {
        // A null reply does nothing, so the loading overlay stays up.
        if (data != null) {
            try {
                agencyDetailLoading.setVisibility(View.INVISIBLE);
                System.out.println(" ----- ActPurchaseDetail toUI");
                // The reply is decoded as UTF-8; the encoding exception this call declares is also
                // handled by the catch below.
                String strs = new String(data, "UTF-8");
                if(mType == 21) {
                    SanfangResult sanfangResult = GsonUtil.toObj(strs, SanfangResult.class);
                    sfDetail = sanfangResult.getMdata();
                }
                if(mType == 23) {
                    BidResult bidResult = GsonUtil.toObj(strs, BidResult.class);
                    bidDetail = bidResult.getMdata();
                }
                if(mType == 22) {
                    ContractResult contractResult = GsonUtil.toObj(strs, ContractResult.class);
                    contractDetail = contractResult.getMdata();
                }
                if(mType == 24) {
                    SingleResult singleResult = GsonUtil.toObj(strs, SingleResult.class);
                    singleDetailVo = singleResult.getMdata();
                }
                if(mType == 26) {
                    EntrustResult entrustResult = GsonUtil.toObj(strs, EntrustResult.class);
                    entrustDetail = entrustResult.getMdata();
                }
                if(mType == 28 || mType == 29 || mType == 31 || mType == 30) {
                    PurchaseDetailResult purchaseDetailResult = GsonUtil.toObj(strs, PurchaseDetailResult.class);
                    purchaseVo = purchaseDetailResult.getMdata();
                }
                // dealData runs inside this try. A failed parse, a null mdata or an error while
                // building views all end in the catch, leaving the loading overlay hidden, no
                // detail shown and no check offered.
                dealData();
            }  catch (Exception e) {
                e.printStackTrace();
                // After any failure the check frame's open button is removed, so no check can be
                // started from this screen.
                btnThirdOpenYes.setVisibility(View.GONE);
            }
        }
    }
}
