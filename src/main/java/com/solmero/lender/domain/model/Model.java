package com.solmero.lender.domain.model;

import android.os.Parcelable;

/**
 * Base of the domain models that screens pass to each other in intents and bundles; each model
 * writes and reads its own fields as a Parcelable. T is the model type itself.
 */
public abstract class Model<T> implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }
}
