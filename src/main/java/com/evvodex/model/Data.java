package com.evvodex.model;

/**
 * One wrong/right pair, keyed by its id.
 */
public class Data {

    private String id;
    private String wrong;
    private String right;

    public Data(String id, String wrong, String right) {
        this.id = id;
        this.wrong = wrong;
        this.right = right;
    }

    public String getId() {
        return id;
    }

    public String getWrong() {
        return wrong;
    }

    public String getRight() {
        return right;
    }
}
