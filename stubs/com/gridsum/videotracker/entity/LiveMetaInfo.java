// Stand-in for Gridsum video analytics (com.gridsum.videotracker): written from the app's calls, not from the library's source.
// Live stream facts known once the player is prepared; the app fills none.
package com.gridsum.videotracker.entity;

public class LiveMetaInfo {
}
