/*
 * Callbacks for loading OperationPosition entries: loading shown and hidden, an IflyException, or
 * the list of positions.
 */
package com.alnedex.hmreader.app.mine.view;

import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.app.bean.OperationPosition;

import java.util.List;

public interface OperationPositionView {
    void showLoading();

    void onError(IflyException exception);

    void showPositions(List<OperationPosition> positions);

    void hideLoading();
}
