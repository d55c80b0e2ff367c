// Stand-in for Gridsum video analytics (com.gridsum.videotracker): written from the app's calls, not from the library's source.
// Implemented by the app: the on-demand player's current figures (position in seconds).
package com.gridsum.videotracker.provider;

public interface IVodInfoProvider {

    double getPosition();

    double getFramesPerSecond();

    double getBitrate();
}
