/*
 * Stand-in for the present library's listener of the present server's answers.
 */
package com.linecorp.game.present.android.core;

import com.linecorp.game.present.android.domain.PendingCount;
import com.linecorp.game.present.android.domain.PendingList;
import com.linecorp.game.present.android.domain.PresentMeta;

import java.util.List;
import java.util.Map;

public interface PresentCoreListener {

    void onGetPendingCountListener(long state, String statusMessage, PendingCount pendingCount);

    void onGetPresentMetaData(long state, String statusMessage, List<PresentMeta<Map<String, String>>> presentMetaData);

    void onGetPendingList(long state, String statusMessage, PendingList pendingList);

    void onAcceptPresentListener(long state, String statusMessage, String data, String extra);

    void onSendPresentListener(long state, String statusMessage, String data, String extra);
}
