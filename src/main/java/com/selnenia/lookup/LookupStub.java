/*
 * Declares getLabel, which throws a NullPointerException whenever it is called.
 */
package com.selnenia.lookup;

public class LookupStub {

    public String getLabel() {
        throw null;
    }

}
