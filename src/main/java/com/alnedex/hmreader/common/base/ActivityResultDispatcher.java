/*
 * Contract for launching an intent for a result, with a listener for that result.
 */
package com.alnedex.hmreader.common.base;

import android.content.Intent;

public interface ActivityResultDispatcher {

	void startForResult(int requestCode, Intent intent, ActivityResultListener listener);

}
