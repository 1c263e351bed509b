/*
 * Lets the user take a photo or pick one from the gallery, sends it through the system crop screen
 * at a 1:1 ratio, saves the cropped bitmap and uploads it as multipart form data on a worker
 * thread. Control runs from onClick to onActivityResult, then to startPhotoZoom and back to
 * onActivityResult, then to saveImageAndUpload, uploadImageRunnable, getResponse and finally the
 * handler, which shows a toast and closes the screen. The camera path depends on timeSuffix, set
 * when the camera starts, to rebuild the same file name when the result returns. cuttedAvatarPath
 * is shared between the UI thread and the upload thread.
 */
package com.caltatra.ht;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import com.caltatra.ht.util.IconUploadFileUtil;
import com.caltatra.ht.util.UIUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class IconUploadActivity extends Activity implements View.OnClickListener {
	
	/**
	 * Each request code tells onActivityResult which of the three started activities is returning.
	 */
	private final static int REQUESTCODE_PICK = 0;// 相册选图标记
    private final static int REQUESTCODE_TAKE = 1;// 相机拍照标记
    private final static int REQUESTCODE_CUTTING = 2;// 图片裁切标记
	
    private Button imageFromGallery;
    private Button cancel;
    private Button imageFromCamera;  
    
    private View.OnClickListener listener = this;
    private String cuttedAvatarPath;
    private Context mContext;
    /**
     * Holds a dp value until onCreate multiplies it by the screen density, so a density of 2.0
     * turns 90 into 180 pixels.
     */
    private int mWH = 90;
	private static ProgressDialog progressDialog;
	
	private static final String PAGE_NAME = "头像上传页";
	private static final String UPLOAD_URL = StrGroup.urls[StrGroup.URL_GET_ICON_UPLOAD];
	private static final String IMAGE_FILE_NAME = "avatarImage";

	/**
	 * Static so the name chosen when the camera starts can be rebuilt once the result arrives; the
	 * format gives 14 digits with a 12-hour hour field.
	 */
	private static String timeSuffix = null;
	/**
	 * Added to the upload URL exactly as it is, so it stays -1 unless something outside this class
	 * assigns it.
	 */
	public static int personId = -1;

	/**
	 * Created on the main thread, so toasts and finish() run there even when the upload thread
	 * sends the message; what 1 is success and 2 is failure, and both close the screen.
	 */
	Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				Toast.makeText(mContext, mContext.getString(R.string.upload_success), Toast.LENGTH_SHORT).show();
				// On success this records that an avatar exists and stores its local path in the
				// "imageName" preference group.
				UIUtil.saveBoolean("imageName", "imageKey", true);
				UIUtil.saveString("imageName", "imagePath", cuttedAvatarPath);
				finish();
				break;
			case 2:
				Toast.makeText(mContext, mContext.getString(R.string.upload_failed), Toast.LENGTH_SHORT).show();
				finish();
				break;
			}
		};
	};

	@Override
	public void onClick(View v) {
		// The default branch covers the cancel button, which just closes the screen.
		switch (v.getId()) {
			case R.id.btn_take_photo:
				Intent takeIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				//指定拍照图片的保存路径
				timeSuffix = new SimpleDateFormat("yyyyMMddhhmmss", Locale.CHINA).format(new Date());
				// onActivityResult rebuilds this same path from timeSuffix, so both places must
				// build the name the same way.
				File file = new File(Global.imageDir, IMAGE_FILE_NAME + timeSuffix + ".png");
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
					//通过FileProvider创建一个content类型的Uri
					Uri imageUri = FileProvider.getUriForFile(this, "com.caltatra.ht.fileProvider", file);
					takeIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
				}else{
					takeIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
				}
				startActivityForResult(takeIntent, REQUESTCODE_TAKE);
				break;
				// 激活系统图库，选择一张图片
			case R.id.btn_pick_photo:
				Intent pickIntent = new Intent(Intent.ACTION_PICK, null);
				pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
				startActivityForResult(pickIntent, REQUESTCODE_PICK);
				break;
			default:
				finish();
				break;
		}
	}

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.image_upload_activity);
	    mContext = this;
	    mWH = (int) (getResources().getDisplayMetrics().density  * mWH);
		initView(); 
		bindListeners();
	}


	private void initView(){
		imageFromGallery = (Button) findViewById(R.id.btn_pick_photo);
		imageFromCamera = (Button) findViewById(R.id.btn_take_photo);
		cancel = (Button) findViewById(R.id.btn_cancel);
	}
	
	private void bindListeners(){
		imageFromGallery.setOnClickListener(listener);
		imageFromCamera.setOnClickListener(listener);
		cancel.setOnClickListener(listener);
	}

    
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case REQUESTCODE_PICK:
			// The result code is not checked here: when the gallery is cancelled, data is null,
			// the NullPointerException is caught, and nothing else happens.
			try {
				startPhotoZoom(data.getData());
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
			break;
		case REQUESTCODE_TAKE:
			// A cancelled camera leaves nothing to crop, so the crop step is skipped.
			if (resultCode != RESULT_OK) break;
			File temp = new File(Global.imageDir, IMAGE_FILE_NAME + timeSuffix + ".png");
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				//通过FileProvider创建一个content类型的Uri
				Uri imageUri = FileProvider.getUriForFile(this, "com.caltatra.ht.fileProvider", temp);
				startPhotoZoom(imageUri);
			}else{
				startPhotoZoom(Uri.fromFile(temp));
			}
			break;
		case REQUESTCODE_CUTTING:
			// A cancelled crop returns null data, so nothing is saved or uploaded.
			if (data != null) {
				saveImageAndUpload(data);
			}
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}	

    public void startPhotoZoom(Uri uri) {
    	// 创建一个Intent
        Intent intent = new Intent("com.android.camera.action.CROP");
       
        // On N and later the crop activity gets read and write grants for the content URI it
        // receives.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.putExtra("noFaceDetection", false);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        
        // 设置要裁剪的图片的URI和数据类型
        intent.setDataAndType(uri, "image/*");
        // 设置可裁剪
        intent.putExtra("crop", "true");
        // 设置图片裁剪的宽高比，这里是1：1
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // 设置图片裁剪展示宽高
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        // 设置裁剪完了后图片的数据
        intent.putExtra("return-data", true);
        // 启动Intent，进入图片剪切
        startActivityForResult(intent, REQUESTCODE_CUTTING);
	}

	/**
	 * If the crop result has no extras, nothing happens and the screen stays open. A null saved
	 * path sends the failure message before any progress dialog is shown.
	 */
	private void saveImageAndUpload(Intent picdata) {
    	Bundle extras = picdata.getExtras();
        // 取出剪切的数据并将它展现出来
        if (extras != null) {
	        Bitmap photo = extras.getParcelable("data");
	        IconUploadFileUtil fileUtil = new IconUploadFileUtil();
	        cuttedAvatarPath = fileUtil.saveFile(mContext, IMAGE_FILE_NAME, photo);
	        if (cuttedAvatarPath == null) {
	        	handler.sendEmptyMessage(2);
	        	return;
	        }
	        progressDialog = ProgressDialog.show(mContext, null, "正在上传图片，请稍候...");  
	        new Thread(uploadImageRunnable).start();
        }
	}
	
	
	
	Runnable uploadImageRunnable = new Runnable() {  
	        @Override  
	        public void run() {  
	        	// Takes the text after the last slash, so "/x/y/name.png" gives "name.png"; this
	        	// name goes into both the query string and the form part.
	        	String avatarFileName = cuttedAvatarPath.substring(cuttedAvatarPath.lastIndexOf("/")+1);
	        	String urlStr = UPLOAD_URL+"&personId="+personId+"&imageName="+avatarFileName;
	        	String LINE_END = "\r\n";
	    		String PREFIX = "--";
	    		// A random UUID is used as the boundary so it is very unlikely to appear inside
	    		// the image bytes.
	    		String boundary = UUID.randomUUID().toString();  //边界标识   随机生成
	    		if(TextUtils.isEmpty(urlStr)){  
	                Toast.makeText(mContext, "还没有设置上传服务器的路径！", Toast.LENGTH_SHORT).show();  
	                return;  
	            }
	    		try {
	    			URL url = new URL(urlStr);
                    File file = new File(cuttedAvatarPath);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setConnectTimeout(5000); //设置超时时间
					conn.setDoInput(true);  //允许输入
					conn.setDoOutput(true); //允许输出
					conn.setRequestMethod("POST");
					conn.setUseCaches(false); //不允许使用缓存
					conn.setRequestProperty("Charset", "UTF-8");  
					conn.setRequestProperty("connection", "keep-alive");  
					conn.setRequestProperty("Content-Type", "multipart/form-data;boundary="+ boundary);  
					// Sends the stored session cookie so the server can link the upload to the
					// logged-in session.
					if(Global.session_value != null){
						conn.addRequestProperty("Cookie", Global.session_value);
					}

					DataOutputStream dos = new DataOutputStream(conn.getOutputStream()); //获取输出流
					// The body has this layout: "--boundary", CRLF, the Content-Disposition
					// header, a blank line, the raw file bytes, CRLF, then the closing
					// "--boundary--" and CRLF.
					StringBuilder sb = new StringBuilder();
					sb.append(PREFIX);
					sb.append(boundary);
					sb.append(LINE_END);
					sb.append("Content-Disposition: form-data; name=\"image\";filename=\""+ avatarFileName + "\"" + LINE_END);  
					sb.append(LINE_END); 
					
					dos.writeBytes(sb.toString());
					//写入文件内容数据
					FileInputStream fis = new FileInputStream(file);
					int bufferSize = 1024;
					byte[] buffer = new byte[bufferSize];
					int length = 0;
					// Copies the file 1024 bytes at a time; read returns -1 at end of file, which
					// ends the loop.
					while((length = fis.read(buffer)) != -1){
						dos.write(buffer, 0, length);
					}
					dos.writeBytes(LINE_END);
					// The trailing "--" marks this as the last delimiter, which ends the multipart
					// body.
					dos.writeBytes(PREFIX+boundary+PREFIX+LINE_END);
					fis.close();
					dos.flush();

					//获取Cookie、ResponseCode
					if(conn.getHeaderFields() != null){
						// Only the first cookie that starts with JSESSIONID is used, cut at the
						// first ';', so "JSESSIONID=abc; Path=/" becomes "JSESSIONID=abc".
						List<String>  cookies = conn.getHeaderFields().get("Set-Cookie");
						String session_value = null;
						if(cookies != null){
							for(String tmp : cookies) {
					        	if(tmp.startsWith("JSESSIONID")) {
					        		session_value = tmp.indexOf(';') < 0 ? tmp : tmp.substring(0, tmp.indexOf(';'));
					        		break;
					            }
							}
							if(session_value != null){
								Global.session_value = session_value;
							}
						}
					}else{
						conn.disconnect();
					}

					InputStream is = conn.getInputStream();
					// The body is read only for a 200 response; the whole response is buffered and
					// then handed to getResponse on this worker thread.
					if (conn.getResponseCode() == HttpURLConnection.HTTP_OK
							&& is != null) {
						DataInputStream dis = new DataInputStream(is);
						ByteArrayOutputStream bos = new ByteArrayOutputStream();
						int size = -1;
						byte[] buffer1 = new byte[1024];
						while ((size = dis.read(buffer1)) > 0) {
							bos.write(buffer1, 0, size);
						}
						dis.close();
						conn.disconnect();
						getResponse(bos.toByteArray());
						bos.flush();
						bos.close();
					} else {
						conn.disconnect();
						progressDialog.dismiss();
						handler.sendEmptyMessage(2);
					}
	    			
	    		} catch (Exception e) {
					e.printStackTrace();
					progressDialog.dismiss();
					handler.sendEmptyMessage(2);
				}
	        }  
	 }; 

	
	/**
	 * Runs on the upload thread. The body is parsed only when it contains "_RtnTag": a value of 1
	 * means success and anything else means failure. With no tag, or with a JSON error, no message
	 * is sent and the screen stays open.
	 */
	public void getResponse(byte[] data){
		if(data != null){
			progressDialog.dismiss();
			try {
				String dataFromUrl = new String(data, "UTF-8");
				int isSuccess = -1;
				if (dataFromUrl.contains("_RtnTag")) {
					JSONObject jObj = new JSONObject(dataFromUrl);
					isSuccess = jObj.optInt("_RtnTag");
					if (isSuccess == 1) {
						handler.sendEmptyMessage(1);
					} else {
						handler.sendEmptyMessage(2);
					}
				}
	    	}catch (JSONException e) {
	    		e.printStackTrace();
    		} catch (UnsupportedEncodingException e) {
    			e.printStackTrace();
    		}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Page tracking starts here and pairs with onPageEnd in onPause.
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
