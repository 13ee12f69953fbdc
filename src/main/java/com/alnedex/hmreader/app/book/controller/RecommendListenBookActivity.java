/*
 * Hosts the recommended listening list. start builds an intent for RecommendListenBookActivity_
 * with optional extras, and onCreate places a new RecommendListenBookFragment into the
 * recommend_listen_book_fragment container.
 */
package com.alnedex.hmreader.app.book.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alnedex.hmreader.R;
import com.alnedex.hmreader.common.base.BaseActivity;

public class RecommendListenBookActivity extends BaseActivity {
    /**
     * The back click listener calls this to close the screen.
     */
    protected void finishActivity() {
        finish();
    }

    public static void start(Context context) {
        start(context, null);
    }

    public static void start(Context context, Bundle bundle) {
        Intent intent = new Intent(context, RecommendListenBookActivity_.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // replace runs on every onCreate, including re-creation, so a new fragment always takes
        // the container.
        RecommendListenBookFragment fragment = RecommendListenBookFragment.newInstance();
        getSupportFragmentManager().beginTransaction().replace(R.id.recommend_listen_book_fragment, fragment).commit();
    }
}
