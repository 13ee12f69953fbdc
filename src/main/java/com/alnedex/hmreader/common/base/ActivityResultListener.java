/*
 * Callback that receives a request code together with the result intent for it.
 */
package com.alnedex.hmreader.common.base;

import android.content.Intent;

public interface ActivityResultListener {

	void onActivityResult(int requestCode, Intent data);

}
