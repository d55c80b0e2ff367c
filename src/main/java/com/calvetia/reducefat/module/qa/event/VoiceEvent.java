/*
 * Carries the voice URL that QAListAdapter posts on the default EventBus when a row's voice bar is
 * tapped, plus a boolean flag that defaults to false.
 */
package com.calvetia.reducefat.module.qa.event;

public class VoiceEvent {
    private boolean isPlayCommented;

    public boolean isPlayCommented() {
        return isPlayCommented;
    }

    public void setPlayCommented(boolean playCommented) {
        isPlayCommented = playCommented;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    private String url;
}
