// Stand-in for Gridsum video analytics (com.gridsum.videotracker): written from the app's calls, not from the library's source.
// One tracked on-demand video session. Analytics service: the preparing/state/visibility/end calls are accepted
// and ignored; nothing is measured or sent.
package com.gridsum.videotracker.play;

import com.gridsum.videotracker.entity.VodMetaInfo;
import com.gridsum.videotracker.entity.VideoInfo;
import com.gridsum.videotracker.provider.IVodInfoProvider;

public class VodPlay {

    private final VideoInfo videoInfo;
    private final IVodInfoProvider provider;

    public VodPlay(VideoInfo videoInfo, IVodInfoProvider provider) {
        this.videoInfo = videoInfo;
        this.provider = provider;
    }

    public void beginPerparing() {
    }

    public void endPerparing(Boolean isSuccessful, VodMetaInfo metaInfo) {
    }

    public void onStateChanged(String state) {
    }

    public void setVisibility(boolean isVisible) {
    }

    public void endPlay(Boolean isSuccessful) {
    }
}
