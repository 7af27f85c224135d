package com.solmero.lender.net.api.content;

import com.solmero.lender.net.JSONDeserializable;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.mg;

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
        // Only age is numeric; the other three are strings and stay null before the first
        // deserialize. A failing read leaves the earlier assignments in place.
        this.username = mg.f(jsonObject, "username");
        this.gender = mg.f(jsonObject, "gender");
        this.age = mg.c(jsonObject, "age");
        this.marital = mg.f(jsonObject, "marital");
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
