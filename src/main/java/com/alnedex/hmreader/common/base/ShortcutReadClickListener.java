/*
 * Click handler that starts reading one fixed book, marking the launch source as a shortcut and
 * passing null as the last argument.
 */
package com.alnedex.hmreader.common.base;

import android.view.View;

import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.book.controller.BookReadListenActivity;

class ShortcutReadClickListener implements View.OnClickListener {

	final MainActivity host;
	final Book book;

	ShortcutReadClickListener(MainActivity host, Book book) {
		this.host = host;
		this.book = book;
	}

	@Override
	public void onClick(View v) {
		BookReadListenActivity.startFromSource(host, book, "from_shortcut", null);
	}
}
