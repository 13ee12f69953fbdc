package com.alnedex.hmreader.common.base;

import android.content.Intent;

public interface ActivityResultDispatcher {

	void dispatchResult(int requestCode, Intent data, ActivityResultListener listener);

}
