/* Stand-in for DBFlow 4 (not served): a small SQLite-backed implementation of only the members the app calls. */
package com.raizlabs.android.dbflow.structure;

import com.raizlabs.android.dbflow.config.FlowManager;

/** A model that saves itself through its table's adapter. */
public class BaseModel {
    /** Saves this model: updates its row, or inserts it. */
    public boolean save() {
        return FlowManager.getModelAdapter(getClass()).save(this);
    }
}
