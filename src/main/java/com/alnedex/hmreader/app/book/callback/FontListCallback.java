/*
 * Interface that receives a font list or an exception, adding these to the methods inherited from
 * ActionButtonListener.
 */
package com.alnedex.hmreader.app.book.callback;

import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.app.bean.Font;
import com.alnedex.hmreader.common.util.ActionButtonListener;

import java.util.List;

public interface FontListCallback extends ActionButtonListener {

    void onError(IflyException e);

    void onSuccess(List<Font> fontList);

}
