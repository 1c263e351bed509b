/*
 * Reads events from the device calendar provider into ScheduleEntity objects and attaches attendee
 * names to each. getLocalScheduleEvents walks every event row, formats the start and end through
 * TimeFormat, and splits the start into day and hour parts. It then calls
 * getLocalScheduleAttendees, which scans the whole attendees table for rows with that event id. A
 * null context yields an empty list, or the entity unchanged.
 */
package com.caltatra.ht.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import com.caltatra.ht.entity.ScheduleEntity;

import java.util.ArrayList;
import java.util.List;

public class ScheduleUtil {

	/**
	 * 获取本地所有日程事件内容，包括安排人员
	 * 
	 * @param context
	 * @return
	 */
	public static List<ScheduleEntity> getLocalScheduleEvents(Context context) {

		List<ScheduleEntity> lists = new ArrayList<ScheduleEntity>();
		if (context != null) {
			ContentResolver cr = context.getContentResolver();
            // No projection, selection or sort order is passed, so every column of every event
            // comes back in the provider's default order.
            Uri uri = Uri.parse("content://com.android.calendar/events");
            //开始,结束时间均用millisecond (毫秒)表示,null表示按默认顺序输出获得的记录.
            Cursor cursor = cr.query(uri, null, null, null, null);
            if(cursor != null){
            	while(cursor.moveToNext()){
                    ScheduleEntity sde = new ScheduleEntity();

                    int event_id = cursor.getInt(cursor.getColumnIndex(CalendarContract.Events._ID));
                    sde.setEvent_id(event_id);

                    String _start_time = cursor.getString(cursor.getColumnIndex(CalendarContract.Events.DTSTART));
                    
                    // DTSTART holds epoch milliseconds as text; TimeFormat turns it into
                    // "yyyy-MM-dd HH:mm".
                    String start_time = TimeFormat.format(_start_time);
                    sde.setStart_time(start_time);
                    
                    // Splitting on the single space in that pattern gives the day at index 0 and
                    // the hours and minutes at index 1.
                    String[] strs = start_time.split(" ");
                    sde.setStart_day(strs[0]);
                    sde.setStart_hour(strs[1]);
                    
                    
                    String _end_time = cursor.getString(cursor.getColumnIndex(CalendarContract.Events.DTEND));
                    
                    String end_time = TimeFormat.format(_end_time);
                    sde.setEnd_time(end_time);

                    String event_title = cursor.getString(cursor.getColumnIndex(CalendarContract.Events.TITLE));
                    sde.setEvent_title(event_title);

                    String duration = cursor.getString(cursor.getColumnIndex(CalendarContract.Events.DURATION));
                    sde.setDuration(duration);

                    String rrule = cursor.getString(cursor.getColumnIndex(CalendarContract.Events.RRULE));
                    sde.setRrule(rrule);

                    String event_zone = cursor.getString(cursor.getColumnIndex(CalendarContract.Events.EVENT_TIMEZONE));
                    sde.setEvent_zone(event_zone);

                    String event_location = cursor.getString(cursor.getColumnIndex(CalendarContract.Events.EVENT_LOCATION));
                    sde.setEvent_location(event_location);

                    String description = cursor.getString(cursor.getColumnIndex(CalendarContract.Events.DESCRIPTION));
                    sde.setEvent_description(description);
                    
					// One attendee query runs per event, so the work grows with the number of
					// events times the number of attendee rows.
					sde = getLocalScheduleAttendees(context, sde);
                    lists.add(sde);
                }
            	// Closing after the loop releases the cursor once all rows are read.
            	cursor.close();
            }
		}
		
		return lists;
	}

	/**
	 * 获取本地日程安排人员
	 * 
	 * @param context
	 * @param s
	 * @return
	 */
	public static ScheduleEntity getLocalScheduleAttendees(Context context,
			ScheduleEntity s) {
		// Mutates and returns the entity it was given; its attendee names stay null when no
		// attendee row carries its id.
		if (context != null) {
			ContentResolver cr = context.getContentResolver();
            Uri uri = Uri.parse("content://com.android.calendar/attendees");
            Cursor cursor = cr.query(uri, null, null, null, null);
            if(cursor != null){
            	while(cursor.moveToNext()){
                    // Every attendee row is read, with the event id compared in code rather than
                    // in the query.
                    int id = cursor.getInt(cursor.getColumnIndex(CalendarContract.Attendees.EVENT_ID));
                    // Each match is added to the names before it, joined with "、", so an event
                    // keeps all its attendees.
                    if (s.getEvent_id() == id) {
                        String event_attendees = cursor.getString(cursor.getColumnIndex(CalendarContract.Attendees.ATTENDEE_NAME));
                        if (s.getEvent_attendees() != null) {
                            event_attendees = s.getEvent_attendees() + "、" + event_attendees;
                        }
                        s.setEvent_attendees(event_attendees);
                    }
                }
            	cursor.close();
            }
		}
        
		return s;
	}

}
