/*
 * Wraps a list of recent investment records read from the JSON key list. Each record holds a note
 * id, a surname, a gender string, a city, and an amount. The outer list and every record field
 * have setters, so instances can be filled by Jackson or built and changed in code.
 */
package com.solmero.lender.data.entity;

import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class RecentInvestments implements Entity {

    @JsonProperty("list")
    private List<RecentInvestment> list;

    public List<RecentInvestment> getList() {
        return this.list;
    }

    public void setList(List<RecentInvestment> list) {
        this.list = list;
    }

    public static class RecentInvestment {
        /**
         * Compare with GENDER_MALE.equals(getGender()). Any other string, or null, matches neither
         * constant, so callers need a fallback case.
         */
        public static final String GENDER_MALE = "MALE";
        public static final String GENDER_FEMALE = "FEMALE";

        @JsonProperty("noteId")
        private int noteId;

        @JsonProperty("surname")
        private String surname;

        @JsonProperty("gender")
        private String gender;

        @JsonProperty("city")
        private String city;

        /**
         * The amount is a double, so sums across records can carry rounding error. For example,
         * 0.1 plus 0.2 gives 0.30000000000000004.
         */
        @JsonProperty("investAmount")
        private double investAmount;

        /**
         * The explicit public no-argument constructor lets Jackson create records and lets code
         * build one before calling the setters.
         */
        public RecentInvestment() {

        }

        public int getNoteId() {
            return this.noteId;
        }

        public void setNoteId(int noteId) {
            this.noteId = noteId;
        }

        public String getCity() {
            return this.city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getSurname() {
            return this.surname;
        }

        public void setSurname(String surname) {
            this.surname = surname;
        }

        public String getGender() {
            return this.gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public double getInvestAmount() {
            return this.investAmount;
        }

        public void setInvestAmount(double investAmount) {
            this.investAmount = investAmount;
        }
    }
}
