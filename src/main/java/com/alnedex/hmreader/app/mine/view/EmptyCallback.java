/*
 * Marker interface with no methods, so implementing it adds no behaviour.
 */
package com.alnedex.hmreader.app.mine.view;

public interface EmptyCallback {}
