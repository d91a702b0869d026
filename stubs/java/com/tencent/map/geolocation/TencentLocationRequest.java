// Stand-in for Tencent location SDK's com.tencent.map.geolocation.TencentLocationRequest (not served by any registry).
// The stand-in manager delivers one position, so level and interval are not used.
package com.tencent.map.geolocation;

public class TencentLocationRequest {

    private TencentLocationRequest() {
    }

    public static TencentLocationRequest create() {
        return new TencentLocationRequest();
    }

    public TencentLocationRequest setRequestLevel(int requestLevel) {
        return this;
    }

    public TencentLocationRequest setInterval(long interval) {
        return this;
    }
}
