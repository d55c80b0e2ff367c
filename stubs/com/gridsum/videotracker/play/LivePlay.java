// Stand-in for Gridsum video analytics (com.gridsum.videotracker): written from the app's calls, not from the library's source.
// One tracked live stream session. Analytics service: the preparing/state/visibility/end calls are accepted
// and ignored; nothing is measured or sent.
package com.gridsum.videotracker.play;

import com.gridsum.videotracker.entity.LiveMetaInfo;
import com.gridsum.videotracker.entity.VideoInfo;
import com.gridsum.videotracker.provider.ILiveInfoProvider;

public class LivePlay {

    private final VideoInfo videoInfo;
    private final ILiveInfoProvider provider;

    public LivePlay(VideoInfo videoInfo, ILiveInfoProvider provider) {
        this.videoInfo = videoInfo;
        this.provider = provider;
    }

    public void beginPerparing() {
    }

    public void endPerparing(Boolean isSuccessful, LiveMetaInfo metaInfo) {
    }

    public void onStateChanged(String state) {
    }

    public void setVisibility(boolean isVisible) {
    }

    public void endPlay(Boolean isSuccessful) {
    }
}
