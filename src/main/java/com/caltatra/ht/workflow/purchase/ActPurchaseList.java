/*
 * Shows the purchase items of one package, named by the "detailId" extra, in a pull-to-refresh
 * list and lets the user approve or return several at once. loadData fetches the package and
 * replaces mDatas. It clears the adapter's selection each time, because the selection holds row
 * indexes into the old list. approve joins the selected rows' ids, asks for a decision in a
 * dialog, and submitCheck posts it. A successful submit reloads the list, tapping a row opens
 * ActPurchaseDetail, and coming back to the screen reloads.
 */
package com.caltatra.ht.workflow.purchase;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.ArrayMap;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.caltatra.ht.Global;
import com.caltatra.ht.R;
import com.caltatra.ht.StrGroup;
import com.caltatra.ht.constant.UrlConst;
import com.caltatra.ht.framework.purchase.entity.PurchaseListResult;
import com.caltatra.ht.widget.XListView;
import com.caltatra.ht.workflow.PurchaseListAdapter;
import com.caltatra.ht.workflow.purchase.bean.PurchaseVo;
import com.caltatra.utils.utils.GsonUtil;
import com.caltatra.ht.util.StringUtil;
import com.valrezo.lib.base.BaseActivity;
import com.valrezo.lib.net.XworkLinker;
import com.valrezo.lib.net.XworkLinkerListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the list's refresh and load-more callbacks. Only refresh does work, since
 * initListener turns load-more off.
 */
public class ActPurchaseList extends BaseActivity implements XListView.IXListViewListener {
	private XListView lv;
	private PurchaseListAdapter purchaseListAdapter;
	/**
	 * Rows currently shown. Each load replaces the whole list, so adapter selections are indexes
	 * into whichever list is current.
	 */
	private List<PurchaseVo> mDatas;
	private ImageButton ibBack;
	private TextView txtTitle;
	private TextView txtApprove;
	private Button btnApprove;
	private final String TAG_PURCHASE_LIST = "ActPurchaseList";

	/**
	 * Package id from the "detailId" extra. It is sent with every load and submit and passed on to
	 * the detail screen.
	 */
	private String packageId = "";
	/**
	 * Intent "type". The value 28 picks the first title text and any other value the second; it is
	 * also forwarded to ActPurchaseDetail.
	 */
	private int mType = 0;

	@Override
	protected void beforLoadContentView(){
		super.beforLoadContentView();
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}
	@Override
	public int loadRootLayoutId() {
		return R.layout.act_purchase_list;
	}

