/*
 * Shows the address book as a pull-to-refresh list inside a parent layout that is passed in.
 * fillContentView builds the list and starts the first load, and onRefresh starts the same load
 * again. Each reply arrives in toUI, which ends the refresh state, parses the JSON into
 * AddressBook items, swaps them into listData and notifies the adapter. The adapter draws every
 * row from listData, so the screen shows whatever the last parse produced. The remaining overrides
 * fix the header and button settings and report page start and end to MobclickAgent.
 */
package com.caltatra.ht.framework.content;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caltatra.ht.R;
import com.caltatra.ht.framework.ContentManager;
import com.caltatra.ht.StrGroup;
import com.caltatra.ht.net.GetTaskListLinker;
import com.caltatra.ht.net.LinkListener;
import com.caltatra.ht.user.AddressBook;
import com.caltatra.ht.util.DateUtil;
import com.caltatra.ht.util.DownLoadImage;
import com.caltatra.ht.widget.CircularImage;
import com.caltatra.ht.widget.XListView;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录页面：一次取回 urls[URL_GET_CONTACTS] 的全部联系人，每行显示头像、姓名、部门和手机号；
 * 下拉刷新重新加载
 */
public class ContactsContentView extends AbsContentView implements LinkListener, XListView.IXListViewListener {

	/**
	 * onResume and onPause pass this same key to onPageStart and onPageEnd, so each start is
	 * paired with its end.
	 */
	private static final String PAGE_NAME = "通讯录页面";
	/**
	 * Used as both width and height when each avatar is loaded.
	 */
	private static final int ICON_SIZE = 45;

	private Context context;
	private XListView listView;
	private ContactsAdapter adapter;
	/**
	 * Replaced as a whole on each parsed reply, never appended to. The adapter reads this field on
	 * every call, so the new list takes effect at notifyDataSetChanged.
	 */
	private List<AddressBook> listData = new ArrayList<AddressBook>();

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
	public int getType() {
		return ContentManager.TYPE_CONTACTS;
	}

