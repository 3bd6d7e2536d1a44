/*
 * Holds a filter's chosen categories, tags and attribute groups plus two flags; setters keep the
 * caller's list objects rather than copying them.
 */
package com.prisanix.app231682.network.models;

import com.google.gson.Gson;
import com.prisanix.app231682.network.response.Values;
import java.util.ArrayList;

public class ValueListFilter {
    private ArrayList<Values> categoriesList = new ArrayList<>();
    private ArrayList<Values> tagList = new ArrayList<>();
    private ArrayList<AttributeValues> attributeList = new ArrayList<>();
    private boolean formTags;
    private boolean formCategory;

    public ArrayList<Values> getCategoriesList() { return categoriesList; }
    public void setCategoriesList(ArrayList<Values> list) { categoriesList = list; }
    public ArrayList<Values> getTagList() { return tagList; }
    public void setTagList(ArrayList<Values> list) { tagList = list; }
    public ArrayList<AttributeValues> getAttributeList() { return attributeList; }
    public void setAttributeList(ArrayList<AttributeValues> list) { attributeList = list; }
    public boolean isFormTags() { return formTags; }
    public void setFormTags(boolean value) { formTags = value; }
    public boolean isFormCategory() { return formCategory; }
    public void setFormCategory(boolean value) { formCategory = value; }

    /**
     * Copies by a Gson round trip, so the copy has its own lists and values. A list set to null
     * comes back empty, since Gson leaves nulls out of the JSON and the field initializers fill
     * them.
     */
    public ValueListFilter deepCopy() {
        Gson gson = new Gson();
        return gson.fromJson(gson.toJson(this), ValueListFilter.class);
    }
}
