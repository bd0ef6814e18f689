/*
 * Receives QuotaTask's two raw byte counts, in quota.b, quota.c order.
 */
package com.weldator.apps.kuphoto.app.cloud.baidu;

public interface QuotaListener
{
	public void onQuotaLoaded(long[] quota);
}
