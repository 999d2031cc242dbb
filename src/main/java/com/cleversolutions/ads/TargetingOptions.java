/*
 * Plain holder of targeting values: each field has a getter and setter that store and return it
 * unchanged, with no validation. gender and age read 0 and the object fields null until set. The
 * keywords set is kept and returned as the same reference. CAS.targetingOptions holds one shared
 * instance.
 */
package com.cleversolutions.ads;

import android.location.Location;

import java.util.Set;

/** What the app tells the ad service about its user: an id, gender (1 male, 2 female), age, place and interests. */
public class TargetingOptions {
    private String userID;
    private int gender;
    private int age;
    private Location location;
    private Set<String> keywords;
    private String contentUrl;

    public String getUserID() { return userID; }

    public void setUserID(String value) { userID = value; }

    public int getGender() { return gender; }

    public void setGender(int value) { gender = value; }

    public int getAge() { return age; }

    public void setAge(int value) { age = value; }

    public Location getLocation() { return location; }

    public void setLocation(Location value) { location = value; }

    public Set<String> getKeywords() { return keywords; }

    public void setKeywords(Set<String> value) { keywords = value; }

    public String getContentUrl() { return contentUrl; }

    public void setContentUrl(String value) { contentUrl = value; }
}
