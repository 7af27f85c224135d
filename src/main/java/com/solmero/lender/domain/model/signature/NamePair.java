/*
 * Public pair of a name and a url string, both set by the constructor.
 */
package com.solmero.lender.domain.model.signature;

public final class NamePair {

    public String name;
    public String url;

    public NamePair(String name, String url) {
        this.name = name;
        this.url = url;
    }
}
