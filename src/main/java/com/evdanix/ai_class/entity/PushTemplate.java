/*
 * Serializable push request: recipient, template id, target address, and a data payload held as
 * one prebuilt String rather than a structure.
 */
package com.evdanix.ai_class.entity;

import java.io.Serializable;

public class PushTemplate implements Serializable {
    private String touser;
    private String template_id;
    private String url;
    private String data;

    public String getTouser() {
        return touser;
    }

    public void setTouser(String touser) {
        this.touser = touser;
    }

    public String getTemplate_id() {
        return template_id;
    }

    /**
     * The underscore accessor names make template_id the bean property name, so renaming them
     * changes the name a bean-based serializer writes.
     */
    public void setTemplate_id(String template_id) {
        this.template_id = template_id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
