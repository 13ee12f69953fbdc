/*
 * In-memory record of one download together with the scheduling rules applied to it. Its fields
 * largely mirror the downloading table's columns, and isReadyToStart and isReadyToRetry combine
 * control, status, numFailed and nextRetryTime to decide whether the download may run at the
 * caller's current time, which must use the same unit as lastModified.
 */
package com.alnedex.hmreader.common.download;

import android.content.Context;
import android.net.Uri;

/**
 * download related info;
 */
public class DownloadInfo{


    public int id;
    public String uri;
    public String localUri;
    public String fileName;
    public String mimeType;
    public int numFailed;
    public int control;
    public int status;
    public boolean scanned;
    public long lastModified;
    public int totalBytes;
    public int currentBytes;
    public String etag;
    public int method;
    /**
     * When positive, a fixed delay added to lastModified that replaces the random backoff in
     * nextRetryTime.
     */
    public int retryAfter;



    //是否已经取消操作
    public volatile boolean canceled;

    public DownloadInfo(int id,
                        String uri,
                        String localUri,
                        String fileName,
                        String mimeType,
                        int control,
                        int status,
                        int numFailed,
                        int retryAfter,
                        int currentBytes,
                        long lastModified,
                        int totalBytes,
                        int method,
                        String etag,
                        boolean scanned) {
        this.id = id;
        this.uri = uri;
        this.localUri = localUri;
        this.fileName = fileName;
        this.mimeType = mimeType;
        this.control = control;
        this.status = status;
        this.numFailed = numFailed;
        this.retryAfter = retryAfter;
        this.currentBytes = currentBytes;
        this.lastModified = lastModified;
        this.totalBytes = totalBytes;
        this.method = method;
        this.etag = etag;
        this.scanned = scanned;
    }

    public String describe(){
       // Multi-line text of the identifying fields, e.g. for logs.
       StringBuilder builder = new StringBuilder();
       builder.append("uri=").append(this.uri).append("\n");
       builder.append("localuri=").append(this.localUri).append("\n");
       builder.append("fileName=").append(this.fileName).append("\n");
       builder.append("miniType=").append(this.mimeType);
       return builder.toString();
    }

   public void onUriChanged(Uri uri, Context context){

   }

  /**
   * Returns the time when a download should be restarted.
   */
  public long nextRetryTime() {
    long when;
    // Example: retryAfter 0, numFailed 2 and a random draw of 500 give lastModified + (500 + 1000)
    // * 30 * 2 = lastModified + 90000; the base window is 30000 to 60000 and each further failure
    // doubles it. DownloadHelper stores lastModified in milliseconds.
    if (this.retryAfter > 0) {
      when = this.lastModified + this.retryAfter;
    } else {
      when = this.lastModified +
              (DownloadUtils.random.nextInt(1001) + 1000) * 30 * (1 << (this.numFailed - 1));
    }
    return when;
  }

  /**
   * Returns whether this download should be enqueued.
   */
   public boolean isReadyToStart(long now) {
    //不需要下载或者已取消或者其它条件不满足
        if (this.control == 1) {
          return false;
      } else  if (this.status == 0) {
              return true;
        } else if (this.status == 191) {
          return true;
        } else if ((this.status == ArticleDownloadProvider.STATUS_PENDING)) {
          return true;
        } else if ((this.status == ArticleDownloadProvider.STATUS_BLOCKED_ON_NETWORK)) {
           if(this.numFailed == 0){
              return true;
           }else if(nextRetryTime() < now){
              return true;
           }
          return false;
        }else{
          return false;
        }
    }

  /**
   * Returns whether this download should be enqueued.
   */
   public boolean isReadyToRetry(long now) {

    // Same rules as isReadyToStart except that STATUS_PENDING is not accepted here.
    if (this.control == 1) {
      return false;
    } else  if (this.status == 0) {
      return true;
    } else if (this.status == 191) {
      return true;
    } else if ((this.status == ArticleDownloadProvider.STATUS_BLOCKED_ON_NETWORK)) {
      if(this.numFailed == 0){
        return true;
      }else if(nextRetryTime() < now){
        return true;
      }
      return false;
    }else{
      return false;
    }
  }

  public boolean isFinished(){
    // True for any status from 200 to 299 or 400 to 599, so a failed download counts as finished
    // too.
    return ArticleDownloadProvider.isCompleted(status);
  }

  public boolean resolveFlag(boolean hasFlag, boolean useFlag){
      // Equivalent to hasFlag || useFlag: the result is false only when both are false.
      if (hasFlag && !useFlag) {
          return true;
      } else {
          return useFlag;
      }
  }

}
