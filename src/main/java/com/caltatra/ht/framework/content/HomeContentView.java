/*
 * Builds the home screen inside a container supplied by a FrameActivity, then keeps it updated.
 * fillContentView inflates the layout, parses the login entity's banner string into a sorted list
 * of ImageUrl entries, and fills a ViewPager with dot indicators and titles. A row of seven
 * entries is drawn from a stored "isSelected" code; clicking an entry either stores a code and
 * switches content or starts another activity. A broadcast receiver refreshes the badge counts
 * from Constant.agencyCount, and toUI sets the purchase badge from a network reply.
 * fillContentView must run first, because every other method uses the fields it sets.
 */
package com.caltatra.ht.framework.content;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.caltatra.ht.R;
import com.caltatra.ht.framework.ContentManager;
import com.caltatra.ht.ScheduleActivity;
import com.caltatra.ht.constant.Constant;
import com.caltatra.ht.framework.FrameActivity;
import com.caltatra.ht.framework.PurchaseLinker;
import com.caltatra.ht.framework.purchase.entity.PurchaseDeel;
import com.caltatra.ht.framework.purchase.entity.PurchaseResult;
import com.caltatra.ht.net.LinkListener;
import com.caltatra.ht.user.ImageUrl;
import com.caltatra.ht.user.LoginUserEntity;
import com.caltatra.ht.util.DownLoadImage;
import com.caltatra.ht.util.UIUtil;
import com.valrezo.lib.utils.GsonUtil;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.PermissionListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class HomeContentView extends AbsContentView implements View.OnClickListener,
        ViewPager.OnPageChangeListener,LinkListener{
	/**
	 * Selection codes are stored under "saveBtnStates"/"isSelected". disPlayColor matches code i+1
	 * to position i in its arrays, so these values must follow that order: agency, work tracking,
	 * announcement, schedule, meeting, purchase. Code 0 matches no row.
	 */
	private final int AGENCY_SELECTED = 1;
	private final int WORK_TRACKING_SELECTED = 2;
	private final int ANNOUNCEMENT_SELECTED = 3;
	private final int SCHEDULE_SELECTED = 4;
	private final int MEETING_SELECTED = 5;
	private final int PURCHASE_DEEL = 6;
	/**
	 * Only agencyCount and workTrackingCount are assigned in this class, in findViews, from stored
	 * ints.
	 */
	public static  int agencyCount;
	public static  int caiwuCount;
	public static  int workTrackingCount;
    private static final String PAGE_NAME = "首页";

	/**
	 * Set from the container in fillContentView and cast to FrameActivity elsewhere, so the
	 * container must belong to one.
	 */
	private Context context = null;
	private LinearLayout li_agency, li_Schedule, li_announcement,li_meeting,ll_work_tracking,
		 llPurchase;
    private LinearLayout llCw;
	private AgencyReceiver receiver;

	/**
	 * Kept parallel to urls_list after sorting, so entry i is the title of page i.
	 */
	List<String> image_titles = new ArrayList<String>();

	private MyAdapter adapter = null;
    private  List<ImageUrl> urls_list = new ArrayList<ImageUrl>();
	/**
	 * Screen width in pixels, with HEIGHT at 90% of it; both are passed to the image loader for
	 * every page. For example, a width of 1080 gives a HEIGHT of 972.
	 */
	private static int WIDTH;

	private static int HEIGHT;

	private ImageView announcement_icon, agency_icon, schedule_icon,iconPurchase,icon_work_tracking,iconCaiWu,
            meeting_icon;
	private LinearLayout lin,llCon;

	private TextView txt_announcement, txt_agency, txt_schedule,txt_meeting, txt_work_tracking,
    txt_agency_count,txt_work_tracking_count;
	private TextView txtMeetCount;
    private TextView txtPurchase,txtCwCount,txtPurchaseCount,txtCwDes;
	private LayoutInflater inflater;
	private View item;
	private ImageView image;
    private ViewPager viewPager;
    private TextView tvContent;
    /**
     * Sized to urls_list in fillContentView, giving one dot per page.
     */
    private ImageView[] indicator_imgs = null;
	private View view_agency, view_work_tracking, view_announcement, view_schedule ,view_meeting,viewPurchase,viewCaiWu;
    private PurchaseLinker purchaseLinker;

    @Override
	public boolean shouldShowHeader() {
		return true;
	}
	@Override
	public boolean shouldLeftButton() {
		return true;
	}

	@Override
	public boolean shouldRightButton() {
		return true;
	}

	@Override
	public boolean shouldHeadGone(){
		return false;
	}

	@Override
	public int getType() {
		return ContentManager.TYPE_HOME;
	}

	@Override
	public String getTitle(Context context) {
		return context != null ? context.getString(R.string.homepager) : null;
	}

	@Override
	public Drawable getBackgroud() {
		return null;
	}

	@Override
	public Drawable getHeadBackgroud(Context context) {
		return null;
	}

	@Override
	public boolean shouldBottomButton() {
		return false;
	}

	@Override
	public void onResume() {
        // Reapplies the highlight from the stored code. Because onPause stores 0, no row is
        // highlighted unless a code was stored after the pause.
        disPlayColor();
        MobclickAgent.onPageStart(PAGE_NAME);
    }

	@Override
	public void onPause() {
		// Storing 0 means the next disPlayColor pass finds no matching row, so every row is drawn
		// unselected.
		UIUtil.saveInt("saveBtnStates", "isSelected", 0);
        MobclickAgent.onPageEnd(PAGE_NAME);
    }

	@Override
	public void onRelease() {
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public void fillContentView(LinearLayout container) {
		// With a null container nothing is built, and all view fields stay null.
		if (container != null) {
			context = container.getContext();
			// Clearing first stops a repeated fill from appending duplicate pages and titles.
			urls_list.clear();
			image_titles.clear();
			// For example, a width of 720 gives HEIGHT = (int) 648.0 = 648.
			Display display = ((FrameActivity) context).getWindow().getWindowManager().getDefaultDisplay();
			WIDTH = display.getWidth();
			HEIGHT = (int) (WIDTH * 0.9);
			// Must run before the indicator array is sized and before findViews and initData read
			// urls_list.
			getIntentData();
			indicator_imgs = new ImageView[urls_list.size()];

			container.setBackgroundResource(R.color.app_default_color);
			// The layout is inflated with no parent, so its root's layout_ attributes are not
			// applied; addView gives it default params.
			lin = (LinearLayout) LayoutInflater.from(container.getContext())
					.inflate(R.layout.homepager_layout, null);
			container.addView(lin);
			// findViews must come before initData, because initData adds dots to llPoint, which
			// findViews looks up.
			findViews();
			initData();
		}
	}
	private void getIntentData(){
			LoginUserEntity mEntity = ((FrameActivity) context).getIntentData();
		   String strs = mEntity.getUrls_strs();
		   // A null string leaves both lists empty, so the pager has zero pages and no dots.
		   if(strs != null){
			   // The '|' is escaped because split takes a regex. Each part must hold at least
			   // three '&'-separated fields with an integer third field. Otherwise the indexing or
			   // parseInt throws and fillContentView stops.
			   String[] urls = strs.split("\\|");

			   for(int i = 0; i < urls.length; i++){
				   String[] every_image_url = urls[i].split("&");
				   ImageUrl imageUrl = new ImageUrl(every_image_url[0], every_image_url[1], Integer.parseInt(every_image_url[2]));
				   urls_list.add(imageUrl);
			   }
			   // Sorts ascending by the parsed order value; equal values compare as 0.
			   // Collections.sort is stable, so ties keep their input order. For example, orders
			   // 3,1,2 become 1,2,3.
			   Comparator comp = new Comparator(){
                   @Override
				   public int compare(Object o1, Object o2) {
                       ImageUrl image1 = (ImageUrl)o1;
                       ImageUrl image2 = (ImageUrl)o2;
					   if(image1.getImage_order() < image2.getImage_order()){
						   return -1;
					   }
					   else if(image1.getImage_order() > image2.getImage_order()){
						   return 1;
					   }
					   else{
						   return 0;
					   }
				   }
			   };
			   Collections.sort(urls_list, comp);

			   // Titles are collected after the sort so they line up with page indexes.
			   for(int i = 0; i < urls_list.size(); i++){
				   image_titles.add(urls_list.get(i).getImage_title());
			   }
		   }
	}

	private void findViews() {
		// Loads the stored counts into the shared static fields.
		agencyCount = UIUtil.getInt("agencyAction", "agencyCount");
		workTrackingCount = UIUtil.getInt("workTrackingAction", "workTrackingCount");
		li_announcement = (LinearLayout) lin.findViewById(R.id.li_announcement);
		li_agency = (LinearLayout) lin.findViewById(R.id.li_agency);
		ll_work_tracking = (LinearLayout) lin.findViewById(R.id.ll_work_tracking);
		li_Schedule = (LinearLayout) lin.findViewById(R.id.li_Schedule);
		li_meeting = (LinearLayout) lin.findViewById(R.id.li_meeting);
		llPurchase = (LinearLayout) lin.findViewById(R.id.ll_purchase_deel);
        llCw = (LinearLayout) lin.findViewById(R.id.ll_cw_deel);

		txt_announcement = (TextView) lin.findViewById(R.id.txt_announcement);
        txtCwCount = (TextView)lin.findViewById(R.id.txt_cw_deel_count);
        txtCwDes = (TextView)lin.findViewById(R.id.txt_cw_deel);
		txt_agency = (TextView) lin.findViewById(R.id.txt_agency);
		txt_work_tracking = (TextView) lin.findViewById(R.id.txt_work_tracking);
		txt_schedule = (TextView) lin.findViewById(R.id.txt_schedule);
		txt_meeting = (TextView) lin.findViewById(R.id.txt_meeting);
		txtMeetCount = (TextView) lin.findViewById(R.id.txt_meet_count);
        txtPurchase = (TextView)lin.findViewById(R.id.txt_purchase_deel);
        txtPurchaseCount = (TextView)lin.findViewById(R.id.txt_purchase_deel_count);
		txt_agency_count = (TextView) lin.findViewById(R.id.txt_agency_count);
		txt_work_tracking_count = (TextView) lin.findViewById(R.id.txt_work_tracking_count);

		announcement_icon = (ImageView) lin.findViewById(R.id.announcement_icon);
		agency_icon = (ImageView) lin.findViewById(R.id.agency_icon);
		icon_work_tracking = (ImageView) lin.findViewById(R.id.work_tracking_icon);
        schedule_icon = (ImageView) lin.findViewById(R.id.schedule_icon);
		meeting_icon = (ImageView) lin.findViewById(R.id.meeting_icon);
        iconCaiWu = (ImageView) lin.findViewById(R.id.icon_cw_deel);
        iconPurchase = (ImageView)lin.findViewById(R.id.icon_purchase_deel);
        
		view_announcement = lin.findViewById(R.id.view_announcement);
		view_agency = lin.findViewById(R.id.view_agency);
		view_work_tracking = lin.findViewById(R.id.view_work_tracking);
        view_schedule = lin.findViewById(R.id.view_schedule);
		view_meeting = lin.findViewById(R.id.view_meeting);
        viewPurchase = lin.findViewById(R.id.view_purchase);
        viewCaiWu = lin.findViewById(R.id.view_cw);
		li_announcement.setOnClickListener(this);

        viewPager = (ViewPager) lin.findViewById(R.id.viewPager);
        tvContent = (TextView) lin.findViewById(R.id.tvContent);
        llCon = (LinearLayout) lin.findViewById(R.id.llPoint);

		li_agency.setOnClickListener(this);
		ll_work_tracking.setOnClickListener(this);
		li_Schedule.setOnClickListener(this);
        llPurchase.setOnClickListener(this);
		li_meeting.setOnClickListener(this);
        llCw.setOnClickListener(this);
		// Both calls depend on the lookups above. disPlayColor touches every row view, and
		// bindListener needs viewPager and tvContent.
		disPlayColor();
        bindListener();
	}

	private void disPlayColor(){
		// The four arrays are parallel, one slot per row. For example, isSelected = 3 highlights
		// index 2, the announcement row: its background changes, its text and icon are selected
		// and its marker view is visible. The other rows get the unpressed background and hidden
		// markers.
		int isSelected = UIUtil.getInt("saveBtnStates", "isSelected");
		LinearLayout[] linearLayouts = new LinearLayout[]{li_agency,ll_work_tracking,li_announcement,
				li_Schedule,li_meeting,llPurchase,llCw};
		TextView[] txts = new TextView[]{txt_agency,txt_work_tracking,txt_announcement,txt_schedule,
				txt_meeting,txtPurchase,txtCwDes};
		ImageView[] images = new ImageView[]{agency_icon,icon_work_tracking,announcement_icon,schedule_icon,
				meeting_icon,iconPurchase,iconCaiWu};
		View[] views = new View[]{view_agency,view_work_tracking,view_announcement,view_schedule,
				view_meeting,viewPurchase,viewCaiWu};
		for(int i = 0; i < linearLayouts.length; i++){
			if(isSelected == i+1){
				linearLayouts[i].setBackgroundResource(R.color.homepager_linearlayout);
				txts[i].setSelected(true);
				// Only the agency, work tracking and purchase rows have a count label that follows
				// selection.
				if(isSelected == AGENCY_SELECTED){
					txt_agency_count.setSelected(true);
				}else if(isSelected == WORK_TRACKING_SELECTED){
					txt_work_tracking_count.setSelected(true);
				}else if(isSelected == PURCHASE_DEEL){
					txtPurchaseCount.setSelected(true);
				}
				images[i].setSelected(true);
				views[i].setVisibility(View.VISIBLE);
			}else{
				linearLayouts[i].setBackgroundResource(R.color.left_background_no_pressed);
				txts[i].setSelected(false);
				images[i].setSelected(false);
				// Each unselected row clears a count label only if that label's own row is not the
				// selected one. This stops later iterations from undoing the true set above.
				if(isSelected != AGENCY_SELECTED){
					txt_agency_count.setSelected(false);
				}
				if(isSelected != WORK_TRACKING_SELECTED){
					txt_work_tracking_count.setSelected(false);
				}
				if(isSelected != PURCHASE_DEEL){
					txtPurchaseCount.setSelected(false);
				}
				views[i].setVisibility(View.INVISIBLE);
			}
		}
	}

	private void bindListener(){
		// Builds one page view per banner entry; pages are prebuilt, not recycled.
		List<View> list = new ArrayList<View>();
		inflater = LayoutInflater.from(context);
		for(int i = 0; i < urls_list.size(); i++){
			item = inflater.inflate(R.layout.item_image, null);
			list.add(item);
		}

		//适配器
		adapter = new MyAdapter(list);
		viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(this);
        // Shows the first title up front, because onPageSelected is not called for the initial
        // page. The guard covers an empty banner list.
        if (image_titles.size() > 0) {
        	tvContent.setText(image_titles.get(0));
        }
	}


	private void initData() {
		// Each dot is 10x10 px with margins of 7 and 10. The first dot gets point_normal, the same
		// drawable onPageSelected gives the current page.
		for(int i = 0; i<urls_list.size(); i++){
    		ImageView imgView = new ImageView(context);
    		LinearLayout.LayoutParams params_linear = new LinearLayout.LayoutParams(10, 10);
    		params_linear.setMargins(7, 10,7, 10);
    		imgView.setLayoutParams(params_linear);
    		indicator_imgs[i] = imgView;
    		if (i == 0) {
                 indicator_imgs[i]
                 		.setBackgroundResource(R.drawable.point_normal);
             } else {
            	 indicator_imgs[i].setBackgroundResource(R.drawable.point);
             }
    		llCon.addView(indicator_imgs[i]);
    	}

        // Registers the count receiver as the last step of building the screen.
        obtainAgencyCount();
	}

    /**
     * The registered flag is kept through UIUtil, so only one receiver is registered at a time; a
     * flag left from another process or view counts only while this view holds its receiver.
     * onDestory unregisters it and clears the flag.
     */
    private void obtainAgencyCount(){
        // The stored flag counts only together with a non-null receiver field, so a fresh instance
        // always registers.
        boolean isRegistered = UIUtil.getBoolean("receiverName", "receiverStatus") && receiver != null;
        if(!isRegistered){
            IntentFilter filter = new IntentFilter();
            // All three actions are delivered, but AgencyReceiver acts only on "caiwuAction".
            filter.addAction("agencyAction");
            filter.addAction("workTrackingAction");
            filter.addAction("caiwuAction");
            receiver = new AgencyReceiver();
            // Registered on the activity context; onDestory unregisters it with the same context.
            context.registerReceiver(receiver, filter);
            UIUtil.saveBoolean("receiverName", "receiverStatus", true);
        }
    }
	/**
	 * Page i pairs the view at mList index i with urls_list index i, so both lists must have the
	 * same length and order.
	 */
	class MyAdapter extends PagerAdapter{
		private List<View> mList;
		public MyAdapter(List<View> list) {
			mList = list;
		}
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Pages are detached when the pager drops them, but the views stay in mList and are
			// re-added later.
			container.removeView(mList.get(position));
		}

		@Override
		public int getCount() {
			return mList == null ? 0 : mList.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Pages are keyed by the view itself, which instantiateItem returns.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			// Adds the page, starts loading its image at WIDTH x HEIGHT through DownLoadImage,
			// then removes and re-adds the same view. The view ends up in the container once and
			// is returned as the page key.
			container.addView(mList.get(position));
			View view = mList.get(position);
			image =  (ImageView)view.findViewById(R.id.image);
			DownLoadImage.getInstance().JudgeImageExist(urls_list.get(position).getImage_url(), image, WIDTH, HEIGHT);
		    container.removeView(mList.get(position));
		    container.addView(mList.get(position));
			return mList.get(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int index) {
		// Resets every dot, then marks the chosen index and shows its title from the parallel
		// list.
		for (int i = 0; i < indicator_imgs.length; i++) {
            indicator_imgs[i]
                    .setBackgroundResource(R.drawable.point);
        }

        indicator_imgs[index]
        		.setBackgroundResource(R.drawable.point_normal);
        tvContent.setText(image_titles.get(index));
	}
	
	@Override
	@RequiresApi(api = Build.VERSION_CODES.M)
	public void onClick(View v) {
		int mtype = 0;
		switch (v.getId()) {
		  case R.id.li_agency:
			  // Each case that switches content stores its code first, so the next disPlayColor
			  // pass highlights that row.
			  UIUtil.saveInt("saveBtnStates", "isSelected", AGENCY_SELECTED);
			  mtype = ContentManager.TYPE_AGENCY;
			  ((FrameActivity) context).switchContent(mtype);
			  break;
		  case R.id.ll_work_tracking:
			  UIUtil.saveInt("saveBtnStates", "isSelected", WORK_TRACKING_SELECTED);
			  mtype = ContentManager.TYPE_WORK_TRACKING;
			  ((FrameActivity) context).switchContent(mtype);
			  break;
		  case R.id.ll_purchase_deel:
			  UIUtil.saveInt("saveBtnStates", "isSelected", PURCHASE_DEEL);
			  mtype = ContentManager.TYPE_PURCHSE_DEEL;
			  ((FrameActivity) context).switchContent(mtype);
			  break;
			case R.id.ll_cw_deel:
                // Opens a custom-scheme URI in a new task and stores no selection code, so this
                // row is never highlighted. If no activity handles the URI, startActivity throws,
                // and the catch shows a toast instead.
                try{
                    String murl = "techfutureshowcase://{\"entityName\":\"HubTask\",\"viewName\":\"Pending\"}";
                    Intent in = new Intent(Intent.ACTION_VIEW,Uri.parse(murl));
                    in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(in);
                }catch (Exception e){
                    Toast.makeText(context, "请确认是否已安装财务App", Toast.LENGTH_SHORT).show();
                }
				break;
		  case R.id.li_announcement:
			  UIUtil.saveInt("saveBtnStates", "isSelected", ANNOUNCEMENT_SELECTED);
			  mtype = ContentManager.TYPE_ANNOUNCEMENT;
			  ((FrameActivity) context).switchContent(mtype);
			  break;
		  // Meeting and schedule both open ScheduleActivity through switchUI, then set a slide
		  // transition on the activity.
		  case R.id.li_meeting:
			  UIUtil.saveInt("saveBtnStates", "isSelected", MEETING_SELECTED);
			  mtype = ContentManager.TYPE_MEETING;
			  switchUI(mtype);
			  ((FrameActivity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			  break;
		  case R.id.li_Schedule:
			  UIUtil.saveInt("saveBtnStates", "isSelected", SCHEDULE_SELECTED);
			  mtype = ContentManager.TYPE_SCHEDULE;
			  switchUI(mtype);
			  ((FrameActivity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			  break;
		}
	}
	@RequiresApi(api = Build.VERSION_CODES.M)
	private void switchUI(final int mtype){
		// the schedule screen needs the calendar permission first
		if(mtype == ContentManager.TYPE_SCHEDULE){
			AndPermission.with(context).requestCode(402).permission(Permission.CALENDAR).callback(new PermissionListener() {
				@Override
				public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
					if (requestCode == 402) {
						Intent schedule_intent = new Intent();
						schedule_intent.putExtra("type", mtype);
						schedule_intent.setClass(context, ScheduleActivity.class);
						context.startActivity(schedule_intent);
					}
				}

				@Override
				public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
					if (requestCode == 402) {
						Toast.makeText(context, "请先允许权限", Toast.LENGTH_SHORT).show();
					}
				}
			}).start();
		}else{
			// Other types start ScheduleActivity directly, with the type in the "type" extra.
			Intent schedule_intent = new Intent();
			schedule_intent.putExtra("type", mtype);
			schedule_intent.setClass(context, ScheduleActivity.class);
			context.startActivity(schedule_intent);
		}
	}
	@Override
	public void toUI(byte[] ret) {
		try {
			if(ret != null) {
				String purchaseStrs = new String(ret, "UTF-8");
				PurchaseResult result = GsonUtil.toObj(purchaseStrs, PurchaseResult.class);
                if (result != null && result.getResultCode() == 1) {
                    List<PurchaseDeel> mlist = result.getMlist();
                    if (mlist != null && mlist.size() > 0) {
                        setPurchaseCount(mlist.size());
                    } else {
                        setPurchaseCount(0);
                    }
                }
			}
		} catch (Exception ex) {
		}
	}

   /**
    * A count above zero is shown as text, otherwise the label is blanked. For example, 3 gives "3"
    * and 0 gives "".
    */
   public void setPurchaseCount(int count){
       if(count > 0){
           txtPurchaseCount.setText(""+count);
       }else{
           txtPurchaseCount.setText("");
       }
   }

    @Override
    public void onDestory() {
        // Acts only if this view holds a receiver. Clearing the field and the flag lets
        // obtainAgencyCount register again on the next fill.
        boolean isRegistered = receiver != null;
        if(isRegistered){
            context.unregisterReceiver(receiver);
            receiver = null;
            UIUtil.saveBoolean("receiverName", "receiverStatus", false);
        }
    }

	/**
	 * An inner class, so it can reach this view's fields to update the labels.
	 */
	class AgencyReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
            if("caiwuAction".equals(action)){//财务信息更改了
                setDeelCount();
            }
		}
	}

    private void setDeelCount(){
        // Reads the shared Constant.agencyCount; when it is null, the labels keep their text.
        if(Constant.agencyCount != null){
            setCount(txtCwCount,Constant.agencyCount.getCwCount());
            setCount(txtPurchaseCount,Constant.agencyCount.getPurchaseCount());
            setCount(txt_agency_count,Constant.agencyCount.getAgencyCount());
            setCount(txt_work_tracking_count,Constant.agencyCount.getWorkTraceCount());
            setCount(txtMeetCount,Constant.agencyCount.getMeetCount());
        }
    }

    /**
     * Same rule as setPurchaseCount, for any label: positive counts are shown, while zero or
     * negative counts blank the label.
     */
    private void setCount(TextView txtView,int count){
        if(count > 0){
            txtView.setText(""+count);
        }else{
            txtView.setText("");
        }
    }
	
}
