/*
 * Shows one information item in detail: it requests the item on create, renders its HTML body in a
 * WebView with images resized to fit, and lists its attachments as tappable download rows. Every
 * server response, whether for the detail, a praise toggle or a posted comment, comes back through
 * toUI, which tells them apart by the JSON keys present. displayContent rewrites each img tag
 * through setImage, which shares the scaleSize field with calculateWidth. After the page loads,
 * injected script routes image taps to JavascriptImgInterface. The praise button keeps IsZan and
 * count so that toUI knows which direction the last request went.
 */
package com.caltatra.ht.infor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.caltatra.ht.ActBigImage;
import com.caltatra.ht.DiscussActivity;
import com.caltatra.ht.R;
import com.caltatra.ht.StrGroup;
import com.caltatra.ht.constant.Constant;
import com.caltatra.ht.entity.news.AnnouncementDetailEntity;
import com.caltatra.ht.framework.ContentManager;
import com.caltatra.ht.net.LinkListener;
import com.caltatra.ht.util.AnnouncementItemUtil;
import com.caltatra.ht.util.DiscussUtils;
import com.caltatra.ht.util.DiscussZanUtils;
import com.caltatra.ht.util.DownloadUtils;
import com.caltatra.ht.util.JsonAnnouncementItem;
import com.umeng.analytics.MobclickAgent;

import java.net.URLEncoder;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * Registered as the LinkListener for the detail, praise and comment utilities, and as the click
 * listener for the footer buttons and the dialog's publish button.
 */
public class AnnouncementDetailActivity extends Activity implements LinkListener,OnClickListener{

