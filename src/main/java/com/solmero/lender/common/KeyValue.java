/*
 * Holds an id/label pair and builds fixed option lists from it. Each static ...Test method creates
 * a new ArrayList of KeyValue entries in a set order, so a caller can sort or edit its result
 * without affecting other callers. toString yields only the label, while toPairString shows both
 * parts. Instances are mutable, serializable beans, and the two-argument constructor goes through
 * the setters.
 */
package com.solmero.lender.common;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class KeyValue implements Serializable {
    
    /**
     * Fixed stream version; changing it makes KeyValue instances serialized earlier fail to
     * deserialize.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Key given first to the constructor; toPairString puts it before the "=".
     */
    private String id;
    private String label;
    
    /**
     * Leaves id and label null until the setters run; toString then returns null and toPairString
     * gives "null=null".
     */
    public KeyValue() {
    }
    
    public KeyValue(String id, String label) {
        setId(id);
        setLabel(label);
    }
    
    /**
     * Returns the same eleven pairs, in the same order, as getCompanyTypesTest, with OTHER last.
     */
    public static List geFinancialsTypesTest() {
        List list = new ArrayList();
        list.add(new KeyValue("GOVERNMENT_AGENCY", "Goverment agency"));
        list.add(new KeyValue("LOCAL_GOVERNMENT", "Local goverment"));
        list.add(new KeyValue("EDUCATION", "Education"));
        list.add(new KeyValue("MILITARY", "Military"));
        list.add(new KeyValue("SELF_EMPLOYED", "Self employed"));
        list.add(new KeyValue("PUBLICLY_TRADED", "Publicity"));
        list.add(new KeyValue("CHINESE_FOREIGN_JOINT_VENTURE", "Joint venture"));
        list.add(new KeyValue("WHOLLY_FOREIGN_OWNED_ENTERPRISE", "Enterprenur"));
        list.add(new KeyValue("LOCAL_COMMUNAL_ENTERPRISE", "Local comunal enterprise"));
        list.add(new KeyValue("SOE", "Soe"));
        list.add(new KeyValue("OTHER", "Other"));
        return list;
    }
    
    /**
     * Six company segment pairs in a fixed order, with OTHER last.
     */
    public static List getCompanySegmentsTest() {
        List list = new ArrayList();
        list.add(new KeyValue("RETAIL", "Retail"));
        list.add(new KeyValue("INFORMATION_TECHNOLOGY", "Information technology"));
        list.add(new KeyValue("COMMUNICATION_ELECTRONICS", "Communication electronics"));
        list.add(new KeyValue("FINANCIAL", "Financial"));
        list.add(new KeyValue("ART", "Art"));
        list.add(new KeyValue("OTHER", "Other"));
        return list;
    }
    
    /**
     * Eleven company type pairs. Ids are upper-case constants while labels are free text, so match
     * a selection on getId, not on toString.
     */
    public static List getCompanyTypesTest() {
        List list = new ArrayList();
        list.add(new KeyValue("GOVERNMENT_AGENCY", "Goverment agency"));
        list.add(new KeyValue("LOCAL_GOVERNMENT", "Local goverment"));
        list.add(new KeyValue("EDUCATION", "Education"));
        list.add(new KeyValue("MILITARY", "Military"));
        list.add(new KeyValue("SELF_EMPLOYED", "Self employed"));
        list.add(new KeyValue("PUBLICLY_TRADED", "Publicity"));
        list.add(new KeyValue("CHINESE_FOREIGN_JOINT_VENTURE", "Joint venture"));
        list.add(new KeyValue("WHOLLY_FOREIGN_OWNED_ENTERPRISE", "Enterprenur"));
        list.add(new KeyValue("LOCAL_COMMUNAL_ENTERPRISE", "Local comunal enterprise"));
        list.add(new KeyValue("SOE", "Soe"));
        list.add(new KeyValue("OTHER", "Other"));
        return list;
    }
    
    /**
     * Seven education levels, listed from the highest degree down to middle school.
     */
    public static List getEducationalLevelTest() {
        List list = new ArrayList();
        list.add(new KeyValue("PHD_AND_ABOVE", "Phd or Above"));
        list.add(new KeyValue("MASTERS", "Masters"));
        list.add(new KeyValue("BACHELOR", "Bachelor"));
        list.add(new KeyValue("UNGRADUATE", "Ungraduate"));
        list.add(new KeyValue("HIGH_SCHOOL", "High school"));
        list.add(new KeyValue("SECONDARY_OR_VOCATIONAL", "Secondary or vocational"));
        list.add(new KeyValue("MIDDLE_SCHOOL_OR_BELLOW", "Middle school or below"));
        return list;
    }
    
    public static List getHouseStatusTest() {
        List list = new ArrayList();
        list.add(new KeyValue("OWN", "Own"));
        list.add(new KeyValue("RENT", "Rent"));
        list.add(new KeyValue("MORTGAGE", "Mortgage"));
        return list;
    }
    
    public static List getMaritalStatusTest() {
        List list = new ArrayList();
        list.add(new KeyValue("SINGLE", "Single"));
        list.add(new KeyValue("MARRIED", "Married"));
        list.add(new KeyValue("DIVORCED", "Divorced"));
        return list;
    }
    
    /**
     * Five maturities in ascending length. Ids spell unit and count, such as Month3 or Year1,
     * while labels use short forms such as "3m" and "1y".
     */
    public static List getMaturityTest() {
        List list = new ArrayList();
        list.add(new KeyValue("Month3", "3m"));
        list.add(new KeyValue("Month6", "6m"));
        list.add(new KeyValue("Month9", "9m"));
        list.add(new KeyValue("Year1", "1y"));
        list.add(new KeyValue("Month18", "18m"));
        return list;
    }
    
    /**
     * Built in a loop: i runs from 1 to 10 inclusive, so i = 3 gives id "3" and label "3 year".
     * The label stays singular for every i, "10 year" included.
     */
    public static List getTenureTest() {
        List list = new ArrayList();
        for (int i = 1; i <= 10; i++) {
            list.add(new KeyValue(String.valueOf(i), i + " year"));
        }
        return list;
    }
    
    /**
     * Seven ranges in ascending order, from "< 1" to ">10"; each id spells its bounds, so
     * FROM_2_TO_4 pairs with "2-4".
     */
    public static List getYearsLivedTest() {
        List list = new ArrayList();
        list.add(new KeyValue("LESS_THAN_ONE", "< 1"));
        list.add(new KeyValue("FROM_1_TO_2", "1-2"));
        list.add(new KeyValue("FROM_2_TO_4", "2-4"));
        list.add(new KeyValue("FROM_4_TO_6", "4-6"));
        list.add(new KeyValue("FROM_6_TO_8", "6-8"));
        list.add(new KeyValue("FROM_8_TO_10", "8-10"));
        list.add(new KeyValue("MORE_THAN_10", ">10"));
        return list;
    }
    
    /**
     * Eight loan purposes with "other" last; unlike the other lists, these ids are lower-case
     * snake case.
     */
    public static List getloanPurposesTest() {
        List list = new ArrayList();
        list.add(new KeyValue("employment_assistance", "Employment Assistance"));
        list.add(new KeyValue("study_abroad", "Study Abroad"));
        list.add(new KeyValue("consumer_durables", "Consumer Durables"));
        list.add(new KeyValue("house_renovation", "House Renovation"));
        list.add(new KeyValue("training", "Training"));
        list.add(new KeyValue("travel", "Travel"));
        list.add(new KeyValue("wedding", "Wedding"));
        list.add(new KeyValue("other", "Other"));
        return list;
    }
    
    public String getId() {
        return id;
    }
    
    public String getLabel() {
        return label;
    }
    
    public void setId(String id) {
        this.id = id;
    }
    
    public void setLabel(String label) {
        this.label = label;
    }
    
    /**
     * Joins id and label with "=": ("RENT", "Rent") gives "RENT=Rent", and a null part prints as
     * "null".
     */
    public String toPairString() {
        return getId() + "=" + getLabel();
    }
    
    /**
     * Returns only the label, so two entries with equal labels but different ids print the same.
     */
    public String toString() {
        return getLabel();
    }
}
