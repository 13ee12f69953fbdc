/*
 * Handles WeChat payment results entirely through the inherited base activity.
 */
package com.bravetec.novel.wxapi;

import com.iflytek.drip.activity.WXPayEntryBaseActivity;

public class WXPayEntryActivity extends WXPayEntryBaseActivity {}
