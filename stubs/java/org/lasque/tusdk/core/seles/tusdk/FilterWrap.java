// Stand-in for TuSDK's org.lasque.tusdk.core.seles.tusdk.FilterWrap (TuSDK is not served): the live
// filter a camera switched to, by code, with its adjustable parameters. No renderer stands behind
// it, so the wrap is its own filter and the parameters it keeps are the filter's state.
package org.lasque.tusdk.core.seles.tusdk;

import org.lasque.tusdk.core.seles.SelesParameters;

public class FilterWrap {

    private final String code;
    private SelesParameters filterParameter;

    public FilterWrap(String code, SelesParameters filterParameter) {
        this.code = code;
        this.filterParameter = filterParameter;
    }

    public String getCode() {
        return code;
    }

    public FilterWrap getFilter() {
        return this;
    }

    public SelesParameters getFilterParameter() {
        return filterParameter;
    }

    public void setFilterParameter(SelesParameters filterParameter) {
        this.filterParameter = filterParameter;
    }

    /** Applies the parameters; with no renderer, the values kept above are all there is to apply. */
    public void submitFilterParameter() {
    }
}
