// Stand-in for Umeng share SDK's UMWeb (a web link share), which no registry serves.
package com.umeng.socialize.media;

public class UMWeb extends BaseMediaObject {
    public UMWeb(String url) {
        super(url);
    }
}
