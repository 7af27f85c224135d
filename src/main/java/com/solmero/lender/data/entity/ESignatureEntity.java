/*
 * Holds a JSON payload shaped as a list of plan entries, each with a plan id, a list of template
 * id strings, a short name and a list of contract name and URL pairs. Jackson fills the
 * @JsonProperty fields by their own names, and the public setters let the same tree be built or
 * changed in code.
 */
package com.solmero.lender.data.entity;

import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

public class ESignatureEntity implements Entity {
    public void setList(ArrayList<Templates> list) {
        this.list = list;
    }

    public ArrayList<Templates> getList() {
        return list;
    }

    /**
     * setList stores the given list reference directly and getList returns that same reference, so
     * edits through either one show up in both; null stays null.
     */
    @JsonProperty
    private ArrayList<Templates> list;

    public static class Templates implements Entity {
        @JsonProperty
        private String planId;
        @JsonProperty
        private ArrayList<String> templateIds;
        @JsonProperty
        private String simpleName;
        /**
         * Named in the singular but holds every contract entry for the plan; its elements are the
         * Template class below, not Templates.
         */
        @JsonProperty
        private ArrayList<Template> template;
        public void setPlanId(String planId){this.planId=planId;}
        public void setTemplateIds(ArrayList<String> templateIds){this.templateIds=templateIds;}
        public void setSimpleName(String simpleName){this.simpleName=simpleName;}
        public void setTemplate(ArrayList<Template> template){this.template=template;}
        public String getPlanId(){return planId;}
        public ArrayList<String> getTemplateIds(){return templateIds;}
        public String getSimpleName(){return simpleName;}
        public ArrayList<Template> getTemplate(){return template;}
    }

    public static class Template implements Entity {
        @JsonProperty
        private String contractName;
        @JsonProperty
        private String contractUrl;

        public void setContractName(String contractName){this.contractName=contractName;}
        public void setContractUrl(String contractUrl){this.contractUrl=contractUrl;}
        public String getContractName(){return contractName;}
        public String getContractUrl(){return contractUrl;}
    }
}
