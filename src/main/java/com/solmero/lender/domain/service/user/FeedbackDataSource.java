/*
 * An async loader contract that yields a String and adds no methods.
 */
package com.solmero.lender.domain.service.user;

import com.solmero.lender.domain.service.loader.AsyncLoader;

public interface FeedbackDataSource extends AsyncLoader<String> {
}
