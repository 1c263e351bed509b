/*
 * Builds read-only detail screens for several purchasing, bidding, contract and risk forms by
 * creating Android views in code and appending them to a LinearLayout handed in at construction.
 * The public setters set title, fill the ordered label-to-value map mDatas and then call showInfo,
 * which draws a centred heading and one label/value row per entry. Several setters then add
 * attachment rows through showAttach, and some add form-specific sections built inline. Attachment
 * paths become clickable text in downAttach, which prefixes StrGroup.rootUrl and hands the URL to
 * DownloadUtils on tap. Views are only ever appended and mDatas is never cleared, so output from
 * successive setter calls on one instance accumulates in the container.
 */
package com.caltatra.ht.workflow.purchase.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.caltatra.ht.R;
import com.caltatra.ht.StrGroup;
import com.caltatra.ht.util.DownloadUtils;
import com.caltatra.ht.util.DpUtil;
import com.caltatra.ht.workflow.purchase.ActScoreDetail;
import com.caltatra.ht.workflow.purchase.bean.PurchaseVo;
import com.caltatra.ht.workflow.purchase.bidinfo.BidDetail;
import com.caltatra.ht.workflow.purchase.bidinfo.BidScoreTotal;
import com.caltatra.ht.workflow.purchase.bidinfo.BidSupplier;
import com.caltatra.ht.workflow.purchase.bidinfo.BidValueTotalScore;
import com.caltatra.ht.workflow.purchase.bidinfo.ScoreDetail;
import com.caltatra.ht.workflow.purchase.check.LayerChecker;
import com.caltatra.ht.workflow.purchase.check.MobileCheckLayer;
import com.caltatra.ht.workflow.purchase.contractChange.ContractDetail;
import com.caltatra.ht.workflow.purchase.contractChange.PriceAssess;
import com.caltatra.ht.workflow.purchase.entrust.EntrustDetail;
import com.caltatra.ht.workflow.purchase.sanfang.SfMobileDetail;
import com.caltatra.ht.workflow.purchase.sanfang.SfSupplier;
import com.caltatra.ht.workflow.purchase.single.SingleDetailVo;
import com.caltatra.ht.workflow.risk.RiskVo;
import com.caltatra.ht.util.StringUtil;
import com.valrezo.lib.utils.UIUtil;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds no views of its own; it only needs the Context used to create child views and start
 * activities, and the container that every built row is added to, in call order, at its end.
 */
public class BaseInfoView {
	
	private SingleDetailVo singleDetail;
	private PurchaseVo purchaseVo;
	private EntrustDetail entrustDetail;
	/**
	 * Set by setBidData and read later by bidOtherInfor and by the score-detail click listeners,
	 * which read the field at click time, so a later setBidData call on the same instance changes
	 * what those earlier listeners send.
	 */
	private BidDetail bidDetail;
	private  ContractDetail contractDetail;
	
	/**
	 * Used to construct every view, to look up drawables, and as the launch context in the
	 * score-detail listener and the DownloadUtils call.
	 */
	private Context mContext;
	/**
	 * Caller-owned container; rows are only added with addView, never removed or reordered, so
	 * display order equals call order.
	 */
	private LinearLayout llContainer;


	/**
	 * Label-to-value rows for showInfo. LinkedHashMap keeps insertion order, so the order of put
	 * calls in a setter is the order rows appear; putting a key that already exists replaces the
	 * value but keeps its first position. No setter clears it, so a second setter call on the same
	 * instance redraws the earlier entries too, under the new title.
	 */
	private Map<String , String > mDatas = new LinkedHashMap<String, String>();
	
	private static final int IS_CANCHECK_TAG = 1;
	private static final int IS_CANDEPCHECK_TAG = 2;
	
	/**
	 * Passed to TextView.setTextSize(float), which treats the number as scaled pixels, so this is
	 * 13sp.
	 */
	private static final int TXT_SIZE = 13;
	/**
	 * Used unconverted with setPadding, so these two are raw pixel values, not dp.
	 */
	private static final int TXT_CONTENT_BOTTOM_PADDING = 10;	
	private static final int TXT_CONTENT_LEFT_PADDING = 20;
	private static final int LIN_CONTENT_LEFT_PADDING = 30;//审批意见的左边空位
	private static final int LINE_TOP_MARGIN = 5;//审批意见的上边距
	private static final int IMAGE_CONTENT_LEFT_PADDING = 25;//审批意见的线的左边空位
	/**
	 * Used as dp: LEFT_PADDING + 5 gives the 15dp left inset of value panels in showInfo,
	 * showAttach and the section panels, and it is the left padding of layer names in
	 * displayCheckLayer.
	 */
	private static final int LEFT_PADDING =10;
	/**
	 * Raw pixel paddings for the text lines inside attachment and section panels; unlike
	 * LEFT_PADDING they are not passed through a dp conversion.
	 */
	private static final int ATTACH_TXT_LEFT_PADDING = 10;
	private static final int ATTACH_TXT_TOP_PADDING = 5;
	/**
	 * Width in dp, converted by DpUtil, of the layer-name column in displayCheckLayer.
	 */
	private static final int VIEW_WIDTH = 60;
	
	/**
	 * Heading drawn by showInfo; each setter assigns it before calling showInfo, since showInfo
	 * reads it only at that moment.
	 */
	private String title = "";
	
	/**
	 * Read by sfOtherInfor, so setSfData assigns it before that call.
	 */
	private SfMobileDetail sfMobileDetail;
	
	private String baseAttach = "";

