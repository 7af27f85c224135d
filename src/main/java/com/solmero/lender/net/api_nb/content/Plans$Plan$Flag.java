package com.solmero.lender.net.api_nb.content;

import com.solmero.android.network.Content;
import com.fasterxml.jackson.annotation.JsonProperty;

// 理财项目的标签
public class Plans$Plan$Flag extends Content {
    private static final long serialVersionUID = 1L;

    @JsonProperty
    private String name;

    @JsonProperty
    private String simpleName;

    /**
     * color is kept as the raw server string. Nothing here parses or checks it, and it is null
     * when absent.
     */
    @JsonProperty
    private String color;

    public String getName() {
        return name;
    }

    public String getSimpleName() {
        return simpleName;
    }

    public String getColor() {
        return color;
    }
}
