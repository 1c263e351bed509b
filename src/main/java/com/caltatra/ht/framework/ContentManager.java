/*
 * Creates and caches one content view per integer page type, using the TYPE_ constants both as
 * switch labels and as cache indexes. getView looks first in a list of CONTENT_SIZE slots indexed
 * by type and returns any view already stored there. On a miss it asks initContentView to build
 * one through a switch, and it stores the result if the type fits in the list. getInstance makes a
 * single manager lazily, so every caller shares the same cache for as long as that object lives.
 */
package com.caltatra.ht.framework;

import com.caltatra.ht.framework.content.AbsContentView;
import com.caltatra.ht.framework.content.AgencyContentView;
import com.caltatra.ht.framework.content.AnnouncementContentView;
import com.caltatra.ht.framework.content.ContactsContentView;
import com.caltatra.ht.framework.content.ErrorContentView;
import com.caltatra.ht.framework.content.EventsContentView;
import com.caltatra.ht.framework.content.HomeContentView;
import com.caltatra.ht.framework.content.LeftContentView;
import com.caltatra.ht.framework.content.MySelfContentView;
import com.caltatra.ht.framework.content.PurchaseDeelContentView;
import com.caltatra.ht.framework.content.RistContentView;
import com.caltatra.ht.framework.content.WorkTrackingContentView;
import com.caltatra.ht.workflow.purchase.view.PurchaseContentView;

import java.util.ArrayList;

public class ContentManager {

    public static final int TYPE_ERROR = 0;
    public static final int TYPE_HOME = 1;
    public static final int TYPE_CONTACTS = 2;
    public static final int TYPE_ACTIVITY = 3;
    public static final int TYPE_MYSELF = 4;
    public static final int TYPE_DISPATCH_MESSAGE = 5;
    public static final int TYPE_CONTRACT_EXAMINE = 6;
    public static final int TYPE_INTERNAL_REPORT = 7;
    public static final int TYPE_INSTITUTION_REVIEW = 8;
    public static final int TYPE_INCOMING_MANAGE = 9;
    public static final int TYPE_BRIEF_REPORT = 10;
    public static final int TYPE_WORK_MANAGE = 11;
    public static final int TYPE_MARKET_INFO = 12;
    public static final int TYPE_PARTY_INFO = 13;
    public static final int TYPE_PIER_MANAGEMENT = 14;
    public static final int TYPE_ANNOUNCEMENT = 15;
    public static final int TYPE_AGENCY = 16;
    public static final int TYPE_WORK_TRACKING = 17;
    public static final int TYPE_WORK_TRACE = 18;

    public static final int TYPE_TXLZ = 20;

    public static final int TYPE_SANFANG = 21;
    public static final int TYPE_CONTRACT = 22;

    public static final int TYPE_BIDINFO = 23;
    public static final int TYPE_SINGLE = 24;
    public static final int TYPE_PURCHSE_DEEL = 25;
    public static final int TYPE_WTZB = 26;
    public static final int TYPE_RISK = 27;
    public static final int TYPE_YB = 28;
    public static final int TYPE_YW = 29;
    public static final int TYPE_LX = 30;
    public static final int TYPE_GC = 31;
    public static final int TYPE_INSIDE = 32;

    public static final int TYPE_FILE = 33;
    /**
     * TYPE_MEETING (19) has no case in initContentView, so it always gets an ErrorContentView,
     * which is then cached in slot 19.
     */
    public static final int TYPE_MEETING = 19;
    /**
     * TYPE_SCHEDULE has the same value as TYPE_WORK_TRACE, so either constant selects the
     * TYPE_WORK_TRACE case and the same cached view in slot 18.
     */
    public static final int TYPE_SCHEDULE = 18;
    public static final int TYPE_PURCHASE = 34;


    /**
     * Covers types 0 to 27. TYPE_YB (28) through TYPE_PURCHASE (34) lie outside the cache and have
     * no case, so each getView call with one of them gets a new ErrorContentView.
     */
    private static final int CONTENT_SIZE = 28;
    private ArrayList<AbsContentView> mViews;

    private static ContentManager sInstance;

    /**
     * Builds the manager on the first call only and returns that same object afterwards.
     */
    public static final ContentManager getInstance(){
        if(sInstance == null){
            sInstance = new ContentManager();
        }
        return sInstance;
    }

