/*
 * Builds a request that submits a review opinion and starts it on demand. The constructor picks a
 * URL by tag and wraps it in a GetTaskListLinker, and loadTask starts that link.
 */
package com.caltatra.ht.util;

import android.util.Log;

import com.caltatra.ht.StrGroup;
import com.caltatra.ht.net.GetTaskListLinker;
import com.caltatra.ht.net.LinkListener;

public class SubmitOpinionsUtil {
    private GetTaskListLinker mtask = null;
    private static final int TAG_IS_CANCHECK = 1;
    private static final int TAG_CANDEPCHECK_TAG = 2;

    public SubmitOpinionsUtil(LinkListener listener,
            int docId, int checkId, String opinionTemp, int tag) {
	// Tag 1 appends the check id and comment, tag 2 appends the check word; any other tag leaves
	// mtask null, so loadTask then does nothing.
	switch (tag) {
	case TAG_IS_CANCHECK:
		Log.i("canCheck", StrGroup.urls[StrGroup.URL_GET_CANCHECK] + docId
                		+ "&checkId=" + checkId
                		+ "&checkComment=" + opinionTemp);
		// The opinion text is appended to the URL as given, with no encoding here.
		mtask = new GetTaskListLinker(StrGroup.urls[StrGroup.URL_GET_CANCHECK] + docId
            		+ "&checkId=" + checkId
            		+ "&checkComment=" + opinionTemp, listener);
	    break;
	case TAG_CANDEPCHECK_TAG:
		Log.i("canDepCheck", StrGroup.urls[StrGroup.URL_GET_CANDEPCHECK] + docId
			+ "&checkWord=" + opinionTemp);
		mtask = new GetTaskListLinker(StrGroup.urls[StrGroup.URL_GET_CANDEPCHECK] + docId
		        	+ "&checkWord=" + opinionTemp, listener);
	    break;

	default:
	    break;
	}
    }

    public final void loadTask() {
	if (mtask != null)
	    mtask.startLink();
    }
}