	/**
	 * Only stores the two references; nothing is drawn until a setter runs.
	 */
	public BaseInfoView(Context mContext, LinearLayout llContainer) {
		super();
		this.mContext = mContext;
		this.llContainer = llContainer;
	}
	//三方询价表单的基本信息及其他信息
    public void setSfData(SfMobileDetail tmpDetail) {
    	// The field must be set before sfOtherInfor runs, as that method reads suppliers and the
    	// result from it rather than from a parameter.
    	sfMobileDetail = tmpDetail;
    	title = sfMobileDetail.getSfTitle();
		mDatas.put("三方标题", sfMobileDetail.getSfTitle());
		mDatas.put("申请人", sfMobileDetail.getApplier());
		mDatas.put("申请时间", sfMobileDetail.getApplyTm());
		mDatas.put("经办人", sfMobileDetail.getCharger());
		mDatas.put("主办时间", sfMobileDetail.getChargerTm());
		mDatas.put("采购类型", sfMobileDetail.getPurchaseType());
		mDatas.put("需求说明", sfMobileDetail.getNeedDes());
		// The call order fixes the screen order: heading and rows, then the attachment row, then
		// the supplier and conclusion sections.
		showInfo();
		// The attachment row is added even when getNeedAttach is empty; it then shows the label
		// beside an empty panel.
		showAttach("附件信息", sfMobileDetail.getNeedAttach());
		sfOtherInfor();
	}
    //采购基本信息与表单信息
	public void setLX(PurchaseVo tmpDetail) {
		// The LX, YW, GC and YB variants read the same PurchaseVo getters but file them under
		// different labels; for example getGcLoc is shown as 工程地址 here, 预算类型 in setYW, 需求 in setGC
		// and 单位 in setYB, so check the variant before changing a label or a getter.
		purchaseVo = tmpDetail;
		// Here and in setYW and setGC the heading comes from getPurchaseGood; only setYB takes it
		// from getTitle.
		title = purchaseVo.getPurchaseGood();
		mDatas.put("标题", purchaseVo.getPurchaseGood());
		mDatas.put("名称", purchaseVo.getTitle());
		mDatas.put("财务流水号", purchaseVo.getCwIndexNo());
		mDatas.put("工程地址", purchaseVo.getGcLoc());
		mDatas.put("预计数量", purchaseVo.getPlanCount());
		mDatas.put("单位", purchaseVo.getUnit());
		mDatas.put("预算类型", purchaseVo.getBudgetType());
		mDatas.put("归属公司", purchaseVo.getBelongCompany());
		mDatas.put("供应商", purchaseVo.getSupplier());
		mDatas.put("归口部门", purchaseVo.getBelongDept());
		mDatas.put("使用部门", purchaseVo.getUseDept());
		mDatas.put("采购方式", purchaseVo.getPurchaseWay());
		mDatas.put("预计单价", purchaseVo.getPlanPrice());
		mDatas.put("预计总价", purchaseVo.getPlanTotalPrice());
		mDatas.put("申请时间", purchaseVo.getApplyTm());
		mDatas.put("申请人", purchaseVo.getApplier());
		mDatas.put("部门审核", purchaseVo.getDeptLeader());
		// None of the four PurchaseVo variants adds attachment rows or extra sections; the screen
		// ends with the mapped rows.
		showInfo();
	}
	//业务类采购基本信息与表单信息
	public void setYW(PurchaseVo tmpDetail) {
		purchaseVo = tmpDetail;
		title = purchaseVo.getPurchaseGood();
		mDatas.put("项目名称", purchaseVo.getPurchaseGood());
		// In this variant getGcLoc feeds the budget-type row.
		mDatas.put("预算类型",purchaseVo.getGcLoc());
		mDatas.put("业务板块", purchaseVo.getBelongCompany());
		mDatas.put("采购类型", purchaseVo.getTitle());
		mDatas.put("供应商", purchaseVo.getSupplier());
		// getUnit and getUseful carry the two long text fields of this variant, the need and the
		// operating plan.
		mDatas.put("需求内容及原因", purchaseVo.getUnit());
		mDatas.put("运作方案及标准", purchaseVo.getUseful());
		mDatas.put("使用部门", purchaseVo.getUseDept());
		mDatas.put("采购方式", purchaseVo.getPurchaseWay());
		mDatas.put("预计价格", purchaseVo.getPlanTotalPrice());
		mDatas.put("申请时间", purchaseVo.getApplyTm());
		mDatas.put("申请人", purchaseVo.getApplier());
		mDatas.put("部门领导审核", purchaseVo.getDeptLeader());
		showInfo();
	}
	//工程的基本信息与表单信息
	public void setGC(PurchaseVo tmpDetail) {
		purchaseVo = tmpDetail;
		title = purchaseVo.getPurchaseGood();
		mDatas.put("项目名称", purchaseVo.getPurchaseGood());
		mDatas.put("需求", purchaseVo.getGcLoc());
		mDatas.put("财务流水号", purchaseVo.getCwIndexNo());
		// getUnit is shown as the project type here, whereas setLX shows it as 单位 and setYB as 规格.
		mDatas.put("工程类型", purchaseVo.getUnit());
		mDatas.put("用途", purchaseVo.getUseful());
		mDatas.put("预算类型", purchaseVo.getBudgetType());
		mDatas.put("归属公司", purchaseVo.getBelongCompany());
		mDatas.put("供应商", purchaseVo.getSupplier());
		mDatas.put("使用部门", purchaseVo.getUseDept());
		mDatas.put("归口部门", purchaseVo.getBelongDept());
		mDatas.put("采购方式", purchaseVo.getPurchaseWay());
		mDatas.put("预计价格", purchaseVo.getPlanTotalPrice());
		mDatas.put("申请时间", purchaseVo.getApplyTm());
		mDatas.put("申请人", purchaseVo.getApplier());
		mDatas.put("部门审核", purchaseVo.getDeptLeader());
		showInfo();
	}
	//采购物品的基本信息与表单信息
	public void setYB(PurchaseVo tmpDetail) {
		purchaseVo = tmpDetail;
		// This variant's heading and first row come from getTitle, with getPurchaseGood moved to
		// the item row.
		title = purchaseVo.getTitle();
		mDatas.put("标题", purchaseVo.getTitle());
		mDatas.put("采购物品", purchaseVo.getPurchaseGood());
		mDatas.put("财务流水号", purchaseVo.getCwIndexNo());
		mDatas.put("预计数量", purchaseVo.getPlanCount());
		// In this variant the unit comes from getGcLoc and getUnit is shown as the specification.
		mDatas.put("单位", purchaseVo.getGcLoc());
		mDatas.put("规格", purchaseVo.getUnit());
		mDatas.put("用途", purchaseVo.getUseful());
		mDatas.put("预算类型", purchaseVo.getBudgetType());
		mDatas.put("采购方式", purchaseVo.getPurchaseWay());
		mDatas.put("归属公司", purchaseVo.getBelongCompany());
		mDatas.put("使用部门", purchaseVo.getUseDept());
		mDatas.put("归口部门", purchaseVo.getBelongDept());
		mDatas.put("供应商", purchaseVo.getSupplier());
		mDatas.put("预计单价", purchaseVo.getPlanPrice());
		mDatas.put("预计总价", purchaseVo.getPlanTotalPrice());
		mDatas.put("申请时间", purchaseVo.getApplyTm());
		mDatas.put("申请人", purchaseVo.getApplier());
		mDatas.put("部门审核", purchaseVo.getDeptLeader());
		showInfo();		
	}
	/**
	 * 评分详情表单的基本信息
	 */
	public void setScoreData(BidDetail bidDetail, ScoreDetail scoreDetail ) {
		// With a null bidDetail nothing is drawn, not even a heading. When it is non-null,
		// scoreDetail must be non-null too, because its attachment and score lists are read
		// without a check. The bidDetail parameter hides the field of that name, and the field is
		// left unchanged.
		if(bidDetail != null){
			title = bidDetail.getBidTitle();
			mDatas.put("招投标题", bidDetail.getBidTitle());
			mDatas.put("招标内容", bidDetail.getBidContent());
			mDatas.put("招标编号", bidDetail.getBidNo());
			mDatas.put("申请人", bidDetail.getApplier());
			mDatas.put("申请时间", bidDetail.getApplyTm());
			mDatas.put("经办人", bidDetail.getCharger());
			mDatas.put("主办时间", bidDetail.getChargerTm());
			showInfo();
			// getScoreAttach is split on '|' by showAttach, giving one clickable line per file.
			showAttach("评分附件", scoreDetail.getScoreAttach());
			List<BidValueTotalScore> techTotalScores = scoreDetail.getTechTotalScores();
			// The technical-score block is added only for a non-null, non-empty list; otherwise
			// the method goes straight on to the business-score check.
			if(techTotalScores != null && techTotalScores.size() >0){
				LinearLayout ll = new LinearLayout(mContext);
				LinearLayout.LayoutParams prams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				// The section row is horizontal: a fixed-width label on the left and a vertical
				// panel on the right whose height decides the row height.
				ll.setMinimumHeight(UIUtil.dp2px(45));
				ll.setOrientation(LinearLayout.HORIZONTAL);
				ll.setLayoutParams(prams);
				
				TextView txtLeft = new TextView(mContext);
				// The label is 70 wide and MATCH_PARENT tall, so with RIGHT|CENTER_VERTICAL
				// gravity it stays right-aligned and vertically centred against a panel that grows
				// with the number of suppliers.
				LinearLayout.LayoutParams txtLeftParama = new LinearLayout.LayoutParams(UIUtil.dp2px(70), LinearLayout.LayoutParams.MATCH_PARENT);
				txtLeft.setWidth(UIUtil.dp2px(70));
				txtLeft.setTextColor(UIUtil.getColor(R.color.app_attachment_txt_color));
				txtLeft.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
				txtLeft.setText("技术标总分");
				txtLeft.setLayoutParams(txtLeftParama);
				
				ll.addView(txtLeft);
				//中间PLAN
				LinearLayout llRigth = new LinearLayout(mContext);
				LinearLayout.LayoutParams rigthParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				
				llRigth.setOrientation(LinearLayout.VERTICAL);
				llRigth.setPadding(UIUtil.dp2px(LEFT_PADDING + 5)
						, UIUtil.dp2px(0)
						, UIUtil.dp2px(5)
						, UIUtil.dp2px(0));
				// icon_second is the same background used by the showInfo value cells, so the
				// panel matches the rows above it.
				llRigth.setBackground(mContext.getResources().getDrawable(R.drawable.icon_second));
				llRigth.setLayoutParams(rigthParams);
				
				
				// Empty, 15-high spacer at the top of the panel; a matching one is added after the
				// loop so the list is padded top and bottom.
				TextView txtSpace2 = new TextView(mContext);
				txtSpace2.setMinimumHeight(UIUtil.dp2px(15));
				txtSpace2.setTextColor(UIUtil.getColor(R.color.app_attachment_txt_color));	
				txtSpace2.setTextSize(TXT_SIZE);
				txtSpace2.setGravity(Gravity.CENTER_VERTICAL);
				txtSpace2.setPadding(ATTACH_TXT_LEFT_PADDING, ATTACH_TXT_TOP_PADDING, 0, ATTACH_TXT_TOP_PADDING);
				txtSpace2.setText("");
				
				llRigth.addView(txtSpace2);
				// One 25-high line per entry, in list order; a null entry would fail on
				// getSupplierName.
				for (int i = 0; i < techTotalScores.size(); i++) {
					BidValueTotalScore bvts = techTotalScores.get(i);
					TextView txtSpace = new TextView(mContext);
					txtSpace.setMinimumHeight(UIUtil.dp2px(25));
					txtSpace.setTextColor(UIUtil.getColor(R.color.app_attachment_txt_color));	
					txtSpace.setTextSize(TXT_SIZE);
					txtSpace.setGravity(Gravity.CENTER_VERTICAL);
					txtSpace.setPadding(ATTACH_TXT_LEFT_PADDING, ATTACH_TXT_TOP_PADDING, 0, ATTACH_TXT_TOP_PADDING);
					// Name and score are joined by eight spaces, e.g. supplier 'A' with score 85
					// shows as 'A        85'; a null value appears as the word null through string
					// concatenation.
					txtSpace.setText(bvts.getSupplierName() + "        " + bvts.getSupplierScore());

					llRigth.addView(txtSpace);
				}
				
				// Bottom spacer, the pair of the one added before the loop.
				TextView txtSpace3 = new TextView(mContext);
				txtSpace3.setMinimumHeight(UIUtil.dp2px(15));
				txtSpace3.setTextColor(UIUtil.getColor(R.color.app_attachment_txt_color));	
				txtSpace3.setTextSize(TXT_SIZE);
				txtSpace3.setGravity(Gravity.CENTER_VERTICAL);
				txtSpace3.setPadding(ATTACH_TXT_LEFT_PADDING, ATTACH_TXT_TOP_PADDING, 0, ATTACH_TXT_TOP_PADDING);
				txtSpace3.setText("");
				
				llRigth.addView(txtSpace3);
				ll.addView(llRigth);
				
				// The finished section is appended after the attachment row added above.
				llContainer.addView(ll);
			}
			List<BidValueTotalScore> swTotalScores = scoreDetail.getSwTotalScores();
			// Business-score block, built the same way as the technical one and appended after it,
			// again only for a non-null, non-empty list.
			if(swTotalScores != null && swTotalScores.size() >0){
				LinearLayout ll = new LinearLayout(mContext);
				LinearLayout.LayoutParams prams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				ll.setMinimumHeight(UIUtil.dp2px(45));
				ll.setOrientation(LinearLayout.HORIZONTAL);
				ll.setLayoutParams(prams);
				
				TextView txtLeft = new TextView(mContext);
				LinearLayout.LayoutParams txtLeftParama = new LinearLayout.LayoutParams(UIUtil.dp2px(70), LinearLayout.LayoutParams.MATCH_PARENT);
				txtLeft.setWidth(UIUtil.dp2px(70));
				txtLeft.setTextColor(UIUtil.getColor(R.color.app_attachment_txt_color));
				txtLeft.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
				txtLeft.setText("商务标总分");
				txtLeft.setLayoutParams(txtLeftParama);
				
				ll.addView(txtLeft);
				//中间PLAN
				LinearLayout llRigth = new LinearLayout(mContext);
				LinearLayout.LayoutParams rigthParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				
				llRigth.setOrientation(LinearLayout.VERTICAL);
				llRigth.setPadding(UIUtil.dp2px(LEFT_PADDING + 5)
						, UIUtil.dp2px(0)
						, UIUtil.dp2px(5)
						, UIUtil.dp2px(0));
				llRigth.setBackground(mContext.getResources().getDrawable(R.drawable.icon_second));
				llRigth.setLayoutParams(rigthParams);
				
				
				TextView txtSpace2 = new TextView(mContext);
				txtSpace2.setMinimumHeight(UIUtil.dp2px(15));
				txtSpace2.setTextColor(UIUtil.getColor(R.color.app_attachment_txt_color));	
				txtSpace2.setTextSize(TXT_SIZE);
				txtSpace2.setGravity(Gravity.CENTER_VERTICAL);
				txtSpace2.setPadding(ATTACH_TXT_LEFT_PADDING, ATTACH_TXT_TOP_PADDING, 0, ATTACH_TXT_TOP_PADDING);
				txtSpace2.setText("");
				
				llRigth.addView(txtSpace2);
				for (int i = 0; i < swTotalScores.size(); i++) {
					BidValueTotalScore bvts = swTotalScores.get(i);
					TextView txtSpace = new TextView(mContext);
					txtSpace.setMinimumHeight(UIUtil.dp2px(25));
					txtSpace.setTextColor(UIUtil.getColor(R.color.app_attachment_txt_color));	
					txtSpace.setTextSize(TXT_SIZE);
					txtSpace.setGravity(Gravity.CENTER_VERTICAL);
					txtSpace.setPadding(ATTACH_TXT_LEFT_PADDING, ATTACH_TXT_TOP_PADDING, 0, ATTACH_TXT_TOP_PADDING);
					// Same name, eight spaces, score format as the technical list.
					txtSpace.setText(bvts.getSupplierName() + "        " + bvts.getSupplierScore());

					llRigth.addView(txtSpace);
				}
				
				TextView txtSpace3 = new TextView(mContext);
				txtSpace3.setMinimumHeight(UIUtil.dp2px(15));
				txtSpace3.setTextColor(UIUtil.getColor(R.color.app_attachment_txt_color));	
				txtSpace3.setTextSize(TXT_SIZE);
				txtSpace3.setGravity(Gravity.CENTER_VERTICAL);
				txtSpace3.setPadding(ATTACH_TXT_LEFT_PADDING, ATTACH_TXT_TOP_PADDING, 0, ATTACH_TXT_TOP_PADDING);
				txtSpace3.setText("");
				
				llRigth.addView(txtSpace3);
				ll.addView(llRigth);
				
				llContainer.addView(ll);
			}
	
		}
	}
//三方询价表单的其他信息,供方信息与结论
	private void sfOtherInfor() {
		//供方信息
		List<SfSupplier> suppliers = sfMobileDetail.getSuppliers();
		// Supplier section: skipped entirely for a null or empty list; otherwise one label column
		// with one card per supplier stacked in the right-hand panel.
		if(suppliers != null  && suppliers.size() > 0){
			LinearLayout ll = new LinearLayout(mContext);
			LinearLayout.LayoutParams prams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			ll.setMinimumHeight(UIUtil.dp2px(45));
			ll.setOrientation(LinearLayout.HORIZONTAL);
			ll.setLayoutParams(prams);
			
			TextView txtLeft = new TextView(mContext);
			LinearLayout.LayoutParams txtLeftParama = new LinearLayout.LayoutParams(UIUtil.dp2px(70), LinearLayout.LayoutParams.MATCH_PARENT);
			txtLeft.setWidth(UIUtil.dp2px(70));
			// Section labels here use Color.WHITE directly, while the score sections use the
			// attachment text colour resource.
			txtLeft.setTextColor(Color.WHITE);
			txtLeft.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
			txtLeft.setText("供方信息");
			txtLeft.setLayoutParams(txtLeftParama);
			
			ll.addView(txtLeft);
			//中间PLAN
			LinearLayout llRigth = new LinearLayout(mContext);
			// Unlike the score sections, this outer panel has no padding or background; each
			// supplier card carries its own icon_second background and 15dp inset.
			LinearLayout.LayoutParams rigthParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			llRigth.setOrientation(LinearLayout.VERTICAL);
			llRigth.setLayoutParams(rigthParams);
			// Cards appear in list order, each as: spacer, name, plan, attachment, total price,
			// spacer.
			for(int i =0; i< suppliers.size(); i++){
				SfSupplier sfSupplier = suppliers.get(i);
				LinearLayout llSupplier = new LinearLayout(mContext);
				LinearLayout.LayoutParams attachParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				ll.setMinimumHeight(UIUtil.dp2px(45));
				llSupplier.setOrientation(LinearLayout.VERTICAL);
				attachParams.gravity = Gravity.CENTER_VERTICAL;
				llSupplier.setLayoutParams(attachParams);
				llSupplier.setPadding(UIUtil.dp2px((LEFT_PADDING+5))
						, UIUtil.dp2px(0)
						, UIUtil.dp2px(5)
						, UIUtil.dp2px(0));
				llSupplier.setBackground(mContext.getResources().getDrawable(R.drawable.icon_second));

				TextView txtSpace = new TextView(mContext);
				txtSpace.setMinimumHeight(UIUtil.dp2px(15));
				txtSpace.setTextColor(UIUtil.getColor(R.color.app_attachment_txt_color));	
				txtSpace.setTextSize(TXT_SIZE);
				txtSpace.setGravity(Gravity.CENTER_VERTICAL);
				txtSpace.setPadding(ATTACH_TXT_LEFT_PADDING, ATTACH_TXT_TOP_PADDING, 0, ATTACH_TXT_TOP_PADDING);
				txtSpace.setText("");
				
				llSupplier.addView(txtSpace);
				//供应商名称
				TextView txtSupplier = new TextView(mContext);
				txtSupplier.setMinimumHeight(UIUtil.dp2px(25));
				txtSupplier.setTextColor(UIUtil.getColor(R.color.app_attachment_txt_color));
				txtSupplier.setTextSize(TXT_SIZE);
				txtSupplier.setGravity(Gravity.CENTER_VERTICAL);
				txtSupplier.setPadding(ATTACH_TXT_LEFT_PADDING, ATTACH_TXT_TOP_PADDING, 0, ATTACH_TXT_TOP_PADDING);
				// The supplier name uses the attachment text colour, setting it apart from the
				// white detail lines below.
				txtSupplier.setText(sfSupplier.getSupplierName());
				llSupplier.addView(txtSupplier);
				//方案
				TextView txtPlan = new TextView(mContext);
				txtPlan.setMinimumHeight(UIUtil.dp2px(25));
				txtPlan.setTextColor(UIUtil.getColor(R.color.white));
				txtPlan.setTextSize(TXT_SIZE);
				txtPlan.setGravity(Gravity.CENTER_VERTICAL);
				txtPlan.setPadding(ATTACH_TXT_LEFT_PADDING, ATTACH_TXT_TOP_PADDING, 0, ATTACH_TXT_TOP_PADDING);
				// A null plan description is shown as the word null, since it is concatenated into
				// the label text.
				txtPlan.setText( "方    案:    " + sfSupplier.getPlanDes());
				llSupplier.addView(txtPlan);
				//附件
				TextView txtAttach = new TextView(mContext);
				txtAttach.setMinimumHeight(UIUtil.dp2px(25));
				txtAttach.setTextColor(UIUtil.getColor(R.color.white));
				txtAttach.setTextSize(TXT_SIZE);
				txtAttach.setGravity(Gravity.CENTER_VERTICAL);
				txtAttach.setPadding(ATTACH_TXT_LEFT_PADDING, ATTACH_TXT_TOP_PADDING, 0, ATTACH_TXT_TOP_PADDING);
				// The attachment line exists before its final text is set, because downAttach both
				// registers the click handler and writes the text.
				String planAttach = sfSupplier.getPlanAttach();
				String attachName = "";
				if(!StringUtil.isEmpty(planAttach)){
					// Takes everything after the last '/'; with no '/' lastIndexOf gives -1, so +1
					// keeps the whole string, e.g. 'up/plan.doc' gives 'plan.doc' and 'plan.doc'
					// stays 'plan.doc'.
					attachName = planAttach.substring(planAttach.lastIndexOf("/")+1);
					// downAttach sets the bare file name as text and registers the download click;
					// the setText below runs afterwards and replaces that text with the labelled
					// form, while the listener stays.
					downAttach(planAttach,txtAttach);	
				}
				// With an empty attachment the line still appears, showing only the label and with
				// no click handler.
				txtAttach.setText("附    件:    " + attachName);
				llSupplier.addView(txtAttach);
				//总价
				TextView txtTotal = new TextView(mContext);
				txtTotal.setMinimumHeight(UIUtil.dp2px(25));
				txtTotal.setTextColor(UIUtil.getColor(R.color.white));
				txtTotal.setTextSize(TXT_SIZE);
				txtTotal.setGravity(Gravity.CENTER_VERTICAL);
				txtTotal.setPadding(ATTACH_TXT_LEFT_PADDING, ATTACH_TXT_TOP_PADDING, 0, ATTACH_TXT_TOP_PADDING);
				// Offset 11 is the length of the prefix '总    价:    ' (one character, four spaces,
				// one character, colon, four spaces), so only the price is coloured; changing the
				// spacing in the prefix requires changing this number.
				txtTotal.setText(showTxt("总    价:    " + sfSupplier.getPlanPrice(), 11));
				llSupplier.addView(txtTotal);
				
				// Bottom spacer of the card, matching the top one.
				TextView txtSpace2 = new TextView(mContext);
				txtSpace2.setMinimumHeight(UIUtil.dp2px(15));
				txtSpace2.setTextColor(UIUtil.getColor(R.color.app_attachment_txt_color));	
				txtSpace2.setTextSize(TXT_SIZE);
				txtSpace2.setGravity(Gravity.CENTER_VERTICAL);
				txtSpace2.setPadding(ATTACH_TXT_LEFT_PADDING, ATTACH_TXT_TOP_PADDING, 0, ATTACH_TXT_TOP_PADDING);
				txtSpace2.setText("");
				
				llSupplier.addView(txtSpace2);
				// Each card goes into the shared right-hand panel, which is added to the row only
				// after the loop.
				llRigth.addView(llSupplier);
			}
			ll.addView(llRigth);
			
			llContainer.addView(ll);
		}
		//结论
		String result = sfMobileDetail.getResult();
		// The conclusion section appears only when getResult is non-empty according to
		// StringUtil.isEmpty; getResultDes alone does not trigger it.
		if(!StringUtil.isEmpty(result)){
			LinearLayout ll = new LinearLayout(mContext);
			LinearLayout.LayoutParams prams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			ll.setMinimumHeight(UIUtil.dp2px(45));
			ll.setOrientation(LinearLayout.HORIZONTAL);
			ll.setLayoutParams(prams);
			
			TextView txtLeft = new TextView(mContext);
			LinearLayout.LayoutParams txtLeftParama = new LinearLayout.LayoutParams(UIUtil.dp2px(70), LinearLayout.LayoutParams.MATCH_PARENT);
			txtLeft.setWidth(UIUtil.dp2px(70));
			txtLeft.setTextColor(Color.WHITE);
			txtLeft.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
			txtLeft.setText("结论");
			txtLeft.setLayoutParams(txtLeftParama);
			
			ll.addView(txtLeft);
			//中间PLAN
			LinearLayout llSupplier = new LinearLayout(mContext);
			// A single card holding the result and its description between two plain spacers.
			LinearLayout.LayoutParams attachParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			ll.setMinimumHeight(UIUtil.dp2px(45));
			llSupplier.setOrientation(LinearLayout.VERTICAL);
			attachParams.gravity = Gravity.CENTER_VERTICAL;
			llSupplier.setLayoutParams(attachParams);
			llSupplier.setPadding(UIUtil.dp2px((LEFT_PADDING+5))
					, UIUtil.dp2px(0)
					, UIUtil.dp2px(5)
					, UIUtil.dp2px(0));
			llSupplier.setBackground(mContext.getResources().getDrawable(R.drawable.icon_second));

			// These spacers have only a minimum height and default styling, unlike the styled
			// spacers in the supplier cards.
			TextView txtSpace = new TextView(mContext);
			txtSpace.setMinimumHeight(UIUtil.dp2px(15));			
			txtSpace.setText("");
			llSupplier.addView(txtSpace);
			//结论
			TextView txResult = new TextView(mContext);
			txResult.setMinimumHeight(UIUtil.dp2px(25));
			txResult.setTextColor(UIUtil.getColor(R.color.app_attachment_txt_color));
			txResult.setTextSize(TXT_SIZE);
			txResult.setGravity(Gravity.CENTER_VERTICAL);
			txResult.setPadding(ATTACH_TXT_LEFT_PADDING, ATTACH_TXT_TOP_PADDING, 0, ATTACH_TXT_TOP_PADDING);
			// Result line in the attachment text colour, with the description below it in white.
			txResult.setText(sfMobileDetail.getResult());
			llSupplier.addView(txResult);
			
			TextView txtSupplier = new TextView(mContext);
			txtSupplier.setMinimumHeight(UIUtil.dp2px(25));
			txtSupplier.setTextColor(UIUtil.getColor(R.color.white));
			txtSupplier.setTextSize(TXT_SIZE);
			txtSupplier.setGravity(Gravity.CENTER_VERTICAL);
			txtSupplier.setPadding(ATTACH_TXT_LEFT_PADDING, ATTACH_TXT_TOP_PADDING, 0, ATTACH_TXT_TOP_PADDING);
			txtSupplier.setText(sfMobileDetail.getResultDes());
			llSupplier.addView(txtSupplier);
			
			TextView txtSpace2 = new TextView(mContext);
			txtSpace2.setMinimumHeight(UIUtil.dp2px(15));
			txtSpace2.setText("");
			llSupplier.addView(txtSpace2);
			
			ll.addView(llSupplier);
			
			// Appended last, below the supplier section if one was drawn.
			llContainer.addView(ll);
			
		}
	}
  /**
   * 合同基本信息与其他信息
   * @param tmpDetail
   */
	public void setContractData(ContractDetail tmpDetail) {
		// contractDetail must be stored before contractOtherData, which reads the price
		// assessments from the field.
		contractDetail = tmpDetail;
		title = contractDetail.getContractTitle();
		mDatas.put("标题", contractDetail.getContractTitle());
		mDatas.put("申请人", contractDetail.getApplier());
		mDatas.put("申请时间", contractDetail.getApplyTm());
		mDatas.put("供应商", contractDetail.getSupplierName());
		mDatas.put("经办人", contractDetail.getCharger());
		mDatas.put("主办时间", contractDetail.getChargerTm());
		mDatas.put("采购类型", contractDetail.getPurchaseType());
		mDatas.put("变更内容", contractDetail.getChangeContent());
		mDatas.put("方案评估", contractDetail.getPlandes());
		// Order on screen: heading and rows, plan attachment row, change attachment row, then the
		// price assessment section; both attachment rows are drawn even when empty.
		showInfo();
		showAttach("方案附件", contractDetail.getPlanAttach());
		showAttach("变更附件", contractDetail.getChangeAttach());
		//合同其他信息
		contractOtherData();
	}
	/**
	 * 合同其他信息
	 */
	private void contractOtherData() {
		//价格评估
		List<PriceAssess> priceAssesses = contractDetail.getPriceAssesses();
		// Price assessment section, skipped for a null or empty list; each assessment becomes one
		// card.
		if(priceAssesses != null  && priceAssesses.size() > 0){
			LinearLayout ll = new LinearLayout(mContext);
			LinearLayout.LayoutParams prams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			ll.setMinimumHeight(UIUtil.dp2px(45));
			ll.setOrientation(LinearLayout.HORIZONTAL);
			ll.setLayoutParams(prams);
			
			TextView txtLeft = new TextView(mContext);
			LinearLayout.LayoutParams txtLeftParama = new LinearLayout.LayoutParams(UIUtil.dp2px(70), LinearLayout.LayoutParams.MATCH_PARENT);
			txtLeft.setWidth(UIUtil.dp2px(70));
			txtLeft.setTextColor(Color.WHITE);
			txtLeft.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
			txtLeft.setText("价格评估");
			txtLeft.setLayoutParams(txtLeftParama);
			
			ll.addView(txtLeft);
			//中间PLAN
			LinearLayout llRigth = new LinearLayout(mContext);
			LinearLayout.LayoutParams rigthParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			llRigth.setOrientation(LinearLayout.VERTICAL);
			llRigth.setLayoutParams(rigthParams);
			for(int i =0; i< priceAssesses.size(); i++){
				PriceAssess priceAssess = priceAssesses.get(i);
				LinearLayout llSupplier = new LinearLayout(mContext);
				LinearLayout.LayoutParams attachParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				ll.setMinimumHeight(UIUtil.dp2px(45));
				llSupplier.setOrientation(LinearLayout.VERTICAL);
				attachParams.gravity = Gravity.CENTER_VERTICAL;
				llSupplier.setLayoutParams(attachParams);
				llSupplier.setPadding(UIUtil.dp2px((LEFT_PADDING+5))
						, UIUtil.dp2px(0)
						, UIUtil.dp2px(5)
						, UIUtil.dp2px(0));
				llSupplier.setBackground(mContext.getResources().getDrawable(R.drawable.icon_second));

				TextView txtSpace = new TextView(mContext);
				txtSpace.setMinimumHeight(UIUtil.dp2px(15));			
				txtSpace.setText("");
				llSupplier.addView(txtSpace);
				//评估内容
				TextView txtSupplier = new TextView(mContext);
				txtSupplier.setMinimumHeight(UIUtil.dp2px(25));
				txtSupplier.setTextColor(UIUtil.getColor(R.color.white));
				txtSupplier.setTextSize(TXT_SIZE);
				txtSupplier.setGravity(Gravity.CENTER_VERTICAL);
				txtSupplier.setPadding(ATTACH_TXT_LEFT_PADDING, ATTACH_TXT_TOP_PADDING, 0, ATTACH_TXT_TOP_PADDING);
				// All six fields go into one TextView separated by CRLF, so each card is a single
				// multi-line text block; null fields appear as the word null.
				txtSupplier.setText("项    目：" + priceAssess.getProjectName()
						+ "\r\n规    格：" + priceAssess.getProjectModel()
						+ "\r\n数    量：" + priceAssess.getProjectCount()
						+ "\r\n原价格：" + priceAssess.getLastYearPrice()
						+ "\r\n新价格：" + priceAssess.getThisYearPrice() 
						+ "\r\n备    注：" + priceAssess.getProjectMemo());
				
				llSupplier.addView(txtSupplier);
				
				TextView txtSpace2 = new TextView(mContext);
				txtSpace2.setMinimumHeight(UIUtil.dp2px(15));
				txtSpace2.setText("");
				llSupplier.addView(txtSpace2);
				// Cards are added in list order to the shared panel.
				llRigth.addView(llSupplier);
			}
			ll.addView(llRigth);
			
			llContainer.addView(ll);
		}
	}
	//招投基本信息与其他信息
	public void setBidData(BidDetail tmpDetail) {
		// Stores the field before bidOtherInfor runs, since that method and its click listeners
		// read bidDetail rather than a parameter.
		bidDetail = tmpDetail;
		title = bidDetail.getBidTitle();
		mDatas.put("标题", bidDetail.getBidTitle());
		mDatas.put("情况说明", bidDetail.getBidContent());
		mDatas.put("招标编号", bidDetail.getBidNo());
		mDatas.put("申请人", bidDetail.getApplier());
		mDatas.put("申请时间", bidDetail.getApplyTm());
		mDatas.put("经办人", bidDetail.getCharger());
		mDatas.put("主办时间", bidDetail.getChargerTm());
		mDatas.put("采购类型", bidDetail.getPurchaseType());
		// Screen order: heading and rows, attachment row, then the supplier, score review, score
		// summary and award sections, each of the four only when it has data.
		showInfo();
		showAttach("附件信息", bidDetail.getBidAttach());
		//招标其他信息
		bidOtherInfor();
	}
	//招标其他信息
	private void bidOtherInfor() {
		// Supplier section; nothing is added for a null or empty list.
		List<BidSupplier> bidSuppliers = bidDetail.getBidSuppliers();
		if(bidSuppliers != null  && bidSuppliers.size() > 0){
			LinearLayout ll = new LinearLayout(mContext);
			LinearLayout.LayoutParams prams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			ll.setMinimumHeight(UIUtil.dp2px(45));
			ll.setOrientation(LinearLayout.HORIZONTAL);
			ll.setLayoutParams(prams);
			
			TextView txtLeft = new TextView(mContext);
			LinearLayout.LayoutParams txtLeftParama = new LinearLayout.LayoutParams(UIUtil.dp2px(70), LinearLayout.LayoutParams.MATCH_PARENT);
			txtLeft.setWidth(UIUtil.dp2px(70));
			txtLeft.setTextColor(Color.WHITE);
			txtLeft.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
			txtLeft.setText("供方信息");
			txtLeft.setLayoutParams(txtLeftParama);
			
			ll.addView(txtLeft);
			//中间PLAN
			LinearLayout llRigth = new LinearLayout(mContext);
			LinearLayout.LayoutParams rigthParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			llRigth.setOrientation(LinearLayout.VERTICAL);
			llRigth.setLayoutParams(rigthParams);
			// Each card reads: spacer, name, unit price, total price, qualification, period,
			// attachment, memo, spacer.
			for(int i =0; i< bidSuppliers.size(); i++){
				BidSupplier bidSupplier = bidSuppliers.get(i);
				LinearLayout llSupplier = new LinearLayout(mContext);
				LinearLayout.LayoutParams attachParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				ll.setMinimumHeight(UIUtil.dp2px(45));
				llSupplier.setOrientation(LinearLayout.VERTICAL);
				attachParams.gravity = Gravity.CENTER_VERTICAL;
				llSupplier.setLayoutParams(attachParams);
				llSupplier.setPadding(UIUtil.dp2px((LEFT_PADDING+5))
						, UIUtil.dp2px(0)
						, UIUtil.dp2px(5)
						, UIUtil.dp2px(0));
				llSupplier.setBackground(mContext.getResources().getDrawable(R.drawable.icon_second));

				TextView txtSpace = new TextView(mContext);
				txtSpace.setMinimumHeight(UIUtil.dp2px(15));
				txtSpace.setTextColor(UIUtil.getColor(R.color.app_attachment_txt_color));	
				txtSpace.setTextSize(TXT_SIZE);
				txtSpace.setGravity(Gravity.CENTER_VERTICAL);
				txtSpace.setPadding(ATTACH_TXT_LEFT_PADDING, ATTACH_TXT_TOP_PADDING, 0, ATTACH_TXT_TOP_PADDING);
				txtSpace.setText("");
				
				llSupplier.addView(txtSpace);
				//供应商名称
				TextView txtSupplier = new TextView(mContext);
				txtSupplier.setMinimumHeight(UIUtil.dp2px(15));
				txtSupplier.setTextColor(UIUtil.getColor(R.color.app_attachment_txt_color));
				txtSupplier.setTextSize(TXT_SIZE);
				txtSupplier.setGravity(Gravity.CENTER_VERTICAL);
				txtSupplier.setPadding(ATTACH_TXT_LEFT_PADDING, ATTACH_TXT_TOP_PADDING, 0, ATTACH_TXT_TOP_PADDING);
				txtSupplier.setText(bidSupplier.getSupplierName());
				llSupplier.addView(txtSupplier);
				//单价
				TextView txtTotal = new TextView(mContext);
				txtTotal.setMinimumHeight(UIUtil.dp2px(15));
				txtTotal.setTextColor(UIUtil.getColor(R.color.white));
				txtTotal.setTextSize(TXT_SIZE);
				txtTotal.setGravity(Gravity.CENTER_VERTICAL);
				txtTotal.setPadding(ATTACH_TXT_LEFT_PADDING, ATTACH_TXT_TOP_PADDING, 0, ATTACH_TXT_TOP_PADDING);
				// Offset 7 is the length of '单  价:  ' (character, two spaces, character, colon,
				// two spaces), so only the unit price is coloured.
				txtTotal.setText(showTxt("单  价:  " + bidSupplier.getUnitPrice(), 7));
				llSupplier.addView(txtTotal);
				//总价
				TextView txtPlan = new TextView(mContext);
				txtPlan.setMinimumHeight(UIUtil.dp2px(15));
				txtPlan.setTextColor(UIUtil.getColor(R.color.white));
				txtPlan.setTextSize(TXT_SIZE);
				txtPlan.setGravity(Gravity.CENTER_VERTICAL);
				txtPlan.setPadding(ATTACH_TXT_LEFT_PADDING, ATTACH_TXT_TOP_PADDING, 0, ATTACH_TXT_TOP_PADDING);
				// Same 7-character prefix width as the unit price line, so only the total price
				// value is highlighted.
				txtPlan.setText(showTxt("总  价:  " + bidSupplier.getTotalPrice(), 7));
				llSupplier.addView(txtPlan);
				//资质
				TextView txtZz = new TextView(mContext);
				txtZz.setMinimumHeight(UIUtil.dp2px(15));
				txtZz.setTextColor(UIUtil.getColor(R.color.white));
				txtZz.setTextSize(TXT_SIZE);
				txtZz.setGravity(Gravity.CENTER_VERTICAL);
				txtZz.setPadding(ATTACH_TXT_LEFT_PADDING, ATTACH_TXT_TOP_PADDING, 0, ATTACH_TXT_TOP_PADDING);
				txtZz.setText("资  质:  " +bidSupplier.getQualification());
				llSupplier.addView(txtZz);
				//附件
				TextView txtAttach = new TextView(mContext);
				// Built here but added after the period line, so on screen the attachment comes
				// below the period even though it is built first.
				txtAttach.setMinimumHeight(UIUtil.dp2px(15));
				txtAttach.setTextColor(UIUtil.getColor(R.color.white));
				txtAttach.setTextSize(TXT_SIZE);
				txtAttach.setGravity(Gravity.CENTER_VERTICAL);
				txtAttach.setPadding(ATTACH_TXT_LEFT_PADDING, ATTACH_TXT_TOP_PADDING, 0, ATTACH_TXT_TOP_PADDING);
				//周期
				TextView txtPeriod = new TextView(mContext);
				txtPeriod.setMinimumHeight(UIUtil.dp2px(15));
				txtPeriod.setTextColor(UIUtil.getColor(R.color.white));
				txtPeriod.setTextSize(TXT_SIZE);
				txtPeriod.setGravity(Gravity.CENTER_VERTICAL);
				txtPeriod.setPadding(ATTACH_TXT_LEFT_PADDING, ATTACH_TXT_TOP_PADDING, 0, ATTACH_TXT_TOP_PADDING);
				txtPeriod.setText("周  期:  " +bidSupplier.getResponseTime());
				llSupplier.addView(txtPeriod);
				
				
				// Same handling as the three-party supplier attachment: file name after the last
				// '/', click handler from downAttach, then the labelled text replaces the bare
				// name.
				String planAttach = bidSupplier.getAttach();
				String attachName = "";
				if(!StringUtil.isEmpty(planAttach)){
					attachName = planAttach.substring(planAttach.lastIndexOf("/")+1);
					downAttach(planAttach,txtAttach);	
				}
				txtAttach.setText("附  件:  " + attachName);
				llSupplier.addView(txtAttach);
				//备注
				TextView txtMemo = new TextView(mContext);
				txtMemo.setMinimumHeight(UIUtil.dp2px(15));
				txtMemo.setTextColor(UIUtil.getColor(R.color.white));
				txtMemo.setTextSize(TXT_SIZE);
				txtMemo.setGravity(Gravity.CENTER_VERTICAL);
				txtMemo.setPadding(ATTACH_TXT_LEFT_PADDING, ATTACH_TXT_TOP_PADDING, 0, ATTACH_TXT_TOP_PADDING);
				txtMemo.setText("备  注:  " +bidSupplier.getMemo());
				llSupplier.addView(txtMemo);
				
				
				TextView txtSpace2 = new TextView(mContext);
				txtSpace2.setMinimumHeight(UIUtil.dp2px(15));
				txtSpace2.setTextColor(UIUtil.getColor(R.color.app_attachment_txt_color));	
				txtSpace2.setTextSize(TXT_SIZE);
				txtSpace2.setGravity(Gravity.CENTER_VERTICAL);
				txtSpace2.setPadding(ATTACH_TXT_LEFT_PADDING, ATTACH_TXT_TOP_PADDING, 0, ATTACH_TXT_TOP_PADDING);
				txtSpace2.setText("");
				
				llSupplier.addView(txtSpace2);
				llRigth.addView(llSupplier);
			}
			ll.addView(llRigth);
			
			llContainer.addView(ll);
		}
		//评标小组评审
		List<ScoreDetail> scoreDetails = bidDetail.getScoreDetails();
		// Score review section listing each reviewer with their scoring state; skipped for a null
		// or empty list.
		if(scoreDetails != null  && scoreDetails.size() > 0){
			LinearLayout ll = new LinearLayout(mContext);
			LinearLayout.LayoutParams prams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			ll.setMinimumHeight(UIUtil.dp2px(45));
			ll.setOrientation(LinearLayout.HORIZONTAL);
			ll.setLayoutParams(prams);
			
			TextView txtLeft = new TextView(mContext);
			LinearLayout.LayoutParams txtLeftParama = new LinearLayout.LayoutParams(UIUtil.dp2px(70), LinearLayout.LayoutParams.MATCH_PARENT);
			txtLeft.setWidth(UIUtil.dp2px(70));
			txtLeft.setTextColor(UIUtil.getColor(R.color.app_attachment_txt_color));
			txtLeft.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
			txtLeft.setText("评标小组评审");
			txtLeft.setLayoutParams(txtLeftParama);
			
			ll.addView(txtLeft);
			//中间PLAN
			LinearLayout llRigth = new LinearLayout(mContext);
			LinearLayout.LayoutParams rigthParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			
			llRigth.setOrientation(LinearLayout.VERTICAL);
			llRigth.setPadding(UIUtil.dp2px(LEFT_PADDING + 5)
					, UIUtil.dp2px(0)
					, UIUtil.dp2px(5)
					, UIUtil.dp2px(0));
			llRigth.setBackground(mContext.getResources().getDrawable(R.drawable.icon_second));
			llRigth.setLayoutParams(rigthParams);
			
			
			TextView txtSpace2 = new TextView(mContext);
			txtSpace2.setMinimumHeight(UIUtil.dp2px(15));
			txtSpace2.setTextColor(UIUtil.getColor(R.color.app_attachment_txt_color));	
			txtSpace2.setTextSize(TXT_SIZE);
			txtSpace2.setGravity(Gravity.CENTER_VERTICAL);
			txtSpace2.setPadding(ATTACH_TXT_LEFT_PADDING, ATTACH_TXT_TOP_PADDING, 0, ATTACH_TXT_TOP_PADDING);
			txtSpace2.setText("");
			
			llRigth.addView(txtSpace2);
			for (int i = 0; i < scoreDetails.size(); i++) {
				// Declared final so the click listener below can capture this entry.
				final ScoreDetail scoreDetail = scoreDetails.get(i);
				TextView txtSpace = new TextView(mContext);
				txtSpace.setMinimumHeight(UIUtil.dp2px(25));
				txtSpace.setTextColor(UIUtil.getColor(R.color.app_attachment_txt_color));	
				txtSpace.setTextSize(TXT_SIZE);
				txtSpace.setGravity(Gravity.CENTER_VERTICAL);
				txtSpace.setPadding(ATTACH_TXT_LEFT_PADDING, ATTACH_TXT_TOP_PADDING, 0, ATTACH_TXT_TOP_PADDING);
				
				// Default text for a scored entry; an entry whose score is empty gets the
				// not-yet-scored text and no click handler, so only scored lines are tappable.
				String txt = "已评分            查看详情";
				if(StringUtil.isEmpty(scoreDetail.getScore())){
					txt = "暂未评分";
				}else{
					// Opens ActScoreDetail with the bid and this score entry as extras, so both
					// types must be ones an Intent extra can carry.
					txtSpace.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
		    				Intent intent = new Intent();
			                intent.setClass(mContext, ActScoreDetail.class);
			                // Reads the bidDetail field when tapped, not when the listener is
			                // made.
			                intent.putExtra("bidDetail", bidDetail);
			                intent.putExtra("scoreDetail", scoreDetail);
			    			// On Android, starting an activity from a non-Activity context without
			    			// FLAG_ACTIVITY_NEW_TASK fails, and no flag is set here, so mContext
			    			// needs to be an Activity.
			    			mContext.startActivity(intent);
						}
					});
				}
				// Reviewer names pass through userNameAdd, which spaces out two-character names; a
				// null name would fail there before any text is set.
				txtSpace.setText(userNameAdd(scoreDetail.getPersonName()) + ":   " +txt );