    private ContentManager(){
        // The capacity argument only reserves room and leaves the size at 0. The null entries
        // added by the loop are what give get and set in getView valid indexes.
        this.mViews = new ArrayList<AbsContentView>(CONTENT_SIZE);
        for (int i=0; i<CONTENT_SIZE; i++) { //为每个内容视图预留缓存位置
            this.mViews.add(null);
        }
    }

    /**
     * 根据指定的页面类型获取内容页面的视图实例
     */
    public final AbsContentView getView(final int type) {
        AbsContentView view;
        // Type must not be negative: a negative value passes this bound check, and get then throws
        // IndexOutOfBoundsException. For 0 to 27 a stored view is returned as is, so two calls
        // with TYPE_ANNOUNCEMENT (15) yield the same object.
        if (type < this.mViews.size()) {
            view = this.mViews.get(type);
            if (view != null) {
                return view;
            }
        }
        // Reached on an empty slot or for any type of 28 and above; the view returned here is
        // never null.
        view = initContentView(type);
        // 超出缓存范围的类型不缓存
        if (type < this.mViews.size()) {
            // The slot is filled even when the view is an ErrorContentView, so an unhandled type
            // below 28 is built only once.
            this.mViews.set(type, view);
        }
        return view;
    }

    /**
     * 根据页面类型创建指定的内容页面视图
     */
    private final AbsContentView initContentView(final int type) {
        AbsContentView contentView = null;
        switch (type) {
            case TYPE_HOME: //首页
                contentView = new HomeContentView();
                break;
            case TYPE_CONTACTS: //联系人
                contentView = new ContactsContentView();
                break;
            case TYPE_ACTIVITY: //活动
                contentView = new EventsContentView();
                break;
            case TYPE_MYSELF: //我
                contentView = new MySelfContentView();
                break;
            // Codes that share a view class pass their own type to its constructor, so each keeps
            // a separate instance and cache slot. The AnnouncementContentView and
            // PurchaseContentView groups below work the same way.
            case TYPE_DISPATCH_MESSAGE:
                contentView = new LeftContentView(type);
                break;
            case TYPE_CONTRACT_EXAMINE:
                contentView = new LeftContentView(type);
                break;
            case TYPE_INTERNAL_REPORT:
                contentView = new LeftContentView(type);
                break;
            case TYPE_INSTITUTION_REVIEW:
                contentView = new LeftContentView(type);
                break;
            case TYPE_INCOMING_MANAGE:
                contentView = new LeftContentView(type);
                break;

            case TYPE_BRIEF_REPORT:
                contentView = new AnnouncementContentView(type);
                break;
            case TYPE_WORK_MANAGE:
                contentView = new AnnouncementContentView(type);
                break;
            case TYPE_MARKET_INFO:
                contentView = new AnnouncementContentView(type);
                break;
            case TYPE_PARTY_INFO:
                contentView = new AnnouncementContentView(type);
                break;
            case TYPE_PIER_MANAGEMENT:
                contentView = new AnnouncementContentView(type);
                break;
            case TYPE_ANNOUNCEMENT:
                contentView = new AnnouncementContentView(type);
                break;
            case TYPE_AGENCY:
                contentView = new AgencyContentView();
                break;
            case TYPE_WORK_TRACKING:
                contentView = new WorkTrackingContentView(type);
                break;

            case TYPE_WORK_TRACE:
                contentView = new LeftContentView(type);
                break;
            case TYPE_TXLZ:
                contentView = new LeftContentView(type);
                break;

            case TYPE_SANFANG:
                contentView = new PurchaseContentView(type);
                break;
            case TYPE_CONTRACT:
                contentView = new PurchaseContentView(type);
                break;
            case TYPE_BIDINFO:
                contentView = new PurchaseContentView(type);
                break;
            case TYPE_SINGLE:
                contentView = new PurchaseContentView(type);
                break;
            case TYPE_WTZB:
                contentView = new PurchaseContentView(type);
                break;
            // The risk view is the only one given a second argument, the fixed string "1".
            case TYPE_RISK:
                contentView = new RistContentView(type,"1");
                break;
            case TYPE_PURCHSE_DEEL:
                contentView = new PurchaseDeelContentView();
                break;

            default:
                break;
        }
        // With the current constants, types 0, 19 and 28 to 34 reach this line with null and
        // receive an ErrorContentView.
        if (contentView == null) contentView = new ErrorContentView();
        return contentView;
    }
}
