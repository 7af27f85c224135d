package com.solmero.lender.data.entity;

import com.solmero.android.network.Entity;

import java.util.ArrayList;

/**
 * The components a page shows, in order, by name (e.g. "OperationInfo") with their titles.
 */
public class HomePageComponents implements Entity {

    private static final long serialVersionUID = 1L;

    private ArrayList<Component> components;

    public ArrayList<Component> getComponents() {
        return components;
    }

    public static class Component implements Entity {

        private static final long serialVersionUID = 1L;

        private String name;
        private String title;

        public String getName() {
            return name;
        }

        public String getTitle() {
            return title;
        }
    }
}
