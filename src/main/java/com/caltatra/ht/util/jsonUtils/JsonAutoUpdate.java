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
        // Returns null when result is null, is not valid JSON, has a false or missing success
        // flag, or lacks the result object.
        AutoUpdateEntity a_u_bean = null;
        if(result != null)
        try {
            JSONObject jsonObject =new JSONObject(result);
            // JSON key names are read from string resources, so the context is needed only to look
            // up the keys.
            if(jsonObject.optBoolean(context.getResources().getString(R.string.json_success))){
                JSONObject result_jsonobject = jsonObject.optJSONObject(context.getResources().getString(R.string.json_result));
                if(result_jsonobject != null){
                    a_u_bean = new AutoUpdateEntity();
                    String url = result_jsonobject.optString(context.getResources().getString(R.string.json_appPath));
                    String version = result_jsonobject.optString(context.getResources().getString(R.string.json_version));
                    Log.i("JsonAutoUpdate","url:"+url);
                    Log.i("JsonAutoUpdate","version:"+version);
                    a_u_bean.setAppPath(url);
                    // A missing appPath or version becomes an empty string, not null.
                    a_u_bean.setVersion(version);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return a_u_bean;
    }
}
