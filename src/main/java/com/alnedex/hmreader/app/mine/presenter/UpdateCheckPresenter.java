/*
 * Starts an update check through UpdateApi, with UpdateCheckCallback routing the outcome to the
 * UpdateView and the shared config.
 */
package com.alnedex.hmreader.app.mine.presenter;

import com.alnedex.hmreader.app.mine.data.UpdateApi;
import com.alnedex.hmreader.app.mine.view.UpdateView;

public class UpdateCheckPresenter {

    UpdateView view;
    UpdateApi dataSource;

    public UpdateCheckPresenter(UpdateView view) {
        this.view = view;
        dataSource = new UpdateApi();
    }

    public void checkUpdate() {
        dataSource.checkUpdate(new UpdateCheckCallback(this));
    }
}
