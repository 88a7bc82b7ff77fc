/*
 * Keeps two strings, contact and url, in a Serializable bean, each with a plain getter and setter
 * and null until set.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

public class CFFeedBackInfo implements Serializable {
    private String contact;
    private String url;

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
