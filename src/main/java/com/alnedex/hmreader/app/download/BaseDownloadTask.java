/*
 * Keeps the listener list shared by download tasks and sends each event to every registered
 * listener: state, progress, completion and finish. Each notify method builds one small Runnable
 * per listener and posts it through Dispatch to the UI thread, so listeners run there rather than
 * on the thread that raised the event. The task's own monitor guards the list both while it
 * changes and while it is walked. An add or remove that happens during a notify therefore waits
 * until all posts are made.
 */
package com.alnedex.hmreader.app.download;

import android.util.SparseArray;

import com.iflytek.lab.handler.Dispatch;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseDownloadTask implements DownloadTask2{

	private List<DownloadListener2> listeners;
	private SparseArray<Object> extras;

	public BaseDownloadTask() {
		this.listeners = new ArrayList<DownloadListener2>();
		this.extras = new SparseArray<Object>();
	}

	@Override
	public void addListener(DownloadListener2 listener) {
		synchronized (this) {
			// Null and duplicate listeners are ignored, so each listener receives one copy of
			// every event.
			if (listener != null && !listeners.contains(listener)) {
				listeners.add(listener);
			}
		}
	}

	@Override
	public void removeListener(DownloadListener2 listener) {
		synchronized (this) {
			listeners.remove(listener);
		}
	}

	protected void notifyState(int state) {
		synchronized (this) {
			for (DownloadListener2 listener : listeners) {
				// The state is captured in the notifier now. The listener sees it later on the UI
				// thread, even if the task has moved on by then.
				final StateNotifier notifier = new StateNotifier(this, listener, state);
				Dispatch.getInstance().postByUIThread(notifier);
			}
		}
	}

	public void notifyProgress(int total, int finished, int success) {
		synchronized (this) {
			for (DownloadListener2 listener : listeners) {
				// The counts are copied into each notifier, so later progress calls cannot change
				// what an already queued notifier reports.
				ProgressNotifier notifier = new ProgressNotifier(this, listener, total, finished, success);
				Dispatch.getInstance().postByUIThread(notifier);
			}
		}
	}

	public void notifyComplete(int total, int finished, int success) {
		synchronized (this) {
			for (DownloadListener2 listener : listeners) {
				CompleteNotifier notifier = new CompleteNotifier(this, listener, total, finished, success);
				Dispatch.getInstance().postByUIThread(notifier);
			}
		}
	}

	public void notifyFinish() {
		synchronized (this) {
			for (DownloadListener2 listener : listeners) {
				FinishNotifier notifier = new FinishNotifier(this, listener);
				Dispatch.getInstance().postByUIThread(notifier);
			}
		}
	}

}
