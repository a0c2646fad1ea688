// Stand-in for the legacy WeChat SDK's BaseResp (com.tencent.mm.sdk, only the renamed opensdk is served): WeChat's answer, an error code (0 done, -2 cancelled) and its text.
package com.tencent.mm.sdk.modelbase;

public class BaseResp {

    public int errCode;
    public String errStr;
}
