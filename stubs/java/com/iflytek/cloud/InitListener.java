/*
 * Stand-in for the iflytek MSC speech SDK's InitListener (the SDK is not served by Maven Central):
 * told when a SpeechSynthesizer is ready (code 0).
 */
package com.iflytek.cloud;

public interface InitListener {

    void onInit(int code);
}
