/*
 * A no-argument callback that an intercepting listener invokes to finish completion later.
 */
package com.solmero.lender.uibinder.ext;

public interface Action {
    void execute();
}