	private TextView txtTitle;
	private TextView txt_briefreport_infoTitle,txt_briefreport_department,txt_briefreport_person,txt_briefreport_startdata;
	private WebView webView;
	private ImageButton btn_briefdetail_back;
	private AnnouncementItemUtil itemUtil;
	private DiscussUtils discussUtils;
	private int info_id;
	private int type;
	/**
	 * Width of the WebView in density-independent pixels, the unit that image width attributes are
	 * compared against.
	 */
	private int webview_width;
	private Button btn_discuss;//评论
	private Button btn_hit_zan;//点赞
	private Button btn_discuss_edit;//评论输入
	private DiscussZanUtils dZanUtils;
	private final int HIT_NO_ZAN = 1;//取消点赞
	private final int HIT_HAS_ZAN = 2;//点赞
	private final int ANNOUNCEMENT_DETAIL = 10;
	private AnnouncementDetailEntity ade = new AnnouncementDetailEntity();
	/**
	 * Whether the current user has praised the item; it chooses the tag sent on the next praise
	 * tap and is updated only when a response arrives.
	 */
	private boolean IsZan = false;
	private int count_discuss=0;//评论数
	private int count_hit_zan=0;//点赞数
	private Button btn_discuss_publish;
	private EditText discuss_input;
	/**
	 * Last _RtnTag from a praise response; stays -1 until the first one.
	 */
	private int is_zan = -1;
	private int is_success = 0 ;//是否成功评论
	/**
	 * Latest non-empty text typed in the comment box; clearing the box does not reset it.
	 */
	private String content = null;
	/**
	 * Direction of the last praise request: 1 means a cancel was sent, 2 means a praise was sent.
	 * toUI reads it to pick the resulting button state.
	 */
	private int count = 0;
	private Dialog dialog  = null ;
	private LinearLayout lin_parent;
	private ProgressDialog progressDialog = null ;
	private String info_title,info_content,info_attachment;
	private String startData,info_personName,info_department;
	LinearLayout linearlayout_attachment;
	private AlphaAnimation animation;
	/**
	 * Timer used to open the soft keyboard after a delay; onDestroy cancels it.
	 */
	private Timer time = null;
	/**
	 * Ratio of an image's declared width to webview_width, set only when the image is wider; 0
	 * means the current img tag is not scaled.
	 */
	private float scaleSize = 0;
	private static final String PAGE_NAME = "公告详情页面";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, or the window feature request fails.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.briefreport_detail_activity);
		initData();
		initAnimation();
	}

	private void initAnimation() {
		// Fades from 30% to full opacity over 300 ms; it is played on an attachment name as tap
		// feedback and is shared by every row.
		animation=new AlphaAnimation(0.3f, 1.0f);
		animation.setFillAfter(false);
		animation.setDuration(300);
	}
	
	private void initData() {
		// type only picks the header text and is forwarded to DiscussActivity; if it matches no
		// case, the header keeps the layout's text.
		type = getIntent().getIntExtra("type", ANNOUNCEMENT_DETAIL);
		info_id = getIntent().getIntExtra("info_id",0);
		txtTitle = (TextView)findViewById(R.id.txt_brief_detail);
		txt_briefreport_infoTitle = (TextView)findViewById(R.id.txt_briefreport_infoTitle);
		txt_briefreport_department = (TextView)findViewById(R.id.txt_briefreport_department);
		txt_briefreport_person = (TextView)findViewById(R.id.txt_briefreport_person);
		txt_briefreport_startdata = (TextView)findViewById(R.id.txt_briefreport_startdata);
		webView = (WebView)findViewById(R.id.txt_info_Content);
		btn_briefdetail_back = (ImageButton)findViewById(R.id.btn_briefdetail_back);
		linearlayout_attachment = (LinearLayout)findViewById(R.id.linearlayout_attachment);
		
		btn_discuss = (Button)findViewById(R.id.btn_discuss);
		btn_hit_zan = (Button)findViewById(R.id.btn_hit_zan);
		btn_discuss_edit = (Button)findViewById(R.id.btn_discuss_edit);
		btn_discuss.setOnClickListener(this);btn_hit_zan.setOnClickListener(this);
		btn_discuss_edit.setOnClickListener(this);
		
		// Hidden until the detail arrives; displayContent makes it visible again, or removes it if
		// the body is empty.
		webView.setVisibility(View.INVISIBLE);
		
		switch(type){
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
		}
		// The response arrives later in toUI, which dismisses the progress dialog shown next,
		// whether the data is valid or null.
		itemUtil = new AnnouncementItemUtil(this,info_id,ANNOUNCEMENT_DETAIL);
		itemUtil.loadTask();
		progressDialog = ProgressDialog.show(this, "", getString(R.string.loading), true);
		btn_briefdetail_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				AnnouncementDetailActivity.this.finish();
			}
		});
	}
	
	@SuppressLint("JavascriptInterface")
	private void displayContent() {
		webView.setVisibility(View.VISIBLE);
		// Read when the data arrives, after layout, then converted from px to dp. For example,
		// 1080 px at density 3 gives 360.
		webview_width = webView.getWidth();
		webview_width = (int)(webview_width/getResources().getDisplayMetrics().density);
		info_title = ade.getInforTitle();//标题
		count_discuss = ade.getCommentCount();//评论数
		count_hit_zan = ade.getPraisedCount();//点赞
		IsZan = ade.is_HasPraised();//是否点过赞
		info_content =ade.getInforContent();//信息内容
		
		// Trace for a 360 dp view: "a<img src=x width=\"800\" height=\"600\"/>b" becomes "a<img
		// src=x width=\"360\" height=\"270\"/><br/><br/>b". Each image gets two line breaks after
		// it.
		if(info_content.contains("<img")){
			StringBuilder sb = new StringBuilder();
			String[] array = info_content.split("<img");
			sb.append(array[0]);
			sb.append("<img");
			for(int i = 0;i < array.length;i ++){
				if(i != 0){
					// Text after an image may itself contain "/>" (for example <br/>), so the
					// later pieces are rejoined with "/>", except after the last piece.
					String[] strs = array[i].split("/>");
					for(int j = 0;j < strs.length;j++){
						if(j == 0){
							sb.append(setImage(strs[j]));
							sb.append("/>");
							sb.append("<br/>");
							sb.append("<br/>");
						}else{
							sb.append(strs[j]);
							sb.append(j != strs.length-1 ? "/>" : "");
						}
					}
					sb.append(i != array.length-1 ? "<img" : "");
				}
			}
			info_content = sb.toString();
		}
		startData = ade.getStartDate();//提交时间
		// Person and department come from the launching intent, not from the server response.
		info_personName = getIntent().getStringExtra("info_personName");//提交人
		info_department = getIntent().getStringExtra("info_department");//部门
		info_attachment = ade.getAttachment();//附件
		
		txt_briefreport_infoTitle.setText(info_title);
		txt_briefreport_department.setText(getString(R.string.submit_department)+info_department);
		txt_briefreport_person.setText(getString(R.string.submit_person)+info_personName);
		txt_briefreport_startdata.setText(getString(R.string.submit_time)+startData);
		btn_hit_zan.setText(""+count_hit_zan);btn_discuss.setText(""+count_discuss);
		btn_hit_zan.setSelected(IsZan);//设置点赞按钮背景
		StringBuilder sBuilder = new StringBuilder();
		// The body is wrapped in white text because the WebView background is set to the app
		// colour just below.
		sBuilder.append("<span style='color:#ffffff;'>");
		sBuilder.append(info_content);
		sBuilder.append("</span>");
		
		webView.setBackgroundColor(getResources().getColor(R.color.app_default_color));
		webView.getSettings().setJavaScriptEnabled(true);//支持js
		// The object is exposed to page script as "imagelistner", the name the script injected by
		// addImageClickListner calls.
		webView.addJavascriptInterface(new JavascriptImgInterface(this), "imagelistner");
		webView.setWebViewClient(new MyWebViewClient());
		if(!TextUtils.isEmpty(info_content)){
			webView.getSettings().setDefaultTextEncodingName("UTF-8");//设置字符编码
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
				webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
			}
			// Using rootUrl as the base lets relative image sources resolve against the server.
			// MyWebViewClient keeps links under the same root inside this view.
			webView.loadDataWithBaseURL(StrGroup.rootUrl,sBuilder.toString(),"text/html", "UTF-8",null);Log.i("TES", "   >>>>>    "+sBuilder.toString());
		}else{
			webView.setVisibility(View.GONE);
		}
		displayAttachment();
	}
	
	/**
	 * Runs after every page load and gives each img element an onclick that passes its resolved
	 * src to JavascriptImgInterface.openImage.
	 */
	private void addImageClickListner() {
		Log.i("TES", "添加圖片的監聽器");
        // 这段js函数的功能就是，遍历所有的img节点，并添加onclick函数，在点击的时候调用本地接口传递url过去
        webView.loadUrl("javascript:(function(){"
                + "var objs = document.getElementsByTagName(\"img\"); "
                + "for(var i=0;i<objs.length;i++)  "
                + "{"
                + "    objs[i].onclick=function()  " 
                + "    {  "
                + "          imagelistner.openImage(this.src);  " 
                + "    }  "  
                + "}"
                + "})()");
        Log.i("TES", "添加圖片的完成");
    }
	
	/**
	 * Receives the attribute text of one img tag, split on single spaces. It zeroes hspace and
	 * vspace, and caps the width at webview_width. The height is scaled by the same ratio only
	 * when the width token comes before the height token. If there is no width token, a width of
	 * webview_width is appended to the last token and the height is left as is.
	 */
	private String setImage(String content){
		String hspace = "hspace=";String vspace ="vspace=";
		String width = "width=";String height = "height=";
		String[] _content = content.split(" ");
		boolean ISINCLUDE =false;
		// Reset for each tag so that one image's ratio never scales another's height.
		scaleSize = 0;
		StringBuilder sbBuilder = new StringBuilder();
		for(int i = 0;i < _content.length;i++){
			if(_content[i].contains(hspace)){
				_content[i] = hspace+"\"0\"";
			}
			if(_content[i].contains(vspace)){
				_content[i] = vspace+"\"0\"";
			}
			if(_content[i].contains(width)){
				ISINCLUDE = true;
				boolean isScale = calculateWidth(subCount(_content[i]));
				if(isScale){
					_content[i] = width+"\""+webview_width+"\"";
				}
			}
			if(_content[i].contains(height)&& scaleSize != 0){
				int _height = subCount(_content[i]);
				_height = (int) (_height/scaleSize);
				_content[i] = height+"\""+_height+"\"";
			}
			if(i == _content.length-1){
				if(!ISINCLUDE){
					_content[i] = _content[i]+" "+width+"\""+webview_width+"\"";
				}
			}
			sbBuilder.append(_content[i]);
			sbBuilder.append(i != _content.length-1 ? " " : "");
		}
		return sbBuilder.toString();
	}
	
	/**
	 * Only shrinks. With a 360 dp view, a width of 300 returns false and leaves scaleSize at 0. A
	 * width of 720 sets scaleSize to 2.0 and returns true.
	 */
	private boolean calculateWidth(int width){
		boolean scaled = false;
		if(width > webview_width){
			scaleSize = (float) width/webview_width;
			scaled = true;
		}
		return scaled;
	}
	 
	/**
	 * Script calls into this object from the page when an image is tapped.
	 */
	public class JavascriptImgInterface {
         private Context context;
         public JavascriptImgInterface(Context context) {
        	 this.context = context;
         }
         @JavascriptInterface
         public void openImage(String img) {
        	 // The tapped URL is handed over through the static Constant.IMAGE_SRC, and
        	 // ActBigImage is started with no extras.
        	 Constant.IMAGE_SRC = "";Constant.IMAGE_SRC = img;
        	 Intent intent = new Intent();
        	 intent.setClass(AnnouncementDetailActivity.this, ActBigImage.class);
        	 startActivity(intent);
         }
    }
	
	/**
	 * shouldOverrideUrlLoading always returns true, so the WebView never navigates on its own.
	 * Server links load in place, and any other URL goes to an external app through ACTION_VIEW.
	 */
	private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url == null) return true;
            if (url.startsWith(StrGroup.rootUrl)) { view.loadUrl(url); return true; }
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (ActivityNotFoundException e) {
                Log.w("TES", "no activity for " + url);
            }
            return true;
        }
        @Override
        public void onPageFinished(WebView view, String url) {view.getSettings().setJavaScriptEnabled(true);super.onPageFinished(view, url);
            // html加载完成之后，添加监听图片的点击js函数
            addImageClickListner();
        }
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {view.getSettings().setJavaScriptEnabled(true);super.onPageStarted(view, url, favicon);}
        @Override
        public void onReceivedError(WebView view, int errorCode,String description, String failingUrl) {super.onReceivedError(view, errorCode, description, failingUrl);}
    }
	
	/**
	 * Parses the number in an attribute token and returns 300 when parsing fails. For example,
	 * width="800" splits on quotes into [width=, 800] and gives 800. Values such as '640' or 100%
	 * fall back to 300.
	 */
	public int subCount(String str){int i = 300;
		try {
			// A value without quotes (width=640) is read after the "=".
			String[] strs = str.split("\"");
			i = Integer.valueOf(strs.length > 1 ? strs[1] : str.substring(str.indexOf("=") + 1));
		} catch (NumberFormatException e) {}return i;
	}
	
	@SuppressLint("ResourceAsColor")
	private void displayAttachment(){//显示附件列表
		if(!TextUtils.isEmpty(info_attachment)){
			// The length check matters: a string made only of separators, such as "|", splits into
			// an empty array and adds no rows.
			String[] attachs = info_attachment.split("\\|");
			if(attachs.length > 0){
				for(int i = 0;i < attachs.length;i++){
					TextView txtAttachment = null;
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
							LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
					LinearLayout linearLayout = null;ImageView imageView = null;
					lp.topMargin = 10;linearLayout = new LinearLayout(this);
					linearLayout.setPadding(0, 15, 0, 0);
					imageView = new ImageView(this);imageView.setLayoutParams(lp);
					imageView.setBackgroundResource(R.drawable.attachment_icon);
					txtAttachment = new TextView(this);
					txtAttachment.setTextSize(13);txtAttachment.setTextColor(getResources().getColor(R.color.app_attachment_txt_color));
					downAttach(attachs[i],txtAttachment);txtAttachment.setPadding(10, 5, 0, 0);
					linearLayout.addView(imageView, lp);linearLayout.addView(txtAttachment);
					linearlayout_attachment.addView(linearLayout);
				}
			}
		}else{
			// INVISIBLE, not GONE, so the empty container still takes up its space.
			linearlayout_attachment.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * The display name is the last path segment, and the download URL is rootUrl followed by the
	 * whole path. For example, "files/2/a.doc" shows "a.doc" and fetches rootUrl +
	 * "files/2/a.doc".
	 */
	private void downAttach(String info, final TextView txt) {
		String[] infos = info.split("/");final String info_name = infos[infos.length-1];
		StringBuilder sBuilder = new StringBuilder();
		sBuilder.append(StrGroup.rootUrl);
		for(int i = 0;i < infos.length-1;i++){
			sBuilder.append(infos[i]);
			sBuilder.append("/");
		}
		sBuilder.append(info_name);final String downloadUrl = sBuilder.toString();
		if(infos != null && infos.length > 0){
			txt.setText(info_name);
			txt.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					txt.startAnimation(animation);
					Log.i("downloadUrl", "downloadUrl:"+downloadUrl);
					DownloadUtils.getInstance().getAttachment(downloadUrl,AnnouncementDetailActivity.this);
				}
			});
		}
	}
	
	@Override
	public void toUI(byte[] data) {
		if(data != null){
			try {
				String strs = new String(data,"UTF-8");
				if(strs.contains("_PraisedCount") && strs.contains("_RtnTag")){//点赞
					JSONObject jso = new JSONObject(strs);
					count_hit_zan = jso.getInt("_PraisedCount");//点赞次数
					is_zan = jso.getInt("_RtnTag");
					// The UI changes only when _RtnTag is 1. count, set in onClick, says whether
					// the confirmed request was a cancel (1) or a praise (2).
					if(is_zan == 1){
						if(count == 1){//取消点赞
							IsZan = false;
							btn_hit_zan.setSelected(false);
							btn_hit_zan.setText(""+count_hit_zan);
						}else{//点赞
							IsZan = true;
							btn_hit_zan.setSelected(true);
							btn_hit_zan.setText(""+count_hit_zan);
						}
					}
				}else if (strs.contains("_RtnTag") && strs.contains("_CommentCount")) {//评论
					JSONObject jso = new JSONObject(strs);
					is_success = jso.getInt("_RtnTag");//是否成功
					count_discuss = jso.getInt("_CommentCount");//评论次数
					// count_discuss is updated even on failure, but the button text and toast
					// appear only on success.
					if(is_success == 1){
						Toast.makeText(this, getString(R.string.discuss_success), Toast.LENGTH_SHORT).show();
						btn_discuss.setText(""+count_discuss);
					}
				}else{
					if(progressDialog != null){
						progressDialog.dismiss();
					}
					// Every detail response re-renders the page and appends a new set of
					// attachment rows.
					ade = JsonAnnouncementItem.JsonAnnouncement(strs,this);
					displayContent();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else if(progressDialog != null){
			progressDialog.dismiss();
		}
	}

	@Override
	public void onClick(View v) {//点赞与评论
		Intent intent;
		switch(v.getId()){
		case R.id.btn_discuss_edit://评论
			showDiscussEdit();
			break;
		case R.id.btn_discuss:
			intent = new Intent();
			intent.setClass(this, DiscussActivity.class);
			intent.putExtra("type", type);
			intent.putExtra("inforId", info_id);
			intent.putExtra("startTime", ade.getStartDate());
			intent.putExtra("disCount", count_discuss);
			intent.putExtra("inforTitle", ade.getInforTitle());
			this.startActivity(intent);
			overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
			break;
		case R.id.btn_hit_zan:
			// Tag 0 asks to cancel and tag 1 asks to praise. IsZan flips only in toUI, so a second
			// tap before the reply sends the same direction again.
			int tag = 0 ;
			if(IsZan){
				count = 1;tag=0;
			}else{
				count = 2;tag=1;
			}
			dZanUtils = new DiscussZanUtils(this,info_id,tag);
			dZanUtils.loadTask();
			break;
		case R.id.discuss_publish://发布
			// content is null only if nothing has been typed since the activity started. The
			// single-argument URLEncoder.encode uses the platform default charset. The dialog
			// closes as soon as the request starts, without waiting for the reply.
			if(content != null){
				discussUtils = new DiscussUtils(this,info_id,URLEncoder.encode(content));
				discussUtils.loadTask();
				if(dialog != null){
					dialog.dismiss();
				}
			}
			break;
		}
	}
	
	/**
	 * Builds a new bottom-anchored dialog on each call: full screen width, 17% of the screen
	 * height (326 px on a 1920 px screen) and 0.9 opacity. inputContent must run after
	 * setContentView so that its views can be found in lin_parent.
	 */
	private void showDiscussEdit(){
		dialog = new Dialog(this);
		Window dialogWindow = dialog.getWindow();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        dialogWindow.getDecorView().setBackgroundColor(Color.WHITE);
        lin_parent = (LinearLayout)getLayoutInflater().inflate(R.layout.dialog_layout, null);
        dialog.setContentView(lin_parent);
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();  // 获取屏幕宽、高用
        WindowManager.LayoutParams p = dialogWindow.getAttributes();  // 获取对话框当前的参数值
        p.height = (int) (d.getHeight() * 0.17);   // 高度设置为屏幕的0.17
        p.width = d.getWidth();    // 宽度设置为屏幕宽度
        p.alpha = 0.9f;      // 设置本身透明度
        dialogWindow.setAttributes(p);
        dialog.show();
        openKeyboard();
        inputContent();
	}
	
	/**
	 * While the box is empty, the publish button is styled as disabled and made unclickable;
	 * typing restores its active style.
	 */
	private void inputContent(){
		discuss_input = (EditText)lin_parent.findViewById(R.id.discuss_input);
		btn_discuss_publish = (Button)lin_parent.findViewById(R.id.discuss_publish);
		btn_discuss_publish.setOnClickListener(this);
		
		discuss_input.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) {
				if (!TextUtils.isEmpty(s.toString())) {
					content = s.toString();
					btn_discuss_publish.setClickable(true);
					btn_discuss_publish.setBackgroundResource(R.drawable.login_btn);
					btn_discuss_publish.setTextColor(getResources().getColor(R.color.dialog_back));
				}else{
					btn_discuss_publish.setClickable(false);
					btn_discuss_publish.setBackgroundResource(R.drawable.edit_shap);
					btn_discuss_publish.setTextColor(getResources().getColor(R.color.dialog_background));
				}
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {}
			@Override
			public void afterTextChanged(Editable s) {}
		});
	}
	
	/**
	 * The 100 ms delay gives the dialog time to show before the keyboard is toggled. The task runs
	 * on the Timer's own thread.
	 */
	private void openKeyboard(){//自动打开键盘
		time = new Timer();
		time.schedule(new TimerTask() {
			@Override
			public void run() {
				InputMethodManager imm = (InputMethodManager) AnnouncementDetailActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}, 100);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(time != null){
			time.cancel();
			time = null;
		}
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

}
