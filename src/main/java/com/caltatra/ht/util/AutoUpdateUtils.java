/*
 * Checks for a newer app version and offers it once. checkUpdate reads the installed versionName
 * and passes it to AutoUpdateLinkUtils with this object as listener. The reply arrives in toUI,
 * which parses it and, when an entity comes back and Constant.hintCheck is still false, shows a
 * dialog that can open the download link. checkUpdate must run first, because the dialog text uses
 * the versionName it stores.
 */
package com.caltatra.ht.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.caltatra.ht.constant.Constant;
import com.caltatra.ht.entity.AutoUpdateEntity;
import com.caltatra.ht.net.LinkListener;
import com.caltatra.ht.util.jsonUtils.JsonAutoUpdate;
import com.caltatra.ht.util.linkUtils.AutoUpdateLinkUtils;

import java.io.UnsupportedEncodingException;

public class AutoUpdateUtils implements LinkListener{
	private Context context;
	private AlertDialog alertDialog = null;
	private String versionName;//当前版本

	public AutoUpdateUtils(Context context){
		this.context = context;
	}
	
	/**
	 * 方法：checkUpdate
	 * 描述：检查更新
	 */
	public void checkUpdate(){
		Log.i("AutoUpdateUtils", "checkUpdate");
		// With no connection nothing is requested and no message is shown, unlike an empty reply
		// in toUI.
		if(NetworkUtils.checkNetWork(context) == NetworkUtils.NET_NULL){//检查网络的连接
			return ;
		}else{//只有在有网络的情况下才能需要请求版本信息
			PackageManager packageManager = context.getPackageManager();
			try {
				PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(),
						PackageManager.GET_CONFIGURATIONS);
				versionName = packageInfo.versionName;//当前版本
				AutoUpdateLinkUtils.checkUpdate(versionName, this);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void toUI(byte[] buffer) {
		// A null or empty reply counts as a failed check and is reported with a toast.
		if(buffer != null && buffer.length > 0){
			String json;
			try {
				json = new String(buffer, "UTF-8");
				final AutoUpdateEntity autoUpdateEntity = JsonAutoUpdate.analyseJson(json, context);
				if(autoUpdateEntity != null){//数据不为空
					// The flag is static and is set before the dialog is built, so later replies
					// show no dialog while it stays true.
					if(Constant.hintCheck == false){//还没有弹出版本更新显示
						Constant.hintCheck = true;//只弹出一次显示
						Log.i("AutoUpdateUtils", "autoUpdateEntity.getVersion():"+autoUpdateEntity.getVersion());
						AlertDialog.Builder builder = new AlertDialog.Builder(context);
						// The back key and outside touches cannot close the dialog; the user must
						// pick one of the two buttons.
						builder.setCancelable(false);
						builder.setTitle("可以升级：");
						builder.setMessage("发现新版本："+autoUpdateEntity.getVersion()+"版  ，当前版本为："+versionName+"版");
						//设置确定事件
						builder.setPositiveButton("版本更新", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Opens the entity's app path with ACTION_VIEW, so whichever app
								// handles that URI takes over.
								Intent intent = new Intent(Intent.ACTION_VIEW);
								intent.setData(Uri.parse(autoUpdateEntity.getAppPath()));
								context.startActivity(intent);
							}
						});
						//暂时不更新
						builder.setNegativeButton("稍后更新", null);

						alertDialog = builder.create();
						alertDialog.show();
					}
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}else{
			Toast.makeText(context, "检测新版本失败，请确保网络连接畅通", Toast.LENGTH_SHORT).show();
		}
	}

}
