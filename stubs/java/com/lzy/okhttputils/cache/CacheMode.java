// Stand-in for okhttputils' CacheMode: the cache policies a request may ask for. The replacement
// caches nothing, so every mode behaves as NO_CACHE (the only one the app uses).
package com.lzy.okhttputils.cache;

public enum CacheMode {
    /** 不使用缓存 */
    NO_CACHE,
    /** 请求失败后读取缓存 */
    REQUEST_FAILED_READ_CACHE,
    /** 有缓存则不请求网络 */
    IF_NONE_CACHE_REQUEST,
    /** 先读缓存再请求网络 */
    FIRST_CACHE_THEN_REQUEST
}
