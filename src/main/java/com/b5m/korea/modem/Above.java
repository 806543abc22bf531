/*
 * Describes the title bar's right-button menu as a bean: one image for the button plus a list of
 * entries, each with a title, an icon and a target URL. The fields are private and reached through
 * getters and setters, which a bean-style JSON parser such as fastjson uses to fill them.
 */
package com.b5m.korea.modem;

import java.util.List;

/**
 * The page's own menu behind the title bar's right button (JS "rightAboveButton"): the button's
 * image and the menu entries, parsed by fastjson.
 */
public class Above {
    private String imageUrl;
    /**
     * Stays null until setTargets is called, so a reader must check for null before iterating.
     */
    private List<TargetsEntity> targets;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public List<TargetsEntity> getTargets() {
        return targets;
    }

    public void setTargets(List<TargetsEntity> targets) {
        this.targets = targets;
    }

    /**
     * Static nested class, so a parser can create entries without an enclosing Above instance.
     */
    public static class TargetsEntity {
        private String title;
        private String imageUrl;
        private String url;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
