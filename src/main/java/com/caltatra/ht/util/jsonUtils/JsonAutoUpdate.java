/*
 * Parses the server's reply to an update check into an AutoUpdateEntity holding the download path
 * and version. Every JSON key name is read from string resources through the given Context, so the
 * keys live in resources rather than in this code.
 */
package com.caltatra.ht.util.jsonUtils;

import android.content.Context;
import android.util.Log;

import com.caltatra.ht.R;
import com.caltatra.ht.entity.AutoUpdateEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonAutoUpdate {
    /**
     * 解析手机端更新检测的返回结果
     */
    public static AutoUpdateEntity analyseJson(String result,Context context){
        AutoUpdateEntity autoUpdateEntity = null;
        // A null result, unparseable JSON, a false or missing success flag, or a missing result
        // object all end with null being returned, so callers must check for null.
        if(result != null)
        try {
            JSONObject jsonObject =new JSONObject(result);
            if(jsonObject.optBoolean(context.getResources().getString(R.string.json_success))){
                JSONObject result_jsonobject = jsonObject.optJSONObject(context.getResources().getString(R.string.json_result));
                if(result_jsonobject != null){
                    autoUpdateEntity = new AutoUpdateEntity();
                    // optString gives an empty string for an absent key, so a returned entity may
                    // still carry an empty path or version.
                    String url = result_jsonobject.optString(context.getResources().getString(R.string.json_appPath));
                    String version = result_jsonobject.optString(context.getResources().getString(R.string.json_version));
                    Log.i("JsonAutoUpdate","url:"+url);
                    Log.i("JsonAutoUpdate","version:"+version);
                    autoUpdateEntity.setAppPath(url);
                    autoUpdateEntity.setVersion(version);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return autoUpdateEntity;
    }
}
