// Stand-in for okhttputils' GetRequest: a GET whose params go into the query string.
package com.lzy.okhttputils.request;

import okhttp3.HttpUrl;
import okhttp3.RequestBody;

public class GetRequest extends BaseRequest<GetRequest> {

    public GetRequest(String url) {
        super(url, "GET");
    }

    @Override
    protected void addParamsToUrl(HttpUrl.Builder builder) {
        addQuery(builder, params);
    }

    @Override
    protected RequestBody generateRequestBody() {
        return null;
    }
}
