package com.lanrarel.qbaby.activity.listener;

/**
 * Receives the replies of MemberService's calls, on the main thread.
 */
public interface QActivityListener {

	void onAPIDataSuccess(String requestTag);

	void onAPIDataFailure(String reason, String requestTag);
}