				llRigth.addView(txtSpace);
			}
			
			TextView txtSpace3 = new TextView(mContext);
			txtSpace3.setMinimumHeight(UIUtil.dp2px(15));
			txtSpace3.setTextColor(UIUtil.getColor(R.color.app_attachment_txt_color));	
			txtSpace3.setTextSize(TXT_SIZE);
			txtSpace3.setGravity(Gravity.CENTER_VERTICAL);
			txtSpace3.setPadding(ATTACH_TXT_LEFT_PADDING, ATTACH_TXT_TOP_PADDING, 0, ATTACH_TXT_TOP_PADDING);
			txtSpace3.setText("");
			
			llRigth.addView(txtSpace3);
			ll.addView(llRigth);
			
			llContainer.addView(ll);
		}
		//招标汇总
		List<BidScoreTotal> scoreTotals = bidDetail.getScoreTotals();
		// Score summary section: one card per supplier with price, average technical score,
		// average business score and total, skipped for a null or empty list.
		if(scoreTotals != null  && scoreTotals.size() > 0){
			LinearLayout ll = new LinearLayout(mContext);
			LinearLayout.LayoutParams prams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			ll.setMinimumHeight(UIUtil.dp2px(45));
			ll.setOrientation(LinearLayout.HORIZONTAL);
			ll.setLayoutParams(prams);
			
			TextView txtLeft = new TextView(mContext);
			LinearLayout.LayoutParams txtLeftParama = new LinearLayout.LayoutParams(UIUtil.dp2px(70), LinearLayout.LayoutParams.MATCH_PARENT);
			txtLeft.setWidth(UIUtil.dp2px(70));
			txtLeft.setTextColor(Color.WHITE);
			txtLeft.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
			txtLeft.setText("招标详情");
			txtLeft.setLayoutParams(txtLeftParama);
			
			ll.addView(txtLeft);
			//中间PLAN
			LinearLayout llRigth = new LinearLayout(mContext);
			LinearLayout.LayoutParams rigthParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			
			llRigth.setOrientation(LinearLayout.VERTICAL);
			llRigth.setLayoutParams(rigthParams);
			
			for (int i = 0; i < scoreTotals.size(); i++) {
				BidScoreTotal bidScoreTotal = scoreTotals.get(i);
				LinearLayout llSupplier = new LinearLayout(mContext);
				LinearLayout.LayoutParams attachParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				ll.setMinimumHeight(UIUtil.dp2px(45));
				llSupplier.setOrientation(LinearLayout.VERTICAL);
				attachParams.gravity = Gravity.CENTER_VERTICAL;
				llSupplier.setLayoutParams(attachParams);
				llSupplier.setPadding(UIUtil.dp2px((LEFT_PADDING+5))
						, UIUtil.dp2px(0)
						, UIUtil.dp2px(5)
						, UIUtil.dp2px(0));
				llSupplier.setBackground(mContext.getResources().getDrawable(R.drawable.icon_second));

				TextView txtSpace = new TextView(mContext);
				txtSpace.setMinimumHeight(UIUtil.dp2px(15));
				txtSpace.setTextColor(UIUtil.getColor(R.color.app_attachment_txt_color));	
				txtSpace.setTextSize(TXT_SIZE);
				txtSpace.setGravity(Gravity.CENTER_VERTICAL);
				txtSpace.setPadding(ATTACH_TXT_LEFT_PADDING, ATTACH_TXT_TOP_PADDING, 0, ATTACH_TXT_TOP_PADDING);
				txtSpace.setText("");
				
				llSupplier.addView(txtSpace);
				//供应商名称
				TextView txtSupplier = new TextView(mContext);
				txtSupplier.setMinimumHeight(UIUtil.dp2px(15));
				txtSupplier.setTextColor(UIUtil.getColor(R.color.app_attachment_txt_color));
				txtSupplier.setTextSize(TXT_SIZE);
				txtSupplier.setGravity(Gravity.CENTER_VERTICAL);
				txtSupplier.setPadding(ATTACH_TXT_LEFT_PADDING, ATTACH_TXT_TOP_PADDING, 0, ATTACH_TXT_TOP_PADDING);
				txtSupplier.setText(bidScoreTotal.getSupplierName());
				llSupplier.addView(txtSupplier);
				//价格
				TextView txtTotal = new TextView(mContext);
				txtTotal.setMinimumHeight(UIUtil.dp2px(15));
				txtTotal.setTextColor(UIUtil.getColor(R.color.white));
				txtTotal.setTextSize(TXT_SIZE);
				txtTotal.setGravity(Gravity.CENTER_VERTICAL);
				txtTotal.setPadding(ATTACH_TXT_LEFT_PADDING, ATTACH_TXT_TOP_PADDING, 0, ATTACH_TXT_TOP_PADDING);
				// Offset 9 is the length of '价    格:   ' (character, four spaces, character,
				// colon, three spaces), so only the price is coloured; the score lines below are
				// plain text.
				txtTotal.setText(showTxt("价    格:   " + bidScoreTotal.getPrice(), 9));
				llSupplier.addView(txtTotal);
				//技术分
				TextView txtPlan = new TextView(mContext);
				txtPlan.setMinimumHeight(UIUtil.dp2px(15));
				txtPlan.setTextColor(UIUtil.getColor(R.color.white));
				txtPlan.setTextSize(TXT_SIZE);
				txtPlan.setGravity(Gravity.CENTER_VERTICAL);
				txtPlan.setPadding(ATTACH_TXT_LEFT_PADDING, ATTACH_TXT_TOP_PADDING, 0, ATTACH_TXT_TOP_PADDING);
				txtPlan.setText("技术分:   " +bidScoreTotal.getJsAvgScore());
				llSupplier.addView(txtPlan);
				//商务分
				TextView txtSw = new TextView(mContext);
				txtSw.setMinimumHeight(UIUtil.dp2px(15));
				txtSw.setTextColor(UIUtil.getColor(R.color.white));
				txtSw.setTextSize(TXT_SIZE);
				txtSw.setGravity(Gravity.CENTER_VERTICAL);
				txtSw.setPadding(ATTACH_TXT_LEFT_PADDING, ATTACH_TXT_TOP_PADDING, 0, ATTACH_TXT_TOP_PADDING);
				txtSw.setText("商务分:   " +bidScoreTotal.getSwAvgScore());
				llSupplier.addView(txtSw);
				//总分
				TextView txtTotalScore = new TextView(mContext);
				txtTotalScore.setMinimumHeight(UIUtil.dp2px(15));
				txtTotalScore.setTextColor(UIUtil.getColor(R.color.white));
				txtTotalScore.setTextSize(TXT_SIZE);
				txtTotalScore.setGravity(Gravity.CENTER_VERTICAL);
				txtTotalScore.setPadding(ATTACH_TXT_LEFT_PADDING, ATTACH_TXT_TOP_PADDING, 0, ATTACH_TXT_TOP_PADDING);
				txtTotalScore.setText("总    分:   " +bidScoreTotal.getTotalScore());
				llSupplier.addView(txtTotalScore);
				//附件
				TextView txtAttach = new TextView(mContext);
				txtAttach.setMinimumHeight(UIUtil.dp2px(15));
				txtAttach.setTextColor(UIUtil.getColor(R.color.white));
				txtAttach.setTextSize(TXT_SIZE);
				txtAttach.setGravity(Gravity.CENTER_VERTICAL);
				txtAttach.setPadding(ATTACH_TXT_LEFT_PADDING, ATTACH_TXT_TOP_PADDING, 0, ATTACH_TXT_TOP_PADDING);
								
				TextView txtSpace2 = new TextView(mContext);
				txtSpace2.setMinimumHeight(UIUtil.dp2px(15));
				txtSpace2.setTextColor(UIUtil.getColor(R.color.app_attachment_txt_color));	
				txtSpace2.setTextSize(TXT_SIZE);
				txtSpace2.setGravity(Gravity.CENTER_VERTICAL);
				txtSpace2.setPadding(ATTACH_TXT_LEFT_PADDING, ATTACH_TXT_TOP_PADDING, 0, ATTACH_TXT_TOP_PADDING);
				txtSpace2.setText("");
				
				llSupplier.addView(txtSpace2);
				llRigth.addView(llSupplier);
			}
			ll.addView(llRigth);
			
			llContainer.addView(ll);
		}
		//定标结论
		String result = bidDetail.getResult();
		// Award conclusion, drawn only when getResult is non-empty.
		if(!StringUtil.isEmpty(result)){
			LinearLayout ll = new LinearLayout(mContext);
			LinearLayout.LayoutParams prams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			ll.setMinimumHeight(UIUtil.dp2px(45));
			ll.setOrientation(LinearLayout.HORIZONTAL);
			ll.setLayoutParams(prams);
			
			TextView txtLeft = new TextView(mContext);
			LinearLayout.LayoutParams txtLeftParama = new LinearLayout.LayoutParams(UIUtil.dp2px(70), LinearLayout.LayoutParams.MATCH_PARENT);
			txtLeft.setWidth(UIUtil.dp2px(70));
			txtLeft.setTextColor(UIUtil.getColor(R.color.app_attachment_txt_color));
			txtLeft.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
			txtLeft.setText("定标结论");
			txtLeft.setLayoutParams(txtLeftParama);
			
			ll.addView(txtLeft);
			//中间PLAN
			LinearLayout llSupplier = new LinearLayout(mContext);
			LinearLayout.LayoutParams attachParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			ll.setMinimumHeight(UIUtil.dp2px(45));
			llSupplier.setOrientation(LinearLayout.VERTICAL);
			attachParams.gravity = Gravity.CENTER_VERTICAL;
			llSupplier.setLayoutParams(attachParams);
			llSupplier.setPadding(UIUtil.dp2px((LEFT_PADDING+5))
					, UIUtil.dp2px(0)
					, UIUtil.dp2px(5)
					, UIUtil.dp2px(0));
			llSupplier.setBackground(mContext.getResources().getDrawable(R.drawable.icon_second));

			TextView txtSpace = new TextView(mContext);
			txtSpace.setMinimumHeight(UIUtil.dp2px(15));			
			txtSpace.setText("");
			llSupplier.addView(txtSpace);
			//结论
			TextView txResult = new TextView(mContext);
			txResult.setMinimumHeight(UIUtil.dp2px(25));
			txResult.setTextColor(UIUtil.getColor(R.color.app_attachment_txt_color));
			txResult.setTextSize(TXT_SIZE);
			txResult.setGravity(Gravity.CENTER_VERTICAL);
			txResult.setPadding(ATTACH_TXT_LEFT_PADDING, ATTACH_TXT_TOP_PADDING, 0, ATTACH_TXT_TOP_PADDING);
			txResult.setText(bidDetail.getResult());
			llSupplier.addView(txResult);
			
			TextView txtSupplier = new TextView(mContext);
			txtSupplier.setMinimumHeight(UIUtil.dp2px(20));
			txtSupplier.setTextColor(UIUtil.getColor(R.color.white));
			txtSupplier.setTextSize(TXT_SIZE);
			txtSupplier.setGravity(Gravity.CENTER_VERTICAL);
			txtSupplier.setPadding(ATTACH_TXT_LEFT_PADDING, ATTACH_TXT_TOP_PADDING, 0, ATTACH_TXT_TOP_PADDING);
			// Offset 8 matches the prefix '价   格:  ' (character, three spaces, character, colon,
			// two spaces), colouring only the awarded price.
			txtSupplier.setText(showTxt("价   格:  " + bidDetail.getResultPrice(), 8));
			llSupplier.addView(txtSupplier);
			
			TextView txtDes = new TextView(mContext);
			txtDes.setMinimumHeight(UIUtil.dp2px(25));
			txtDes.setTextColor(UIUtil.getColor(R.color.white));
			txtDes.setTextSize(TXT_SIZE);
			txtDes.setGravity(Gravity.CENTER_VERTICAL);
			txtDes.setPadding(ATTACH_TXT_LEFT_PADDING, ATTACH_TXT_TOP_PADDING, 0, ATTACH_TXT_TOP_PADDING);
			txtDes.setText(bidDetail.getResultDes());
			llSupplier.addView(txtDes);
			
			TextView txtSpace2 = new TextView(mContext);
			txtSpace2.setMinimumHeight(UIUtil.dp2px(25));
			txtSpace2.setText("");
			llSupplier.addView(txtSpace2);
			
			ll.addView(llSupplier);
			
			// Appended last, after any of the three list sections above.
			llContainer.addView(ll);
			
		}
	}
	/**
	 *委托基本信息 
	 * @param tmpDetail
	 */
	public void setEntrustDetail(EntrustDetail tmpDetail) {
		entrustDetail = tmpDetail;
		title = entrustDetail.getEntrustTitle();
		// The title field, just set from getEntrustTitle, is reused as the first row's value, so
		// heading and first row always match.
		mDatas.put("委托招标标题", title);
		mDatas.put("采购类型", entrustDetail.getPurchaseType());
		mDatas.put("申请人", entrustDetail.getApplier());
		mDatas.put("申请部门", entrustDetail.getApplyDepart());
		mDatas.put("申请时间", entrustDetail.getApplyTm());
		mDatas.put("中标单位", entrustDetail.getEntrustCompany());
		mDatas.put("中标价格", entrustDetail.getEntrustPrice());
		showInfo();
		// The attachment row is drawn even when getEntrustAttach is empty.
		showAttach("附件信息", entrustDetail.getEntrustAttach());
	}
	/**
	 * 单项采购的基本信息与其他信息
	 * @param tmpSingleDetail
	 */
	public void setSingleData(SingleDetailVo tmpSingleDetail) {
		singleDetail = tmpSingleDetail;
		title = singleDetail.getProjectTitle();
		mDatas.put("项目名称", singleDetail.getProjectTitle());
		mDatas.put("使用部门", singleDetail.getDept());
		mDatas.put("供方名称", singleDetail.getApplierName());
		mDatas.put("联系人", singleDetail.getContactPerson());
		mDatas.put("联系方式", singleDetail.getPhoneNumber());
		mDatas.put("申请人", singleDetail.getApplierName());
		mDatas.put("申请时间", singleDetail.getStartTm());
		// Start and end are joined with ' 至 ' into one value; a null part appears as the word null
		// in the combined text.
		mDatas.put("服务时间", singleDetail.getServiceStartTm()+ " 至 " + singleDetail.getServiceEndTm());
		// A non-empty reason is padded with a CRLF before and after, so its value cell shows an
		// empty line above and below the text; with an empty reason the row is still added, with
		// an empty value.
		String reason = "";
		String applyReason = singleDetail.getApplyReason();
		if(!StringUtil.isEmpty(applyReason)){
			reason += "\r\n";
			reason += applyReason;
			reason += "\r\n";
		}
		mDatas.put("申请理由", reason);
		showInfo();
		showAttach("附件信息", singleDetail.getRequireAttachment());
	}
	/**
	 * 风险表单的基本信息
	 */
	public void setRiskInfor(RiskVo riskInfor) {
        // Unlike the other setters, the RiskVo is not stored in a field; everything is read from
        // the parameter, which must be non-null.
        title = riskInfor.getRiskTitle();
		// templetType 1 selects the first label set regardless of the property; for any other
		// value the property text chooses between the new-work set and the new-equipment set.
		int templetType = riskInfor.getTempletType();
		mDatas.put("标题", riskInfor.getRiskTitle());
		mDatas.put("属性", riskInfor.getProperty());
		mDatas.put("相关业务部门", riskInfor.getReleateDept());
		mDatas.put("业务负责人", riskInfor.getCharger());
        // Template 1 labels; the later branches map the same getters (getPlanStart, getRiskArea,
        // getContentDesc and others) to different labels.
        if(templetType == 1){
        	mDatas.put("业务预计开始日期", riskInfor.getPlanStart());
            mDatas.put("范围、地点", riskInfor.getRiskArea());
            mDatas.put("业务内容简述", riskInfor.getContentDesc());
            mDatas.put("合同模板/业务筹划/合同", riskInfor.getContractContent());
            mDatas.put("技术标准", riskInfor.getTechContent());
            mDatas.put("质量指标", riskInfor.getMassTarget());
            mDatas.put("需求、关注焦点", riskInfor.getNeedAndFocus());
            mDatas.put("是否需要供应商", riskInfor.getNeedSupplier());
        }else if("新作业风险".equals(riskInfor.getProperty())){
        	// Property equal to 新作业风险; the constant is compared first, so a null property falls
        	// through to the else branch instead of failing.
        	mDatas.put("新作业预计开始日期", riskInfor.getPlanStart());
        	mDatas.put("新作业范围、地点或路线", riskInfor.getRiskArea());
        	mDatas.put("新作业流程简述", riskInfor.getContentDesc());
        	mDatas.put("说明PPT或其他附件", riskInfor.getContractContent());
        	mDatas.put("计划落实的现场管控措施", riskInfor.getTechContent());
        	mDatas.put("公司工艺文件支持情况", riskInfor.getArtFile());
        	mDatas.put("相关工艺文件名称", riskInfor.getMassTarget());
        	mDatas.put("是否需要供应商", riskInfor.getNeedSupplier());
        	// Supplier name, content and area rows are added only when getNeedSupplier is exactly
        	// 是; any other value, including null, omits them.
        	if("是".equals(riskInfor.getNeedSupplier())){
        		mDatas.put("供应商名称", riskInfor.getSupplierName());
            	mDatas.put("供应商作业内容", riskInfor.getSupplierContent());
            	mDatas.put("供应商作业范围、地点", riskInfor.getSupplierArea());
        	}
        	// Added after the optional supplier rows, so it sits below them in the list.
        	mDatas.put("需求:(人力、设施、设备、工具、场地、供应商管理等）", riskInfor.getNeedAndFocus());
        	
        }else{
        	// Any other property, including null, gets the new-equipment labels, with no supplier
        	// rows.
        	mDatas.put("启用新设施设备的期望日期", riskInfor.getPlanStart());
        	mDatas.put("因哪项业务项目需要", riskInfor.getRiskArea());
        	mDatas.put("新设施设备的需求内容", riskInfor.getContentDesc());
        	mDatas.put("说明PPT或其他附件", riskInfor.getContractContent());
        	mDatas.put("计划落实的现场管控措施", riskInfor.getTechContent());
        	mDatas.put("公司工艺文件支持情况", riskInfor.getArtFile());
        	mDatas.put("相关工艺文件名称", riskInfor.getMassTarget());
        }
        // Common last row for all three branches, so it is drawn after the branch-specific rows.
        mDatas.put("分管领导", riskInfor.getViceManager());
        showInfo();
        // Unlike the other setters, attachment rows are skipped when the value is empty, so no
        // blank attachment panel appears.
        if(!StringUtil.isEmpty(riskInfor.getContractAttach())){
        	showAttach("合同附件", riskInfor.getContractAttach());
        }
        if(!StringUtil.isEmpty(riskInfor.getTechAttach())){
        	showAttach("技术附件", riskInfor.getTechAttach());
        }
	}
	/**
	 * 显示审核意见
	 * @param layers
	 */
	private void displayCheckLayer(List<MobileCheckLayer> layers){
		// Draws approval layers: one row per layer whose level is below 2, with the layer name on
		// the left and a stacked list of approvers on the right; a null or empty list draws
		// nothing.
		if (layers !=null && layers.size() >0 ) {
			for(int i =0;i<layers.size();i++){
				int layerLevel = layers.get(i).getLayerLevel();
				// Layers at level 2 or higher are skipped and leave no gap.
				if(layerLevel <2){
					//标题线的约束
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
					// Sizes here go through DpUtil.dpChangePx instead of the UIUtil.dp2px used
					// elsewhere in this class.
					params.topMargin = DpUtil.dpChangePx(mContext,LINE_TOP_MARGIN);
					
					LinearLayout llParent = new LinearLayout(mContext);		
					llParent.setOrientation(LinearLayout.HORIZONTAL);
					llParent.setLayoutParams(params);
					
					//标题
					TextView txtName = new TextView(mContext);
					// The name column is VIEW_WIDTH wide and wraps its height, centred in the row
					// by layout gravity.
					LinearLayout.LayoutParams name_params = new LinearLayout.LayoutParams(DpUtil.dpChangePx(mContext,VIEW_WIDTH), LinearLayout.LayoutParams.WRAP_CONTENT); 
					name_params.gravity= Gravity.CENTER;
					txtName.setLayoutParams(name_params);
					txtName.setText(layers.get(i).getLayerName());
					txtName.setTextSize(TXT_SIZE);
					txtName.setTextColor(Color.WHITE);
					txtName.setPadding(DpUtil.dpChangePx(mContext,LEFT_PADDING),0,0,0);
					txtName.setGravity(Gravity.LEFT);
					llParent.addView(txtName);
					
					LinearLayout.LayoutParams content_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
					// LINE_TOP_MARGIN is reused as the left margin between the name column and the
					// content.
					content_params.leftMargin =DpUtil.dpChangePx(mContext,LINE_TOP_MARGIN);
					LinearLayout llContent = new LinearLayout(mContext);		
					llContent.setLayoutParams(content_params);
					llContent.setPadding(DpUtil.dpChangePx(mContext,LIN_CONTENT_LEFT_PADDING), DpUtil.dpChangePx(mContext,0),DpUtil.dpChangePx(mContext,0),DpUtil.dpChangePx(mContext,0));
					llContent.setOrientation(LinearLayout.VERTICAL);	
					llContent.setBackgroundResource(R.drawable.icon_third_bg);
					
		        	// A null checker list still yields the layer row with an empty content panel;
		        	// only the loop is skipped.
		        	List<LayerChecker> checkPersons = layers.get(i).getCheckers();
		        	if (checkPersons != null) {
		        		
			        	for (int j =0;j< checkPersons.size();j++) {
			        		TextView txtContentTitle = new TextView(mContext);
			        		TextView txtContent = new TextView(mContext);
		        			// setPadding takes pixels, so these are raw px; the name line gets a
		        			// top padding equal to its left padding.
		        			txtContent.setPadding(TXT_CONTENT_LEFT_PADDING, TXT_CONTENT_LEFT_PADDING, 0, TXT_CONTENT_BOTTOM_PADDING);
				        	// A state string of exactly 0 is drawn as not yet reviewed (暂未审核) in
				        	// red with the name alone; any other state, including null, shows the
				        	// name with the check time and the check opinion in white.
				        	if ("0".equals(checkPersons.get(j).getCheckStates())) {
				        		txtContent.setText(checkPersons.get(j).getPersonName());
				        		txtContentTitle.setText("暂未审核");
				        		txtContentTitle.setTextColor(Color.RED);
				        	}else{
				        		txtContent.setText(checkPersons.get(j).getPersonName() + " (" + checkPersons.get(j).getCheckTime() + ")");	
				        		txtContentTitle.setText(checkPersons.get(j).getCheckOption());	
				        		txtContentTitle.setTextColor(Color.WHITE);
				        	}
				        	// The name line uses the attachment text colour whatever the state.
				        	txtContent.setTextColor(UIUtil.getResources().getColor(R.color.app_attachment_txt_color));	
				        	txtContent.setTextSize(TXT_SIZE);
				        	txtContentTitle.setPadding(TXT_CONTENT_LEFT_PADDING, 0, 0, TXT_CONTENT_BOTTOM_PADDING);
				        	
				        	ImageView imageView = new ImageView(mContext);
				        	// Divider line, 2 px high, inset by IMAGE_CONTENT_LEFT_PADDING pixels
				        	// on both sides.
				        	LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 2);
				        	
				        	params2.leftMargin = IMAGE_CONTENT_LEFT_PADDING;
				        	params2.rightMargin= IMAGE_CONTENT_LEFT_PADDING;
				        	imageView.setBackgroundResource(R.drawable.icon_gredient);
				        	imageView.setLayoutParams(params2);
							// Name line first, then the opinion or pending line below it.
							llContent.addView(txtContent);
							llContent.addView(txtContentTitle);
							// The divider is added after every checker except the last, e.g. three
							// checkers get dividers after the first and second; a single checker
							// gets none.
							if(checkPersons.size() !=1 && j!=(checkPersons.size()-1)){
								llContent.addView(imageView);
							} 
			        	}
		        	}
					llParent.addView(llContent);
				    
					// Each layer becomes its own row at the end of the container.
					llContainer.addView(llParent);
				}
			}
		}
	
	}
	/**
	 * 显示信息
	 */
	private void showInfo(){
		// Draws the heading from title and then one row per mDatas entry in insertion order;
		// setters call it before any attachment or section, so those always come beneath the rows.
		TextView txtTitle = new TextView(mContext);
		LinearLayout.LayoutParams txtPara = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		txtTitle.setGravity(Gravity.CENTER);
		txtTitle.setTextColor(Color.parseColor("#00dddd"));
		txtTitle.setText(title);
		txtTitle.setMinHeight(UIUtil.dp2px(40));
		txtTitle.setLayoutParams(txtPara);
		llContainer.addView(txtTitle);
		
		// Iterates the whole map, so rows from earlier setter calls on the same instance are drawn
		// again.
		for(String key:mDatas.keySet()){
			//大线的中间
			LinearLayout ll = new LinearLayout(mContext);
			LinearLayout.LayoutParams prams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			ll.setOrientation(LinearLayout.HORIZONTAL);
			ll.setLayoutParams(prams);
			
			TextView txtLeft = new TextView(mContext);
			// Fixed 70-wide label; the value cell takes the rest of the row width.
			LinearLayout.LayoutParams txtLeftParama = new LinearLayout.LayoutParams(UIUtil.dp2px(70), LinearLayout.LayoutParams.MATCH_PARENT);
			txtLeft.setWidth(UIUtil.dp2px(70));
			txtLeft.setTextSize(TXT_SIZE);
			txtLeft.setTextColor(Color.WHITE);
			txtLeft.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
			txtLeft.setText(key);
			// A minimum height of 45 gives short values a uniform row height; long values grow the
			// row and the label stays vertically centred.
			txtLeft.setMinHeight(UIUtil.dp2px(45));
			txtLeft.setLayoutParams(txtLeftParama);
			
			ll.addView(txtLeft);
			
			TextView txtRigth = new TextView(mContext);
			LinearLayout.LayoutParams txtRightParama = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			// A null value leaves the cell empty, since TextView.setText treats null as empty
			// text.
			txtRigth.setText(mDatas.get(key));
			txtRigth.setTextColor(Color.WHITE);
			txtRigth.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
			// Value cell padding: 15 left, 7 top and bottom, 5 right, each converted through
			// dp2px.
			txtRigth.setPadding(UIUtil.dp2px(LEFT_PADDING+5)
					, UIUtil.dp2px(7)
					, UIUtil.dp2px(5)
					, UIUtil.dp2px(7));
			txtRigth.setBackground(mContext.getResources().getDrawable(R.drawable.icon_second));
			txtRigth.setLayoutParams(txtRightParama);
			
			ll.addView(txtRigth);
			llContainer.addView(ll);
		}	
	}
	
	
	//显示附件信息
	private void showAttach(String leftLabel,String attach){
		//大线的中间
		LinearLayout ll = new LinearLayout(mContext);
		// Always adds one labelled row, even when attach is empty, so a caller that wants no row
		// must check first, as setRiskInfor does.
		LinearLayout.LayoutParams prams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		ll.setMinimumHeight(UIUtil.dp2px(45));
		ll.setOrientation(LinearLayout.HORIZONTAL);
		ll.setLayoutParams(prams);
		
		TextView txtLeft = new TextView(mContext);
		LinearLayout.LayoutParams txtLeftParama = new LinearLayout.LayoutParams(UIUtil.dp2px(70), LinearLayout.LayoutParams.MATCH_PARENT);
		txtLeft.setWidth(UIUtil.dp2px(70));
		txtLeft.setTextColor(Color.WHITE);
		txtLeft.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
		txtLeft.setText(leftLabel);
		txtLeft.setLayoutParams(txtLeftParama);
		
		ll.addView(txtLeft);
		//中间PLAN
		LinearLayout llAttach = new LinearLayout(mContext);
		// Files are stacked vertically in the right-hand panel, which has the same icon_second
		// background as the info rows.
		LinearLayout.LayoutParams attachParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		ll.setMinimumHeight(UIUtil.dp2px(45));
		llAttach.setOrientation(LinearLayout.VERTICAL);
		attachParams.gravity = Gravity.CENTER_VERTICAL;
		llAttach.setLayoutParams(attachParams);
		llAttach.setPadding(UIUtil.dp2px(LEFT_PADDING+5)
				, UIUtil.dp2px(0)
				, UIUtil.dp2px(5)
				, UIUtil.dp2px(0));
		llAttach.setBackground(mContext.getResources().getDrawable(R.drawable.icon_second));

		// TextUtils.isEmpty treats null and the empty string alike, so both leave the panel empty.
		if(!TextUtils.isEmpty(attach)){
			// The pipe is escaped because split takes a regular expression; 'a/x.pdf|b/y.doc'
			// yields two entries, and trailing empty pieces are dropped.
			String[] attachs = attach.split("\\|");
			// An input made only of separators, such as '|', splits to an empty array, so this
			// check leaves the panel empty.
			if(attachs.length >0){
				for(int i =0;i<attachs.length;i++){
					TextView txtAttachment = new TextView(mContext);
					// Each file line has a fixed 45 height, set both in the layout params and
					// through setHeight.
					LinearLayout.LayoutParams attachP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UIUtil.dp2px(45));
					txtAttachment.setHeight(UIUtil.dp2px(45));
					txtAttachment.setLayoutParams(attachP);
					txtAttachment.setTextColor(UIUtil.getColor(R.color.app_attachment_txt_color));	
					txtAttachment.setTextSize(TXT_SIZE);
					txtAttachment.setGravity(Gravity.CENTER_VERTICAL);
					
					// downAttach writes the file name and attaches the download click; an empty
					// piece from 'a||b' still gets its own line and is passed on as an empty
					// string.
					downAttach(attachs[i], txtAttachment);
									
					txtAttachment.setPadding(ATTACH_TXT_LEFT_PADDING, ATTACH_TXT_TOP_PADDING, 0, ATTACH_TXT_TOP_PADDING);
					llAttach.addView(txtAttachment);
				}
			}
		}		
		ll.addView(llAttach);
		// The row goes at the end of the container, directly below whatever was added just before.
		llContainer.addView(ll);
	}
	//下载附件
	private void downAttach(String info, TextView txt) {
		// Splits the stored path on '/' to get the file name and the directory segments, then
		// prefixes StrGroup.rootUrl. info must be non-null, since split is called before the
		// emptiness check.
		String[] infos = info.split("/");
		// The last element is the file name; split drops trailing empty strings, so 'a/b/' gives
		// the name 'b'.
		int index = infos.length - 1;
		String info_name = infos[index];
		StringBuilder sBuilder = new StringBuilder();
		// The URL is rootUrl followed by the path as given, e.g. 'a/b/c.pdf' becomes rootUrl +
		// 'a/b/c.pdf'; a leading '/' gives an empty first segment, so '/a/c.pdf' becomes rootUrl +
		// '/a/c.pdf'.
		sBuilder.append(StrGroup.rootUrl);
		// Re-appends every segment except the last with a trailing '/', rebuilding the directory
		// part.
		for (int i = 0; i < infos.length - 1; i++) {
			sBuilder.append(infos[i]);
			sBuilder.append("/");
		}
		sBuilder.append(info_name);
		// Final so the listener below can capture it; it is built even when the text and listener
		// end up not being set.
		final String downloadUrl = sBuilder.toString();
		// Only a non-empty info updates the view; otherwise the TextView keeps its prior text and
		// gets no listener.
		if (!StringUtil.isEmpty(info)) {
			// The text is just the file name; callers that want a label set the text again after
			// this call.
			txt.setText(info_name);
			txt.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The download itself is delegated to DownloadUtils with the full URL and the
					// stored context.
					DownloadUtils.getInstance().getAttachment(downloadUrl ,mContext);

				}
			});
		}
	}
	//显示不同颜色的字
	private SpannableString showTxt(String content, int startIndex) {
		// Returns content with everything from startIndex to the end coloured #00CCCC, used to
		// highlight the value after a fixed-width label; e.g. '单  价:  12' with 7 colours only
		// '12'.
		SpannableString spannableString = new SpannableString(content);
		// An index equal to the length yields an empty span; an index beyond it skips colouring
		// and avoids the exception setSpan raises for an out-of-range start.
		if(startIndex <= content.length()){
			ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#00CCCC"));
			// SPAN_EXCLUSIVE_INCLUSIVE would extend the span over text inserted at its end; the
			// text of a SpannableString itself cannot change.
			spannableString.setSpan(colorSpan, startIndex, content.length(),
					Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		}
		return spannableString;
	}
	//评标小组评标的姓名显示
	private String userNameAdd(String name){
		// Two-character names get four spaces between the characters, e.g. 'AB' becomes 'A    B';
		// other lengths pass through unchanged. name must be non-null, since length() is called on
		// it first.
		if(name.length() == 2){
			name = name.charAt(0) +"    "+ name.charAt(1);
		}
		return name;
	}
}
