// Stand-in for the MSA device identifier library's id supplier (not served by any registry).
package com.bun.miitmdid.supplier;

public interface IdSupplier {
    String getOAID();

    String getVAID();

    String getAAID();

    void shutDown();
}
