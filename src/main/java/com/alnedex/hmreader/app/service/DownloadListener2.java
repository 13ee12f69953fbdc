/*
 * Listener for an anchor download. It receives progress figures, the finished selection, or the
 * error.
 */
package com.alnedex.hmreader.app.service;

import com.alnedex.hmreader.app.book.model.VirtualAnchorRepository.VirtualAnchorSelection;

public interface DownloadListener2
{
    void onProgress(int position, int totalBytes, int percent);

    void onSuccess(VirtualAnchorSelection item);

    void onError(Exception error);
}