	@Override
	public void initViews() {
		lv = (XListView)findViewById(R.id.lv);
		ibBack = (ImageButton)findViewById(R.id.agency_btn_back);
		txtTitle = (TextView)findViewById(R.id.txt_task_title);
		txtApprove = (TextView)findViewById(R.id.txt_approve);
		btnApprove = (Button)findViewById(R.id.btn_approve);

		packageId = getIntent().getStringExtra("detailId");
		mType = getIntent().getIntExtra("type", 0);

		// This title only lasts until a load returns rows, which overwrites it with the first
		// row's package name.
		if (mType == 28) {
			txtTitle.setText("一般采购");
		}else{
			txtTitle.setText("零星采购");
        }

		btnApprove.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				approve();
			}
		});
	}

	/**
	 * Needs at least one selected row. Example: selected indexes 0 and 2 whose rows have ids 5 and
	 * 9 give "5,9,", trailing comma included, which is sent as purchaseIds.
	 */
	private void approve(){
		final List<Integer> select = purchaseListAdapter.getSelect();
		if (select.size() == 0) {
			showHint("请先选择审批项", false);
		} else {
			String ids = "";
			for (Integer selectIndex : select) {
				ids += mDatas.get(selectIndex).getPurchaseId() + ",";
			}
			final String purchaseIds = ids;

			View view = View.inflate(ActPurchaseList.this, R.layout.pop_batch_approve, null);
			final RadioButton rbAgree = (RadioButton)view.findViewById(R.id.rb_agree);
			final RadioButton rbBack = (RadioButton)view.findViewById(R.id.rb_back);
			final EditText etOption = (EditText)view.findViewById(R.id.et_option);

			AlertDialog.Builder builder = new AlertDialog.Builder(ActPurchaseList.this);
			builder.setTitle("提示");
			builder.setView(view);
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Agree sends checkState "1" and back sends "3". A return must carry an
					// opinion text; otherwise a toast is shown and nothing is submitted.
					if (!rbAgree.isChecked() && !rbBack.isChecked()) {
						showShortToast("请选择意见");
					} else {
						String checkState = "1";

						if (rbBack.isChecked()) {
							checkState = "3";
							if (StringUtil.isEmpty(etOption.getText().toString())) {
								showShortToast("请填写退回意见");
								return;
							}
						}

						String checkOption = etOption.getText().toString();
						submitCheck(purchaseIds, checkState, checkOption);
					}
				}

			});
			builder.setNegativeButton("取消", null);
			builder.show();
		}
	}

	/**
	 * Posts the batch decision with the login token and packageId. On resultCode 1 it clears the
	 * selection and reloads without a progress dialog; any other code shows the server's msg. A
	 * failed request or an unparseable reply leaves the screen unchanged.
	 */
	private void submitCheck(String ids, String checkState, String checkOption){
		Map<String, String> params = new HashMap<String, String>();
		XworkLinker xworkLinker = new XworkLinker(this, "数据提交中", new XworkLinkerListener() {
			@Override
			public void requestResult(String requestUrl, boolean requestOk, Object resultObj) {
				if (requestOk){
					String resultStr = resultObj.toString();
					try {
						JSONObject jobj = new JSONObject(resultStr);
						int resultCode = jobj.optInt("resultCode");
						if (resultCode == 1) {
							showHint("提交成功", false);
							// Cleared before reloading so no stale indexes stay checked while the
							// new data arrives.
							purchaseListAdapter.getSelect().clear();
							purchaseListAdapter.refreshView(mDatas);
							loadData(false);
						} else {
							showShortToast(jobj.optString("msg"));
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		});

		params.put("token", Global.tokenValue);
		params.put("purchaseIds", ids);
		params.put("packageId", packageId);
		params.put("checkState", checkState);
		params.put("checkOption", checkOption);

		xworkLinker.showDialog(true);
		String url = StrGroup.rootUrl + UrlConst.URL_PURCHASE_BATCH;
		xworkLinker.executeTask("SubmitPurchase", params, url);
	}

	@Override
	public void initListener() {
		// Only pull-to-refresh is enabled, which is why onLoadMore is empty.
		lv.setPullLoadEnable(false);
		lv.setPullRefreshEnable(true);
		lv.setXListViewListener(this);
		ibBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// List positions are one higher than mDatas indexes: position 1 opens
				// mDatas.get(0).
				PurchaseVo item = mDatas.get(position-1);
				Intent intent = new Intent();
				intent.setClass(ActPurchaseList.this, ActPurchaseDetail.class);
				intent.putExtra("type", mType);
				intent.putExtra("packageId", packageId);
				intent.putExtra("detailId", ""+item.getPurchaseId());
				startActivity(intent);
			}
		});
		// The list and adapter are created here, before the first load. approve and both request
		// callbacks use this adapter.
		mDatas = new ArrayList<PurchaseVo>();
		purchaseListAdapter = new PurchaseListAdapter(ActPurchaseList.this, mDatas);
		lv.setAdapter(purchaseListAdapter);

		loadData(true);
	}

	@Override
	public void initData() {

	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * Fetches the package's rows. showDialog is true only for the first load, and false for
	 * pull-to-refresh, onRestart and reloads after a submit.
	 */
	public void loadData(final boolean showDialog){
		String mUrl = StrGroup.rootUrl + "mobile/purchase_m.do?method=getPackage";

		Map<String, String> params = new ArrayMap<String, String>();
		params.put("token", Global.tokenValue);
		params.put("packageId", packageId);

		XworkLinker xworkLinker = new XworkLinker(ActPurchaseList.this, "", new XworkLinkerListener(){
			@Override
			public void requestResult(String tag, boolean success, Object result) {
				// Called first so the refresh header closes whether or not the request succeeded.
				lv.stopRefresh();
				if (success && result != null) {
					PurchaseListResult purchaseListResult = GsonUtil.toObj((String)result, PurchaseListResult.class);
					if (purchaseListResult != null) {
						// mDatas is replaced by the parsed list, which the adapter then receives.
						// A reply that fails to parse keeps the old list but still clears the
						// selection.
						mDatas = purchaseListResult.getMlist();
						if (mDatas != null && mDatas.size() > 0) {
							txtTitle.setText(mDatas.get(0).getPackageName());
						}
					}
					purchaseListAdapter.getSelect().clear();
					purchaseListAdapter.refreshView(mDatas);
				}

				// Logs the raw reply together with the local time it arrived.
				SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss");
				java.util.Date curDate = new java.util.Date(System.currentTimeMillis());
				String time = formatter.format(curDate);
				Log.i("TES", "请求采购列表   requstData  " + time + result);
			}
		});
		xworkLinker.showDialog(showDialog);
		xworkLinker.executeTask(TAG_PURCHASE_LIST,
				params, mUrl);
	}
	@Override
	public void onRefresh() {
		loadData(false);
	}

	@Override
	public void onLoadMore() {

	}

	@Override
	protected void onRestart() {
		super.onRestart();
		loadData(false);
	}
}
