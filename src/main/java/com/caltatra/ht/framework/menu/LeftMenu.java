/*
 * Left side menu: supplies its layout and maps its buttons and three collapsible parent rows to
 * content types for AbsMenu to wire.
 */
package com.caltatra.ht.framework.menu;

import android.util.SparseIntArray;

import com.caltatra.ht.R;
import com.caltatra.ht.framework.ContentManager;

public class LeftMenu extends AbsMenu {

    @Override
    protected int getLayout() {
        return R.layout.left_menu;
    }

    @Override
    protected void config(SparseIntArray config) {
        // The map holds sixteen entries, so AbsMenu's six-entry background painting does not run
        // for this menu.
        if(config != null){
        	config.put(R.id.btn_inReport, ContentManager.TYPE_INTERNAL_REPORT);
        	config.put(R.id.btn_dispatchManager, ContentManager.TYPE_DISPATCH_MESSAGE);
        	config.put(R.id.btn_contractApprove, ContentManager.TYPE_CONTRACT_EXAMINE);
        	config.put(R.id.btn_ruleReview, ContentManager.TYPE_INSTITUTION_REVIEW);
            config.put(R.id.btn_dispathIncoming, ContentManager.TYPE_INCOMING_MANAGE);
            config.put(R.id.btn_worktrace, ContentManager.TYPE_WORK_TRACE);//工作跟踪
            config.put(R.id.btn_txlz, ContentManager.TYPE_TXLZ);//通讯录资料
            config.put(R.id.btn_sanfanf, ContentManager.TYPE_SANFANG);//公链管理
            config.put(R.id.btn_contract_change, ContentManager.TYPE_CONTRACT);  // 合同变更
            config.put(R.id.btn_bidinfo, ContentManager.TYPE_BIDINFO); // 招投标
            config.put(R.id.btn_single, ContentManager.TYPE_SINGLE);//单证复核
            config.put(R.id.btn_wtzb, ContentManager.TYPE_WTZB); // 委托招标
            config.put(R.id.btn_new_service, ContentManager.TYPE_RISK); // 新的
            
            
            // The parent rows also need a positive type, or AbsMenu's onClick would ignore them
            // before they could toggle their sections.
            config.put(R.id.ll_file_parent, ContentManager.TYPE_FILE);  //文件柜父目录
            config.put(R.id.ll_inside_parent, ContentManager.TYPE_INSIDE); //内转文父目录
            config.put(R.id.ll_purchase_parent, ContentManager.TYPE_PURCHASE); //采购询价察看父目录
            
        }
    }
}
