/*
 * Click listener on the sign-in button that calls the fragment's requestOppAct.
 */
package com.alnedex.hmreader.app.shelf2;

import android.view.View;

class SignInClickListener implements View.OnClickListener {

    final BookShelfFragment_ fragment;

    SignInClickListener(BookShelfFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.requestOppAct();
    }
}
