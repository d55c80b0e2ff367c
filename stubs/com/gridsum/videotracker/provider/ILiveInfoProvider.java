// Stand-in for Gridsum video analytics (com.gridsum.videotracker): written from the app's calls, not from the library's source.
// Implemented by the app: the live player's current figures.
package com.gridsum.videotracker.provider;

public interface ILiveInfoProvider {

    double getFramesPerSecond();

    double getBitrate();
}
