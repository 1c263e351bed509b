/*
 * Starts an update check by appending the given version code and an android source parameter to
 * the auto-update URL. The response reaches the caller only through linkListener.
 */
package com.caltatra.ht.util.linkUtils;

import com.caltatra.ht.StrGroup;
import com.caltatra.ht.linkers.NoParamLinker;
import com.caltatra.ht.net.LinkListener;

public class AutoUpdateLinkUtils {
    public static void checkUpdate(String nVersionCode,LinkListener linkListener){
        //进行网络请求
        NoParamLinker linker = new NoParamLinker(StrGroup.urls[StrGroup.URL_AUTO_UPDATE]+nVersionCode+"&source=android",linkListener);
        // The request starts immediately, and the method returns nothing.
        linker.startLink();
    }
}
