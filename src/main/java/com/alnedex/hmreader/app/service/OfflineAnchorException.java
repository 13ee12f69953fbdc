/*
 * Marks offline anchor errors that AnchorLoaderCallback forwards without wrapping.
 */
package com.alnedex.hmreader.app.service;

public class OfflineAnchorException extends RuntimeException {
}
