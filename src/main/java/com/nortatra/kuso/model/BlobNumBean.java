package com.nortatra.kuso.model;

/**
 * Envelope whose result is the count of chunks the server already holds for a file.
 */
public class BlobNumBean extends BaseBean {

    private int result;

    public int getResult() {
        return result;
    }
}
