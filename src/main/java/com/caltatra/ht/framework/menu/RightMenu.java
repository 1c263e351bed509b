/*
 * Right side menu: supplies its layout and maps its six buttons to content types, schedule
 * included, for AbsMenu to wire.
 */
package com.caltatra.ht.framework.menu;

import android.util.SparseIntArray;

import com.caltatra.ht.R;
import com.caltatra.ht.framework.ContentManager;

public class RightMenu extends AbsMenu {

    @Override
    protected int getLayout() {
        return R.layout.right_menu;
    }

    @Override
    protected void config(SparseIntArray config) {
        if(config != null){
            config.put(R.id.btn_briefReport, ContentManager.TYPE_BRIEF_REPORT);//简报
            config.put(R.id.btn_partyPlace, ContentManager.TYPE_PARTY_INFO);//党群阵地
        	config.put(R.id.btn_manageWork, ContentManager.TYPE_WORK_MANAGE);//管理工作
        	config.put(R.id.btn_marketInfo, ContentManager.TYPE_MARKET_INFO);//市场信息
        	config.put(R.id.btn_schedule, ContentManager.TYPE_SCHEDULE);//日程
        	config.put(R.id.btn_pier_management, ContentManager.TYPE_PIER_MANAGEMENT);//码头管理
            
           
            // No view has this id, so it gets no listener, but it makes the map size seven, and
            // AbsMenu's six-entry background painting does not run.
            config.put(Integer.MIN_VALUE, Integer.MIN_VALUE);
        }
    }

}
