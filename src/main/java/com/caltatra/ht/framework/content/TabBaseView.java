/*
 * Fills the event-card views that BaseView provides. setData writes each given string into its
 * text view and asks the DownLoadImage singleton to load the image url into ivEvents at the given
 * size.
 */
package com.caltatra.ht.framework.content;

import android.content.Context;

import com.caltatra.ht.util.DownLoadImage;

public class TabBaseView extends BaseView {


    public TabBaseView(Context context) {
        super(context);
    }

    @Override
    public void setData(String sTvEventName, String sTvEnrollTime, String sEventEndTime, String sTvEventsTime, String sTvEventsEndTime,
                        String stvLocation, String sTvEnrolledNumber, String sTvStatus, String url, int width, int height) {
        tvEventName.setText(sTvEventName);
        tvEnrollTime.setText(sTvEnrollTime);
        // sEventEndTime fills the enrollment end-time view, not an event-time view.
        tv_enroll_time_end.setText(sEventEndTime);
        tvEventsTime.setText(sTvEventsTime);
        tvEventsEndTime.setText(sTvEventsEndTime);
        tvLocation.setText(stvLocation);
        tvEnrolledNumber.setText(sTvEnrolledNumber);
        tvStatus.setText(sTvStatus);

        DownLoadImage.getInstance().JudgeImageExist(url, ivEvents, width, height);
    }
}
