package com.galdavo.common.drawer_items.pojo;

/**
 * One page of the server's dynamic content: its page number and its HTML text.
 */
public class Dynamic_Data_DTO {
    private String page;
    private String contentDescription;

    public String getPage() {
        return page;
    }

    public String getContentDescription() {
        return contentDescription;
    }
}
