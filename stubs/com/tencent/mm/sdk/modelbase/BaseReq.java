// Stand-in for the legacy WeChat SDK's BaseReq (com.tencent.mm.sdk, only the renamed opensdk is served): the base of requests sent to WeChat.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
