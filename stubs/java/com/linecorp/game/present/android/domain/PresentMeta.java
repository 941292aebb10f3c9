/*
 * Stand-in for the present library's meta data of one present kind.
 */
package com.linecorp.game.present.android.domain;

public class PresentMeta<T> {

    private final String presentId;
    private final T meta;

    public PresentMeta(String presentId, T meta) {
        this.presentId = presentId;
        this.meta = meta;
    }

    public String getPresentId() {
        return presentId;
    }

    public T getMeta() {
        return meta;
    }
}
