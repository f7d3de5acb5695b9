// Stand-in for the Baidu search SDK's SearchResult: the error code of a lookup.
package com.baidu.mapapi.search.core;

public class SearchResult {

    /**
     * Only two codes here; the SDK's ERRORNO has more, such as NETWORK_ERROR.
     */
    public enum ERRORNO {
        NO_ERROR,
        RESULT_NOT_FOUND
    }

    public ERRORNO error = ERRORNO.RESULT_NOT_FOUND;
}
