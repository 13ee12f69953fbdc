/*
 * Asks ProfileApi for the user profile and lets MiguPayUrlCallback pass the pay URL info and the
 * load state to the view.
 */
package com.alnedex.hmreader.app.mine.presenter;

import com.alnedex.hmreader.app.mine.data.ProfileApi;
import com.alnedex.hmreader.app.mine.view.MiguPayView;

public class MiguPayPresenter {

    MiguPayView view;
    private ProfileApi api;

    public MiguPayPresenter(MiguPayView view) {
        this.view = view;
        this.api = new ProfileApi();
    }

    public void loadPayUrl() {
        api.queryUserProfile(new MiguPayUrlCallback(this));
    }
}
