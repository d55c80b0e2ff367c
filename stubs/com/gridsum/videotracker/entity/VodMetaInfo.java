// Stand-in for Gridsum video analytics (com.gridsum.videotracker): written from the app's calls, not from the library's source.
// On-demand video facts known once the player is prepared: the duration in seconds.
package com.gridsum.videotracker.entity;

public class VodMetaInfo {

    public double videoDuration;
}
