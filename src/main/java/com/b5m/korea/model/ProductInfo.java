package com.b5m.korea.model;

import java.io.Serializable;

/**
 * The statistics label of a home-page item: page (page/pageName), where on the page
 * (channel/section/source/moduleName), the module (module/position/area/actionName) and the label
 * (label/productId). The home-page versions name the slots differently; each name is kept.
 */
public class ProductInfo implements Serializable {
    public String page;
    public String channel;
    public String section;
    public String source;
    public String module;
    public String position;
    public String area;
    public String label;
    public String pageName;
    public String moduleName;
    public String actionName;
    public String productId;
}
