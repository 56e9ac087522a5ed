/*
 * Holds one "tag" string, which Jackson sets through the annotated constructor; only a getter
 * reads it back.
 */
package br.com.alravik.bluesoftsync.client.to;

import com.fasterxml.jackson.annotation.JsonProperty;

public class TagsTO {
    private String tag;

    public TagsTO(@JsonProperty("tag") String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }
}
