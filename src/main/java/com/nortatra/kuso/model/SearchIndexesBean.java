/*
 * Response model whose result lists entries that each carry one keywords string.
 */
package com.nortatra.kuso.model;

import java.util.List;

public class SearchIndexesBean extends BaseBean {

    public List<SearchIndexes> result;

    public static class SearchIndexes{
        public String keywords;
    }
}
