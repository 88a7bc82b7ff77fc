/*
 * Six fixed relationship kinds, each carrying a Chinese display label.
 */
package com.galmerex.android.common.annotation;

public enum Relationship {

    FATHER("爸爸"), MOTHER("妈妈"), DAUGHTER("女儿"),
    SON("儿子"), LOVE("爱人"), OTHER("TA");

    /**
     * The label is assigned only here and has no setter.
     */
    Relationship(String label) {
        this.label = label;
    }

    private String label;

    public String getLabel() {
        return label;
    }
}
