/*
 * Callback interface for ad load success or failure, ad clicks, and ad closing.
 */
package android.app.droid;

public interface AdListener {

    void onAdLoadSuccess();

    void onAdLoadFail();

    void onAdClicked();

    void onAdClose();
}
