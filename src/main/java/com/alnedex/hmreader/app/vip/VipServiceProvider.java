/*
 * Returns a new VipApiImpl on every call, so no instance is shared between callers.
 */
package com.alnedex.hmreader.app.vip;

import com.alnedex.hmreader.app.vip2.VipApiImpl;

public class VipServiceProvider {

    public static final VipService getVipService(){
        return new VipApiImpl();
    }
}