	@Override
	public String getTitle(Context context) {
		// A null context gives a null title instead of an exception.
		return context != null ? context.getString(R.string.contacts) : null;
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
	public void onResume() {
		MobclickAgent.onPageStart(PAGE_NAME);
	}

	@Override
	public void onPause() {
		MobclickAgent.onPageEnd(PAGE_NAME);
	}

	@Override
	public void onRelease() {
	}

	@Override
	public boolean shouldHeadGone() {
		return false;
	}

	@Override
	public boolean shouldBottomButton() {
		return false;
	}

	@Override
	public void onDestory() {
	}

	@Override
	public void fillContentView(LinearLayout parent) {
		if (parent == null) return;
		// toUI, the parser and the adapter all use this context later, so they depend on
		// fillContentView having run first.
		context = parent.getContext();
		parent.setBackgroundResource(R.drawable.list_background_shape);
		// Inflated with no root and added by hand, so the layout_ attributes on the layout's root
		// element are not resolved against the parent at inflation.
		View layout = LayoutInflater.from(context).inflate(R.layout.contacts_layout, null);
		parent.addView(layout);

		listView = (XListView) layout.findViewById(R.id.xlistview_contacts);
		// One request returns the whole address book, so there is no next page.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this);
		adapter = new ContactsAdapter();
		listView.setAdapter(adapter);
		loadData();
	}

	private void loadData() {
		// Every call starts a new request. This view is the LinkListener, so the reply arrives in
		// toUI.
		new GetTaskListLinker(StrGroup.urls[StrGroup.URL_GET_CONTACTS], this).startLink();
	}

	@Override
	public void onRefresh() {
		// Reloads everything, because the whole list comes back in one reply.
		loadData();
	}

	@Override
	public void onLoadMore() {
	}

	/**
	 * Null data means the request failed: the rows stay and the network error dialog shows.
	 */
	@Override
	public void toUI(byte[] data) {
		// The refresh state ends before the null check, so a failed load still stops the header's
		// refresh.
		listView.stopRefresh();
		listView.setRefreshTime(DateUtil.getCurrentTime());
		if (data == null) {
			showNetworkErrorDialog(context);
			return;
		}
		try {
			String str = new String(data, "UTF-8");
			// An empty body keeps the old rows, while a body that does not parse as JSON replaces
			// them with an empty list.
			if (!TextUtils.isEmpty(str)) {
				listData = parseContacts(str);
				// Called after the field swap, so getCount and getView already see the new list.
				adapter.notifyDataSetChanged();
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	/**
	 * {"rows":[{"personName","mobile","organizeName","email","gender","photoAttachment",
	 * "officePhone"}]}, keys from the json_* strings; a reply that does not parse gives no rows.
	 */
	private List<AddressBook> parseContacts(String str) {
		List<AddressBook> list = new ArrayList<AddressBook>();
		try {
			JSONObject jsonObject = new JSONObject(str);
			JSONArray rows = jsonObject.optJSONArray(context.getString(R.string.json_rows));
			// A missing rows key, or one that is not an array, gives an empty list.
			if (rows == null) return list;
			for (int i = 0; i < rows.length(); i++) {
				JSONObject person = rows.optJSONObject(i);
				AddressBook addressBook = new AddressBook(optString(person, R.string.json_personName),
						optString(person, R.string.json_mobile), optString(person, R.string.json_organizeName));
				addressBook.setContacts_email(optString(person, R.string.json_email));
				// optInt gives 0 when the gender key is absent or is not a number.
				addressBook.setGender(person.optInt(context.getString(R.string.json_gender)));
				addressBook.setContactsIcon_url(optString(person, R.string.json_photoAttachment));
				addressBook.setOfficePhone(optString(person, R.string.json_officePhone));
				list.add(addressBook);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * null when the key is absent or JSON null.
	 */
	private String optString(JSONObject json, int keyId) {
		String key = context.getString(keyId);
		// Checking isNull first returns null for both an absent key and JSON null, rather than
		// optString's fallback text.
		return json.isNull(key) ? null : json.optString(key);
	}

	/**
	 * Caches the four row views in the row's tag, so a recycled row skips the findViewById
	 * lookups.
	 */
	class ViewHolder {
		CircularImage item_icon;
		TextView txt_name;
		TextView txt_department;
		TextView txt_mobile;
	}

	private class ContactsAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return listData.size();
		}

		@Override
		public Object getItem(int position) {
			return listData.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the id, so ids change whenever the list is replaced.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			AddressBook addressBook = listData.get(position);
			ViewHolder viewHolder;
			// New rows are inflated without a parent root, and recycled rows reuse the holder
			// stored in their tag, so every row carries a ViewHolder.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.item_contacts, null);
				viewHolder.item_icon = (CircularImage) convertView.findViewById(R.id.item_contacts_icon);
				viewHolder.txt_name = (TextView) convertView.findViewById(R.id.txt_contacts_name);
				viewHolder.txt_department = (TextView) convertView.findViewById(R.id.txt_contacts_department);
				viewHolder.txt_mobile = (TextView) convertView.findViewById(R.id.txt_contacts_mobile);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// All four views are set on every call, recycled rows included, so no text from an
			// earlier contact stays behind.
			viewHolder.txt_name.setText(addressBook.getContacts_name());
			viewHolder.txt_department.setText(addressBook.getContacts_organizeName());
			viewHolder.txt_mobile.setText(addressBook.getContacts_mobile());
			// Loads the avatar URL into the circular view at ICON_SIZE by ICON_SIZE; a null URL is
			// passed on unchanged.
			DownLoadImage.getInstance().displayImage(addressBook.getContactsIcon_url(), viewHolder.item_icon,
					ICON_SIZE, ICON_SIZE);
			return convertView;
		}
	}
}
