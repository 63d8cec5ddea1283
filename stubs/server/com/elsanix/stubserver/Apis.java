/*
 * Part of the stub server: which handler answers which of the app's URL resources, by resource name.
 */
package com.elsanix.stubserver;

class Apis {
    static void register(StubServer s) {
        UserApis.register(s);
        ContentApis.register(s);
        WorkApis.register(s);
        MineApis.register(s);
        ShopApis.register(s);
    }
}
