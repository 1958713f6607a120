/*
 * Holds a fan page entry: a link, a target and an on/off flag, with setters that return the same
 * object so calls can be chained.
 */
package com.cylatia.kimetsulive.wallpaper.config.fanpage;

public class Fanpage {
    private String link, target;
    private boolean enable;

    public Fanpage(){}

    public String getLink() {
        return link;
    }

    public String getTarget() {
        return target;
    }

    public boolean isEnable() {
        return enable;
    }

    /**
     * Each setter changes this instance and returns it, so new
     * Fanpage().setLink(a).setEnable(true) sets both fields on one object.
     */
    public Fanpage setEnable(boolean enable) {
        this.enable = enable;
        return this;
    }

    public Fanpage setLink(String link) {
        this.link = link;
        return this;
    }

    public Fanpage setTarget(String target) {
        this.target = target;
        return this;
    }

    public Fanpage(String link, String target, boolean enable) {
        this.link = link;
        this.target = target;
        this.enable = enable;

    }
}
