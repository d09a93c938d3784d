// Stand-in for the ad service's mediation adapter, named only as the key of the request extras.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
