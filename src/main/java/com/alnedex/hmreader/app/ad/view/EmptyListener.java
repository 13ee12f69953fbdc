/*
 * Marker interface with no methods; implementing it adds no obligations.
 */
package com.alnedex.hmreader.app.ad.view;

public interface EmptyListener {
}
