// Stand-in for OkGo's com.lzy.okgo.cache.CacheMode (OkGo is not served): the cache mode the app
// sets globally. Downloads never read a cache, which is the only mode the app uses.
package com.lzy.okgo.cache;

public enum CacheMode {
    NO_CACHE
}
