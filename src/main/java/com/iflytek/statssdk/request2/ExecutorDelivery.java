/*
 * Hands a finished Request's Response to that request's own deliver methods, either on a Handler's
 * thread or inline. One instance is kept process-wide. getInstance(Handler) creates it with the
 * first handler given, and later calls return that same instance whatever handler they pass.
 * getInstance() only returns it and is null until that first call.
 */
package com.iflytek.statssdk.request2;

import android.os.Handler;
import com.iflytek.statssdk.log.Logger2;

public class ExecutorDelivery {

	private static ExecutorDelivery instance;
	private final String tag = "ExecutorDelivery";
	private Handler handler;

	private ExecutorDelivery(Handler handler) {
		this.handler = handler;
	}

	public static ExecutorDelivery getInstance(Handler handler) {
		if (null == instance) {
			synchronized (ExecutorDelivery.class) {
				if (null == instance) {
					instance = new ExecutorDelivery(handler);
				}
			}
		}
		return instance;
	}

	public static ExecutorDelivery getInstance() {
		return instance;
	}

	public void deliver(final Request request, final Response response) {
		// With no handler the callback runs at once on the calling thread, which for HttpRequest
		// is the pool worker.
		if (null == handler) {
			new ResponseDeliveryRunnable(request, response).run();
		} else {
			handler.post(new ResponseDeliveryRunnable(request, response));
		}
	}

	/**
	 * 分配异步回调任务，生成回调线程封装类（异步回调最终实现类）
	 */
	private class ResponseDeliveryRunnable implements Runnable {

		private final Request request;
		private final Response response;

		public ResponseDeliveryRunnable(Request request, Response response) {
			this.request = request;
			this.response = response;
		}

		@Override
		public void run() {
			Logger2.d(tag, "ResponseDeliveryRunnable.run");

			// 请求和响应不能为空
			if (null == request || null == response) {
				Logger2.d(tag, "ResponseDeliveryRunnable.run | mRequest or mResponse is null");
				return;
			}
			// Checked when the runnable runs, so a cancel made after posting still suppresses the
			// callback.
			if (request.isCanceled()) {
				Logger2.d(tag, "ResponseDeliveryRunnable.run | it's canceled, return");
			} else {

				if (response.isSuccess()) {
					// 请求的回调
					Logger2.d(tag, "ResponseDeliveryRunnable.run | deliver succes");
					request.deliverResponse(response.data);
				} else {
					Logger2.d(tag, "ResponseDeliveryRunnable.run | deliver error");
					request.deliverError(response.errorCode, response.message);
				}
			}
		}
	}
}
