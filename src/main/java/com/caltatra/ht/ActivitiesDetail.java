/*
 * Shows one activity's details, loaded by the id from the launching intent, and lets the user
 * register or sign in; a manager can also advance the activity's status. onCreate binds the views
 * and starts an ActivityUtil task with TAG_ACT. The LinkListener callback toUI handles the
 * replies: it either fills the detail view or, for an action reply carrying _RtnTag, updates the
 * button. The status and the user's flags in the reply set click_tag, which decides what the sign
 * button does. Signing fetches a Baidu location in the background, asks for confirmation and sends
 * a TAG_SIGN task whose path carries the coordinates and the address.
 */
package com.caltatra.ht;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.caltatra.ht.entity.act.ActAttenders;
import com.caltatra.ht.entity.act.ActBaseInfo;
import com.caltatra.ht.entity.act.ActItemBean;
import com.caltatra.ht.entity.act.ActRegisters;
import com.caltatra.ht.net.LinkListener;
import com.caltatra.ht.util.ActivityStatusUtil;
import com.caltatra.ht.util.ActivityUtil;
import com.caltatra.ht.util.DownLoadImage;
import com.caltatra.ht.util.ImageUtil;
import com.caltatra.ht.util.JsonActDetail;
import com.caltatra.ht.widget.HzDialog;
import com.twocode.zxing.CaptureActivity;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivitiesDetail extends Activity implements View.OnClickListener,
		LinkListener {
	/**
	 * Request code for the scanner started in scanCode; onActivityResult acts only on this code.
	 */
	public static final int SCAN_CODE = 1;
	/**
	 * Task kinds passed to ActivityUtil: TAG_ACT loads the detail, TAG_REG registers and TAG_SIGN
	 * sends a sign-in. click_tag reuses TAG_ACT and TAG_REG with another meaning: which action the
	 * sign button performs.
	 */
	public static final int TAG_ACT = 1;
	public static final int TAG_REG = 2;
	public static final int TAG_SIGN = 3;

	private static final String PAGE_NAME = "活动详情页面";
	/**
	 * Used as both the width and the height when the code image is looked up in the cache.
	 */
	private static final int SIZE_CODE = 480; // 二维码的边长
	private ImageButton btn_back_activity;
	private ImageButton btn_down_menu;
	private Button btn_sign;
	private TextView txt_attend_detail;
	private TextView txt_act_item;
	private TextView txt_act_location;
	private TextView txt_act_method;
	private TextView txt_act_time;
	private TextView txt_to_time;
	private TextView txt_act_bm_start;
	private TextView txt_act_cut_time;
	private TextView txt_act_rule;

	private LinearLayout act_content_container;
	private LinearLayout detail_content;

	private RelativeLayout detail_load;

	private ActBaseInfo actBaseInfo;
	private ActItemBean aib;
	private ActivityUtil task;
	private ActivityStatusUtil statusUtil;
	private LocationClient mlocation;
	private HzDialog dialog;

	private int actId;
	/**
	 * Activity status from the reply, expected in 1..5. judgeSignOrApply maps it to the button,
	 * and changeStatus advances it by one.
	 */
	private int states;

	/**
	 * Double.MIN_VALUE marks that no fix has come in yet. The listener overwrites these, and
	 * saveSign sends them only when an address string is also set.
	 */
	private double longitude = Double.MIN_VALUE; // 经度
	private double latitude = Double.MIN_VALUE; // 纬度
	private String location = null; // 定位详情

	private String imageurl; // 二维码地址
	private String mainPicUrl;
	/**
	 * Status text chosen by judgeSignOrApply and handed to the dropdown menu. It stays null until
	 * a known status has been read.
	 */
	private String content;

	/**
	 * Flags copied from the detail reply by judgeRegStates and judgeSignStates.
	 */
	private boolean _Signed;
	private boolean _Reged;
	private boolean _CanReg;
	private boolean _CanSign;

	public static final String TYPE_LOCAL = "bd09ll";

	/**
	 * 0 leaves the sign button without an action; TAG_ACT makes it register and TAG_REG makes it
	 * sign in. refreshUI also reads it to pick the success message.
	 */
	private int click_tag = 0;

	/** 字符串拼接 **/
	private StringBuilder sb = new StringBuilder();

	/**
	 * Replaced by the lists from the reply and forwarded to ActPartInfo. onDestroy clears both and
	 * sets them to null.
	 */
	public ArrayList<ActAttenders> attenders = new ArrayList<ActAttenders>(); // 签到人员

	public ArrayList<ActRegisters> registers = new ArrayList<ActRegisters>(); // 报名人员

	private boolean ACTSTATUS = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The id is -1 when the extra is missing, and the load request still uses it.
		actId = this.getIntent().getIntExtra("actId", -1);
		setContentView(R.layout.activities_detail_layout);
		bindListener();
	}

	private void bindListener() {
		btn_back_activity = (ImageButton) this
				.findViewById(R.id.btn_back_activity);
		btn_down_menu = (ImageButton) this.findViewById(R.id.btn_down_menu);
		btn_sign = (Button) this.findViewById(R.id.btn_sign);

		act_content_container = (LinearLayout) this
				.findViewById(R.id.act_content_container);
		detail_content = (LinearLayout) this.findViewById(R.id.detail_content);
		detail_load = (RelativeLayout) this.findViewById(R.id.detail_load);

		txt_attend_detail = (TextView) this.findViewById(R.id.attend_detail);

		btn_back_activity.setOnClickListener(this);
		btn_down_menu.setOnClickListener(this);
		txt_attend_detail.setOnClickListener(this);
		btn_sign.setOnClickListener(this);
		// load data
		task = new ActivityUtil(this, actId, ActivitiesDetail.TAG_ACT, null);
		// Starts the detail load. The views are bound first because the reply handling writes to
		// them.
		task.loadTask();
	}

	@Override
	public void toUI(byte[] data) {
		// The loader is hidden and the content shown before parsing, so a null or unparsable reply
		// still leaves the content area visible.
		detail_content.setVisibility(View.VISIBLE);
		detail_load.setVisibility(View.INVISIBLE);
		if (data != null) {
			try {
				String mData = new String(data, "UTF-8");
				Log.i("TES", "活动内容");
				// Replies to register and sign requests carry _RtnTag; any reply without it is
				// parsed as the full detail. Only _RtnTag 1 changes the UI, and other values are
				// ignored.
				if (mData.contains("_RtnTag")) {
					JSONObject jsonobject = new JSONObject(mData);
					if (jsonobject.getInt("_RtnTag") == 1) {
						refreshUI();
					}
				} else {
					aib = JsonActDetail.jsonActDetail(this, mData);
					displayActContent();
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	/**
	 * 刷新UI
	 */
	private void refreshUI() {
		// Managers get a full reload: the screen starts itself again with the same actId and
		// finishes, so the new state comes from a fresh TAG_ACT load.
		if (Global.IsMANAGE) {
			// 重新加载数据
			Intent intent = new Intent();
			intent.setClass(this, ActivitiesDetail.class);
			intent.putExtra("actId", actId);
			startActivity(intent);
			this.finish();
		} else {
			String content = null;
			// Non-managers stay on the page and only lock the button. TAG_ACT meant a registration
			// and TAG_REG meant a sign-in.
			if (click_tag == TAG_ACT) {
				content = getString(R.string.reg_success);
				btn_sign.setText(getString(R.string.me_reged));
			} else if (click_tag == TAG_REG) {
				content = getString(R.string.sign_success);
				btn_sign.setText(getString(R.string.me_signed));
			}
			btn_sign.setClickable(false);
			btn_sign.setBackgroundColor(Color.GRAY);
			Toast.makeText(this, content, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 显示活动详情文本
	 */
	private void displayActContent() {
		LinearLayout act_content = (LinearLayout) View.inflate(this,
				R.layout.act_content, null);
		// Only the first club info entry is read, so the list must not be empty.
		List<ActBaseInfo> clubInfor = aib.get_ClubInfor();

		attenders = aib.get_Attenders();
		registers = aib.get_Registers();

		txt_act_item = (TextView) act_content.findViewById(R.id.txt_act_item);
		txt_act_location = (TextView) act_content
				.findViewById(R.id.txt_act_location);
		txt_act_method = (TextView) act_content
				.findViewById(R.id.txt_act_method);
		txt_act_time = (TextView) act_content.findViewById(R.id.txt_act_start_time);
		txt_act_bm_start = (TextView) act_content.findViewById(R.id.txt_act_bm_start);
		txt_act_cut_time = (TextView) act_content.findViewById(R.id.txt_act_cut_time);
		txt_act_rule = (TextView) act_content.findViewById(R.id.txt_act_rule);
		txt_to_time = (TextView) act_content.findViewById(R.id.txt_act_end_time);
		actBaseInfo = clubInfor.get(0);

		txt_act_item.setText(autoChangeLine(actBaseInfo.getActItem()));
		txt_act_location.setText(autoChangeLine(actBaseInfo.getActPlace()));
		txt_act_method.setText(autoChangeLine(actBaseInfo.getRegisterWay()));
		txt_act_time.setText(getString(R.string.act_time) + autoChangeLine(actBaseInfo.getActTime()));
		txt_to_time.setText(getString(R.string.to_time) + autoChangeLine(actBaseInfo.getToTime()));
		// The registration start and cut-off fields go through autoChangeLine1, which keeps the
		// first 10 characters of each line.
		txt_act_cut_time.setText(getString(R.string.reg_time) + autoChangeLine1(actBaseInfo.getCutDate()));
		txt_act_bm_start.setText(getString(R.string.reg_time_start) + autoChangeLine1(actBaseInfo.getBeginSignDate()));
		txt_act_rule.setText(autoChangeLine(actBaseInfo.getActRule()));

		// The block is appended rather than replacing anything, so each call adds another content
		// block to the container.
		act_content_container.addView(act_content);
		// scanCode and refreshUI read Global.IsMANAGE later.
		Global.IsMANAGE = aib.is_IsManager(); // 判断是否管理员
		btn_down_menu.setVisibility(View.VISIBLE);

		mainPicUrl = actBaseInfo.getMainPic(); // 获得活动概览大图URL

		states = actBaseInfo.getStatus(); // 获得活动状态

		// This sets content, the text handed to the dropdown, so it has to run before the menu
		// opens.
		judgeSignOrApply(states); // 判断用户当前应该进行的操作

		Log.i("TES", "签到的属性");

		imageurl = actBaseInfo.getTwoPic();

		displayTwoCodeImage(imageurl);
	}

	/**
	 * 判断当前活动状态
	 * @param stat
	 */
	private void judgeSignOrApply(int stat) {
		// Statuses 1, 3 and 5 lock the button with a fixed label. Status 2 defers to the user's
		// registration flags and status 4 to the sign-in flags. Any other value leaves both the
		// button and content unchanged.
		switch (stat) {
		case 1:
			btn_sign.setText(getString(R.string.not_start_reg));
			btn_sign.setClickable(false);
			btn_sign.setBackgroundColor(Color.GRAY);
			content = getString(R.string.start_register);
			break;
		case 2:
			content = getString(R.string.register_end);
			judgeRegStates();
			break;
		case 3:
			btn_sign.setText(getString(R.string.reg_stop));
			btn_sign.setClickable(false);
			btn_sign.setBackgroundColor(Color.GRAY);
			content = getString(R.string.start_attend);
			break;
		case 4:
			judgeSignStates();
			content = getString(R.string.act_end);
			break;
		case 5:
			content = getString(R.string.act_already_end);
			btn_sign.setText(content);
			btn_sign.setClickable(false);
			btn_sign.setBackgroundColor(Color.GRAY);
			break;
		}
	}

	/**
	 * 判断签到情况
	 */
	private void judgeSignStates() {
		// The order of checks matters: an existing sign-in wins, then the permission to sign, then
		// an earlier registration. Only the CanSign branch leaves the button active, by setting
		// click_tag to TAG_REG.
		_CanSign = aib.is_CanSign();
		_Signed = aib.is_Signed();
		_Reged = aib.is_Reged();
		if (_Signed) {
			btn_sign.setText(getString(R.string.me_signed));
			btn_sign.setClickable(false);
			btn_sign.setBackgroundColor(Color.GRAY);
		} else if (_CanSign) {
			btn_sign.setText(getString(R.string.me_can_sign));
			click_tag = TAG_REG;
		} else if (_Reged) {
			btn_sign.setText(getString(R.string.me_reged));
			btn_sign.setClickable(false);
			btn_sign.setBackgroundColor(Color.GRAY);
		} else {
			btn_sign.setText(getString(R.string.forbid_sign));
			btn_sign.setClickable(false);
			btn_sign.setBackgroundColor(Color.GRAY);
		}
	}

	/**
	 * 判断报名情况
	 */
	private void judgeRegStates() {
		// An existing registration wins over the permission to register. Only the CanReg branch
		// leaves the button active, by setting click_tag to TAG_ACT.
		_CanReg = aib.is_CanReg();
		_Reged = aib.is_Reged();
		if (_Reged) {
			btn_sign.setText(getString(R.string.me_reged));
			btn_sign.setClickable(false);
			btn_sign.setBackgroundColor(Color.GRAY);
		} else if (_CanReg) {
			btn_sign.setText(getString(R.string.me_can_reg));
			click_tag = TAG_ACT;
		} else {
			btn_sign.setText(getString(R.string.wait_reg));
			btn_sign.setClickable(false);
			btn_sign.setBackgroundColor(Color.GRAY);
		}
	}

	/**
	 * Splits on the literal <br/> tag and puts a newline after each piece, e.g. "a<br/>b" gives
	 * "a\nb\n". Text without the tag comes back unchanged. data must not be null. The shared
	 * builder is emptied first (delete clamps the end to the length), and toString returns a new
	 * string, so a later call doesn't alter an earlier result.
	 */
	public String autoChangeLine(String data) {
		sb.delete(0, sb.capacity());
		if (data.contains("<br/>")) {
			String strs[] = data.split("<br/>");
			for (int i = 0; i < strs.length; i++) {
				sb.append(strs[i]);
				sb.append("\n");
			}
		} else {
			sb.append(data);
		}
		return sb.toString();
	}

	/**
	 * Splits the same way as autoChangeLine, but each piece passes through cutTime first.
	 */
	public String autoChangeLine1(String data) {
		sb.delete(0, sb.capacity());
		if (data.contains("<br/>")) {
			String strs[] = data.split("<br/>");
			for (int i = 0; i < strs.length; i++) {
				sb.append(cutTime(strs[i]));
				sb.append("\n");
			}
		} else {
			sb.append(cutTime(data));
		}
		return sb.toString();
	}

	/**
	 * Keeps the first 10 characters of a longer string, so a 16-character value becomes its first
	 * 10. Null and strings of 10 characters or fewer are returned as they are.
	 */
	private String cutTime(String time) {
		if (time != null && time.length() > 10) {
			return time.substring(0, 10);
		}
		return time;
	}

	/**
	 * 图片URL，显示二维码
	 * @param url
	 */
	public void displayTwoCodeImage(String url) {
		// A null URL does nothing. The cache is checked first, so a load is only started when no
		// cached bitmap exists.
		if (url != null) {
			Bitmap bitmap = DownLoadImage.getInstance().findImageFromCache(url, SIZE_CODE, SIZE_CODE);
			if (bitmap == null) {
				ImageUtil.loadImage(url, null);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back_activity:
			this.finish();
			break;
		case R.id.btn_down_menu:
			displayDialog();
			break;
		// The attendee and registrant lists go to ActPartInfo as extras, the same way as from the
		// menu's attend item.
		case R.id.attend_detail:
			Intent act_intent = new Intent();
			act_intent.setClass(this, ActPartInfo.class);
			act_intent.putExtra("attenders", attenders);
			act_intent.putExtra("registers", registers);
			this.startActivity(act_intent);
			break;
		// click_tag decides what scanCode does; when it is 0, a tap does nothing.
		case R.id.btn_sign:
			scanCode();
			break;
		default:
			break;
		}
	}

	/**
	 * 报名或扫码
	 */
	private void scanCode() {
		// A registration is sent as a TAG_REG task, and its reply comes back through toUI with
		// _RtnTag.
		if (click_tag == TAG_ACT) {
			// 报名
			task = null;
			task = new ActivityUtil(this, actId, ActivitiesDetail.TAG_REG, null);
			task.loadTask();
		} else if (click_tag == TAG_REG) {
			// 签到
			if (isGPSOpen(this)) {
				obtainLocation();
			}
			// Managers skip the scan. The sign-in path is built here and ends in attLocation=, so
			// saveSign can append the location.
			if (Global.IsMANAGE) {
				// 管理员代替成员签到
				String content = "/club/actAttendInfor.do?method=saveAttend&actId=" + actId + "&attLocation=";
				displayConfirmDialog(content);
			} else {
				Intent intent = new Intent();
				intent.setClass(this, CaptureActivity.class);
				this.startActivityForResult(intent, SCAN_CODE);
			}
		}
	}

	/**
	 * 判断当前手机定位功能是否开启
	 * 
	 * @param context
	 * @return
	 */
	public static final boolean isGPSOpen(Context context) {
		// Returns true when either the GPS or the network provider is enabled.
		LocationManager locationManager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
		boolean gps = locationManager
				.isProviderEnabled(LocationManager.GPS_PROVIDER);
		boolean network = locationManager
				.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		if (gps || network) {
			return true;
		}
		return false;
	}

	/**
	 * 初始化定位
	 */
	private void obtainLocation() {
		// A client left from an earlier sign attempt is stopped before it is replaced.
		if (mlocation != null) {
			mlocation.stop();
		}
		mlocation = new LocationClient(this);
		LocationClientOption option = new LocationClientOption();
		option.setAddrType("all");
		// Uses network positioning first with GPS off, asks for the address that saveSign needs,
		// and reports in the TYPE_LOCAL coordinate type.
		option.setOpenGps(false);
		option.setPriority(LocationClientOption.NetWorkFirst);
		option.setPoiExtraInfo(true);
		option.setPoiNumber(10);
		option.setPoiDistance(1000);
		option.setCoorType(TYPE_LOCAL);

		// The listener is registered before start so that the first result is not missed. Each
		// call stops the client before it and creates a new one, which onDestroy stops.
		registListener();

		mlocation.setLocOption(option);
		mlocation.start();
		mlocation.requestLocation();
	}

	/**
	 * 注册监听
	 */
	private void registListener() {

		mlocation.registerLocationListener(new BDLocationListener() {

			@Override
			public void onReceivePoi(BDLocation arg0) {
			}

			@Override
			public void onReceiveLocation(BDLocation arg0) {
				// Each non-null callback overwrites the previous coordinates and address.
				if (arg0 != null) {
					longitude = arg0.getLongitude();
					latitude = arg0.getLatitude();
					location = arg0.getAddrStr();
				}
			}
		});

	}

	@Override
	 protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case SCAN_CODE:
			if (resultCode == RESULT_OK) {
				// 处理扫描结果
				String content = data.getStringExtra("content");
				Integer scannedActId = null;
				if (content != null && content.contains("actId=")) {
					int idStart = content.indexOf("actId=", 0) + 6;
					int idEnd = content.indexOf("attLocation=", 0) - 1;
					if (idEnd >= idStart) {
						String scannedActIdStr = content.substring(idStart,
								idEnd);
						try {
							scannedActId = Integer.parseInt(scannedActIdStr
									.trim());
						} catch (NumberFormatException e) {
							scannedActId = null;
						}
					}
				}
				// Only a code for this same activity is accepted, and the scanned text itself is
				// the path that saveSign sends.
				if (scannedActId != null) {
					if (actId == scannedActId.intValue()) {
						displayConfirmDialog(content);
					} else {
						Toast.makeText(this, "非当前活动二维码，扫描失败", Toast.LENGTH_LONG).show();
					}
				} else {
					Toast.makeText(this, "未从二维码中获取有效信息，扫描失败", Toast.LENGTH_LONG).show();
				}

			} else if (resultCode == RESULT_CANCELED) {
				Toast.makeText(this, "扫描失败", Toast.LENGTH_LONG).show();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 显示扫码的内容
	 * @param content
	 */
	private void displayConfirmDialog(final String content) {
		// The dialog can't be cancelled, so the user must pick a button. The negative slot carries
		// the OK label and sends the sign-in; the positive slot carries the cancel label and only
		// dismisses.
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle(getString(R.string.scan_result));
		dialog.setMessage(getString(R.string.scan_content));
		dialog.setCancelable(false);
		dialog.setNegativeButton(getString(R.string.dialog_ok),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// 发送请求
						saveSign(content);
					}
				});
		dialog.setPositiveButton(getString(R.string.dialog_cancle),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		dialog.create().show();
	}

	/**
	 * 保存签到数据
	 * @param content
	 */
	private void saveSign(String content) {
		String mContent = content;
		// The location arrives asynchronously from the listener. If no fix has come in by the time
		// the user confirms, the request is sent with an empty location. "|" is sent encoded (%7C):
		// it may not stand in a URL as it is.
		if (location != null) {
			String loca = URLEncoder.encode(location);
			// Example: with longitude 116.3 and latitude 39.9, the path gains "116.3,39.9%7C"
			// followed by the URL-encoded address.
			mContent = mContent + longitude + "," + latitude + "%7C" + loca;
		}
		task = null;
		// The built path is passed to the TAG_SIGN task.
		task = new ActivityUtil(this, actId, ActivitiesDetail.TAG_SIGN,
				mContent);
		task.loadTask();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware menu key opens the same dropdown as the menu button once the detail has
		// loaded, and the event still goes on to the default handling.
		if (keyCode == KeyEvent.KEYCODE_MENU && actBaseInfo != null) {
			displayDialog();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 显示下拉菜单
	 */
	private void displayDialog() {
		// Each opening builds a new HzDialog with the current status text. The listener uses the
		// dialog field to dismiss it.
		dialog = new HzDialog(this, R.style.HzDialog, content,
			new HzDialog.DialogListener() {

				@Override
				public void onClick(View v) {
					switch (v.getId()) {
					case R.id.btn_share:
						share();
						dialog.dismiss();
						break;

					case R.id.btn_attend:

						Intent act_intent = new Intent();
						act_intent.setClass(ActivitiesDetail.this,
								ActPartInfo.class);
						act_intent.putExtra("attenders", attenders);
						act_intent.putExtra("registers", registers);
						ActivitiesDetail.this.startActivity(act_intent);
						dialog.dismiss();
						break;
					case R.id.btn_signIn:
						Intent intent = new Intent();
						intent.setClass(ActivitiesDetail.this, CodeActivity.class);
						intent.putExtra("imageurl", imageurl);
						ActivitiesDetail.this.startActivity(intent);
						dialog.dismiss();
						break;
					case R.id.btn_act_state:
						changeStatus();
						dialog.dismiss();
						break;
					}
				}
			});
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams p = dialogWindow.getAttributes();
		// Anchored top-right, moved down by dialog_top_padding and 10 in from the right edge, with
		// no dimming behind it.
		p.gravity = Gravity.RIGHT | Gravity.TOP;
		p.y = (int) getResources().getDimension(R.dimen.dialog_top_padding);
		p.x = 10;
		p.dimAmount = 0.0f;
		dialogWindow.setAttributes(p);
		dialog.show();
	}

	/**
	 * 改变活动状态
	 */
	private void changeStatus() {
		// Moves the status one step: 1..4 become 2..5, so 3 is sent as 4. For 5, or any value
		// outside 1..4, status stays 0, the ended message is shown and nothing is sent.
		int status = 0;
		if (states < 5 && states > 0) {
			status = states + 1;
		} else {
			Toast.makeText(this, getString(R.string.act_already_end), Toast.LENGTH_SHORT).show();
		}
		if (status != 0) {
			ACTSTATUS = true;
			statusUtil = new ActivityStatusUtil(this, actId, status);
			statusUtil.loadTask();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the location client so it no longer feeds the listener once the screen is gone.
		if (mlocation != null) {
			mlocation.stop();
			mlocation = null;
			task = null;
		}
		if (attenders != null) {
			attenders.clear();
			attenders = null;
		}
		if (registers != null) {
			registers.clear();
			registers = null;
		}
		System.gc();
	}

	private void share() {
		// Needs the loaded detail: the title, text, picture and link all come from actBaseInfo and
		// mainPicUrl.
		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();
		oks.disableSSOWhenAuthorize();
		oks.setTitle("活动分享:"+ actBaseInfo.getActTitle());
		// 里面分享的文本
		oks.setText(actBaseInfo.getActItem());
		// The local picture path is Global.imageDir plus the URL-encoded last path segment, so
		// ".../pics/a b.jpg" becomes "a+b.jpg".
		String picName = mainPicUrl.substring(mainPicUrl.lastIndexOf("/") + 1);
		String encodedPicName = URLEncoder.encode(picName);
		oks.setImagePath(Global.imageDir + encodedPicName);

		// The shared link points at the server's share page for this activity's id.
		oks.setUrl(StrGroup.rootUrl
				+ "share/clubInfor.do?method=viewSharedClubInfor&actId="
				+ actBaseInfo.getActId());
		oks.show(this);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Start and end under PAGE_NAME are paired across onResume and onPause for Umeng page
		// statistics.
		MobclickAgent.onPageStart(PAGE_NAME); // 统计页面
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(PAGE_NAME);
		MobclickAgent.onPause(this);
	}
}
