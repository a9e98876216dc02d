package com.bfw.tydomain.provider.bean;

/**
 * Stand-in for the maker's domain-provider bean (not served): a config URL and its tag.
 */
public class OOSDomainUrl {

    private final String url;
    private final int tag;

    public OOSDomainUrl(String url, int tag) {
        this.url = url;
        this.tag = tag;
    }

    public String getUrl() {
        return url;
    }

    public int getTag() {
        return tag;
    }
}
