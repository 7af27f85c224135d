/*
 * Stores a borrower's username, gender, marital text and age from one JSON object; age is the only
 * number and is read as an int, the rest as strings. Each deserialize call overwrites all four
 * fields, and the reads do not depend on one another, so their order carries no meaning.
 */
package com.solmero.lender.net.api.content;

import com.solmero.lender.net.JSONDeserializable;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsonValues;

public final class NoteContentBorrowerDataPersonalData implements JSONDeserializable {
    private static final long serialVersionUID = 1L;
    private int age;
    private String gender;
    private String marital;
    private String username;
    
    /**
     * {@inheritDoc}
     */
    @Override
    public final void deserialize(final JSONObject jsonObject) throws JSONException {
        this.username = JsonValues.string(jsonObject, "username", null);
        this.gender = JsonValues.string(jsonObject, "gender", null);
        this.age = JsonValues.integer(jsonObject, "age");
        this.marital = JsonValues.string(jsonObject, "marital", null);
    }

    public final int getAge() {
        return this.age;
    }

    public final String getGender() {
        return this.gender;
    }

    public final String getMarital() {
        return this.marital;
    }

    public final String getUsername() {
        return this.username;
    }
}
