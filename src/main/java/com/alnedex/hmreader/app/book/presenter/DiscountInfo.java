/*
 * Serializable holder for the discount value shown with book info; @Keep stops code shrinking from
 * removing or renaming it.
 */
package com.alnedex.hmreader.app.book.presenter;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public class DiscountInfo implements Serializable {
    public String discount;

}
