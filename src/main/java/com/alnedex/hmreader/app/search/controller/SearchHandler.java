/*
 * Handles messages with what equal to 1 whose object is a keyword: unless it is empty, puts it in
 * the search box with text watching flagged off, shows results, saves it to history and hides the
 * keyboard.
 */
package com.alnedex.hmreader.app.search.controller;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

class SearchHandler extends Handler
{
	final SearchActivityBase activity;

	SearchHandler(SearchActivityBase activity)
	{
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		switch(msg.what)
		{
			case 1:
				String keyword = (String) msg.obj;
				if(!TextUtils.isEmpty(keyword))
				{
					activity.textWatchEnabled = false;
					activity.searchEdit.setText(keyword);
					activity.showResults();
					activity.saveHistory(keyword);
					activity.hideSoftInput();
				}
				break;
			default:
				break;
		}
	}
}
